/*
 * Builds a one-page PDF by hand: the view is rendered into a bitmap, compressed to JPEG and
 * embedded as the page's only image. The five objects are written in a fixed order while their
 * byte offsets are recorded, and the xref table and trailer are built from those offsets. The
 * whole file is assembled in memory before anything is written out.
 */
package com.velvelio.khalafi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Writes a view as a one-page PDF: the view is drawn to a picture, which the page shows with a
 * margin around it.
 */
public class PdfPrinter {

    /**
     * @return whether the file was written
     */
    public static boolean print(Activity activity, View view, File out, int margin) {
        // A view not yet laid out has zero size; the 1-pixel minimum keeps createBitmap from
        // failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so the white fill gives transparent parts of the view a white
        // background.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The cm operator scales the image's unit square to w by h and moves it in by the margin
        // on both axes, so one bitmap pixel becomes one PDF unit.
        String content = String.format(Locale.US, "q %d 0 0 %d %d %d cm /Im Do Q", w, h, margin, margin);
        // Object n is objects[n - 1], and the "2 0 R", "4 0 R" and "5 0 R" references rely on this
        // order; the image must stay last because the loop closes its stream.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                String.format(Locale.US, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %d %d] /Resources << /XObject << /Im 5 0 R >> >> /Contents 4 0 R >>",
                        w + 2 * margin, h + 2 * margin),
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                String.format(Locale.US, "<< /Type /XObject /Subtype /Image /Width %d /Height %d /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length %d >>\nstream\n",
                        w, h, jpeg.size())};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        int[] offsets = new int[objects.length];
        write(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.size();
            write(pdf, (i + 1) + " 0 obj\n" + objects[i]);
            // The JPEG is binary, so it is appended as raw bytes after its header instead of being
            // held in a string.
            if (i == objects.length - 1) {
                pdf.write(jpeg.toByteArray(), 0, jpeg.size());
                write(pdf, "\nendstream");
            }
            write(pdf, "\nendobj\n");
        }
        int xref = pdf.size();
        // Each xref entry is exactly 20 bytes, e.g. offset 9 gives "0000000009 00000 n \n"; entry
        // 0 is the required free one, which is why Size is the object count plus one.
        write(pdf, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets)
            write(pdf, String.format(Locale.US, "%010d 00000 n \n", offset));
        write(pdf, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            pdf.writeTo(stream);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * ASCII gives one byte per character, which the content stream's /Length and the recorded
     * offsets depend on.
     */
    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
