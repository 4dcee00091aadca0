package com.meldaria.relaxmelodies;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldaria.relaxmelodies.audio.AudioPlayerManager;
import com.meldaria.relaxmelodies.audio.AudioService;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.MediaServer;

/**
 * What the host gives the app: the media server, an audio device on which every source lasts ten
 * minutes, and a fresh event bus and loop players for each test.
 */
public final class TestSupport {
    /**
     * 600000 ms is ten minutes, the duration that every source reports.
     */
    public static final int DURATION = 600000;

    public static void setUp() throws Exception {
        MediaServer.start();
        // The system creates the providers that the manifest declares.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // The manager is shared across tests, so loop players left by an earlier test are cleared.
        AudioPlayerManager.getInstance().players.clear();
        // Drops the scheduler and error handlers that holdBackgroundWork set in an earlier test.
        RxJavaPlugins.reset();
        // With the static default instance cleared, the next getDefault builds a new bus, so
        // subscribers registered in earlier tests are dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A tap re-enables taps through the main looper, which a test may end before.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
    }

    /**
     * Binding finds the loop service that the system would have created.
     */
    public static AudioService bindAudioService() {
        AudioService service = Robolectric.setupService(AudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        return service;
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on; the clock
     * moves on as the time passes.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // Advances the looper clock 5 ms and runs what falls due, then sleeps 5 ms so
            // background threads progress. The two clocks move roughly together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
    }

    /**
     * Holds background work until the test runs it; errors that reach no handler, which would end
     * the app, are kept in the list.
     */
    public static TestScheduler holdBackgroundWork(List<Throwable> unhandled) {
        TestScheduler io = new TestScheduler();
        // All io() work goes to this scheduler and runs only on triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RxJavaPlugins.setErrorHandler(unhandled::add);
        return io;
    }

    public static void runHeldWork(TestScheduler io) {
        // Four rounds also run io work that a main-thread step schedules in turn. A chain longer
        // than four hops stays held.
        for (int i = 0; i < 4; i++) {
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void tap(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown text views, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty text views are skipped. A hidden group's children are still walked, but isShown is
        // false for them as well.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static File screenshot(View view, String name) throws Exception {
        // The view must already be laid out. A width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
