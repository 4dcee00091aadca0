package com.meldaria.relaxmelodies;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldaria.relaxmelodies.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (the README's start command): MainActivity on a phone-sized screen, then each
 * tab in turn, printing what the screen shows and saving a screenshot of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.setUp();
        // Bound before the activity starts, so the activity's bind finds the service.
        TestSupport.bindAudioService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The catalog loads in the background. The trendy pager gets its adapter only after that.
        TestSupport.waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.listTrendy);
            return pager != null && pager.getAdapter() != null;
        });
        show(screen, "Trendy", "screen-trendy");
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // item2 is the Home tab. viewSeeMore appears once its list is bound.
        navigation.setSelectedItemId(R.id.item2);
        TestSupport.waitFor(() -> activity.findViewById(R.id.viewSeeMore) != null);
        show(screen, "Home", "screen-home");
        // item3 is the Stories tab.
        navigation.setSelectedItemId(R.id.item3);
        TestSupport.waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.listStory);
            return pager != null && pager.getAdapter() != null;
        });
        show(screen, "Stories", "screen-stories");
    }

    private void show(View screen, String tab, String name) throws Exception {
        // Lets the artwork arrive from the media server.
        long shown = System.currentTimeMillis() + 1500;
        // Runs the main looper for 1.5 seconds of real time rather than waiting on a condition.
        TestSupport.waitFor(() -> System.currentTimeMillis() > shown);
        // The tabs' fragments are added one over the other: the last one is the one shown.
        ViewGroup content = screen.findViewById(R.id.content_fragment);
        System.out.println("== " + tab + " tab: " + TestSupport.texts(content.getChildAt(content.getChildCount() - 1))
                + ", navigation: " + TestSupport.texts(screen.findViewById(R.id.bottom_navigation)));
        // The path is relative to the working directory, and target/ must already exist or writing
        // fails.
        System.out.println("   screenshot: " + TestSupport.screenshot(screen, name));
    }
}
