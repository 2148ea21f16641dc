package me.yokeyword.indexablerv;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for indexablerv's content adapter, written for this app from its callers
 * (ContactActivity): the subclass makes and binds the index title rows and the entity rows;
 * IndexableLayout groups the entities by index letter, worked out with pinyin4j.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    public interface OnItemContentClickListener<T> {
        /** originalPosition: in the data set; currentPosition: in the whole list. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    IndexableLayout m_layout;
    private List<T> m_lsDatas;
    private OnItemContentClickListener<T> m_listener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** null shows no entities. */
    public void setDatas(List<T> datas) {
        m_lsDatas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (m_layout != null) m_layout.refresh();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        m_listener = listener;
    }

    /**
     * Adds a title row per letter that has entities (A-Z, then #), each followed by its entities. An entity is filed
     * under the first letter of its index text in pinyin (pinyin4j), so a Chinese name goes under its pinyin initial.
     */
    void addRows(List<IndexableLayout.Row> rows, boolean bSortWithinLetter) {
        if (m_lsDatas == null) return;
        List<List<Integer>> lsGroups = new ArrayList<>();
        for (int i = 0; i < 27; i++) lsGroups.add(new ArrayList<Integer>());
        final String[] arrPinyin = new String[m_lsDatas.size()];
        for (int i = 0; i < m_lsDatas.size(); i++) {
            arrPinyin[i] = pinyin(indexText(i));
            char c = arrPinyin[i].isEmpty() ? '#' : Character.toUpperCase(arrPinyin[i].charAt(0));
            lsGroups.get(c >= 'A' && c <= 'Z' ? c - 'A' : 26).add(i);
        }
        for (int g = 0; g < 27; g++) {
            List<Integer> lsGroup = lsGroups.get(g);
            if (lsGroup.isEmpty()) continue;
            if (bSortWithinLetter) Collections.sort(lsGroup, (a, b) -> arrPinyin[a].compareToIgnoreCase(arrPinyin[b]));
            rows.add(new IndexableLayout.Row(IndexableLayout.TYPE_TITLE, this, g < 26 ? String.valueOf((char) ('A' + g)) : "#", -1));
            for (int i : lsGroup) rows.add(new IndexableLayout.Row(IndexableLayout.TYPE_CONTENT, this, m_lsDatas.get(i), i));
        }
    }

    private String indexText(int position) {
        T entity = m_lsDatas.get(position);
        String str = entity == null ? null : entity.getFieldIndexBy();
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /** The text with each Chinese character replaced by its first pinyin reading (no tone); the rest stays. */
    private static String pinyin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] arrReadings = null;
            try {
                arrReadings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // WITHOUT_TONE with the default form of ü is a valid combination
            }
            sb.append(arrReadings == null || arrReadings.length == 0 ? String.valueOf(c) : arrReadings[0]);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    void bindRow(final RecyclerView.ViewHolder holder, final IndexableLayout.Row row) {
        if (row.m_nViewType == IndexableLayout.TYPE_TITLE) {
            onBindTitleViewHolder(holder, (String) row.m_item);
            return;
        }
        final T entity = (T) row.m_item;
        holder.itemView.setOnClickListener(v -> {
            if (m_listener != null) m_listener.onItemClick(v, row.m_nPosition, holder.getLayoutPosition(), entity);
        });
        onBindContentViewHolder(holder, entity);
    }
}
