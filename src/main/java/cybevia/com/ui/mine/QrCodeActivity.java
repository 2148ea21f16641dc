/*
 * Shows one user's avatar, name, a region line and a QR code that encodes that user's id. The user
 * arrives as a JSON string in the intent extras and is parsed into m_udiEntity before the views
 * are built. onCreateViewAfter then fills the header views and starts a background task that
 * encodes the QR bitmap. The parsed entity is the only state the view code and the encoding task
 * share, and each of them does nothing when it is null.
 */
package cybevia.com.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;

import de.hdodenhof.circleimageview.CircleImageView;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.mine.entity.LocationInfoEntity;
import cybevia.com.ui.mine.entity.UserDetailedInfoEntity;
import cybevia.com.until.DimensionTool;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.img_qr_code)
    ImageView m_ivQrCode;
    @BindView(R.id.civ_user_avatar)
    CircleImageView m_civUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView m_tvUserName;
    @BindView(R.id.tv_location)
    TextView m_tvLocation;

    /**
     * Stays null when the intent has no extras, when the JSON string is missing or empty, or when
     * parsing yields null; every reader checks for that.
     */
    private UserDetailedInfoEntity m_udiEntity;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();

        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String sUserInfo = bundle.getString("datatransmission_key_userinfo");
                if (!TextUtils.isEmpty(sUserInfo)) {
                    m_udiEntity = JSON.parseObject(sUserInfo, UserDetailedInfoEntity.class);
                }
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        setTopToolBarTitle(getString(R.string.qrcode_title));

        setUserInfo();
        createEnglishQRCode();
    }

    private void setUserInfo() {
        if (null != m_udiEntity) {
            String sIcon = m_udiEntity.getUserAvatar();
            if (!TextUtils.isEmpty(sIcon)) {
                if (null != m_civUserAvatar) {
                    ImageLoader.getInstance().loadImage(mContext, sIcon, m_civUserAvatar);
                }
            }

            String sName = m_udiEntity.getUserName();
            if (!TextUtils.isEmpty(sName)) {
                if (null != m_tvUserName) {
                    m_tvUserName.setText(sName);
                }
            }

            // The region line joins the province of the current location with the city of the
            // hometown, not two parts of one place; a missing part stays an empty string.
            String sLocation = "";
            LocationInfoEntity lieTemp = m_udiEntity.getLocationProvinceInfo();
            if (null != lieTemp) {
                sLocation = lieTemp.getLocationName();
            }
            String sHometown = "";
            lieTemp = m_udiEntity.getHometownCityInfo();
            if (null != lieTemp) {
                sHometown = lieTemp.getLocationName();
            }
            if (!TextUtils.isEmpty(sLocation) || !TextUtils.isEmpty(sHometown)) {
                // Both parts are always joined with a space, so a province "P" alone gives "P "
                // and a city "C" alone gives " C".
                sLocation = String.format("%s %s", sLocation, sHometown);
                if (null != m_tvLocation) {
                    m_tvLocation.setText(sLocation);
                }
            }
        }
    }

    /**
     * 生成普通二维码
     */
    private void createEnglishQRCode() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Stays null, and so leads to the failure toast, when no profile was passed or
                // when the encoder returns no bitmap.
                Bitmap bTemp = null;
                if (null != m_udiEntity) {
                    // Side length in pixels of the square code: the screen width less 120 dp
                    // converted to pixels.
                    int px = DimensionTool.getScreenWidth(QrCodeActivity.this) - DimensionTool.dp2px(QrCodeActivity.this, 120);
                    // The encoded text is "cybevia:" followed by the id, so id 42 gives
                    // "cybevia:42". It is drawn in black.
                    bTemp = QRCodeEncoder.syncEncodeQRCode(String.format("cybevia:%s", String.valueOf(m_udiEntity.getId())),
                            px, Color.parseColor("#000000"));
                }
                return bTemp;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread after encoding finishes, so the image view can be
                // touched here.
                if (null != bitmap) {
                    m_ivQrCode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(QrCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

}
