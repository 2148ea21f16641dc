package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for BGA QR code's encoder, written for this app from its callers (QrCodeActivity): zxing
 * core encodes the text, drawn in the given colour on white.
 */
public class QRCodeEncoder {
    /** A size x size QR code of content (UTF-8), or null when it cannot be made. Call it off the main thread. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int nWidth = matrix.getWidth();
        int nHeight = matrix.getHeight();
        int[] pixels = new int[nWidth * nHeight];
        for (int y = 0; y < nHeight; y++) {
            for (int x = 0; x < nWidth; x++) pixels[y * nWidth + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, nWidth, nHeight, Bitmap.Config.ARGB_8888);
    }
}
