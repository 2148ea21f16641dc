/*
 * Connects the dynamic detail layout to DynamicDetailedActivity. The constructor looks up each
 * required view by id and stores it in the matching activity field. The comment send and
 * load-more-comments views also get click listeners that call the activity's onViewClick. unbind
 * reverses this: it nulls every field and removes both listeners, and it may be called only once.
 */
package cybevia.com.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import cybevia.com.R;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;
import cybevia.com.widget.MarqueeTextView;

public class DynamicDetailedActivity_ViewBinding implements Unbinder {
  private DynamicDetailedActivity target;

  /**
   * Kept so unbind can detach the click listener from this view after the activity field is
   * cleared.
   */
  private View viewTvCommentsSend;

  /**
   * Kept for the same reason, for the load-more view.
   */
  private View viewTvLoadMoreComments;

  public DynamicDetailedActivity_ViewBinding(DynamicDetailedActivity target) {
    // Looks up views from the window's decor view when no root view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailedActivity_ViewBinding(final DynamicDetailedActivity target, View source) {
    this.target = target;

    // Reused as a temporary for the two clickable views, which need both a field assignment and a
    // listener.
    View view;
    target.m_imgPublisherAvatar = Utils.findRequiredViewAsType(source, R.id.img_publisher_avatar, "field 'm_imgPublisherAvatar'", CircleImageView.class);
    target.m_tvPublisherName = Utils.findRequiredViewAsType(source, R.id.tv_publisher_name, "field 'm_tvPublisherName'", TextView.class);
    target.m_tvDynamicAddress = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_address, "field 'm_tvDynamicAddress'", MarqueeTextView.class);
    target.m_tvPublisherTime = Utils.findRequiredViewAsType(source, R.id.tv_publisher_time, "field 'm_tvPublisherTime'", TextView.class);
    target.m_rlExtrasensory = Utils.findRequiredViewAsType(source, R.id.rl_extrasensory, "field 'm_rlExtrasensory'", RelativeLayout.class);
    target.m_rlDynamicContent = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_content, "field 'm_rlDynamicContent'", RelativeLayout.class);
    target.m_tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'm_tvDynamicTitle'", TextView.class);
    target.m_tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content, "field 'm_tvDynamicContent'", TextView.class);
    target.m_photoContainer = Utils.findRequiredViewAsType(source, R.id.fl_dynamic_photo_container, "field 'm_photoContainer'", FrameLayout.class);
    target.m_commonGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout_create_story_photo, "field 'm_commonGridLayout'", CommonGridLayout.class);
    // The description string names both the field and the method, so a missing view produces an
    // error that points at both bindings.
    view = Utils.findRequiredView(source, R.id.tv_comments_send, "field 'm_tvCommentsSend' and method 'onViewClick'");
    // castView checks that the found view is a TextView before it is stored.
    target.m_tvCommentsSend = Utils.castView(view, R.id.tv_comments_send, "field 'm_tvCommentsSend'", TextView.class);
    viewTvCommentsSend = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. Both
    // clickable views call the same onViewClick, and the clicked view passed in is what tells them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.m_etCommentsIpput = Utils.findRequiredViewAsType(source, R.id.et_comments_ipput, "field 'm_etCommentsIpput'", EditText.class);
    target.m_rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'm_rvComments'", RecyclerView.class);
    // Bound the same way as the send button: a field plus a click route to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_load_more_comments, "field 'm_tvLoadMoreComments' and method 'onViewClick'");
    target.m_tvLoadMoreComments = Utils.castView(view, R.id.tv_load_more_comments, "field 'm_tvLoadMoreComments'", TextView.class);
    viewTvLoadMoreComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailedActivity target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_imgPublisherAvatar = null;
    target.m_tvPublisherName = null;
    target.m_tvDynamicAddress = null;
    target.m_tvPublisherTime = null;
    target.m_rlExtrasensory = null;
    target.m_rlDynamicContent = null;
    target.m_tvDynamicTitle = null;
    target.m_tvDynamicContent = null;
    target.m_photoContainer = null;
    target.m_commonGridLayout = null;
    target.m_tvCommentsSend = null;
    target.m_etCommentsIpput = null;
    target.m_rvComments = null;
    target.m_tvLoadMoreComments = null;

    // The listeners hold the activity as target, so removing them keeps the views from retaining
    // it after unbinding.
    viewTvCommentsSend.setOnClickListener(null);
    viewTvCommentsSend = null;
    viewTvLoadMoreComments.setOnClickListener(null);
    viewTvLoadMoreComments = null;
  }
}
