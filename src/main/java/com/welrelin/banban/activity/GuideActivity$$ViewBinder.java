/*
 * Connects GuideActivity's pager, enter button and dot container to their layout views, and
 * returns an unbinder that nulls those three fields. Each view is required and is cast to its
 * field's type. The unbinder clears the fields once and throws IllegalStateException if unbind is
 * called again.
 */
package com.welrelin.banban.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.guide_vp, "field 'guideVp'");
    target.guideVp = finder.castView(view, R.id.guide_vp, "field 'guideVp'");
    view = finder.findRequiredView(source, R.id.guide_enter_bt, "field 'guideEnterBt'");
    target.guideEnterBt = finder.castView(view, R.id.guide_enter_bt, "field 'guideEnterBt'");
    view = finder.findRequiredView(source, R.id.guide_dot_ll, "field 'guideDotLl'");
    target.guideDotLl = finder.castView(view, R.id.guide_dot_ll, "field 'guideDotLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after clearing is what lets the check above detect a repeated call.
      target = null;
    }

    /**
     * Must mirror the three assignments in bind.
     */
    protected void unbind(T target) {
      target.guideVp = null;
      target.guideEnterBt = null;
      target.guideDotLl = null;
    }
  }
}
