/*
 * Binds the eleven views of a MyCollocationViewHolder row to the holder's fields, and later clears
 * them. bind finds each view by id in the source, casts it to its field's type and stores it on
 * the target. It then returns an InnerUnbinder that keeps that target. Calling unbind on the
 * returned object nulls the same eleven fields, so it comes after bind and works only once per
 * binding.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$MyCollocationViewHolder$$ViewBinder<T extends CommonAdapter.MyCollocationViewHolder> implements ViewBinder<T> {
  /**
   * Fields are filled in a fixed order. If a lookup fails partway, the exception leaves the fields
   * already set in place and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the source has no view with this id, and castView fails when the
    // view is not of the field's type. Both messages carry the quoted field name, which is why
    // each pair repeats the same id and description.
    view = finder.findRequiredView(source, R.id.item_mc_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.item_mc_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.item_mc_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.item_mc_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.item_mc_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.item_mc_owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.item_mc_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_mc_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_mc_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_mc_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_mc_page_views_tv, "field 'pageViewsTv'");
    target.pageViewsTv = finder.castView(view, R.id.item_mc_page_views_tv, "field 'pageViewsTv'");
    view = finder.findRequiredView(source, R.id.item_mc_iv2, "field 'mcIv2'");
    target.mcIv2 = finder.castView(view, R.id.item_mc_iv2, "field 'mcIv2'");
    view = finder.findRequiredView(source, R.id.item_mc_likes_tv, "field 'likesTv'");
    target.likesTv = finder.castView(view, R.id.item_mc_likes_tv, "field 'likesTv'");
    view = finder.findRequiredView(source, R.id.item_mc_iv3, "field 'mcIv3'");
    target.mcIv3 = finder.castView(view, R.id.item_mc_iv3, "field 'mcIv3'");
    view = finder.findRequiredView(source, R.id.item_mc_image_hsv, "field 'imageHsv'");
    target.imageHsv = finder.castView(view, R.id.item_mc_image_hsv, "field 'imageHsv'");
    view = finder.findRequiredView(source, R.id.item_mc_image_ll, "field 'imageLl'");
    target.imageLl = finder.castView(view, R.id.item_mc_image_ll, "field 'imageLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind runs. A null reference is what marks the binding as
   * cleared.
   */
  protected static class InnerUnbinder<T extends CommonAdapter.MyCollocationViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The method is protected and not final, so a subclass can clear extra fields here. The final
     * unbind() still does the null check and the reset around it.
     */
    protected void unbind(T target) {
      target.likeTv = null;
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.titleTv = null;
      target.timeTv = null;
      target.pageViewsTv = null;
      target.mcIv2 = null;
      target.likesTv = null;
      target.mcIv3 = null;
      target.imageHsv = null;
      target.imageLl = null;
    }
  }
}
