/*
 * Drives the trendy fragment inside MainActivity: the four loop tiles, the play and stop buttons
 * on each page, the refetch of a stored sound that won't prepare, and the sleep timer, whose end
 * and cancel reach both the fragment and an open PlaySoundActivity. setUp binds the audio service,
 * builds the activity, then waits until the fragment is bound and its list has an adapter, so
 * every test starts with pages on screen. Three helpers read state the fragment doesn't expose:
 * page finds a list child by its title, soundPlayer reads the downloader's private player by
 * reflection, and imageOf reports which resource an ImageView's drawable was made from.
 */
package com.meldaria.relaxmelodies.ui.trendy;

import static com.meldaria.relaxmelodies.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.util.FileDownloader;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.TestSupport;
import com.meldaria.relaxmelodies.audio.AudioPlayerManager;
import com.meldaria.relaxmelodies.data.model.Item;
import com.meldaria.relaxmelodies.receiver.TimerService;
import com.meldaria.relaxmelodies.ui.main.MainActivity;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivity;
import com.meldaria.relaxmelodies.ui.playsound.PlaySoundActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrendyFragmentTest {
    /**
     * Application context, used for the download directory, string resources and the shadow's
     * record of started and stopped services.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private TrendyFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Done before the activity is built, since the wait below expects the fragment's
        // serviceBound flag to become true.
        TestSupport.bindAudioService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the first fragment the manager holds; the cast fails if anything other than
        // TrendyFragment comes first.
        fragment = (TrendyFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitFor(() -> fragment.serviceBound && fragment.listTrendy.getAdapter() != null);
    }

    /**
     * Searches only the list's current children, so a page that isn't attached throws the same
     * AssertionError as a title that doesn't exist.
     */
    private View page(String title) {
        for (int i = 0; i < fragment.listTrendy.getChildCount(); i++) {
            View page = fragment.listTrendy.getChildAt(i);
            if (((TextView) page.findViewById(R.id.title)).getText().toString().equals(title)) {
                return page;
            }
        }
        throw new AssertionError("No page " + title);
    }

    private MediaPlayer soundPlayer() throws Exception {
        // Reads the downloader's private field named player. It returns null when no player is
        // held, which the stop check relies on.
        Field player = fragment.downloader.getClass().getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(fragment.downloader);
    }

    private static int imageOf(View view) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // tests can compare it with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFourTilesStartAndStopTheLoops() throws Exception {
        // The tile ids and the image views run in parallel. Index i also selects
        // AudioPlayerManager's player i, so tile order must match the manager's player order.
        int[] tiles = {R.id.viewFire, R.id.viewRain, R.id.viewNight, R.id.viewWave};
        ImageView[] images = {fragment.imgSound1, fragment.imgSound2, fragment.imgSound3, fragment.imgSound4};
        for (int i = 0; i < tiles.length; i++) {
            tap(activity.findViewById(tiles[i]));
            assertTrue(AudioPlayerManager.getInstance().getPlayer(i).playing);
            ImageView image = images[i];
            // Waits until the tile shows an animated GIF, its playing look.
            TestSupport.waitFor(() -> image.getDrawable() instanceof GifDrawable);
            tap(activity.findViewById(tiles[i]));
            assertFalse(AudioPlayerManager.getInstance().getPlayer(i).playing);
        }
        // After it is stopped, the last tile shows its static wave icon again.
        assertEquals(R.drawable.ic_wave, imageOf(fragment.imgSound4));
    }

    @Test
    public void aPageSoundIsFetchedOnceAndPlayingAnotherPausesIt() throws Exception {
        tap(page("Campfire").findViewById(R.id.btnPlay));
        TestSupport.waitFor(() -> imageOf(page("Campfire").findViewById(R.id.imgPlay)) == R.drawable.ic_pause);
        // Keeps the first player so the test can check later that it stopped once another page
        // started.
        MediaPlayer first = soundPlayer();
        assertTrue(first.isPlaying());
        File file = new File(FileDownloader.getDirectory(application) + "1.wav");
        // Item 1 was fetched in full, 4044 bytes. Overwriting it with one byte marks this copy, so
        // the later length check tells a reuse apart from a second fetch.
        assertEquals(4044, file.length());
        Files.write(file.toPath(), new byte[]{7});

        tap(page("Spring Rain").findViewById(R.id.btnPlay));
        TestSupport.waitFor(() -> imageOf(page("Spring Rain").findViewById(R.id.imgPlay)) == R.drawable.ic_pause);
        // The first player is left in any state except STARTED, and its page goes back to the play
        // icon.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertEquals(R.drawable.ic_play, imageOf(page("Campfire").findViewById(R.id.imgPlay)));

        tap(page("Campfire").findViewById(R.id.btnPlay));
        TestSupport.waitFor(() -> imageOf(page("Campfire").findViewById(R.id.imgPlay)) == R.drawable.ic_pause);
        assertTrue(soundPlayer().isPlaying());
        // A length of one byte proves that Campfire played again from the stored file without
        // fetching it.
        assertEquals(1, file.length());

        tap(page("Campfire").findViewById(R.id.btnStop));
        // Stop drops the player, so the private field is null and the page shows the play icon
        // again.
        assertEquals(null, soundPlayer());
        assertEquals(R.drawable.ic_play, imageOf(page("Campfire").findViewById(R.id.imgPlay)));
    }

    @Test
    public void aStoredSoundThatWillNotPrepareIsFetchedAgainAndAFailedFetchShowsAMessage() throws Exception {
        // A one-byte 1.wav is stored, and the shadow player throws IOException when asked to load
        // that path.
        PlaySoundActivityTest.downloaded("1.wav");
        File file = new File(FileDownloader.getDirectory(application) + "1.wav");
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException());
        tap(page("Campfire").findViewById(R.id.btnPlay));
        TestSupport.waitFor(() -> application.getString(R.string.message_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The stored copy has been replaced by a full 4044-byte fetch, but the IOException is tied
        // to the path, so the fresh file fails as well. The failure toast appears and no player is
        // kept.
        assertEquals(4044, file.length());
        assertEquals(null, soundPlayer());
    }

    @Test
    public void theTimersEndPausesThePlayerStopsTheLoopsAndResetsTheTiles() throws Exception {
        tap(activity.findViewById(R.id.viewFire));
        // The fire loop must be running before the timer is set, so the timer's end has a loop to
        // stop.
        TestSupport.waitFor(() -> fragment.imgSound1.getDrawable() instanceof GifDrawable);
        tap(activity.findViewById(R.id.btnTime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clears the record of started services, so the next one read is the service the timer
        // choice starts.
        shadowOf(application).clearStartedServices();
        tap(dialog.findViewById(R.id.btnTime1));
        assertTrue(fragment.icTime.isChecked());
        assertEquals(TimerService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());

        PlaySoundActivityTest.downloaded("3.wav");
        // A player screen is open when the timer runs, so the end can be checked there as well.
        PlaySoundActivity player = PlaySoundActivityTest.open(new Item("3", "Summer Night", "wav"));

        // The start above was only recorded by the shadow. Here the service is built and given a
        // start command so its countdown actually runs.
        Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds, the dialog's countdown text starts with that prefix and the fire loop
        // is still playing.
        assertTrue(((TextView) dialog.findViewById(R.id.timeShow)).getText().toString().startsWith("00 :00 : 5"));
        assertTrue(AudioPlayerManager.getInstance().getPlayer(0).playing);

        // Sixty more seconds pass the end of the chosen time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(AudioPlayerManager.getInstance().getPlayer(0).playing);
        // The fire tile is back to its static icon, the timer icon is unchecked and the dialog's
        // view1 is visible again.
        assertEquals(R.drawable.ic_fire, imageOf(fragment.imgSound1));
        assertFalse(fragment.icTime.isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view1).getVisibility());
        // The player screen now shows the play icon, and TimerService is recorded as stopped.
        assertEquals(R.drawable.ic_play, imageOf(player.findViewById(R.id.imgPlay)));
        assertEquals(TimerService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancellingTheTimerUnchecksTheTimerIcons() throws Exception {
        PlaySoundActivityTest.downloaded("3.wav");
        PlaySoundActivity player = PlaySoundActivityTest.open(new Item("3", "Summer Night", "wav"));
        // A timer is first chosen from the player screen with btnTime2, then a second one from the
        // fragment's dialog with btnTime3.
        tap(player.findViewById(R.id.btnTime));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnTime2));
        tap(activity.findViewById(R.id.btnTime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btnTime3));
        // Both timer icons are checked, whichever screen set the timer.
        assertTrue(fragment.icTime.isChecked());
        assertTrue(((android.widget.CheckBox) player.findViewById(R.id.icTime)).isChecked());

        // Cancelling from the fragment's dialog unchecks the icon on both screens and stops a
        // service.
        tap(dialog.findViewById(R.id.btnCancelShow));
        assertFalse(fragment.icTime.isChecked());
        assertFalse(((android.widget.CheckBox) player.findViewById(R.id.icTime)).isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view1).getVisibility());
        assertNotSame(null, shadowOf(application).getNextStoppedService());
    }
}
