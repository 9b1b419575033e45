// Stand-in for the QR helper module's com.mining.app.zxing.encoding.QRCodeEncoder (not served): makes
// square QR code bitmaps with the served zxing core, optionally with a logo drawn in the centre.
package com.mining.app.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    public QRCodeEncoder(boolean useLogoBorder) {
    }

    /** A size x size QR code of text. */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        return toBitmap(matrix(text, size));
    }

    /** A size x size QR code of text with logo drawn in the centre; null when it can't be made. */
    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        try {
            return withLogo(toBitmap(matrix(text, size)), logo);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap encode(String text, int size) throws WriterException {
        return createQRCode(text, size);
    }

    public static Bitmap encode(String text, int size, Bitmap logo) {
        return createQRCode(text, size, logo);
    }

    public static Bitmap encodeBitmap(String text, int size) throws WriterException {
        return createQRCode(text, size);
    }

    private static BitMatrix matrix(String text, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction keeps the code readable under a centre logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
    }

    private static Bitmap toBitmap(BitMatrix m) {
        int w = m.getWidth();
        int h = m.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static Bitmap withLogo(Bitmap qr, Bitmap logo) {
        if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return qr;
        }
        int side = qr.getWidth() / 5;
        int left = (qr.getWidth() - side) / 2;
        int top = (qr.getHeight() - side) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return qr;
    }
}
