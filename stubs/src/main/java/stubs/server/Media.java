package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ticketing server: the small files {@link TicketServer} serves in place of the
 * real ones (images, the update's APK, the web pages the app opens), all made in memory.
 */
class Media {

    /** A small PNG whose size follows the kind of image the name says and whose colour follows the name. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 64;
        if (name.startsWith("poster")) { w = 120; h = 168; }
        else if (name.startsWith("thumb")) { w = 60; h = 84; }
        else if (name.startsWith("still") || name.startsWith("cinema") || name.startsWith("terminal")) { w = 160; h = 90; }
        else if (name.startsWith("ad") || name.startsWith("act")) { w = 320; h = 120; }
        else if (name.startsWith("barcode")) { w = 200; h = 60; }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        for (int x = 4; name.startsWith("barcode") && x < w - 4; x += 3 + (x * 7 % 3)) g.fillRect(x, 6, 1 + (x % 2), h - 12);
        g.drawRect(1, 1, w - 3, h - 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small zip blob standing for the update's APK. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<!-- stand-in package " + name + " -->").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
