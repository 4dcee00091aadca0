/*
 * Drives PlaySoundActivity under Robolectric through its real lifecycle and checks playback, the
 * fallback when a stored file or stream won't load, back handling, the favourite heart and the
 * download button. Two public static helpers are also used by TrendyFragmentTest: downloaded
 * writes a one-byte file where FileDownloader's directory puts an item, and open builds the
 * activity for an item, then waits until its player reports playing. Most tests call downloaded
 * before open so the screen finds a local file; tests for item 2 skip it, and open still waits for
 * a playing player.
 */
package com.meldaria.relaxmelodies.ui.playsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import app.core.common.data.Presenter;
import app.core.common.util.FileDownloader;

import com.meldaria.relaxmelodies.R;
import com.meldaria.relaxmelodies.TestSupport;
import com.meldaria.relaxmelodies.data.model.Item;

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

import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaySoundActivityTest {
    /**
     * Application context, used to build intents, resolve string resources and locate the download
     * directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Shared preparation, run before each test and before any activity is built.
        TestSupport.setUp();
    }

    /**
     * setup() takes the activity through create, start and resume before get() returns it. The
     * wait then blocks until the player reports playing, so callers can assert on a running
     * player. If the sound never plays, for example when every source fails, this helper can't
     * return, so such tests build the activity themselves.
     */
    public static PlaySoundActivity open(Item item) throws InterruptedException {
        PlaySoundActivity activity = Robolectric.buildActivity(PlaySoundActivity.class,
                PlaySoundActivity.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        TestSupport.waitFor(() -> activity.player.isPlaying());
        return activity;
    }

    public static void downloaded(String name) throws Exception {
        // The name is appended straight to the directory string, so the file lands inside that
        // directory only if the string ends with a separator. The item's id and type make the
        // name: item "4" with type "wav" gives 4.wav. mkdirs creates the directory if it is
        // missing, and one byte is enough because only the file's presence matters.
        File file = new File(FileDownloader.getDirectory(RuntimeEnvironment.getApplication()) + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
    }

    @Test
    public void playsADownloadedFileAndPausesItThroughItsButton() throws Exception {
        downloaded("4.wav");
        // The id "4" and type "wav" match the 4.wav written just above, so the downloaded check
        // box is expected to be on.
        PlaySoundActivity activity = open(new Item("4", "Ocean Waves", "wav"));
        assertEquals("Ocean Waves", activity.title.getText().toString());
        assertTrue(activity.icDown.isChecked());
        // Advances the main looper's clock by 2.5 s and runs every task that falls due in that
        // time, including the posted position updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The position is posted each second while playing: the last one lies past the first
        // second and within the time waited.
        float played = activity.seekbar.getPlayedShare() * TestSupport.DURATION;
        assertTrue(played >= 1000 && played < 2500);

        // The play button toggles. Pausing takes effect within the click, because isPlaying is
        // read right after it with no idling.
        activity.findViewById(R.id.btnPlay).performClick();
        assertFalse(activity.player.isPlaying());
        // Drains main-thread work queued by the pause before the second click, so the resume isn't
        // checked with stale tasks still pending.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnPlay).performClick();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void aFileThatWillNotLoadIsStreamedAndAStreamThatFailsShowsAMessage() throws Exception {
        downloaded("4.wav");
        // The shadow player throws IOException when it is given the local path, so the activity
        // can't play the stored 4.wav. Because open still waits for playing, this first screen
        // shows that the fallback reaches a playing player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FileDownloader.getDirectory(context) + "4.wav"), new IOException());
        open(new Item("4", "Ocean Waves", "wav"));

        // From here on, every data source has no media info, so item 5, which has no local file,
        // fails to load from any source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        // Built directly rather than through open, because open would wait for a player that never
        // starts.
        PlaySoundActivity activity = Robolectric.buildActivity(PlaySoundActivity.class,
                PlaySoundActivity.createIntent(context, new Item("5", "The Sleepy Lighthouse", "wav"))).setup().get();
        // Waits until the latest toast text equals the load-failed message.
        TestSupport.waitFor(() -> context.getString(R.string.message_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void closingTheScreenWhileItLoadsDropsTheLoad() throws Exception {
        // Receives any errors that the held background work reports as unhandled.
        List<Throwable> unhandled = new ArrayList<>();
        // Background work is queued on this TestScheduler instead of running, so the load is still
        // pending when the activity is destroyed.
        TestScheduler io = TestSupport.holdBackgroundWork(unhandled);
        downloaded("4.wav");
        Robolectric.buildActivity(PlaySoundActivity.class,
                PlaySoundActivity.createIntent(context, new Item("4", "Ocean Waves", "wav"))).setup().destroy();
        // Releases the held load only after destroy. The two checks below require that its late
        // result raises no error and shows no toast.
        TestSupport.runHeldWork(io);
        assertEquals(new ArrayList<>(), unhandled);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backWhilePlayingAsksFirstAndOtherwiseLeavesAtOnce() throws Exception {
        downloaded("4.wav");
        PlaySoundActivity activity = open(new Item("4", "Ocean Waves", "wav"));
        // While the sound is playing, back opens a confirm dialog instead of finishing the
        // activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.tap(dialog.findViewById(R.id.btnCancel));
        // A single check covers both outcomes of cancel: the dialog is closed and the activity
        // stays.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // A second back followed by OK finishes the activity.
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertTrue(activity.isFinishing());

        // A fresh screen for the paused case, which is paused with the play button before back is
        // pressed.
        PlaySoundActivity paused = open(new Item("4", "Ocean Waves", "wav"));
        TestSupport.tap(paused.findViewById(R.id.btnPlay));
        // Records the latest dialog before back, so the equality check below proves back opened no
        // new dialog.
        Dialog latest = ShadowDialog.getLatestDialog();
        paused.onBackPressed();
        assertTrue(paused.isFinishing());
        assertEquals(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theHeartShowsAndKeepsThisItemAlone() throws Exception {
        // Favourite "10" is stored before item "1" opens. The heart starting unchecked shows that
        // "1" isn't matched inside "10".
        new Presenter(context).addFavorite("10");
        PlaySoundActivity activity = open(new Item("1", "Campfire", "wav"));
        assertFalse(activity.imgLove.isChecked());
        activity.findViewById(R.id.btnLove).performClick();
        assertTrue(activity.imgLove.isChecked());
        // The new id is appended after the existing one with a slash, so "10" becomes "10/1" and
        // the earlier favourite is kept.
        assertEquals("10/1", activity.getPresenter().getFavoriteIds());
    }

    @Test
    public void theDownloadButtonFetchesTheItemAndMarksItDownloaded() throws Exception {
        // Item 2 has no local file, so the downloaded check box starts unchecked.
        PlaySoundActivity activity = open(new Item("2", "Spring Rain", "wav"));
        assertFalse(activity.icDown.isChecked());
        activity.findViewById(R.id.btnDown).performClick();
        // The dialog shown by the click is captured at once, and playback is paused while the
        // download runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(activity.player.isPlaying());
        TestSupport.waitFor(() -> activity.icDown.isChecked());
        // The size label ends at 4044/4044, the item's full byte count on both sides.
        assertEquals("4044/4044", ((TextView) dialog.findViewById(R.id.txtSize)).getText().toString());
        assertFalse(dialog.isShowing());
        // Once the download finishes, the dialog has closed, playback has resumed and 2.wav exists
        // on disk.
        assertTrue(activity.player.isPlaying());
        assertTrue(new File(FileDownloader.getDirectory(context) + "2.wav").exists());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnDown).performClick();
        // A second click on an item already downloaded only shows a toast saying so.
        assertEquals(context.getString(R.string.string_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheDownloadButtonOnlyToasts() throws Exception {
        PlaySoundActivity activity = open(new Item("2", "Spring Rain", "wav"));
        // A null active network makes the device offline for the click below.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnDown).performClick();
        assertEquals(context.getString(R.string.message_no_internet), ShadowToast.getTextOfLatestToast());
        // No dialog was ever created, and playback is left running.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(activity.player.isPlaying());
    }
}
