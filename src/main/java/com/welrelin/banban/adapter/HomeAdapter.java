/*
 * Binds home feed items into rows. Each row sizes its picture to the item's first detail image and
 * loads it resized to webp. It also shows the owner's avatar, nickname, a sex symbol and the
 * title. Clicking a row opens a web page for that item. setDataList copies the items into the
 * adapter's list and refreshes every row. Binding keys the picture load to a tag on the view, so a
 * late result cannot land on a holder that has since been rebound to another item.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.HomePageBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<HomePageBean.ItemBean> dataList = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setDataList(List<HomePageBean.ItemBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(inflater.inflate(R.layout.item_home_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeViewHolder) {
            final HomePageBean.ItemBean itemBean = dataList.get(position);

            if (itemBean != null) {
                // Only the first detail image is shown. An item without details gets a 500 px high
                // default image, and its click listener is cleared in that branch.
                if (itemBean.getDetail() != null && itemBean.getDetail().size() > 0) {
                    // The cast requires picIv's parent to be a LinearLayout. Any other parent
                    // makes it throw ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((HomeViewHolder) holder).picIv.getLayoutParams();
                    final HomePageBean.ItemBean.ImageBean imageBean = itemBean.getDetail().get(0);
                    // The view takes the image's size directly. An image of 750 by 1000 gives a
                    // view exactly 750 by 1000 px.
                    params.width = imageBean.getImageWidth();
                    params.height = imageBean.getImageHeight();
                    ((HomeViewHolder) holder).picIv.setLayoutParams(params);
                    if (!StringUtil.isNull(imageBean.getImageUrl())) {
                        // 标记当前 url，防止复用的 item 显示错位的图片
                        ((HomeViewHolder) holder).picIv.setTag(imageBean.getImageUrl());
                        // The load requests a resized webp. For URL U and width 750, it fetches
                        // U?x-oss-process=image/resize,w_750,limit_0/format,webp. The tag keeps
                        // the bare URL, not this request string.
                        ApiClient.loadOriginalImage(mContext, imageBean.getImageUrl() + "?x-oss-process=image/resize,w_" + imageBean.getImageWidth() + ",limit_0/format,webp", new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Compares the bare URL with the current tag. If the holder was
                                // rebound to another URL, or to a tag of null, before the load
                                // finished, the bitmap is dropped.
                                if (imageBean.getImageUrl().equals(((HomeViewHolder) holder).picIv.getTag())) {
                                    ((HomeViewHolder) holder).picIv.setImageBitmap(resource);
                                }
                            }
                        });


                    } else {
                        ((HomeViewHolder) holder).picIv.setTag(null);
                        ((HomeViewHolder) holder).picIv.setImageResource(R.drawable.icon_default);
                    }
                    ((HomeViewHolder) holder).fragmentLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page address is the fixed detail prefix followed directly by the
                            // item id.
                            UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + itemBean.getId());
                        }
                    });

                } else {
                    // Only the height is reset here. The width stays at whatever the layout params
                    // already hold.
                    ViewGroup.LayoutParams params = ((HomeViewHolder) holder).picIv.getLayoutParams();
                    params.height = 500;
                    ((HomeViewHolder) holder).picIv.setLayoutParams(params);
                    ((HomeViewHolder) holder).picIv.setTag(null);
                    ((HomeViewHolder) holder).picIv.setImageResource(R.drawable.icon_default);
                    ((HomeViewHolder) holder).fragmentLl.setOnClickListener(null);
                }

                // The default avatar serves as the loader's fallback and as the direct image when
                // there is no icon URL.
                if (!StringUtil.isNull(itemBean.getIcon())) {
                    ApiClient.loadCircleImage(mContext, ((HomeViewHolder) holder).avatorIv, itemBean.getIcon(), R.mipmap.icon_default_avator);
                } else {
                    ((HomeViewHolder) holder).avatorIv.setImageResource(R.mipmap.icon_default_avator);
                }

                ((HomeViewHolder) holder).nameTv.setText(!StringUtil.isNull(itemBean.getNickname()) ? itemBean.getNickname() : "");

                // Calling equals on the constants means a null sex is safe to test and falls
                // through to the secret icon.
                if (AppConfig.ENUM_MALE.equals(itemBean.getSex())) {
                    ((HomeViewHolder) holder).symbolIv.setImageResource(R.mipmap.icon_symbol_male);
                } else if (AppConfig.ENUM_FEMALE.equals(itemBean.getSex())) {
                    ((HomeViewHolder) holder).symbolIv.setImageResource(R.mipmap.icon_symbol_female);
                } else {
                    ((HomeViewHolder) holder).symbolIv.setImageResource(R.mipmap.icon_sex_secret);
                }

                ((HomeViewHolder) holder).titleTv.setText(!StringUtil.isNull(itemBean.getTitle()) ? itemBean.getTitle() : "");
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The fields are package-visible because the generated binder writes them directly.
     */
    static class HomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_home_fragment_ll)
        LinearLayout fragmentLl;
        @BindView(R.id.item_home_fragment_pic_iv)
        ImageView picIv;
        @BindView(R.id.item_hf_owner_avator_iv)
        ImageView avatorIv;
        @BindView(R.id.item_hf_owner_name_tv)
        TextView nameTv;
        @BindView(R.id.item_hf_symbol_iv)
        ImageView symbolIv;
        @BindView(R.id.item_hf_title_tv)
        TextView titleTv;

        public HomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
