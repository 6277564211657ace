package free.tube.premium.videoder.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The crash reports kept in the app's files folder, newest first.
 */
public final class CrashFiles {
    private CrashFiles() {
    }

    public static File getCrashDirectory(final Context context) {
        return new File(context.getFilesDir(), "crashes");
    }

    public static List<File> listCrashFiles(final Context context) {
        final File[] files = getCrashDirectory(context).listFiles(File::isFile);
        if (files == null) {
            return Collections.emptyList();
        }
        final List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /** The file's name with the time it was written and its size. */
    public static String describe(final File file) {
        return file.getName() + " · " + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified())
                + " · " + Math.max(1, file.length() / 1024) + " KB";
    }
}
