/*
 * Maps list items to layout resource ids, then maps those ids to view holders. type(BoothBean)
 * picks a layout from the booth's style string, and the id it returns is the same int that
 * createViewHolder switches on. Each style constant, its layout constant and its holder class must
 * therefore stay in step when one is added. Text and image items get a fixed layout.
 */
package com.welrelin.banban.factory;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.bean.ImageViewBean;
import com.welrelin.banban.bean.TextBean;
import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.viewholder.BannerViewHolder;
import com.welrelin.banban.viewholder.ExclusiveViewHolder;
import com.welrelin.banban.viewholder.TalentViewholder;
import com.welrelin.banban.viewholder.U1D3ViewHolder;
import com.welrelin.banban.viewholder.U1ViewHolder;
import com.welrelin.banban.viewholder.U2AViewHolder;
import com.welrelin.banban.viewholder.U2ViewHolder;

public class ItemTypeFactory implements TypeFactory {
    private static final String TAG = ItemTypeFactory.class.getSimpleName();

    /**
     * Style strings compared with BoothBean.getStyle(); each is matched exactly, including case.
     */
    public static final String BOOTHS_BANNER = "bannerList";
    public static final String BOOTHS_U1D3 = "u1d3";
    public static final String BOOTHS_U2 = "u2List";
    public static final String BOOTHS_U1 = "u3List";
    public static final String BOOTHS_U2A= "u2ListA";
    public static final String BOOTHS_EXCLUSIVE = "exclusiveList";
    public static final String BOOTHS_TALENT = "talentList";



    /**
     * The layout ids below double as the view-type values returned by type(BoothBean) and switched
     * on in createViewHolder.
     */
    @LayoutRes
    public static final int BOOTHS_BANNER_1 = R.layout.item_booth_banner;
    @LayoutRes
    public static final int BOOTHS_U1D3_1 = R.layout.item_booth_u1d3;
    @LayoutRes
    public static final int BOOTHS_U2_1 = R.layout.item_booth_u2;
    @LayoutRes
    public static final int BOOTHS_U1_1 = R.layout.item_booth_u1;
    @LayoutRes
    public static final int BOOTHS_U2A_1 = R.layout.item_booth_u2a;
    @LayoutRes
    public static final int BOOTHS_EXCLUSIVE_1 = R.layout.item_booth_exclusive;
    @LayoutRes
    public static final int BOOTHS_TALENT_1 = R.layout.item_booth_talent;


    /**
     * IMAGVIEW and TEXT both name the same layout resource, so they hold the same int value.
     */
    public static final int IMAGVIEW = R.layout.item_booth_banner_roll_view;

    public static final int TEXT = R.layout.item_booth_banner_roll_view;

    @Override
    @LayoutRes
    public int type(BoothBean bannerBean) {
        // Any style not listed below keeps this default; for example, a style of "other" falls
        // through the switch and returns TEXT.
        int  layout = TEXT;

        Logger.e(TAG,bannerBean.getStyle());
        // Switching on a String throws NullPointerException when getStyle() returns null.
        switch(bannerBean.getStyle()){
            case BOOTHS_BANNER:
                layout = BOOTHS_BANNER_1;
                break;
            case BOOTHS_U1D3:
                layout = BOOTHS_U1D3_1;
                break;
            case BOOTHS_U2:
                layout = BOOTHS_U2_1;
                break;
            // "u3List" is the style paired with the U1 layout and U1ViewHolder.
            case BOOTHS_U1:
                layout = BOOTHS_U1_1;
                break;
            case BOOTHS_U2A:
                layout = BOOTHS_U2A_1;
                break;
            case BOOTHS_EXCLUSIVE:
                layout = BOOTHS_EXCLUSIVE_1;
                break;
            case BOOTHS_TALENT:
                layout = BOOTHS_TALENT_1;
                break;
        }
        return layout;
    }


    @Override
    public int type(TextBean textBean) {
        return TEXT;
    }

    @Override
    public int type(ImageViewBean imagviewBean) {
        return IMAGVIEW;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;
        // Only the seven booth layouts are handled here; any other id, including TEXT and
        // IMAGVIEW, leaves the result null.
        switch(type){
            case BOOTHS_BANNER_1:
                baseViewHolder = new BannerViewHolder(itemView);
                break;
            case BOOTHS_U1D3_1:
                baseViewHolder = new U1D3ViewHolder(itemView);
                break;
            case BOOTHS_U2_1:
                baseViewHolder = new U2ViewHolder(itemView);
                break;
            case BOOTHS_U1_1:
                baseViewHolder = new U1ViewHolder(itemView);
                break;
            case BOOTHS_U2A_1:
                baseViewHolder = new U2AViewHolder(itemView);
                break;
            case BOOTHS_EXCLUSIVE_1:
                baseViewHolder = new ExclusiveViewHolder(itemView);
                break;
            case BOOTHS_TALENT_1:
                baseViewHolder = new TalentViewholder(itemView);
                break;
        }
        return baseViewHolder;
    }

}
