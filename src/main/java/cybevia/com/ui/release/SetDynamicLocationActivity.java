package cybevia.com.ui.release;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.Map;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.release.entity.DynamicLocationEntity;

/**
 * Address entry for a post, started for a result by ReleaseDynamicActivity. The confirm in the top
 * bar returns RESULT_OK with a DynamicLocationEntity under "datatransmission_key_address": the
 * typed address, with the coordinates of the device's current fix when there is one.
 */
public class SetDynamicLocationActivity extends BaseActivity implements LocationUICallback {

    private EditText m_etAddress;
    private LocationModel m_locationModel;
    /**
     * The latest fix; both stay null until a successful location result arrives.
     */
    private Double m_dLatitude;
    private Double m_dLongitude;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_dynamic_location;
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.setdynamiclocation_title));

        m_etAddress = findViewById(R.id.et_address);
        m_locationModel = new LocationModel(this);

        setTopToolBarRight(getString(R.string.setdynamiclocation_btn_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAddress = m_etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(strAddress)) {
                    showToast(getString(R.string.setdynamiclocation_inputcheck_address_noinput));
                    return;
                }
                DynamicLocationEntity dynamicLocationEntity = new DynamicLocationEntity();
                dynamicLocationEntity.setAddress(strAddress);
                if (m_dLatitude != null && m_dLongitude != null) {
                    dynamicLocationEntity.setLatitude(m_dLatitude);
                    dynamicLocationEntity.setLongitude(m_dLongitude);
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("datatransmission_key_address", dynamicLocationEntity);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The release screen asks for the permission. Without it there is no fix, and only the
        // typed address is returned.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            m_locationModel.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_locationModel.stop();
    }

    @Override
    public void onLocationCallback(Map<LocationResult, String> result) {
        if (!"YES".equals(result.get(LocationResult.locationSuccess))) return;

        m_dLatitude = Double.parseDouble(result.get(LocationResult.Latitude));
        m_dLongitude = Double.parseDouble(result.get(LocationResult.Longitude));
    }

    @Override
    public void onTimeLocationCallback(Map<LocationResult, String> result) {

    }
}
