/*
 * Binds the seven view fields of an IndependentCollocationViewHolder to views inside its item view
 * and returns an unbinder that clears them. Each field is found with findRequiredView and cast
 * with castView, so an id missing from the item layout, or a view of a type other than the
 * field's, fails while binding, and the error message names the field. The InnerUnbinder keeps the
 * holder only until unbind runs. It then sets all seven fields to null and drops its reference, so
 * calling unbind again throws IllegalStateException instead of clearing the fields a second time.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CollocationAdapter$IndependentCollocationViewHolder$$ViewBinder<T extends CollocationAdapter.IndependentCollocationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_ic_front_pic_iv, "field 'frontPicIv'");
    target.frontPicIv = (ImageView) finder.castView(view, R.id.item_ic_front_pic_iv, "field 'frontPicIv'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.item_ic_title_tv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_likes_rl, "field 'likesRl'");
    target.likesRl = (RelativeLayout) finder.castView(view, R.id.item_ic_likes_rl, "field 'likesRl'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_owner_iv, "field 'ownerIv'");
    target.ownerIv = (ImageView) finder.castView(view, R.id.item_ic_owner_iv, "field 'ownerIv'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = (TextView) finder.castView(view, R.id.item_ic_owner_name_tv, "field 'ownerNameTv'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_likes_tv, "field 'likesTv'");
    target.likesTv = (TextView) finder.castView(view, R.id.item_ic_likes_tv, "field 'likesTv'");
    view = (View) finder.findRequiredView(source, R.id.item_ic_likes_iv, "field 'likesIv'");
    target.likesIv = (ImageView) finder.castView(view, R.id.item_ic_likes_iv, "field 'likesIv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollocationAdapter.IndependentCollocationViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the fields are nulled is what makes a second unbind fail.
      target = null;
    }

    protected void unbind(T target) {
      target.frontPicIv = null;
      target.titleTv = null;
      target.likesRl = null;
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.likesTv = null;
      target.likesIv = null;
    }
  }
}
