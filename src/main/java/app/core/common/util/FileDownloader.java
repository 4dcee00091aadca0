/*
 * Gives two ways to download: download() runs the static fetch() on a new thread, and fetch() is
 * also called directly elsewhere. Callbacks go through a Handler on the main looper. The lambdas
 * read the listener field only when they run, so a later setListener call redirects progress and
 * completion that are still queued.
 */
package app.core.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meldaria.relaxmelodies.data.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an item's audio into the download folder as id, dot and type, reporting progress and
 * completion on the main thread. A failed download reports no completion and leaves no file.
 */
public class FileDownloader {
    private final Context context;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * The folder of downloaded audio, ending in a separator.
     */
    public static String getDirectory(Context context) {
        return context.getFilesDir().getPath() + "/sounds/";
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, Item item, DownloadListener listener) {
        setListener(listener);
        File file = new File(getDirectory(context) + item.getId() + "." + item.getType());
        new Thread(() -> {
            try {
                // Each read takes at most 8192 bytes, so a 4 MB file posts 512 or more progress
                // messages to the main thread.
                fetch(url, file, (bytesRead, contentLength) -> handler.post(() -> this.listener.updateProgress(bytesRead, contentLength)));
                // Posted only after fetch returned normally, which means the renamed file is in
                // place.
                handler.post(() -> this.listener.onDownloadComplete(item));
            } catch (IOException e) {
                Log.d("FileDownloader", "Download failed: " + url, e);
            }
        }).start();
    }

    /**
     * Fetches the URL into the file through a temporary file, so a failure leaves no partial file.
     */
    public static void fetch(String url, File file, Progress progress) throws IOException {
        File parent = file.getParentFile();
        // The folder is created on first use. If mkdirs fails and the folder still does not exist,
        // the download stops before any connection is made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        File part = new File(file.getPath() + ".part");
        // openConnection() does not connect yet. The request is sent by the getResponseCode() call
        // below.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and that -1 reaches progress, so a
            // listener must handle an unknown total.
            long contentLength = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long bytesRead = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesRead += read;
                    if (progress != null) {
                        progress.update(bytesRead, contentLength);
                    }
                }
            }
            // The data appears under the final name only through this rename, after the whole body
            // has been written and the stream closed.
            if (!part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            connection.disconnect();
            // Runs on every path. After a successful rename the .part file no longer exists and
            // the delete does nothing. After a failure it removes the partial data.
            part.delete();
        }
    }

    public interface Progress {
        void update(long bytesRead, long contentLength);
    }

    public interface DownloadListener {
        void updateProgress(long bytesRead, long contentLength);

        void onDownloadComplete(Item item);
    }
}
