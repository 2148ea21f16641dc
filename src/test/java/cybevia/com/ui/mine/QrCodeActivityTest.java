/*
 * Checks the QR card opened from the Mine tab: its title, avatar address, name, place line and the
 * code image. The code is read back from the bitmap's pixels with ZXing's QRCodeReader and must
 * carry the user's id after the fixed "cybevia:" prefix.
 */
package cybevia.com.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cybevia.com.R;

public class QrCodeActivityTest extends MineHarness {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theQrCardShowsTheAvatarNameAndPlaceAndACodeOfTheUsersId() throws Exception {
        Session session = fullProfile("13800000001", "小明");
        MineFragment mine = openMine(session);
        click(mine.getView().findViewById(R.id.rl_qr_code));
        Activity card = next();

        assertEquals("我的二维码", text(card, R.id.tv_base_toptoolbar_title));
        assertEquals("http://images.service.example/avatar-小明", imageUrl(card.findViewById(R.id.civ_user_avatar)));
        assertEquals("张小明", text(card, R.id.tv_user_name));
        assertEquals("广东省 杭州市", text(card, R.id.tv_location));
        ImageView qr = card.findViewById(R.id.img_qr_code);
        waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The code is as wide as the screen less 120dp, at a density of two as here.
        assertEquals(card.getResources().getDisplayMetrics().widthPixels - 240, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // RGBLuminanceSource takes ARGB ints, so the pixels are copied out; PURE_BARCODE tells the
        // reader the image holds only the code.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String strText = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals("cybevia:" + session.userId, strText);
    }
}
