/* Part of the stand-in for the SDK's account server (which can't be had here): draws the captcha
   images it hands out, as a small grayscale PNG written with java.util.zip only (no AWT). */
package com.elvano.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Renders digits in a 3x5 block font, scaled up, black on white.
 */
final class CaptchaImage {

    /** Rows of each digit 0-9, top to bottom, 3 pixels a row ('1' = ink). */
    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"
    };
    private static final int SCALE = 4;

    private CaptchaImage() {
    }

    /** A PNG showing {@code digits} (characters other than 0-9 are left blank). */
    static byte[] png(String digits) {
        int cellsWide = 1 + digits.length() * 4;
        int width = cellsWide * SCALE;
        int height = 7 * SCALE;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter type "none"
            for (int x = 0; x < width; x++) {
                raw.write(ink(digits, x / SCALE, y / SCALE) ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
            deflater.write(raw.toByteArray());
            deflater.close();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(ihdr);
            header.writeInt(width);
            header.writeInt(height);
            header.write(new byte[]{8, 0, 0, 0, 0}); // bit depth 8, grayscale, deflate, no filter, no interlace
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ink(String digits, int cx, int cy) {
        if (cx < 1 || cy < 1 || cy > 5) {
            return false;
        }
        int index = (cx - 1) / 4;
        int col = (cx - 1) % 4;
        if (index >= digits.length() || col > 2) {
            return false;
        }
        char c = digits.charAt(index);
        return c >= '0' && c <= '9' && FONT[c - '0'].charAt((cy - 1) * 3 + col) == '1';
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        stream.writeInt(data.length);
        stream.write(typeBytes);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }
}
