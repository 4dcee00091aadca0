/*
 * Drives MainActivity and the screens it opens under Robolectric, with the audio service bound and
 * the test catalog served. It covers the Trendy, Home and Stories tabs with their list sizes and
 * titles, a story page and a grid cell opening the player with their item, See more opening a
 * group, and the favourites screen with its unfavourite button. It also covers how often back
 * shows an ad. Robolectric records started activities instead of running them, so each test reads
 * the recorded Intent and builds the next activity from it. Lists fill asynchronously, so every
 * check on contents first waits on an adapter or a child count.
 */
package com.meldaria.relaxmelodies.ui;

import static com.meldaria.relaxmelodies.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.common.data.AppPreferences;
import app.core.common.data.Presenter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.TestSupport;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.ui.favorite.FavoriteActivity;
import com.meldaria.relaxmelodies.ui.home.morehome.MoreHomeActivity;
import com.meldaria.relaxmelodies.ui.main.MainActivity;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.bindAudioService();
        // setup takes the activity through create, start and resume, so the first tab is already
        // being built when each test starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches to the Home tab by its menu id, then waits for a See more button, which exists only
     * inside a bound group row.
     */
    private RecyclerView homeList() throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item2);
        TestSupport.waitFor(() -> activity.findViewById(R.id.viewSeeMore) != null);
        return activity.findViewById(R.id.rvSound);
    }

    private ViewPager stories() throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item3);
        // Both are checked because the pager can be found before it has an adapter.
        TestSupport.waitFor(() -> activity.findViewById(R.id.listStory) != null
                && ((ViewPager) activity.findViewById(R.id.listStory)).getAdapter() != null);
        return activity.findViewById(R.id.listStory);
    }

    /**
     * position indexes laid-out children, not adapter positions, so only rows that are on screen
     * can be read.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void eachTabShowsItsListFromTheCatalog() throws Exception {
        TestSupport.waitFor(() -> activity.findViewById(R.id.listTrendy) != null
                && ((ViewPager) activity.findViewById(R.id.listTrendy)).getAdapter() != null);
        // Four trendy items, as in the catalog's trendy list.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.listTrendy)).getAdapter().getCount());

        RecyclerView home = homeList();
        assertEquals(2, home.getAdapter().getItemCount());
        assertEquals("Nature", title(home, 0));
        assertEquals("Calm", title(home, 1));
        // Row 1 is the Calm group; its own inner list holds the group's three items.
        RecyclerView strip = home.getChildAt(1).findViewById(R.id.rvItem);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Soft Piano", title(strip, 0));

        assertEquals(3, stories().getAdapter().getCount());
    }

    @Test
    public void aStoryPageOpensThePlayerWithItsItem() throws Exception {
        View page = stories().getChildAt(1);
        tap(page.findViewById(R.id.view));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySoundActivity.class.getName(), intent.getComponent().getClassName());
        // The page's own title is compared with the item in the extra, so the check holds
        // whichever page child 1 happens to be.
        assertEquals(((TextView) page.findViewById(R.id.title)).getText().toString(),
                ((Item) intent.getParcelableExtra("item_key")).getTitle());
    }

    @Test
    public void seeMoreOpensTheGroupAndACellOpensThePlayer() throws Exception {
        RecyclerView home = homeList();
        tap(home.getChildAt(0).findViewById(R.id.viewSeeMore));
        // getNextStartedActivity returns the recorded Intent; the group screen itself is not
        // started by this tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreHomeActivity.class.getName(), intent.getComponent().getClassName());

        // The group screen is built from the recorded Intent, as the system would have started it.
        MoreHomeActivity more = Robolectric.buildActivity(MoreHomeActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.rvMore);
        // Nature has four items, so the grid is ready once four cells are laid out.
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        assertEquals("Nature", ((TextView) more.findViewById(R.id.title)).getText().toString());
        assertEquals("Mountain Stream", title(grid, 2));

        tap(grid.getChildAt(2));
        intent = shadowOf(more).getNextStartedActivity();
        assertEquals(PlaySoundActivity.class.getName(), intent.getComponent().getClassName());
        // Cell 2, Mountain Stream, carries id 9 in the item extra.
        assertEquals("9", ((Item) intent.getParcelableExtra("item_key")).getId());
    }

    @Test
    public void favouritesOpenFromHomeWithTheSavedItemsAndUnfavouritingRemovesTheRow() throws Exception {
        // Favourites are stored before the tap, in the order 7, 2, 4.
        Presenter presenter = new Presenter(application);
        presenter.addFavorite("7");
        presenter.addFavorite("2");
        presenter.addFavorite("4");
        // The favourite button is looked up from the window root, outside the Home list.
        tap(homeList().getRootView().findViewById(R.id.btnFavorite));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());

        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        RecyclerView list = favorites.findViewById(R.id.rvMore);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        // Rows follow the order the ids were added: 7 gives Clouds over the Valley, then 2 gives
        // Spring Rain.
        assertEquals("Clouds over the Valley", title(list, 0));
        assertEquals("Spring Rain", title(list, 1));

        // Unfavouriting the first row, id 7, removes it, leaving two rows.
        tap(list.getChildAt(0).findViewById(R.id.btnLove));
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        // The last row moved up without a rebind, and still removes itself.
        tap(list.getChildAt(1).findViewById(R.id.btnLove));
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Spring Rain", title(list, 0));
        // After ids 7 and 4 are removed, only 2 is still stored.
        assertEquals("2", presenter.getFavoriteIds());
    }

    @Test
    public void backShowsTheAdAboutHalfTheTimeButNeverFromTheMainScreen() {
        // The counter lives in preferences, so it adds up the shows across every activity built
        // below.
        AppPreferences preferences = new AppPreferences(application);
        for (int i = 0; i < 20; i++) {
            // Each pass builds a fresh MainActivity; after all twenty backs the counter must still
            // be 0.
            Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        }
        assertEquals(0, preferences.getAdCount());
        for (int i = 0; i < 20; i++) {
            // The same twenty backs on the favourites screen, which may show the ad.
            Robolectric.buildActivity(FavoriteActivity.class).setup().get().onBackPressed();
        }
        // Each back draws 0 to 9 and shows the ad over 4: all or none of 20 has a chance of 2 in a million.
        assertTrue(preferences.getAdCount() > 0 && preferences.getAdCount() < 20);
    }
}
