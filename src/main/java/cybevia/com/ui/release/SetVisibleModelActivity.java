/*
 * Offers three visibility options (values 0, 1 and 2) in a single-choice list and returns the
 * chosen one to the caller. onCreateViewBefore builds the option list and ticks the option whose
 * value matches the entity passed in under "datatransmission_key_setvisible". onCreateViewAfter
 * hands that same list object to the inner adapter, and row taps change the selection flags on it.
 * Tapping the toolbar's right button copies the ticked option into a plain VisibleTypeEntity and
 * finishes with it as the result, under the same key.
 */
package cybevia.com.ui.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import cybevia.com.R;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.release.entity.VisibleTypeEntity;
import cybevia.com.ui.release.entity.VisibleTypeSelectEntity;

public class SetVisibleModelActivity extends BaseActivity {

    @BindView(R.id.rv_select_visible)
    RecyclerView m_rvSelectVisible;

    private SetVisibleAdapter m_adapterSVM;
    /**
     * The adapter keeps this same list object rather than a copy, so the flags it changes on row
     * taps are the ones getSelectVisible later reads.
     */
    private ArrayList<VisibleTypeSelectEntity> m_lsVTSE;

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        m_lsVTSE = new ArrayList<>();

        // The values 0, 1 and 2 set on the three options are what the incoming selection is
        // matched against and what the returned entity carries.
        VisibleTypeSelectEntity itemType1 = new VisibleTypeSelectEntity();
        itemType1.setVaule(0);
        itemType1.setName(getString(R.string.setvisiblemode_type_oneself));
        itemType1.setExplain(getString(R.string.setvisiblemode_type_oneself_explain));
        m_lsVTSE.add(itemType1);

        VisibleTypeSelectEntity itemType2 = new VisibleTypeSelectEntity();
        itemType2.setVaule(1);
        itemType2.setName(getString(R.string.setvisiblemode_type_friends));
        itemType2.setExplain(getString(R.string.setvisiblemode_type_friends_explain));
        m_lsVTSE.add(itemType2);

        VisibleTypeSelectEntity itemType3 = new VisibleTypeSelectEntity();
        itemType3.setVaule(2);
        itemType3.setName(getString(R.string.setvisiblemode_type_extrasensory));
        itemType3.setExplain(getString(R.string.setvisiblemode_type_extrasensory_explain));
        m_lsVTSE.add(itemType3);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The result is put back under this same key, so a caller can pass in the current
                // choice and read the new one under one name.
                VisibleTypeEntity selectEntity = bundle.getParcelable("datatransmission_key_setvisible");
                if (selectEntity != null) {
                    for (int i = 0;i < m_lsVTSE.size();i++) {
                        VisibleTypeSelectEntity item = m_lsVTSE.get(i);
                        if (item != null) {
                            // Only vaule is compared. An incoming value of 1 ticks the second
                            // option, while a value such as 5 matches nothing and the screen opens
                            // with no row ticked.
                            if (item.getVaule() == selectEntity.getVaule()) {
                                item.setbIsSelect(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.releasedynamic_title));

        // The adapter is built from the list that onCreateViewBefore fills, so that step must have
        // run first.
        m_adapterSVM = new SetVisibleAdapter(m_lsVTSE);
        m_rvSelectVisible.setAdapter(m_adapterSVM);
        m_rvSelectVisible.setLayoutManager(new LinearLayoutManager(mContext));

        setTopToolBarRight(getString(R.string.releasedynamic_btn_release));
        // Only this listener returns a result, so without the right-hand toolbar view the screen
        // can only be left without one.
        if (m_tvTopToolBarRight != null) {
            m_tvTopToolBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps keep at most one option ticked, so this list has zero or one entry.
                    // With zero, the toast is shown and the activity stays open.
                    ArrayList<VisibleTypeEntity> selectVTE = m_adapterSVM.getSelectVisible();
                    if (selectVTE != null && selectVTE.size() > 0) {
                        VisibleTypeEntity selectItem = selectVTE.get(0);
                        if (selectItem != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("datatransmission_key_setvisible", selectItem);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    } else {
                        showToast(getString(R.string.setvisiblemode_not_select));
                    }
                }
            });
        }
    }

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_visible_model;
    }

    /**
     * Renders each option with a tick image shown only for the selected row, and turns row taps
     * into single-choice selection on the shared list.
     */
    class SetVisibleAdapter extends RecyclerView.Adapter<SetVisibleAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvVisibleExplain;
            TextView tvVisibleName;
            ImageView imgSelect;
            RelativeLayout rlVisibleItem;

            ViewHolder(View view) {
                super(view);

                tvVisibleExplain = view.findViewById(R.id.tv_visible_explain);
                tvVisibleName = view.findViewById(R.id.tv_visible_name);
                imgSelect = view.findViewById(R.id.img_select);
                rlVisibleItem = view.findViewById(R.id.rl_visible_item);
            }
        }

        private ArrayList<VisibleTypeSelectEntity> lsVTSEAdapter;

        /**
         * Only the reference is stored, so the activity's list and this adapter see the same
         * entities and flags.
         */
        public SetVisibleAdapter(ArrayList<VisibleTypeSelectEntity> lsVTSE) {
            lsVTSEAdapter = lsVTSE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_visible_model_option, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (lsVTSEAdapter != null && lsVTSEAdapter.size() > 0) {
                if (holder != null) {
                    VisibleTypeSelectEntity vtse = lsVTSEAdapter.get(position);
                    if (vtse != null) {
                        // Captured when the row is bound. Every tap ends in notifyDataSetChanged,
                        // which rebinds all rows, so this value matches the current flag when the
                        // next tap comes.
                        final boolean isSelect = vtse.isbIsSelect();
                        if (holder.imgSelect != null) {
                            if (isSelect) {
                                holder.imgSelect.setVisibility(View.VISIBLE);
                            }else {
                                holder.imgSelect.setVisibility(View.GONE);
                            }
                            final VisibleTypeSelectEntity item = vtse;
                            // The click listener is attached only when the tick image was found,
                            // so a layout without img_select gives rows that ignore taps.
                            holder.rlVisibleItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the ticked row unticks it and leaves nothing
                                    // selected. For example, with option 1 ticked, tapping option
                                    // 2 clears every flag, then sets option 2, and the rebind
                                    // shows a tick on option 2 alone.
                                    if (isSelect) {
                                        item.setbIsSelect(false);
                                    }else {
                                        setAllSelectStatus(false);
                                        item.setbIsSelect(true);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                        String name = vtse.getName();
                        if (!TextUtils.isEmpty(name)) {
                            if (holder.tvVisibleName != null) {
                                holder.tvVisibleName.setText(name);
                            }
                        }
                        String explain = vtse.getExplain();
                        if (!TextUtils.isEmpty(explain)) {
                            if (holder.tvVisibleExplain != null) {
                                holder.tvVisibleExplain.setText(explain);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return lsVTSEAdapter.size();
        }

        /**
         * Ignores null or empty input; otherwise the stored list is emptied and refilled in place,
         * and because it is the activity's list, that list changes too.
         */
        public void setData(ArrayList<VisibleTypeSelectEntity> ls) {
            if (ls != null) {
                if (ls.size() > 0) {
                    if (lsVTSEAdapter == null) {
                        lsVTSEAdapter = new ArrayList<>();
                    }else {
                        lsVTSEAdapter.clear();
                    }
                    lsVTSEAdapter.addAll(ls);
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Copies each ticked option into a new VisibleTypeEntity, which carries value, name and
         * explanation but no flag. Returns an empty list when nothing is ticked and null only when
         * there are no options.
         */
        public ArrayList<VisibleTypeEntity> getSelectVisible() {
            if (lsVTSEAdapter != null && lsVTSEAdapter.size() > 0) {
                ArrayList<VisibleTypeEntity> lsSelectVTE = new ArrayList<>();
                for (int i = 0;i < lsVTSEAdapter.size();i++) {
                    VisibleTypeSelectEntity item = lsVTSEAdapter.get(i);
                    if (item != null) {
                        if (item.isbIsSelect()) {
                            VisibleTypeEntity addItem = new VisibleTypeEntity();
                            addItem.setVaule(item.getVaule());
                            addItem.setName(item.getName());
                            addItem.setExplain(item.getExplain());
                            lsSelectVTE.add(addItem);
                        }
                    }
                }
                return lsSelectVTE;
            }
            return null;
        }

        /**
         * Used with false before a new row is ticked; this reset is what keeps the selection down
         * to one row.
         */
        public void setAllSelectStatus(boolean isSelect) {
            if (lsVTSEAdapter != null && lsVTSEAdapter.size() > 0) {
                for (int i = 0;i < lsVTSEAdapter.size();i++) {
                    VisibleTypeSelectEntity item = lsVTSEAdapter.get(i);
                    if (item != null) {
                        item.setbIsSelect(isSelect);
                    }
                }
            }
        }
    }
}
