/*
 * Reads a SharpStream through a 128 KiB buffer, giving single bytes, byte ranges, skips,
 * big-endian integers and a length-limited InputStream view, all sharing the buffer, its cursor
 * and a running position. bufferedCount carries the buffer state: above zero, bytes wait at
 * bufferPos; zero means the next read refills; -1 marks end of stream, after which reads return -1
 * or 0 until reset rewinds the base stream. The limited view is one reused object whose limit
 * lives in streamRemaining.
 */
package io.nortaria.vancedtube.streams;

import free.tube.premium.videoder.streams.io.SharpStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class DataReader {
    private final SharpStream baseStream;
    /**
     * Scratch space for up to eight bytes, each widened to 0..255, so a byte FF adds 255 rather
     * than -1 to the shifts in the integer readers.
     */
    private final short[] shortBuffer = new short[8];
    private final byte[] buffer = new byte[128 * 1024];
    private long position = 0L;
    private int bufferPos;
    private int bufferedCount;
    private int streamRemaining;
    private InputStream limitedStream;

    public DataReader(SharpStream source) {
        baseStream = source;
        // Starting with bufferPos at the end and bufferedCount at zero makes the first read
        // refill.
        bufferPos = buffer.length;
    }

    // returns true when no more data can be read
    private boolean refillBuffer() throws IOException {
        if (bufferedCount < 0) return true;

        // Refills once the buffered bytes are used up, also after a short read.
        if (bufferedCount < 1) {
            // A read of zero bytes is treated the same as end of stream.
            if ((bufferedCount = baseStream.read(buffer)) < 1) {
                bufferedCount = -1;
                return true;
            }
            bufferPos = 0;
        }
        return bufferedCount < 1;
    }

    private void readBytesToShortBuffer(int count) throws IOException {
        // count must be at most 8, the size of shortBuffer.
        final byte[] temp = new byte[count];

        final int read = read2(temp, 0, count);
        if (read != count) {
            // For example, readInt with three bytes left reports one missing byte.
            throw new EOFException("Truncated stream, missing " + (count - read) + " bytes");
        }

        for (int i = 0; i < count; i++) {
            shortBuffer[i] = (short) (temp[i] & 0xFF);
        }
    }

    public int read4() throws IOException {
        // Returns an unsigned byte 0..255, or -1 at end of stream without moving position.
        if (refillBuffer()) return -1;
        position++;
        bufferedCount--;
        return buffer[bufferPos++] & 0xFF;
    }

    public boolean available2() {
        return bufferedCount > 0 || baseStream.available() > 0;
    }

    public boolean canRead() {
        return baseStream.canRead();
    }

    public InputStream getLimitedStream(int length) {
        if (limitedStream == null) {
            // Created once and handed out again on later calls, so a new length also changes any
            // view obtained earlier; its reads go through read4 and read2 and move this reader's
            // position.
            limitedStream = new InputStream() {
                @Override
                public int available() {
                    return streamRemaining;
                }

                @Override
                public void close() {
                    // Only ends the view; the base stream stays open.
                    streamRemaining = 0;
                }

                @Override
                public int read() throws IOException {
                    if (streamRemaining < 1) return -1;

                    int b = read4();
                    if (b >= 0) {
                        streamRemaining--;
                    }
                    return b;
                }

                @Override
                public boolean markSupported() {
                    return false;
                }

                @Override
                public long skip(long amount) throws IOException {
                    if (streamRemaining < 1) return 0;

                    int skipped = (int) skip2(Math.min(amount, streamRemaining));
                    streamRemaining -= skipped;
                    return skipped;
                }

                @Override
                public int read(byte[] dest) throws IOException {
                    return read(dest, 0, dest.length);
                }

                @Override
                public int read(byte[] dest, int destPos, int length) throws IOException {
                    if (streamRemaining < 1) return -1;

                    // Caps the request at the remaining limit: with 10 left, reading into a
                    // 100-byte array asks read2 for 10 and leaves 0.
                    int read = read2(dest, destPos, Math.min(streamRemaining, length));
                    streamRemaining -= read;
                    return read;
                }
            };
        }
        streamRemaining = length;
        return limitedStream;
    }

    public long getPosition() {
        return position;
    }

    public int read3(byte[] dest) throws IOException {
        return read2(dest, 0, dest.length);
    }

    public int read2(byte[] dest, int destPos, int length) throws IOException {
        if (bufferedCount < 0) return -1;

        int totalRead = 0;
        // Requests of at least the buffer size bypass it: buffered bytes are drained first, then a
        // single read goes straight into dest, which may return fewer bytes than asked.
        if (length >= buffer.length) {
            if (bufferedCount > 0) {
                System.arraycopy(buffer, bufferPos, dest, destPos, bufferedCount);
                bufferPos += bufferedCount;
                destPos += bufferedCount;
                length -= bufferedCount;
                totalRead += bufferedCount;
                bufferedCount = 0;
            }

            final int actuallyRead = baseStream.read(dest, destPos, length);
            totalRead += Math.max(actuallyRead, 0);
        } else {
            int copyCount;
            // Smaller requests loop between copying and refilling: with 100 buffered and 300
            // asked, 100 are copied, a refill follows, then 200 more.
            while (length > 0 && !refillBuffer()) {
                copyCount = Math.min(bufferedCount, length);
                System.arraycopy(buffer, bufferPos, dest, destPos, copyCount);
                bufferPos += copyCount;
                bufferedCount -= copyCount;
                destPos += copyCount;
                length -= copyCount;
                totalRead += copyCount;
            }
        }

        position += totalRead;
        return totalRead;
    }

    public int readInt() throws IOException {
        readBytesToShortBuffer(4);
        // Big-endian: bytes 00 00 01 02 give 258.
        return (shortBuffer[0] << 24) | (shortBuffer[1] << 16) | (shortBuffer[2] << 8) | shortBuffer[3];
    }

    public short readShort() throws IOException {
        readBytesToShortBuffer(2);
        // Bytes FF FE give 0xFFFE, which the cast turns into -2.
        return (short) ((shortBuffer[0] << 8) | shortBuffer[1]);
    }

    public long readLong() throws IOException {
        readBytesToShortBuffer(8);
        return ((long) shortBuffer[0] << 56)
                | ((long) shortBuffer[1] << 48)
                | ((long) shortBuffer[2] << 40)
                | ((long) shortBuffer[3] << 32)
                | ((long) shortBuffer[4] << 24)
                | (shortBuffer[5] << 16)
                | (shortBuffer[6] << 8)
                | shortBuffer[7];
    }

    public long readUnsignedInt() throws IOException {
        // Bytes FF FF FF FF read as -1 and mask to 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    public void reset() throws IOException {
        // Rewinds the base stream, then drops buffered bytes so the next read refills from the
        // stream.
        baseStream.rewind();

        // With position 50 and 20 remaining, the limit drops to 0; with position 10 and 20
        // remaining, it becomes 30.
        if (position - streamRemaining > 0) {
            streamRemaining = 0;
        } else {
            streamRemaining += position;
        }

        position = 0L;
        bufferPos = buffer.length;
        // Zero also clears the end-of-stream mark, so reading can resume after the rewind.
        bufferedCount = 0;
    }

    public long skip2(long amount) throws IOException {
        if (bufferedCount < 0) {
            return 0;
        }


        if (bufferedCount == 0) {
            amount = baseStream.skip(amount);
        } else if (bufferedCount > amount) {
            final int amount2 = (int) amount;
            bufferedCount -= amount2;
            bufferPos += amount2;
        } else {
            final long remaining = amount - bufferedCount;
            amount = bufferedCount + baseStream.skip(remaining);
            bufferedCount = 0;
            bufferPos = buffer.length;
        }

        // position grows by what was actually skipped, which in the first and last branches
        // depends on the base stream.
        position += amount;
        return amount;
    }
}
