/*
 * Builds the bytes served for media paths and maps file extensions to content types. forName gives
 * a 320x180 solid PNG whose colour comes from the path's hash, with 0x404040 OR'd in so each
 * channel is at least 0x40. Each PNG row is a filter byte 0 followed by the pixels, deflated and
 * wrapped in IHDR, IDAT and IEND chunks that carry their length and a CRC over type and data. The
 * PDF splits lines into 36-character pieces, 46 per page, writes UTF-16 units as hex with
 * surrogates replaced by '?', and fills in the page-tree object last because its kids are known
 * only once all pages exist.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files the backend stand-in serves: placeholder images (one solid colour per name), a minimal
 * MP4, the update package, and the portfolio PDF (text in the standard CJK font STSong-Light).
 */
public class Media {

    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** media/&lt;name&gt;.png is a solid image whose colour comes from the name; .mp4 an empty movie. */
    static byte[] forName(String path) {
        if (path.endsWith(".mp4")) return mp4();
        if (path.endsWith(".png")) return png(320, 180, 0x404040 | (path.hashCode() & 0xbfbfbf));
        return null;
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w); d.writeInt(h); d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t); d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** ftyp + moov(mvhd): a well-formed MP4 with no tracks. */
    static byte[] mp4() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(24); d.writeBytes("ftypisom"); d.writeInt(0x200); d.writeBytes("isommp41");
            d.writeInt(116); d.writeBytes("moov"); d.writeInt(108); d.writeBytes("mvhd");
            d.writeInt(0); d.writeInt(0); d.writeInt(0); d.writeInt(1000); d.writeInt(0);
            d.writeInt(0x10000); d.writeShort(0x100); d.write(new byte[10]);
            int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int v : matrix) d.writeInt(v);
            d.write(new byte[24]); d.writeInt(1);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update file offered by shop_run_version: a zip archive naming its version. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("VERSION"));
                z.write(("wenchuang " + version + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PDF of the given lines, wrapped at 36 characters, 46 lines a page, 12 pt STSong-Light. */
    static byte[] pdf(List<String> lines) {
        List<String> wrapped = new ArrayList<>();
        for (String l : lines) {
            do {
                wrapped.add(l.substring(0, Math.min(36, l.length())));
                l = l.substring(Math.min(36, l.length()));
            } while (!l.isEmpty());
        }
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add(null);
        objs.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objs.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) "
                + "/Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R /DW 1000 >>");
        objs.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] "
                + "/ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        StringBuilder kids = new StringBuilder();
        int pages = 0;
        for (int at = 0; at < wrapped.size(); at += 46, pages++) {
            StringBuilder s = new StringBuilder("BT /F1 12 Tf 16 TL 50 790 Td\n");
            for (String l : wrapped.subList(at, Math.min(wrapped.size(), at + 46))) {
                s.append('<');
                for (char c : l.toCharArray()) s.append(String.format("%04X", Character.isSurrogate(c) ? '?' : (int) c));
                s.append("> Tj T*\n");
            }
            s.append("ET");
            objs.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> "
                    + "/Contents " + (objs.size()) + " 0 R >>");
            kids.append(objs.size()).append(" 0 R ");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
