/*
 * Finds the four views that HonorWallActivity needs in a layout source and stores them in its
 * package-visible fields. It then returns an unbinder that sets those same fields back to null.
 * bind fills the fields in a fixed order. The returned unbinder can be used once: a second unbind
 * throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

public class HonorWallActivity$$ViewBinder<T extends HonorWallActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup names its field in the description string, so a failure reports which field had
    // no matching view. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.honor_wall_popular_tv, "field 'popularTv'");
    target.popularTv = finder.castView(view, R.id.honor_wall_popular_tv, "field 'popularTv'");
    view = finder.findRequiredView(source, R.id.honor_wall_active_tv, "field 'activeTv'");
    target.activeTv = finder.castView(view, R.id.honor_wall_active_tv, "field 'activeTv'");
    view = finder.findRequiredView(source, R.id.honor_wall_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.honor_wall_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.honor_wall_lvp, "field 'lvp'");
    target.lvp = finder.castView(view, R.id.honor_wall_lvp, "field 'lvp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HonorWallActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so each bind allows exactly
      // one unbind.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.popularTv = null;
      target.activeTv = null;
      target.indicator = null;
      target.lvp = null;
    }
  }
}
