// Stand-in for the app's backend (test support): placeholder media made in code -- solid-colour
// PNG images (zlib via java.util.zip), silent PCM WAV audio and the two small web pages.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {

    private Media() {
    }

    private static final int[] PALETTE = {
            0xE57373, 0xF06292, 0xBA68C8, 0x9575CD, 0x7986CB, 0x64B5F6,
            0x4FC3F7, 0x4DD0E1, 0x4DB6AC, 0x81C784, 0xAED581, 0xFFD54F, 0xFFB74D, 0xA1887F};

    /** A width x height PNG (8-bit RGB) filled with one colour derived from the key. */
    static byte[] png(String key, int width, int height) {
        int rgb = PALETTE[Math.floorMod(key.hashCode(), PALETTE.length)];
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) r;
                    row[2 + x * 3] = (byte) g;
                    row[3 + x * 3] = (byte) b;
                }
                for (int y = 0; y < height; y++) z.write(row); // filter byte 0 = none
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[]{8, 2, 0, 0, 0}); // bit depth 8, colour type RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A silent mono 8-bit 8 kHz PCM WAV file of the given length in seconds. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int n = rate * Math.max(1, seconds);
        byte[] w = new byte[44 + n];
        put(w, 0, "RIFF");
        le(w, 4, 36 + n);
        put(w, 8, "WAVE");
        put(w, 12, "fmt ");
        le(w, 16, 16);
        w[20] = 1;           // PCM
        w[22] = 1;           // mono
        le(w, 24, rate);
        le(w, 28, rate);     // byte rate
        w[32] = 1;           // block align
        w[34] = 8;           // bits per sample
        put(w, 36, "data");
        le(w, 40, n);
        for (int k = 44; k < w.length; k++) w[k] = (byte) 0x80; // silence for unsigned 8-bit
        return w;
    }

    private static void put(byte[] w, int at, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, w, at, b.length);
    }

    private static void le(byte[] w, int at, int v) {
        w[at] = (byte) v;
        w[at + 1] = (byte) (v >> 8);
        w[at + 2] = (byte) (v >> 16);
        w[at + 3] = (byte) (v >> 24);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    /** Content type of uploaded image bytes, from their leading magic bytes. */
    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "image/webp";
        return "application/octet-stream";
    }
}
