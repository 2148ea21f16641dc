package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for indexablerv's header adapter, written for this app from its callers
 * (ContactActivity): its rows come first in the IndexableLayout, drawn by the subclass.
 */
public abstract class IndexableHeaderAdapter<T> {
    public interface OnItemHeaderClickListener<T> {
        /** originalPosition: in this adapter's data. */
        void onItemClick(View v, int originalPosition, T entity);
    }

    IndexableLayout m_layout;
    private final List<T> m_lsDatas;
    private OnItemHeaderClickListener<T> m_listener;

    /** index and indexTitle name the header on a side index bar, which this stand-in does not draw. */
    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        m_lsDatas = datas;
    }

    /** The view type of this adapter's rows; it must differ from other header adapters'. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void notifyDataSetChanged() {
        if (m_layout != null) m_layout.refresh();
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        m_listener = listener;
    }

    void addRows(List<IndexableLayout.Row> rows) {
        if (m_lsDatas == null) return;
        for (int i = 0; i < m_lsDatas.size(); i++) rows.add(new IndexableLayout.Row(getItemViewType(), this, m_lsDatas.get(i), i));
    }

    @SuppressWarnings("unchecked")
    void bindRow(RecyclerView.ViewHolder holder, final IndexableLayout.Row row) {
        final T entity = (T) row.m_item;
        holder.itemView.setOnClickListener(v -> {
            if (m_listener != null) m_listener.onItemClick(v, row.m_nPosition, entity);
        });
        onBindContentViewHolder(holder, entity);
    }
}
