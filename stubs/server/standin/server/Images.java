/*
 * Stand-in API server: the pictures its seed points at (character parts, dimension icons, club logos, avatars)
 * as small solid-colour PNGs, and the share QR code, made at start instead of being shipped as files.
 */
package standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

class Images {

    /** One colour per name, spread over the hues. */
    static Color colorOf(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        return Color.getHSBColor(hue, 0.6f, 0.85f);
    }

    static byte[] solid(int width, int height, Color color) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(img);
    }

    /**
     * A character layer: transparent except its section's band (head at the top, chunk in the middle, foot at
     * the bottom), so the stacked layers of a figure all show.
     */
    static byte[] layer(String section, Color color) {
        int width = 60;
        int height = 134;
        int top = "head".equals(section) ? 0 : "chunk".equals(section) ? 30 : 104;
        int bottom = "head".equals(section) ? 30 : "chunk".equals(section) ? 104 : 134;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(8, top, width - 16, bottom - top);
        g.dispose();
        return png(img);
    }

    static byte[] qrCode(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
