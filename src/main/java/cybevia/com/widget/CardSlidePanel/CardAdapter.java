package cybevia.com.widget.CardSlidePanel;

import android.graphics.Rect;
import android.view.View;

/**
 * Gives a CardSlidePanel its cards: one layout for every card view, bound to the item at an index.
 */
public abstract class CardAdapter {

    private CardSlidePanel m_cardSlidePanel;

    /** The layout of a card view. */
    public abstract int getLayoutId();

    public abstract int getCount();

    /** Shows the item at index in a card view of getLayoutId(). */
    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /** The part of a card view, in the panel's coordinates, where a drag may start. */
    public abstract Rect obtainDraggableArea(View view);

    /**
     * The list has changed: the panel starts again at its first card.
     */
    public void notifyDataSetChanged() {
        if (null != m_cardSlidePanel) {
            m_cardSlidePanel.onDataSetChanged();
        }
    }

    void setCardSlidePanel(CardSlidePanel cardSlidePanel) {
        m_cardSlidePanel = cardSlidePanel;
    }
}
