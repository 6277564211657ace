/*
 * Declares a closeable byte stream that subclasses implement for reading, writing, skipping and
 * rewinding. Seeking, reading the length and resizing are optional and fail by default until a
 * subclass overrides them.
 */
package free.tube.premium.videoder.streams.io;

import java.io.Closeable;
import java.io.IOException;

public abstract class SharpStream implements Closeable {
    public abstract int read(byte[] b) throws IOException;

    public abstract int read(byte[] b, int off, int len) throws IOException;

    public abstract void write(byte[] b, int off, int len) throws IOException;

    public abstract long available();

    public abstract boolean canRead();

    public abstract long skip(long amount) throws IOException;

    public void seek(long offset) throws IOException {
        throw new IOException("Not implemented");
    }

    /**
     * Unlike seek and setLength, this default throws the unchecked UnsupportedOperationException,
     * so callers that catch only IOException will not catch it.
     */
    public long length() throws IOException {
        throw new UnsupportedOperationException("Unsupported operation");
    }

    public void setLength(long length) throws IOException {
        throw new IOException("Not implemented");
    }

    public abstract void rewind() throws IOException;
}
