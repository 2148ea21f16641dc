/*
 * Walks the user through the match-test questions one at a time, records the options picked for
 * each question, and passes the answers to InputInformationActivity. The question list and the
 * user's mobile number or email come from the launching intent's extras. m_nIndex points at the
 * current question, and m_lsROE holds one result per answered question, in order. Each tap on the
 * next button reads the selection from the inner options adapter, checks it against the question
 * type, stores it and moves on. Back steps to the previous question without dropping the stored
 * answers, and a successful registration event closes the screen.
 */
package cybevia.com.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cybevia.com.R;
import cybevia.com.event.RegisterEvent;
import cybevia.com.ui.base.BaseActivity;
import cybevia.com.ui.register.entity.MatchTestQuestionEntity;
import cybevia.com.ui.register.entity.MatchTestQuestionOptionsEntity;
import cybevia.com.ui.register.entity.MatchTestResultEntity;
import cybevia.com.until.ConstantUtil;

/**
 * @Descrpiton 匹配测试
 */

public class MatchTestActivity extends BaseActivity {

    //下一步按钮
    @BindView(R.id.btn_next)
    Button m_btnNext;

    /**
     * 问题
     */
    @BindView(R.id.tv_match_test_question)
    TextView m_tvMatchTestQuestion;

    /**
     * 选项
     */
    @BindView(R.id.rv_response_options)
    RecyclerView m_rvResponseOptions;

    /**
     * 选项Adapter
     */
    private ResponseOptionsAdapter m_adapterRO;

    /**
     * 用户手机或者是邮箱
     */
    private String m_strMobileOrMail;

    /**
     * 测试问题List
     */
    private ArrayList<MatchTestQuestionEntity> m_lsMTQE;

    /**
     * 当前测试问题
     */
    private MatchTestQuestionEntity m_mtqEntity;

    /**
     * 选项List
     */
    private ArrayList<MatchTestQuestionOptionsEntity> m_lsMTQResponseOptions;

    /**
     * 匹配测试问题类型
     */
    private int m_nMTQType;

    /**
     * 点击事件
     */
    @OnClick(R.id.btn_next)
    public void onViewClick(View view) {
        // Only the next button is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_next:
                // There is nothing to check until showMatchTestQuestion has shown a question,
                // because it is the only place m_mtqEntity is set.
                if (m_adapterRO == null || m_mtqEntity == null) {
                    return;
                }
                // Selection lives only in each option entity's select flag. The adapter returns
                // null when there are no options and an empty list when none is ticked, so both
                // count as no answer here.
                ArrayList<MatchTestQuestionOptionsEntity> lsSelectROps = m_adapterRO.getSelectResponseOptions();
                if (lsSelectROps == null || lsSelectROps.size() <= 0) {
                    showToast(getString(R.string.matchtest_selecterror_noselect));
                    return;
                }
                // The adapter's click handling already keeps single-select questions to one pick.
                // This check still refuses to move on if more than one option is flagged.
                if (m_nMTQType == ConstantUtil.MATCHTESTQUESTION_TYPE_SINGLESELECT && lsSelectROps.size() > 1) {
                    showToast(getString(R.string.matchtest_selecterror_onlyone));
                    return;
                }
                // Each result pairs the current question's id with the picked option entities
                // themselves.
                MatchTestResultEntity mtrEntity = new MatchTestResultEntity();
                mtrEntity.setSelectOptions(lsSelectROps);
                mtrEntity.setQuestionId(m_mtqEntity.getId());

                // The size of m_lsROE never drops below m_nIndex, because an answer is appended
                // before the index advances and back only lowers the index, so the subList range
                // below stays valid. Example with three questions: answering 0 gives [a0] and
                // index 1; answering 1 gives [a0,a1] and index 2; back gives index 1; answering
                // again clears from 1 and yields [a0,a1'].
                if (m_lsROE == null) {
                    m_lsROE = new ArrayList<>();
                }
                // An answer given again (after stepping back) replaces the earlier one and those after it.
                m_lsROE.subList(m_nIndex, m_lsROE.size()).clear();
                m_lsROE.add(mtrEntity);

                // On the last question the index is not advanced, so m_lsROE holds m_nTotal
                // results when the next screen opens. Confirming the last question again replaces
                // only its own entry.
                if (m_nIndex == m_nTotal - 1) {
                    //最后一题
                    gotoInputInformation();
                } else {
                    m_nIndex++;
                    showMatchTestQuestion();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 选项结果集合
     */
    private ArrayList<MatchTestResultEntity> m_lsROE;

    /**
     * 测试问题总题目
     */
    private int m_nTotal;

    /**
     * 当前问题的index值
     */
    private int m_nIndex = 0;

    @Override
    protected boolean initIsOpenKeyboardEvent() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_match_test;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setTopToolBarTitle(getString(R.string.matchtest_title));

        // The adapter gets this list and setData later refills it in place, so this field and the
        // adapter's list stay the same object.
        if (m_lsMTQResponseOptions == null) {
            m_lsMTQResponseOptions = new ArrayList<>();
        }
        m_adapterRO = new ResponseOptionsAdapter(m_lsMTQResponseOptions);
        m_rvResponseOptions.setAdapter(m_adapterRO);
        m_rvResponseOptions.setLayoutManager(new LinearLayoutManager(mContext));

        // Shows question 0, because onCreateViewBefore has just reset the index.
        showMatchTestQuestion();
    }


    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                m_strMobileOrMail = b.getString("datatransmission_key_mobileormail");
                m_lsMTQE = b
                        .getParcelableArrayList("datatransmission_key_matchtestquestion");
                // m_nTotal is set only for a non-empty list; otherwise it stays 0 and
                // showMatchTestQuestion shows nothing.
                if (m_lsMTQE != null && m_lsMTQE.size() > 0) {
                    m_nTotal = m_lsMTQE.size();
                }
            }
        }
        // Every creation of the screen starts from the first question.
        m_nIndex = 0;

    }

    @Override
    protected void onClickBack() {
        // Back on the first question leaves the screen. Otherwise it steps back one question and
        // keeps the stored answers, which the next confirm overwrites from that index on.
        if (m_nIndex == 0) {
            finish();
        } else {
            m_nIndex--;
            showMatchTestQuestion();
        }

    }

    /**
     * 显示匹配测试题目
     */
    private void showMatchTestQuestion() {
        // The index is used unchecked. onViewClick and onClickBack keep it between 0 and m_nTotal
        // - 1 by advancing only below the last question and stepping back only above the first.
        if (m_lsMTQE == null || m_lsMTQE.size() <= 0) {
            return;
        }
        MatchTestQuestionEntity mtqeEntity = m_lsMTQE.get(m_nIndex);
        // A null entry leaves the previous question's text, options and m_mtqEntity in place.
        if (mtqeEntity == null) {
            return;
        }

        m_mtqEntity = mtqeEntity;

        // The counter is one-based: with five questions, index 2 shows 3/5.
        setTopToolBarRight(String.format("%d/%d", m_nIndex + 1, m_nTotal));

        String strQuestion = mtqeEntity.getQuestionContent();
        // An empty question text leaves the previous text on screen.
        if (!TextUtils.isEmpty(strQuestion) && m_tvMatchTestQuestion != null) {
            m_tvMatchTestQuestion.setText(strQuestion);
        }

        // Kept here for the one-pick check in onViewClick, and told to the adapter for its clicks.
        m_nMTQType = mtqeEntity.getQuestionType();
        m_adapterRO.setMTQType(m_nMTQType);

        ArrayList<MatchTestQuestionOptionsEntity> lsMTQOE = mtqeEntity.getResponseOptions();
        // With no options the adapter keeps showing the previous list; otherwise setData swaps the
        // list contents and redraws.
        if (lsMTQOE != null && lsMTQOE.size() > 0) {
            if (m_adapterRO != null) {
                m_adapterRO.setData(lsMTQOE);
            }
        }
    }

    /**
     * 跳转到信息录入页面
     */
    private void gotoInputInformation() {
        // Without a mobile number or email nothing is started, and the user stays on the last
        // question.
        if (TextUtils.isEmpty(m_strMobileOrMail)) {
            return;
        }
        if (m_lsROE != null || m_lsROE.size() > 0) {
            Bundle b = new Bundle();
            // The contact value and the ordered per-question results are forwarded to the
            // information-entry screen.
            b.putString("datatransmission_key_mobileormail", m_strMobileOrMail);
            b.putParcelableArrayList("datatransmission_key_matchtestquestionresult", m_lsROE);
            startActivity(InputInformationActivity.class, b);
        }
    }

    /**
     * Delivered on the main thread. MatchTestRemindActivity handles the same event the same way,
     * so both match-test screens close after a successful registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent registerEvent) {
        if (registerEvent == null) {
            return;
        }
        if (registerEvent.isRegisterSuccess()) {
            finish();
        }
    }

    /**
     * 匹配测试选项Adapter
     */
    class ResponseOptionsAdapter extends RecyclerView.Adapter<ResponseOptionsAdapter.ViewHolder> {

        /**
         * This is the same list object the activity passed in; setData refills it rather than
         * replacing it.
         */
        private ArrayList<MatchTestQuestionOptionsEntity> lsMTQResponseOptions;

        /**
         * The question type decides click behaviour. showMatchTestQuestion sets it before loading
         * each question's options.
         */
        private int nMTQType = ConstantUtil.MATCHTESTQUESTION_TYPE_SINGLESELECT;

        /**
         * Caches the option text, the selection icon and the clickable row of one option item.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvQuestionOption;
            ImageView imgSelect;
            RelativeLayout rlQuestionOption;

            ViewHolder(View view) {
                super(view);
                tvQuestionOption = view.findViewById(R.id.tv_question_option);
                imgSelect = view.findViewById(R.id.img_select);
                rlQuestionOption = view.findViewById(R.id.rl_question_option);
            }
        }

        public ResponseOptionsAdapter(ArrayList<MatchTestQuestionOptionsEntity> lsMTQOE) {
            this.lsMTQResponseOptions = lsMTQOE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_macth_test_question_option,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (lsMTQResponseOptions == null || lsMTQResponseOptions.size() <= 0 || holder == null) {
                return;
            }
            MatchTestQuestionOptionsEntity optionsEntity = lsMTQResponseOptions.get(position);
            if (optionsEntity == null) {
                return;
            }
            // The flag is captured at bind time. The click handler stays correct because every
            // click ends in notifyDataSetChanged, which rebinds each row with fresh values.
            final boolean isSelect = optionsEntity.isSelect();

            // The row's click listener is attached only when the icon view was found.
            if (holder.imgSelect != null) {

                if (isSelect) {
                    holder.imgSelect.setImageResource(R.mipmap.icon_radio_select);
                } else {
                    holder.imgSelect.setImageResource(R.mipmap.icon_radio_default);
                }

                //选项点击事件
                holder.rlQuestionOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a picked option un-picks it for either type. In single-select,
                        // tapping an unpicked option clears all others first, so at most one stays
                        // picked; in multi-select it is simply added. Any other type value makes
                        // the tap do nothing.
                        if (isSelect) {
                            optionsEntity.setSelect(false);
                        } else {
                            switch (nMTQType) {
                                case ConstantUtil.MATCHTESTQUESTION_TYPE_SINGLESELECT:
                                    //单选
                                    setAllSelectStatus(false);
                                    optionsEntity.setSelect(true);
                                    break;
                                case ConstantUtil.MATCHTESTQUESTION_TYPE_MULTISELECT:
                                    //多选
                                    optionsEntity.setSelect(true);
                                    break;
                                default:
                                    break;
                            }

                        }
                        // Redraws every row so the icons and the captured flags match the entities
                        // again.
                        notifyDataSetChanged();
                    }
                });

            }


            String strQuestion = optionsEntity.getOptionContent();
            if (!TextUtils.isEmpty(strQuestion) && holder.tvQuestionOption != null) {
                holder.tvQuestionOption.setText(strQuestion);
            }
        }

        @Override
        public int getItemCount() {
            // The list is assumed non-null, which holds because the activity builds the adapter
            // with a list it has just created if absent.
            return lsMTQResponseOptions.size();
        }

        /**
         * 设置数据
         *
         * @param lsOptions 选项List
         */
        public void setData(ArrayList<MatchTestQuestionOptionsEntity> lsOptions) {
            // A null or empty input is ignored, so the earlier options stay displayed.
            if (lsOptions == null || lsOptions.size() <= 0) {
                return;
            }
            if (lsMTQResponseOptions == null) {
                lsMTQResponseOptions = new ArrayList<>();
            } else {
                lsMTQResponseOptions.clear();
            }
            lsMTQResponseOptions.addAll(lsOptions);
            notifyDataSetChanged();
        }

        /**
         * 设置匹配测试类型
         *
         * @param nType 类型
         */
        public void setMTQType(int nType) {
            this.nMTQType = nType;
        }

        /**
         * 获取选中的选项
         *
         * @return 结果
         */
        public ArrayList<MatchTestQuestionOptionsEntity> getSelectResponseOptions() {
            // Returns null for an empty option list but an empty list when nothing is picked.
            if (lsMTQResponseOptions == null || lsMTQResponseOptions.size() <= 0) {
                return null;
            }

            ArrayList<MatchTestQuestionOptionsEntity> lsSelectMTQOE = new ArrayList<>();
            MatchTestQuestionOptionsEntity optionsEntity;
            for (int i = 0; i < lsMTQResponseOptions.size(); i++) {
                optionsEntity = lsMTQResponseOptions.get(i);
                if (optionsEntity != null && optionsEntity.isSelect()) {
                    lsSelectMTQOE.add(optionsEntity);
                }
            }

            return lsSelectMTQOE;
        }

        /**
         * Single-select clicks use this to clear every flag before one is set. It changes flags
         * only, and the caller redraws.
         */
        public void setAllSelectStatus(boolean bStatus) {
            if (lsMTQResponseOptions == null || lsMTQResponseOptions.size() <= 0) {
                return;
            }
            MatchTestQuestionOptionsEntity optionsEntity;
            for (int i = 0; i < lsMTQResponseOptions.size(); i++) {
                optionsEntity = lsMTQResponseOptions.get(i);
                if (optionsEntity != null) {
                    optionsEntity.setSelect(bStatus);
                }
            }

        }
    }
}
