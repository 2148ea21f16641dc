/*
 * Binds the two views of the comment reply layout into the activity's fields. The views are looked
 * up in the activity's decor view, or in a given root view. unbind nulls those fields again.
 */
package cybevia.com.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cybevia.com.R;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // With no root view given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.m_edCommentReply = Utils.findRequiredViewAsType(source, R.id.et_comment_reply, "field 'm_edCommentReply'", EditText.class);
    target.m_tvCommentReplyInputlength = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_inputlength, "field 'm_tvCommentReplyInputlength'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_edCommentReply = null;
    target.m_tvCommentReplyInputlength = null;
  }
}
