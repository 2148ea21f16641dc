/*
 * Connects the thirteen text views of UserDetailedActivity and its like flow layout to views found
 * by id, and clears all of them on unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches the given root. After unbind the
 * activity's fields are null, which its null checks before writing to them cover.
 */
package cybevia.com.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.AutoFlowLayout;

import cybevia.com.R;

public class UserDetailedActivity_ViewBinding implements Unbinder {

    private UserDetailedActivity target;

    public UserDetailedActivity_ViewBinding(UserDetailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from the root or the view is not of the requested
     * type, naming the field in the message.
     */
    public UserDetailedActivity_ViewBinding(UserDetailedActivity target, View source) {
        this.target = target;

        this.target.m_tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'm_tvName'", TextView.class);
        this.target.m_tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'm_tvNickname'", TextView.class);
        this.target.m_tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'm_tvSpecialty'", TextView.class);
        this.target.m_tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'm_tvBirthday'", TextView.class);
        this.target.m_tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'm_tvGender'", TextView.class);
        this.target.m_tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'm_tvConstellation'", TextView.class);
        this.target.m_tvAffectiveState = Utils.findRequiredViewAsType(source, R.id.tv_affective_state, "field 'm_tvAffectiveState'", TextView.class);
        this.target.m_tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'm_tvProfession'", TextView.class);
        this.target.m_tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'm_tvIndustry'", TextView.class);
        this.target.m_tvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'm_tvUniversity'", TextView.class);
        this.target.m_tvMiddleSchool = Utils.findRequiredViewAsType(source, R.id.tv_middle_school, "field 'm_tvMiddleSchool'", TextView.class);
        this.target.m_tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'm_tvLocation'", TextView.class);
        this.target.m_tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'm_tvHometown'", TextView.class);

        // The flow layout is bound like the text views; the activity later sets its adapter and
        // adds or removes its children.
        this.target.m_aflLikeContent = Utils.findRequiredViewAsType(source, R.id.afl_like_cotent, "field 'm_aflLikeContent'", AutoFlowLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first so that the fields can still be cleared after the
        // member is nulled.
        UserDetailedActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the member marks the binding as cleared, so a second call throws instead of
        // repeating the work.
        this.target = null;

        target.m_tvName = null;
        target.m_tvNickname = null;
        target.m_tvSpecialty = null;
        target.m_tvBirthday = null;
        target.m_tvGender = null;
        target.m_tvConstellation = null;
        target.m_tvAffectiveState = null;
        target.m_tvProfession = null;
        target.m_tvIndustry = null;
        target.m_tvUniversity = null;
        target.m_tvMiddleSchool = null;
        target.m_tvLocation = null;
        target.m_tvHometown = null;
        // After this the activity's view fields are all null, which is why its fill methods check
        // each view before writing to it.
        target.m_aflLikeContent = null;
    }

}
