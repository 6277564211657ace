/*
 * Feeds DataReader fifteen bytes through a stream that returns at most three per read. It checks
 * that readInt, readLong and readShort each gather their full width across several short reads,
 * taking the bytes big-endian. It also checks that read4 gives the last byte and then -1, and that
 * getPosition counts every byte consumed.
 */
package io.nortaria.vancedtube.streams;

import static org.junit.Assert.assertEquals;

import free.tube.premium.videoder.streams.io.SharpStream;

import org.junit.Test;

/** DataReader over a stream that hands out at most three bytes per read, as sockets may. */
public class DataReaderTest {

    static class TrickleStream extends SharpStream {
        private final byte[] data;
        private int pos;

        TrickleStream(byte[] data) {
            this.data = data;
        }

        @Override public int read(byte[] b) {
            return read(b, 0, b.length);
        }

        @Override public int read(byte[] b, int off, int len) {
            if (pos == data.length) {
                return -1;
            }
            // n is the least of 3, the room asked for and the bytes left. For a 4-byte request at
            // pos 0, it copies 3, so readInt needs a second read for its last byte.
            final int n = Math.min(3, Math.min(len, data.length - pos));
            System.arraycopy(data, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override public void write(byte[] b, int off, int len) { }
        @Override public long available() { return data.length - pos; }
        @Override public boolean canRead() { return pos < data.length; }
        @Override public long skip(long amount) { return 0; }
        @Override public void rewind() { pos = 0; }
        @Override public void close() { }
    }

    @Test
    public void readsAcrossShortReadsToTheRealEnd() throws Exception {
        final DataReader reader = new DataReader(new TrickleStream(new byte[]{
                0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 7, (byte) 0xff, (byte) 0xfe, 42}));

        // Big-endian, the bytes 0, 0, 1, 2 give 1 * 256 + 2 = 258.
        assertEquals(258, reader.readInt());
        assertEquals(7L, reader.readLong());
        // The bytes 0xff, 0xfe form 0xfffe, which is -2 as a short.
        assertEquals((short) 0xfffe, reader.readShort());
        assertEquals(42, reader.read4());
        assertEquals(-1, reader.read4());
        // The reads consume 4 + 8 + 2 + 1 = 15 bytes, and the read at the end adds nothing, so the
        // position is 15.
        assertEquals(15, reader.getPosition());
    }
}
