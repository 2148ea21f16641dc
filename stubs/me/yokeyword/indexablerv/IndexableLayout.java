package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for indexablerv's IndexableLayout, written for this app from its callers
 * (ContactActivity): a RecyclerView listing the header adapters' rows, then the content adapter's
 * entities grouped under the index letter of getFieldIndexBy() (A-Z, a Chinese character under its
 * pinyin initial, then # for the rest), each group after a title row. It has no side index bar.
 */
public class IndexableLayout extends FrameLayout {
    /** Entities keep their given order within a letter. */
    public static final int MODE_FAST = 0;
    /** Entities are sorted by their whole index text in pinyin within a letter. */
    public static final int MODE_ALL_LETTERS = 1;

    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    /** One row: its view type, the adapter that draws it, its item and the item's position in that adapter's data. */
    static final class Row {
        final int m_nViewType;
        final Object m_adapter;
        final Object m_item;
        final int m_nPosition;

        Row(int viewType, Object adapter, Object item, int position) {
            m_nViewType = viewType;
            m_adapter = adapter;
            m_item = item;
            m_nPosition = position;
        }
    }

    private final RecyclerView m_recyclerView;
    private final List<Row> m_lsRows = new ArrayList<>();
    private final List<IndexableHeaderAdapter<?>> m_lsHeaderAdapters = new ArrayList<>();
    private IndexableAdapter<?> m_adapter;
    private int m_nCompareMode = MODE_FAST;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_recyclerView = new RecyclerView(context);
        addView(m_recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return m_lsRows.size();
            }

            @Override
            public int getItemViewType(int position) {
                return m_lsRows.get(position).m_nViewType;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_TITLE) return m_adapter.onCreateTitleViewHolder(parent);
                if (viewType == TYPE_CONTENT) return m_adapter.onCreateContentViewHolder(parent);
                for (IndexableHeaderAdapter<?> header : m_lsHeaderAdapters) {
                    if (header.getItemViewType() == viewType) return header.onCreateContentViewHolder(parent);
                }
                throw new IllegalStateException("no adapter for view type " + viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Row row = m_lsRows.get(position);
                if (row.m_adapter instanceof IndexableHeaderAdapter) {
                    ((IndexableHeaderAdapter<?>) row.m_adapter).bindRow(holder, row);
                } else {
                    m_adapter.bindRow(holder, row);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        m_recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        m_adapter = adapter;
        adapter.m_layout = this;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter<?> adapter) {
        m_lsHeaderAdapters.add(adapter);
        adapter.m_layout = this;
        refresh();
    }

    /** There is no side index bar here, so no letter overlay to colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
    }

    /** MODE_FAST or MODE_ALL_LETTERS. */
    public void setCompareMode(int mode) {
        m_nCompareMode = mode;
        refresh();
    }

    /** Rebuilds the rows from the adapters' data. */
    void refresh() {
        m_lsRows.clear();
        for (IndexableHeaderAdapter<?> header : m_lsHeaderAdapters) header.addRows(m_lsRows);
        if (m_adapter != null) m_adapter.addRows(m_lsRows, m_nCompareMode == MODE_ALL_LETTERS);
        RecyclerView.Adapter<?> adapter = m_recyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
