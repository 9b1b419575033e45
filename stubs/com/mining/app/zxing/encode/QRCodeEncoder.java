// Stand-in for the QR helper module's second encoder, com.mining.app.zxing.encode.QRCodeEncoder (not
// served): the same QR bitmaps as com.mining.app.zxing.encoding.QRCodeEncoder.
package com.mining.app.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

public class QRCodeEncoder {

    public static Bitmap createQRCode(String text, int size) throws WriterException {
        return com.mining.app.zxing.encoding.QRCodeEncoder.createQRCode(text, size);
    }
}
