/*
 * Binds each dynamic-detail entity into a row inflated from item_dynamic_detail, in a
 * BaseQuickAdapter list that also mixes in the load-more and up-fetch modules.
 * onCreateDefViewHolder builds each row once, and its holder looks up every child view. Each time
 * a row is bound, convert fills it from one entity: publisher avatar and name, location, relative
 * time, title and content, the photo grid, and the like, comment and collect tools. Because rows
 * are recycled, most branches set both the shown and the hidden state, and the photo grid is
 * cleared before new photos are added.
 */
package cybevia.com.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cybevia.com.ImageLoader;
import cybevia.com.R;
import cybevia.com.ui.home.entity.DynamicDetailedInfoEntity;
import cybevia.com.ui.home.entity.DynamicInofEntity;
import cybevia.com.ui.home.entity.PublisherInfoEntity;
import cybevia.com.until.ConstantUtil;
import cybevia.com.until.DateUtils;
import cybevia.com.until.DimensionTool;
import cybevia.com.widget.CommonGridLayout.CommonGridLayout;
import cybevia.com.widget.CommonGridLayout.MediaUtils;
import cybevia.com.widget.CommonGridLayout.PhotoDataEntity;
import cybevia.com.widget.MarqueeTextView;

public class DynamicDetailedLoadMoreAdapter extends BaseQuickAdapter<DynamicDetailedInfoEntity, DynamicDetailedLoadMoreAdapter.DynamicDetailedViewHolder>
        implements LoadMoreModule, UpFetchModule {
    /**
     * Context supplied by the caller and kept for the adapter's lifetime. It is used for
     * ImageLoader calls, string resources and creating photo views; row inflation uses the
     * parent's context instead.
     */
    private Context mContext;

    public DynamicDetailedLoadMoreAdapter(List<DynamicDetailedInfoEntity> data, Context ctx) {
        // The base class gets layout id 0 because every row view comes from the overridden
        // onCreateDefViewHolder rather than from a layout id.
        super(0, data);
        mContext = ctx;
    }

    @Override
    protected DynamicDetailedViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can attach the row itself; the inflated view
        // and the view type are handed to the holder, which caches its child views.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_detail, parent, false);
        return new DynamicDetailedViewHolder(view, viewType);
    }

    @Override
    protected void convert(final DynamicDetailedViewHolder holder, DynamicDetailedInfoEntity entity) {
        // A null entity returns before touching any view, so the row keeps whatever the recycled
        // holder last showed.
        if (null == entity) return;

        PublisherInfoEntity publisherInfo = entity.getPublisher();
        if (null != publisherInfo) {
            String entityPublisherAvatar = publisherInfo.getUserAvatar();
            // An empty avatar shows the default head and an empty name an empty text, so a recycled
            // view keeps nothing of the row it showed before.
            if (holder.imgPublisherAvatar != null) {
                ImageLoader.getInstance().loadImage(mContext, entityPublisherAvatar, holder.imgPublisherAvatar);
            }

            // Friends and the user themself see the real user name; any other relation state shows
            // the nickname instead, so the same publisher can appear under different names to
            // different viewers.
            int relationState = publisherInfo.getRelationState();
            if (ConstantUtil.RELATIONSTATE_FRIEND == relationState
                    || ConstantUtil.RELATIONSTATE_ONESELF == relationState) {
                String entityPublisherName = publisherInfo.getUserName();
                if (holder.tvPublisherName != null) {
                    holder.tvPublisherName.setText(entityPublisherName);
                }
            } else {
                String entityPublisherNickname = publisherInfo.getUserNickname();
                if (holder.tvPublisherName != null) {
                    holder.tvPublisherName.setText(entityPublisherNickname);
                }
            }

        }

        DynamicInofEntity dynamicInfo = entity.getDynamicInfo();
        if (null != dynamicInfo) {
            String releaseLocation = dynamicInfo.getReleaseLocation();
            if (holder.tvDynamicAddress != null) {
                holder.tvDynamicAddress.setText(releaseLocation);
            }
                // timeText starts empty so an item with no update time also clears the time view
                // instead of keeping a recycled row's text.
                String timeText = "";
                if (!TextUtils.isEmpty(dynamicInfo.getUpdateTime())) {
                    Date date;
                    try {
                        // A parse failure leaves timeText empty, so the time view is
                        // emptied for this item.
                        date = DateUtils.stringToDate(dynamicInfo.getUpdateTime());
                        // The stored time string is parsed to a Date, turned into milliseconds,
                        // then formatted by getChatTime into the display text.
                        long millSec = DateUtils.dateTolong(date);
                        timeText = DateUtils.getChatTime(millSec);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (holder.tvPublisherTime != null) {
                    holder.tvPublisherTime.setText(timeText);
                }
                String dynamicTitle = dynamicInfo.getDynamicTitle();
                String dynamicContent = dynamicInfo.getDynamicContent();
                // The content block is hidden only when title and content are both empty; if
                // either has text the block shows, and the checks further down decide which of the
                // two text views is visible.
                if (TextUtils.isEmpty(dynamicTitle) && TextUtils.isEmpty(dynamicContent)) {
                    holder.rlDynamicContent.setVisibility(View.GONE);
                } else {
                    holder.rlDynamicContent.setVisibility(View.VISIBLE);
                }

                // The list starts empty so a missing photo string falls into the hide branch;
                // otherwise the string is read as a JSON array of strings, so ["a.jpg","b.jpg"]
                // gives two photos.
                List<String> photoList = new ArrayList<>();
                String dynamicPhotos = dynamicInfo.getDynamicPhotos();
                if (!TextUtils.isEmpty(dynamicPhotos)) {
                    photoList = JSON.parseArray(dynamicPhotos, String.class);
                }
                if (photoList != null && photoList.size() > 0) {
                    doReceivePhotoData(photoList, holder);
                } else {
                    holder.photoContainer.setVisibility(View.GONE);
                }
        }

        if (null != dynamicInfo) {
            // Only a show type of 2 makes rlExtrasensory visible; every other value hides it,
            // which also resets recycled rows.
            if (2 == dynamicInfo.getShowType()) {
                holder.rlExtrasensory.setVisibility(View.VISIBLE);
            } else {
                holder.rlExtrasensory.setVisibility(View.GONE);
            }

            String dynamicTitle = dynamicInfo.getDynamicTitle();
            if (!TextUtils.isEmpty(dynamicTitle)) {
                holder.tvDynamicTitle.setText(dynamicTitle);
                holder.tvDynamicTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvDynamicTitle.setVisibility(View.GONE);
            }

            String dynamicContent = dynamicInfo.getDynamicContent();
            if (!TextUtils.isEmpty(dynamicContent)) {
                holder.tvDynamicContent.setText(dynamicContent);
                holder.tvDynamicContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvDynamicContent.setVisibility(View.GONE);
            }
        }

        // The like icon follows the entity's liked flag on every bind, so a recycled row never
        // keeps the previous row's icon.
        if (entity.isLike()) {
            holder.imgLike.setImageResource(R.mipmap.icon_like);
        } else {
            holder.imgLike.setImageResource(R.mipmap.icon_like_default);
        }
        int likeNum = entity.getLikeNum();
        // The count text shows only for a positive number; zero or less hides it so the icon
        // stands alone. For example, 12 is formatted by "%d" into "12".
        if (likeNum > 0) {
            String likeStr = String.format("%d", likeNum);
            if (holder.tvLike != null) {
                holder.tvLike.setText(likeStr);
                holder.tvLike.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvLike.setVisibility(View.GONE);
        }

        int commentsNum = entity.getCommentsNum();
        // Same rule as likes: a comment count of 0 hides the number, and 3 shows "3".
        if (commentsNum > 0) {
            String commentNumStr = String.format("%d", commentsNum);
            if (holder.tvLike != null) {
                holder.tvComments.setText(commentNumStr);
                holder.tvComments.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvComments.setVisibility(View.GONE);
        }

        // The collected flag switches the icon and the label string together, so the two always
        // agree.
        if (entity.isIscollection()) {
            holder.imgCollect.setImageResource(R.mipmap.icon_collection);
            holder.tvCollect.setText(mContext.getString(R.string.public_collected));
        } else {
            holder.imgCollect.setImageResource(R.mipmap.icon_collection_default);
            holder.tvCollect.setText(mContext.getString(R.string.public_collect));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * For each photo path this builds a FrameLayout that wraps a center-cropped ImageView and
     * inserts it at index i, so grid order matches list order. It then tags the frame with the
     * photo's data, starts loading the image and finally shows the container. A null or empty list
     * returns before touching the grid, which is why convert hides the container itself in that
     * case.
     */
    private void doReceivePhotoData(List<String> photoList, final DynamicDetailedViewHolder holder) {
        if (photoList == null || photoList.size() == 0)
            return;

        DimensionTool.dp2px(mContext, 8);

        // The grid must be emptied first because the holder is recycled; otherwise the previous
        // row's photos would stay and the new frames inserted by index would mix with them.
        delPhotoData(holder);

        for (int i = 0; i < photoList.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(imageView,new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.commonGridLayout.addView(frameLayout, i);
            //存
            frameLayout.setTag(PhotoDataEntity.createFactory(photoList.get(i), MediaUtils.getImageSize(photoList.get(i))));
            ImageLoader.getInstance().loadImage(mContext, photoList.get(i), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click arrives on the ImageView, so its parent is the FrameLayout that
                    // was added to the grid.
                    FrameLayout photoLayout = (FrameLayout) v.getParent();
                    holder.commonGridLayout.indexOfChild(photoLayout);

                }

            });
        }
        holder.photoContainer.setVisibility(View.VISIBLE);
    }

    private void delPhotoData(DynamicDetailedViewHolder holder) {
        // Removal runs only when a holder and grid exist and the grid has children; a null holder,
        // a missing grid or an empty grid leaves everything as is.
        if (holder != null
                && holder.commonGridLayout != null
                && holder.commonGridLayout.getChildCount() > 0) {
            holder.commonGridLayout.removeAllViews();
        }

    }

    /**
     * Holds the row's views, looked up once when the row is created so binding reads fields
     * instead of searching the tree on every bind. A view id absent from the inflated layout
     * leaves its field null.
     */
    class DynamicDetailedViewHolder extends BaseViewHolder {
        CircleImageView imgPublisherAvatar;
        TextView tvPublisherName;
        MarqueeTextView tvDynamicAddress;
        TextView tvPublisherTime;

        RelativeLayout rlExtrasensory;
        RelativeLayout rlDynamicContent;
        TextView tvDynamicTitle;
        TextView tvDynamicContent;

        // 动态工具
        RelativeLayout rlDynamicToolLike;
        ImageView imgLike;
        TextView tvLike;

        RelativeLayout rlDynamicToolComments;
        ImageView imgComments;
        TextView tvComments;

        RelativeLayout rlDynamicToolCollection;
        ImageView imgCollect;
        TextView tvCollect;

        RelativeLayout rlDynamicToolShare;
        ImageView imgShare;

        FrameLayout photoContainer; //存放图片view
        CommonGridLayout commonGridLayout; // 存放图片的父容器  N - GRID

        RelativeLayout rlItemDynamic;

        DynamicDetailedViewHolder(View itemView, int itemViewType) {
            super(itemView);

            imgPublisherAvatar = itemView.findViewById(R.id.img_publisher_avatar);
            tvPublisherName = itemView.findViewById(R.id.tv_publisher_name);
            tvDynamicAddress = itemView.findViewById(R.id.tv_dynamic_address);
            tvPublisherTime = itemView.findViewById(R.id.tv_publisher_time);

            rlExtrasensory = itemView.findViewById(R.id.rl_extrasensory);
            rlDynamicContent = itemView.findViewById(R.id.rl_dynamic_content);
            tvDynamicTitle = itemView.findViewById(R.id.tv_dynamic_title);
            tvDynamicContent = itemView.findViewById(R.id.tv_dynamic_content);

            rlDynamicToolLike = itemView.findViewById(R.id.rl_dynamic_tool_like);
            imgLike = itemView.findViewById(R.id.img_like);
            tvLike = itemView.findViewById(R.id.tv_like);

            rlDynamicToolComments = itemView.findViewById(R.id.rl_dynamic_tool_comments);
            imgComments = itemView.findViewById(R.id.img_comments);
            tvComments = itemView.findViewById(R.id.tv_comments);

            rlDynamicToolCollection = itemView.findViewById(R.id.rl_dynamic_tool_collection);
            imgCollect = itemView.findViewById(R.id.img_collect);
            tvCollect = itemView.findViewById(R.id.tv_collect);

            rlDynamicToolShare = itemView.findViewById(R.id.rl_dynamic_tool_share);
            imgShare = itemView.findViewById(R.id.img_share);
            // photoContainer is the frame convert and doReceivePhotoData show or hide around the
            // photos, while commonGridLayout is the grid those frames are added to and cleared
            // from.
            photoContainer = itemView.findViewById(R.id.fl_dynamic_photo_container);
            commonGridLayout = itemView.
                    findViewById(R.id.grid_layout_create_story_photo);
            rlItemDynamic = itemView.findViewById(R.id.rl_item_dynamic);

        }
    }
}
