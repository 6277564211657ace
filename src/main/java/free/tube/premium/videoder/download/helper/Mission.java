package free.tube.premium.videoder.download.helper;

import free.tube.premium.videoder.streams.io.StoredFileHelper;

import java.io.Serializable;

/**
 * One download: the file it writes and what it was taken from.
 */
public abstract class Mission implements Serializable {
    public static final char KIND_VIDEO = 'v';
    public static final char KIND_AUDIO = 'a';

    /** When the mission was created; it names the mission (local://timestamp). */
    public long timestamp;
    public StoredFileHelper storage;
    public String title;
    /** The page the media came from. */
    public String source;
    public String thumbnailPath;
    public char kind;
    /** Bytes in the file, or expected in it while downloading. */
    public long length;

    public boolean delete() {
        return storage == null || !storage.existsAsFile() || storage.delete();
    }
}
