/*
 * Binds MessageActivity's title bar, tab indicator and pager from the inflated layout into the
 * activity's fields, and returns an unbinder that clears them. bind looks up each view by id with
 * findRequiredView, then casts it to the field's type with castView, passing a field description
 * for error messages. The returned InnerUnbinder holds the activity until unbind is called once;
 * after that its target is null, so a second call throws.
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

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.message_indicator, "field 'indicator'");
    target.indicator = (MyIndicator) finder.castView(view, R.id.message_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.message_lvp, "field 'lvp'");
    target.lvp = (LazyViewPager) finder.castView(view, R.id.message_lvp, "field 'lvp'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, since the target is set only in the constructor
      // and cleared below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      target = null;
    }

    /**
     * Nulls the same four fields that bind assigned.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.indicator = null;
      target.lvp = null;
    }
  }
}
