/*
 * Declares one int type overload per bean class, plus createViewHolder, which turns such an int
 * and an item view into a BaseViewHolder.
 */
package com.welrelin.banban.factory;

import android.view.View;

import com.welrelin.banban.adapter.BaseViewHolder;
import com.welrelin.banban.bean.BoothBean;
import com.welrelin.banban.bean.ImageViewBean;
import com.welrelin.banban.bean.TextBean;

public interface TypeFactory {
    int type(BoothBean bannerBean);
    int type(TextBean textBean);
    int type(ImageViewBean imagviewBean);

    BaseViewHolder createViewHolder(int type, View itemView);
}
