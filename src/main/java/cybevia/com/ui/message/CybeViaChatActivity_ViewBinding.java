/*
 * Butter Knife binding that finds the chat_layout view under the given root, or the activity's
 * decor view, and assigns it to m_chatLayout; unbind clears that field.
 */
package cybevia.com.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import cybevia.com.R;

public class CybeViaChatActivity_ViewBinding implements Unbinder {
  private CybeViaChatActivity target;

  public CybeViaChatActivity_ViewBinding(CybeViaChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CybeViaChatActivity_ViewBinding(CybeViaChatActivity target, View source) {
    this.target = target;

    target.m_chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'm_chatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    CybeViaChatActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_chatLayout = null;
  }
}
