/*
 * Connects the four view fields of QrCodeActivity to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. A required view that is absent or of another type
 * makes the lookup throw.
 */
package cybevia.com.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import cybevia.com.R;

public class QrCodeActivity_ViewBinding implements Unbinder {

    private QrCodeActivity target;

    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
        this.target = target;

        this.target.m_ivQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'm_ivQrCode'", ImageView.class);
        this.target.m_civUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'm_civUserAvatar'", CircleImageView.class);
        this.target.m_tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'm_tvUserName'", TextView.class);
        this.target.m_tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'm_tvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        QrCodeActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // again.
        this.target = null;

        target.m_ivQrCode = null;
        target.m_civUserAvatar = null;
        target.m_tvUserName = null;
        target.m_tvLocation = null;
    }

}
