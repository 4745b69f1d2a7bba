/*
 * Looks up the four views of an honor-wall row by resource id: two header layouts, a horizontal
 * scroll view and the image strip inside it. It stores them in the holder and returns an unbinder
 * that later nulls them. Each field uses one find-then-cast pair, and the description string names
 * the field if a required view is missing. InnerUnbinder keeps the holder only until unbind runs.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class HonorWallAdapter$HonorWallViewHolder$$ViewBinder<T extends HonorWallAdapter.HonorWallViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and returned after all four fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_hw_popular_rl, "field 'popularRl'");
    target.popularRl = finder.castView(view, R.id.item_hw_popular_rl, "field 'popularRl'");
    view = finder.findRequiredView(source, R.id.item_hw_active_rl, "field 'activeRl'");
    target.activeRl = finder.castView(view, R.id.item_hw_active_rl, "field 'activeRl'");
    view = finder.findRequiredView(source, R.id.item_hw_image_hsv, "field 'imageHsv'");
    target.imageHsv = finder.castView(view, R.id.item_hw_image_hsv, "field 'imageHsv'");
    view = finder.findRequiredView(source, R.id.item_hw_image_ll, "field 'imageLl'");
    target.imageLl = finder.castView(view, R.id.item_hw_image_ll, "field 'imageLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HonorWallAdapter.HonorWallViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so unbind cannot run twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields bind assigned.
     */
    protected void unbind(T target) {
      target.popularRl = null;
      target.activeRl = null;
      target.imageHsv = null;
      target.imageLl = null;
    }
  }
}
