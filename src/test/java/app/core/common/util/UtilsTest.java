/*
 * Tests the util helpers under Robolectric. FileDownloader is checked for its progress reports,
 * its completion and the file left on disk, both for a file the media server has and for one it
 * lacks. RandomUtils.randomInt is checked for its inclusive range, and AdUtils for turning ads off
 * when there is no active network.
 */
package app.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldaria.relaxmelodies.TestSupport;
import com.meldaria.relaxmelodies.data.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Records each bytesRead and the finished item; every progress call also checks the total
     * against the 4044 bytes of the served file.
     */
    private static class Recorder implements FileDownloader.DownloadListener {
        final List<Long> progress = new ArrayList<>();
        Item completed;

        @Override
        public void updateProgress(long bytesRead, long contentLength) {
            progress.add(bytesRead);
            assertEquals(4044, contentLength);
        }

        @Override
        public void onDownloadComplete(Item item) {
            completed = item;
        }
    }

    @Test
    public void downloadsWithProgressAndCompletion() throws Exception {
        Item item = new Item("3", "Summer Night", "wav");
        Recorder recorder = new Recorder();
        new FileDownloader(context).download("http://203.0.113.10/studio/relax_meditation/audio/3.wav", item, recorder);
        // The test waits for onDownloadComplete instead of assuming the download is done when
        // download returns.
        TestSupport.waitFor(() -> recorder.completed != null);
        assertEquals(item, recorder.completed);
        // The last progress report is the full length, 4044 of 4044 bytes.
        assertEquals(Long.valueOf(4044), recorder.progress.get(recorder.progress.size() - 1));
        // The file is named id.type under the download directory, here 3.wav.
        assertEquals(4044, new File(FileDownloader.getDirectory(context) + "3.wav").length());
    }

    @Test
    public void aMissingFileGivesNoCompletionAndNoFile() throws Exception {
        Recorder recorder = new Recorder();
        new FileDownloader(context).download("http://203.0.113.10/studio/relax_meditation/audio/99.wav", new Item("99", "", "wav"), recorder);
        // A failed download calls nothing back, so the test pauses half a second before checking.
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);
        assertEquals(null, recorder.completed);
        assertFalse(new File(FileDownloader.getDirectory(context) + "99.wav").exists());
        // The .part name is checked as well, so a partly written download must also be gone.
        assertFalse(new File(FileDownloader.getDirectory(context) + "99.wav.part").exists());
    }

    @Test
    public void randomIntReachesBothEndsAndNothingOutside() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            // Both bounds are inclusive, so 0 to 9 gives ten possible values.
            int value = RandomUtils.randomInt(0, 9);
            assertTrue(value >= 0 && value <= 9);
            seen.add(value);
        }
        // Over 1000 draws the chance that some value never appears is about 10 × 0.9^1000, so all
        // ten must be seen.
        assertEquals(10, seen.size());
    }

    @Test
    public void noAdsOffline() {
        assertTrue(AdUtils.canShowAds(context));
        // Clearing the shadow's active network info makes the device look offline.
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AdUtils.canShowAds(context));
    }
}
