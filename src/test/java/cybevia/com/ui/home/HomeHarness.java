package cybevia.com.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.robolectric.RuntimeEnvironment;

import cybevia.com.AppHarness;
import cybevia.com.MainActivity;
import cybevia.com.R;

/** What the home tests share: posts and comments made through the server, and the feed and comment rows. */
public abstract class HomeHarness extends AppHarness {

    /** Releases a post (visible to everyone unless "showType" is among the more keys and values); the server numbers
     *  posts from 1. */
    protected void release(Session session, String title, Object... more) throws Exception {
        Object[] kv = new Object[6 + more.length];
        System.arraycopy(new Object[]{"dynamicTitle", title, "dynamicContent", title + "的内容", "showType", 2}, 0, kv, 0, 6);
        System.arraycopy(more, 0, kv, 6, more.length);
        api("releaseDynamic", session.token, kv);
    }

    protected void comment(Session session, long dynamicId, String text) throws Exception {
        api("publishComments", session.token, "dynamicId", String.valueOf(dynamicId), "commentsContent", text);
    }

    /** The "data" array of an endpoint that answers a list. */
    protected JsonArray list(String name, String token, Object... keysAndValues) throws Exception {
        return api(name, token, keysAndValues).getAsJsonArray("data");
    }

    protected static RecyclerView feed(MainActivity main) {
        return fragment(main, HomeFragment.class).getView().findViewById(R.id.rv_dynamic);
    }

    /** The rows of a list (its adapter's data, without a load-more footer). */
    protected static int rows(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row at a position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Takes the screen the app started last off the queue and returns its class name. */
    protected static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
