/*
 * Wires the six views of a dress common row into the holder and returns an unbinder that clears
 * them. The holder's fields stay null until bind runs, and after unbind they are null again.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$DressCommonViewHolder$$ViewBinder<T extends CommonAdapter.DressCommonViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_dress_common_ll, "field 'dressCommonLl'");
    // Each id is looked up from source, the row view passed in by the caller, so the search covers
    // only that view and its children.
    target.dressCommonLl = finder.castView(view, R.id.item_dress_common_ll, "field 'dressCommonLl'");
    view = finder.findRequiredView(source, R.id.item_dc_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_dc_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.item_dc_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_dc_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_dc_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_dc_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_dc_likes_tv, "field 'likesTv'");
    target.likesTv = finder.castView(view, R.id.item_dc_likes_tv, "field 'likesTv'");
    view = finder.findRequiredView(source, R.id.item_dc_likes_iv, "field 'likesIv'");
    target.likesIv = finder.castView(view, R.id.item_dc_likes_iv, "field 'likesIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.DressCommonViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; the check turns a repeat call into an
      // IllegalStateException rather than a second pass over the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.dressCommonLl = null;
      target.picIv = null;
      target.titleTv = null;
      target.timeTv = null;
      target.likesTv = null;
      target.likesIv = null;
    }
  }
}
