/*
 * Finds the title bar, the back icon, the tab indicator and the lazy pager of the fashion screen
 * by layout id and stores them in the target activity's fields. It returns an unbinder that nulls
 * the same four fields. The unbinder can be used once; calling unbind again throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

public class FashionDressActivity$$ViewBinder<T extends FashionDressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created first through the overridable createUnbinder factory.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.fashion_dress_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fashion_dress_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.fashion_dress_lvp, "field 'lvp'");
    target.lvp = finder.castView(view, R.id.fashion_dress_lvp, "field 'lvp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FashionDressActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields bind assigned, so the activity stops referencing its views.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.indicator = null;
      target.lvp = null;
    }
  }
}
