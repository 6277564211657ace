// Stands in for the image and media hosts: plain solid-colour PNGs and a short tone as WAV, made in code.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Media {
    static final int RATE = 8000;

    private Media() {
    }

    /** A width x height PNG of one colour (0xRRGGBB). */
    static byte[] png(final int width, final int height, final int rgb) throws IOException {
        // Each row starts with filter byte 0, meaning no filter, followed by three bytes per
        // pixel. The same row is then deflated once for each of the height rows.
        final byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater(9))) {
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        final ByteArrayOutputStream header = new ByteArrayOutputStream();
        final DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(final ByteArrayOutputStream out, final String type, final byte[] data)
            throws IOException {
        final DataOutputStream d = new DataOutputStream(out);
        final byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        final CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Mono 16-bit PCM WAV: a sine tone of the given frequency, fading out over the last tenth. */
    static byte[] wav(final double frequency, final double seconds) throws IOException {
        final int samples = (int) (RATE * seconds);
        final ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        final DataOutputStream d = new DataOutputStream(out);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + samples * 2));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(RATE));
        d.writeInt(Integer.reverseBytes(RATE * 2));
        d.writeShort(Short.reverseBytes((short) 2));
        d.writeShort(Short.reverseBytes((short) 16));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(samples * 2));
        for (int i = 0; i < samples; i++) {
            // The gain stays 1 until the last tenth. For one second, 8,000 samples, it falls over
            // the last 800, from 1 at sample 7,200 to 1/800 at the end.
            final double fade = Math.min(1, (samples - i) / (samples * 0.1));
            final short v = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * 8000 * fade);
            d.writeShort(Short.reverseBytes(v));
        }
        return out.toByteArray();
    }
}
