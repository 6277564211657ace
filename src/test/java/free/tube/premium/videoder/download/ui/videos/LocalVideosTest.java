/*
 * Feeds VideoKt.getAllVideos a fake media index and checks that it keeps only rows in the app's
 * folder whose file still exists. MediaIndex is a ContentProvider registered under
 * MediaStore.AUTHORITY that returns its static rows for any query, shaped by the caller's
 * projection; DownloadActivityTest reuses it. Three rows cover the cases: a kept file, a deleted
 * file, and a file in another folder.
 */
package free.tube.premium.videoder.download.ui.videos;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    /** The media index as the device keeps it: rows may name deleted files or other folders. */
    public static class MediaIndex extends ContentProvider {
        /**
         * The rows are static so that a test can set them before registering the provider. They
         * stay set between tests, so each test assigns its own.
         */
        public static Object[][] rows;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection. MatrixCursor.addRow throws
            // IllegalArgumentException when a row's length differs from the column count, so rows
            // must match the projection in count and order.
            final MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and sort order are ignored; any filtering is left to the
            // caller.
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Every row uses the same bucket id, and the temp files share one directory. The kept and
     * other rows therefore differ only in the bucket display name, which is what the listing must
     * filter on.
     */
    private static Object[] row(String title, String folder, File file) {
        // TITLE, SIZE, _ID, BUCKET_DISPLAY_NAME, DATA, DATE_ADDED, DURATION, BUCKET_ID
        return new Object[]{title, "10", title, folder, file.getPath(), "1", "5000", "1"};
    }

    @Test
    public void listsOnlyTheAppsVideosThatStillExist() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final String app = context.getString(io.nortaria.vanced.R.string.app_name);
        final File kept = File.createTempFile("kept", ".mp4");
        final File other = File.createTempFile("other", ".mp4");
        MediaIndex.rows = new Object[][]{
                row("kept", app, kept),
                row("gone", app, new File(kept.getParent(), "deleted.mp4")),
                row("other", "Camera", other)};
        // The rows are set before registration, so every query after this returns them.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);

        final List<Video> videos = VideoKt.getAllVideos(context);

        assertEquals(1, videos.size());
        assertEquals("kept", videos.get(0).getTitle());
        // The DURATION column's string "5000" comes back as the long 5000.
        assertEquals(5000L, videos.get(0).getDuration());
    }
}
