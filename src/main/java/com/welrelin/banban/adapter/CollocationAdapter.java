/*
 * Fills a RecyclerView with CollocationBean items using one of two row layouts, picked once for
 * the whole adapter by the ITME_TYPE passed to the constructor. setDataList replaces the items and
 * redraws; onBindViewHolder fills in the picture, like count and like icon for whichever holder
 * type it gets. Rows in the first layout load a resized copy of the first detail image, open a web
 * page when the picture is tapped, and toggle likes themselves through giveLikeOrDisLike. Rows in
 * the second layout show the front picture at the height stored in the bean and report picture and
 * like taps to the CollocationAdapterCallBack by position.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CollocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constant ordinals double as view type ids, both in getItemViewType and in
     * onCreateViewHolder.
     */
    public enum ITME_TYPE {
        ITME_TYPE_COLLOCATION,
        ITME_TYPE_INDEPENDENT_COLLOCATION
    }

    private LayoutInflater inflater;
    private Context mContext;
    private ITME_TYPE itemType;
    /**
     * The adapter keeps its own list. setDataList copies entries into it, so later changes to the
     * caller's list do not show until setDataList is called again.
     */
    private List<CollocationBean> dataList = new ArrayList<>();
    private CollocationAdapterCallBack collocationAdapterCallBack;

    public CollocationAdapter(Context mContext, CollocationAdapterCallBack collocationAdapterCallBack, ITME_TYPE itemType) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.collocationAdapterCallBack = collocationAdapterCallBack;
        this.itemType = itemType;
    }

    public void setDataList(List<CollocationBean> list) {
        // The list is cleared before addAll, so passing a null list throws NullPointerException
        // and leaves the adapter empty.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so a single adapter never mixes the two layouts.
        return itemType.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two ordinals falls back to the first layout.
        return viewType == ITME_TYPE.ITME_TYPE_COLLOCATION.ordinal() ? new CollocationViewHolder(inflater.inflate(R.layout.item_collocation, parent, false)) :
                viewType == ITME_TYPE.ITME_TYPE_INDEPENDENT_COLLOCATION.ordinal() ? new IndependentCollocationViewHolder(inflater.inflate(R.layout.item_independent_collocation, parent, false)) :
                        new CollocationViewHolder(inflater.inflate(R.layout.item_collocation, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CollocationViewHolder) {
            final CollocationBean collocationBean = dataList.get(position);
            if (collocationBean != null) {

                if (collocationBean.getDetail() != null && collocationBean.getDetail().size() > 0) {
                    ViewGroup.LayoutParams picParams = ((CollocationViewHolder) holder).frontPicIv.getLayoutParams();
                    // Restores the height read from the layout when the holder was created,
                    // because a recycled holder may still have the 500 px height set by the branch
                    // with no details.
                    picParams.height = ((CollocationViewHolder) holder).defaultPicHeight;
                    ((CollocationViewHolder) holder).frontPicIv.setLayoutParams(picParams);
                    // Half the screen width left after subtracting 80. For a screen x of 1080 this
                    // gives (1080 - 80) / 2 = 500, which becomes the w_ value in the query string
                    // added to the image URL.
                    int screenWidth = (AppUtil.getScreenMetrics(mContext).x-80)/2;
                    if(!StringUtil.isNull(collocationBean.getDetail().get(0).getImageUrl())){
                        ((CollocationViewHolder) holder).frontPicIv.setTag(collocationBean.getDetail().get(0).getImageUrl());
                        ApiClient.loadOriginalImage(mContext, collocationBean.getDetail().get(0).getImageUrl() + "?x-oss-process=image/resize,w_" + screenWidth + ",limit_0", new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if(collocationBean.getDetail().get(0).getImageUrl().equals(((CollocationViewHolder) holder).frontPicIv.getTag())){
                                    ((CollocationViewHolder) holder).frontPicIv.setImageBitmap(resource);
                                }

                            }
                        });
                    }else {
                        ((CollocationViewHolder) holder).frontPicIv.setTag(null);
                        ((CollocationViewHolder) holder).frontPicIv.setImageResource(R.drawable.icon_default);
                    }

                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((CollocationViewHolder) holder).frontPicIv.getLayoutParams();
                    // Items without details get a fixed 500 px height and the default image.
                    // Clearing the tag makes any load still pending for this view fail the tag
                    // check.
                    params.height = 500;
                    ((CollocationViewHolder) holder).frontPicIv.setLayoutParams(params);
                    ((CollocationViewHolder) holder).frontPicIv.setTag(null);
                    ((CollocationViewHolder) holder).frontPicIv.setImageResource(R.drawable.icon_default);
                }
                ((CollocationViewHolder) holder).frontPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page address is AppConfig.DRESSCOLLOCATION_DETAIL with the
                        // bean id appended.
                        UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL+collocationBean.getId());
                    }
                });
                ((CollocationViewHolder) holder).likesTv.setText(""+collocationBean.getLikes());
                if(AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())){
                    ((CollocationViewHolder) holder).likesIv.setImageResource(R.mipmap.icon_like);
                }else {
                    ((CollocationViewHolder) holder).likesIv.setImageResource(R.mipmap.icon_like_no);
                }
                ((CollocationViewHolder) holder).likesIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works on the bean captured at bind time and updates the icon that
                        // belongs to this holder.
                        giveLikeOrDisLike(collocationBean, ((CollocationViewHolder) holder).likesIv);
                    }
                });
            }
        } else if (holder instanceof IndependentCollocationViewHolder) {
            final CollocationBean collocationBean = dataList.get(position);
            if (collocationBean != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((IndependentCollocationViewHolder) holder).frontPicIv.getLayoutParams();
                // The height comes from each bean, so rows in this layout can have different
                // heights.
                params.height = collocationBean.getFrontPicHeight();
                ((IndependentCollocationViewHolder) holder).frontPicIv.setLayoutParams(params);
                if(StringUtil.isNull(collocationBean.getFrontPic())){
                    ((IndependentCollocationViewHolder) holder).frontPicIv.setImageResource(R.mipmap.bg_mine);
                }else {
                    ApiClient.loadOriginalImage(mContext, ((IndependentCollocationViewHolder) holder).frontPicIv, collocationBean.getFrontPic());
                }
                ((IndependentCollocationViewHolder) holder).frontPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position this holder was bound with; the callback looks the
                        // item up in its own data.
                        collocationAdapterCallBack.onItemClick(position);
                    }
                });
                ((IndependentCollocationViewHolder) holder).titleTv.setText(!StringUtil.isNull(collocationBean.getTitle())?collocationBean.getTitle():"");
                if(!StringUtil.isNull(collocationBean.getOwnerIcon())){
                    ApiClient.loadCircleImage(mContext, ((IndependentCollocationViewHolder) holder).ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
                }else {
                    ((IndependentCollocationViewHolder) holder).ownerIv.setImageResource(R.mipmap.icon_default_avator);
                }
                ((IndependentCollocationViewHolder) holder).ownerNameTv.setText(!StringUtil.isNull(collocationBean.getOwnerName())?collocationBean.getOwnerName():"");
                ((IndependentCollocationViewHolder) holder).likesTv.setText(""+collocationBean.getLikes());
                ((IndependentCollocationViewHolder) holder).likesIv.setImageResource(AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike()) ? R.mipmap.icon_like : R.mipmap.icon_like_no);
                // Only items marked ENUM_VALUE_NO get a click listener on the like area. For any
                // other value the listener is removed, so a recycled row cannot keep the listener
                // from an earlier item.
                if(AppConfig.ENUM_VALUE_NO.equals(collocationBean.getIsCurrentUserLike())){
                    ((IndependentCollocationViewHolder) holder).likesRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collocationAdapterCallBack.onLikesClick(position);
                        }
                    });
                }else {
                    ((IndependentCollocationViewHolder) holder).likesRl.setOnClickListener(null);
                }

            }
        }
    }

    // 点赞与取消点赞
    private void giveLikeOrDisLike(final CollocationBean collocationBean, final ImageView likeIv){
        // The body is empty; the request is a GET and the item id travels in the URL.
        JsonObject jsonObject = new JsonObject();
        String url ;
        //点过赞 点不过赞
        if(AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())){
            url = AppConfig.DRESSCOLLOCATION_DISLIKE+collocationBean.getId();
        }else {
            url = AppConfig.DRESSCOLLOCATION_LIKE+collocationBean.getId();
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext,message);
                // On success the stored like state flips and the count moves by one. For example,
                // a liked item with 12 likes becomes unliked with 11. The icon is set directly,
                // then notifyDataSetChanged rebinds every row from the updated beans.
                if(AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())){
                    likeIv.setImageResource(R.mipmap.icon_like_no);
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_NO);
                    collocationBean.setLikes(collocationBean.getLikes()-1);
                }else {
                    likeIv.setImageResource(R.mipmap.icon_like);
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_YES);
                    collocationBean.setLikes(collocationBean.getLikes()+1);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // On failure only the message is shown; the bean keeps its earlier state.
                ToastUtil.showToast(mContext,message);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holder for item_collocation rows. Its likes icon handles its own clicks, so no callback is
     * involved.
     */
    static class CollocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_collocation_front_pic_iv)
        ImageView frontPicIv;
        @BindView(R.id.item_collocation_collection_tv)
        ImageView collectionTv;
        @BindView(R.id.item_collocation_likes_tv)
        TextView likesTv;
        @BindView(R.id.item_collocation_likes_iv)
        ImageView likesIv;
        int defaultPicHeight;

        public CollocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before onBindViewHolder changes anything, so it holds the
            // height declared in item_collocation.
            defaultPicHeight = frontPicIv.getLayoutParams().height;
        }
    }

    static class IndependentCollocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ic_front_pic_iv)
        ImageView frontPicIv;
        @BindView(R.id.item_ic_title_tv)
        TextView titleTv;
        @BindView(R.id.item_ic_likes_rl)
        RelativeLayout likesRl;
        @BindView(R.id.item_ic_owner_iv)
        ImageView ownerIv;
        @BindView(R.id.item_ic_owner_name_tv)
        TextView ownerNameTv;
        @BindView(R.id.item_ic_likes_tv)
        TextView likesTv;
        @BindView(R.id.item_ic_likes_iv)
        ImageView likesIv;


        public IndependentCollocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives taps only from the second layout's rows. The first layout's rows handle their own
     * clicks.
     */
    public interface CollocationAdapterCallBack {
        void onItemClick(int position);

        void onLikesClick(int position);
    }
}
