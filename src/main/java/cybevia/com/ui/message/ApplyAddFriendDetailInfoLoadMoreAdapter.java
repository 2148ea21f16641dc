/*
 * Shows incoming friend requests as rows built from the item_new_friends layout. Each row gets the
 * sender's avatar, nickname and an area whose look depends on how the request was handled.
 * onCreateDefViewHolder inflates the row and the holder finds its child views once. convert then
 * fills those views for each entity. The LoadMoreModule and UpFetchModule interfaces turn on the
 * adapter library's load-more and pull-up support for this list.
 */
package cybevia.com.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.ui.message.entity.ApplyAddFriendDetailInfoEntity;
import cybevia.com.ui.mine.entity.UserInfoEntity;
import cybevia.com.until.ConstantUtil;

/**
 * 功能描述: 添加好友请求数据列表适配器
 */
public class ApplyAddFriendDetailInfoLoadMoreAdapter extends BaseQuickAdapter<ApplyAddFriendDetailInfoEntity, ApplyAddFriendDetailInfoLoadMoreAdapter.ApplyAddFriendDetailInfoViewHolder>
        implements LoadMoreModule, UpFetchModule {

    /**
     * Used to load avatars and to read the state label strings, and kept for as long as the
     * adapter lives.
     */
    private Context mContext;

    public ApplyAddFriendDetailInfoLoadMoreAdapter(@Nullable List<ApplyAddFriendDetailInfoEntity> data, Context context) {
        // Layout id 0 is passed because onCreateDefViewHolder inflates the row layout itself.
        super(0, data);
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ApplyAddFriendDetailInfoViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 在这里 通过相应的LayoutInflater解析你的布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_friends, parent, false);//布局内的控件，通过 holder.controllerId获取
        // viewType is handed to the holder, but the holder does not use it.
        return new ApplyAddFriendDetailInfoViewHolder(view,viewType);
    }

    @Override
    protected void convert(@NonNull ApplyAddFriendDetailInfoViewHolder holder, ApplyAddFriendDetailInfoEntity friendDetailInfoEntity) {
        //Bind the View, and set its value
        if (friendDetailInfoEntity == null || friendDetailInfoEntity.getFromUserInfo() == null || holder == null){
            // Returning early leaves a recycled row showing the previous entity's avatar, name and
            // state views.
            return ;
        }
        // 头像
        UserInfoEntity userInfo = friendDetailInfoEntity.getFromUserInfo();
        String userAvatar = userInfo.getUserAvatar();
        // An empty URL loads the default head, so a recycled row drops the previous sender's avatar.
        if (holder.imgApplyerAvatar != null){
            ImageLoader.getInstance().loadImage(mContext, userAvatar, holder.imgApplyerAvatar);
        }
        // 昵称
        String userNickname = userInfo.getUserNickname();
        if (holder.tvApplyerName != null){
            // A null nickname shows as empty text, because TextView treats null as an empty
            // string.
            holder.tvApplyerName.setText(userNickname);
        }
        // 申请处理类型
        int processState = friendDetailInfoEntity.getDisposeState();
        // Each branch sets both rlBtn and tvProcessState, so a recycled row never keeps the
        // visibility from an earlier request. Unhandled requests show the buttons. Handled ones
        // show a state label. Any unknown state hides both.
        switch (processState){
            case ConstantUtil.APPLYADDFRIEND_STATE_DEFAULT:
                holder.rlBtn.setVisibility(View.VISIBLE);
                holder.tvProcessState.setVisibility(View.GONE);
                break;
            case ConstantUtil.APPLYADDFRIEND_STATE_ACCEPT:
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvProcessState.setVisibility(View.VISIBLE);
                holder.tvProcessState.setText(mContext.getString(R.string.newfriends_btn_agreed));
                break;
            case ConstantUtil.APPLYADDFRIEND_STATE_REFUSE:
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvProcessState.setVisibility(View.VISIBLE);
                holder.tvProcessState.setText(mContext.getString(R.string.newfriends_btn_refused));
                break;
            case ConstantUtil.APPLYADDFRIEND_STATE_IGNORE:
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvProcessState.setVisibility(View.VISIBLE);
                holder.tvProcessState.setText(mContext.getString(R.string.newfriends_btn_agreed));
                break;
            default:
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvProcessState.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The views are found once per inflated row. A view is null if its id is missing from the
     * layout, and convert null-checks only the avatar and the name.
     */
    class ApplyAddFriendDetailInfoViewHolder extends BaseViewHolder {

        // 头像
        CircleImageView imgApplyerAvatar;
        // 昵称
        TextView tvApplyerName;
        // 操作按钮布局
        RelativeLayout rlBtn;
        // 同意
        Button btnAgree;
        // 拒绝
        Button btnRefuse;
        // 已处理信息
        TextView tvProcessState;

        ApplyAddFriendDetailInfoViewHolder(View view, int viewType){
            super(view);
            // 头像
            imgApplyerAvatar = view.findViewById(R.id.img_user_avatar);
            // 昵称
            tvApplyerName = view.findViewById(R.id.tv_user_nick);
            // 操作按钮布局
            rlBtn = view.findViewById(R.id.rl_btn);
            // 同意
            btnAgree = view.findViewById(R.id.btn_agree);
            // 拒绝
            btnRefuse = view.findViewById(R.id.btn_refuse);
            // 已处理信息
            tvProcessState = view.findViewById(R.id.tv_process_state);
        }
    }
}
