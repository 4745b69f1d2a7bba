/*
 * Fills the eight view fields of a DressFragment from a layout source, and clears them again
 * later. bind looks up each view by id, casts it to the field's type and assigns it, then returns
 * an unbinder that holds the target. Calling unbind nulls the same eight fields and can succeed
 * only once.
 */
package com.welrelin.banban.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

public class DressFragment$$ViewBinder<T extends DressFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own InnerUnbinder subtype here
    // before any lookup runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted field name
    // goes into that error, so a missing view stops binding before any later field is set.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.include_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.dress_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.dress_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.dress_lvp, "field 'lvp'");
    target.lvp = finder.castView(view, R.id.dress_lvp, "field 'lvp'");
    view = finder.findRequiredView(source, R.id.fd_filtrate_tv, "field 'fdFiltrateTv'");
    target.fdFiltrateTv = finder.castView(view, R.id.fd_filtrate_tv, "field 'fdFiltrateTv'");
    view = finder.findRequiredView(source, R.id.fd_filtrate_iv, "field 'fdFiltrateIv'");
    target.fdFiltrateIv = finder.castView(view, R.id.fd_filtrate_iv, "field 'fdFiltrateIv'");
    view = finder.findRequiredView(source, R.id.fd_sort_rl, "field 'fdSortRl'");
    target.fdSortRl = finder.castView(view, R.id.fd_sort_rl, "field 'fdSortRl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind runs; the target field also serves as the flag that says
   * whether unbinding has already happened.
   */
  protected static class InnerUnbinder<T extends DressFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call set target to null after clearing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that receives the target while it is still held; it nulls exactly the
     * fields that bind assigned.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleTv = null;
      target.titleRightTv = null;
      target.indicator = null;
      target.lvp = null;
      target.fdFiltrateTv = null;
      target.fdFiltrateIv = null;
      target.fdSortRl = null;
    }
  }
}
