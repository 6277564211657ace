/*
 * Downloads one URL into a file on a thread of its own and reports through a Handler, so the
 * listener runs on the handler's thread. start sets the handler and listener before the thread
 * begins, and run posts progress after each chunk. At the end it posts either finish or error.
 * pause only clears a flag that the read loop checks.
 */
package free.tube.premium.videoder.download.helper;

import android.os.Handler;

import free.tube.premium.videoder.streams.io.StoredFileHelper;
import free.tube.premium.videoder.util.HostOverride;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download in progress: fetches url into storage on its own thread and reports to its listener
 * on the handler's thread.
 */
public class DownloadMission extends Mission implements Runnable {

    /**
     * Each callback is posted to the handler given to start, never called on the download thread.
     */
    public interface Listener {
        void onProgress(DownloadMission mission);

        void onFinish(DownloadMission mission);

        void onError(DownloadMission mission);
    }

    public String url;
    /**
     * These three are written on the download thread and read on the handler's thread, which is
     * why they are volatile.
     */
    public volatile long done;
    public volatile boolean running;
    public volatile Exception error;
    /**
     * Both are transient, so a serialized mission carries neither and has to be started again
     * before it can report.
     */
    private transient Handler handler;
    private transient Listener listener;

    public DownloadMission(final String url, final StoredFileHelper storage, final char kind,
                           final String title, final String source, final String thumbnailPath) {
        this.url = url;
        this.storage = storage;
        this.kind = kind;
        this.title = title;
        this.source = source;
        this.thumbnailPath = thumbnailPath;
        // The creation time in milliseconds becomes the mission's key in the finished-missions
        // table.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * The handler and listener must be set before the thread starts, because run posts through
     * them.
     */
    public void start(final Handler handler, final Listener listener) {
        this.handler = handler;
        this.listener = listener;
        running = true;
        new Thread(this, "DownloadMission " + timestamp).start();
    }

    /** Stops the transfer; the thread ends at its next read. */
    public void pause() {
        // The flag is checked only before each read, so a read that is blocked still finishes
        // first.
        running = false;
    }

    public int getProgress() {
        // The result is a percentage: 512 of 2048 bytes gives 25. An unknown length, which the
        // connection reports as -1, gives 0.
        return length > 0 ? (int) (done * 100 / length) : 0;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HostOverride.rewrite(url)).openConnection();
            final int code = connection.getResponseCode();
            // Any status outside 200 to 299 fails; 206 passes and 304 throws.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            length = connection.getContentLengthLong();
            final byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(storage.getFile())) {
                int read;
                // Checking running before each read lets pause end the loop between chunks.
                while (running && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // A progress event is posted after every 64 KiB chunk or shorter read.
                    post(0);
                }
            }
            // After a pause the flag is already false, so neither finish nor error is posted and
            // the partial file stays.
            if (running) {
                // The byte count replaces the announced length, which may have been -1 when the
                // server sent none.
                length = done;
                running = false;
                post(1);
            }
        } catch (final Exception e) {
            error = e;
            running = false;
            post(2);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Codes 0, 1 and 2 select progress, finish and error.
     */
    private void post(final int what) {
        handler.post(() -> {
            if (what == 0) {
                listener.onProgress(this);
            } else if (what == 1) {
                listener.onFinish(this);
            } else {
                listener.onError(this);
            }
        });
    }
}
