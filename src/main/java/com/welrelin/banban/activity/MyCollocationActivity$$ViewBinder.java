/*
 * Binds the eight views of the MyCollocationActivity layout into that activity's fields and clears
 * them again. bind looks up each required view in source by id, casts it and assigns it, then
 * returns an InnerUnbinder for the same target. unbind nulls those eight fields and may be called
 * only once.
 */
package com.welrelin.banban.activity;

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

/**
 * Any subclass of MyCollocationActivity can use this binder, because all eight fields are declared
 * on MyCollocationActivity.
 */
public class MyCollocationActivity$$ViewBinder<T extends MyCollocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is returned only once every lookup below has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text only names the field in the finder's error when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.my_collocation_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.my_collocation_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.my_collocation_back_rl, "field 'backRl'");
    target.backRl = finder.castView(view, R.id.my_collocation_back_rl, "field 'backRl'");
    view = finder.findRequiredView(source, R.id.my_collocation_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.my_collocation_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.my_collocation_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.my_collocation_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.my_collocation_publish_log_tv, "field 'publishLogTv'");
    target.publishLogTv = finder.castView(view, R.id.my_collocation_publish_log_tv, "field 'publishLogTv'");
    view = finder.findRequiredView(source, R.id.my_collocation_query_tv, "field 'queryTv'");
    target.queryTv = finder.castView(view, R.id.my_collocation_query_tv, "field 'queryTv'");
    view = finder.findRequiredView(source, R.id.my_collocation_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.my_collocation_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.my_collocation_lvp, "field 'lvp'");
    target.lvp = finder.castView(view, R.id.my_collocation_lvp, "field 'lvp'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can supply an InnerUnbinder subclass that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyCollocationActivity> implements Unbinder {
    /**
     * The reference is kept until the first unbind, and its null state then marks the bindings as
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Keep this list in step with bind, which assigns the same eight fields.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.backRl = null;
      target.avatorIv = null;
      target.nameTv = null;
      target.publishLogTv = null;
      target.queryTv = null;
      target.indicator = null;
      target.lvp = null;
    }
  }
}
