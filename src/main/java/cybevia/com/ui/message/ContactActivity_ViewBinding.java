/*
 * Finds the IndexableLayout by id under a root view and stores it in the ContactActivity field.
 * unbind clears that field and this binding's link to the activity; a second call throws. The
 * one-argument constructor searches from the window's decor view, so the content must already be
 * set.
 */
package cybevia.com.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.yokeyword.indexablerv.IndexableLayout;

import cybevia.com.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an IndexableLayout.
    target.m_indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'm_indexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_indexableLayout = null;
  }
}
