package cybevia.com.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cybevia.com.AppHarness;
import cybevia.com.widget.CardSlidePanel.CardAdapter;
import cybevia.com.widget.CardSlidePanel.CardSlidePanel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  //  the widget alone, without the app's start-up
public class CardSlidePanelTest {

    private final List<String> m_lsItems = new ArrayList<>(Arrays.asList("a0", "a1", "a2", "a3"));
    private final List<Integer> m_lsVanished = new ArrayList<>();

    /** The deck, given a new list part way through the old one, starts again at its first card. */
    @Test
    public void newListRestartsAtItsFirstCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardSlidePanel panel = new CardSlidePanel(activity, null);
        activity.setContentView(panel);
        CardAdapter adapter = new CardAdapter() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public int getCount() {
                return m_lsItems.size();
            }

            @Override
            public void bindView(View view, int index) {
                ((TextView) view).setText(m_lsItems.get(index));
            }

            @Override
            public Object getItem(int index) {
                return m_lsItems.get(index);
            }

            @Override
            public Rect obtainDraggableArea(View view) {
                return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
        };
        panel.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {
                m_lsVanished.add(index);
            }
        });
        panel.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        AppHarness.swipe(panel);
        assertEquals(Arrays.asList(0), m_lsVanished);
        assertEquals("a1", topCardText(panel));

        m_lsItems.clear();
        m_lsItems.addAll(Arrays.asList("b0", "b1"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b0", topCardText(panel));

        AppHarness.swipe(panel);
        assertEquals(Arrays.asList(0, 0), m_lsVanished);
        assertEquals("b1", topCardText(panel));
    }

    private static String topCardText(CardSlidePanel panel) {
        return ((TextView) panel.getChildAt(panel.getChildCount() - 1)).getText().toString();
    }
}
