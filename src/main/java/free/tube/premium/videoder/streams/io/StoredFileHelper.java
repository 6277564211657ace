/*
 * Wraps one File and passes each call straight to it: the name, the length, a file Uri, the
 * regular-file test and deletion. It is Serializable, and its File field is serializable too, so
 * it can be written out with the object that holds it.
 */
package free.tube.premium.videoder.streams.io;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

/**
 * A downloaded file in one of the app's download folders.
 */
public class StoredFileHelper implements Serializable {
    private final File file;

    public StoredFileHelper(@NonNull final File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public long length() {
        return file.length();
    }

    public boolean existsAsFile() {
        // Returns false for a directory as well as for a missing path.
        return file.isFile();
    }

    public boolean delete() {
        return file.delete();
    }
}
