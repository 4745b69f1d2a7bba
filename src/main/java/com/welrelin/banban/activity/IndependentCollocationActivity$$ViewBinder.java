/*
 * Copies the activity's sixteen view fields out of the inflated layout into the target, and later
 * clears them. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it on the target. It returns an InnerUnbinder that holds the same target; calling its
 * unbind sets every one of those fields back to null. Binding must run after the layout is set,
 * because each lookup needs the view to already exist.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class IndependentCollocationActivity$$ViewBinder<T extends IndependentCollocationActivity> implements ViewBinder<T> {
  /**
   * Each pair of lines fetches a required view and then casts it. The quoted string names the
   * field, so a missing view or a wrong type is reported against that field. The unbinder is
   * created first so that it holds the same target the fields are written to.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.ic_all_style_ll, "field 'allStyleLl'");
    target.allStyleLl = (LinearLayout) finder.castView(view, R.id.ic_all_style_ll, "field 'allStyleLl'");
    view = finder.findRequiredView(source, R.id.ic_near_ll, "field 'nearLl'");
    target.nearLl = (LinearLayout) finder.castView(view, R.id.ic_near_ll, "field 'nearLl'");
    view = finder.findRequiredView(source, R.id.ic_sex_ll, "field 'sexLl'");
    target.sexLl = (LinearLayout) finder.castView(view, R.id.ic_sex_ll, "field 'sexLl'");
    view = finder.findRequiredView(source, R.id.ic_online_ll, "field 'onlineLl'");
    target.onlineLl = (LinearLayout) finder.castView(view, R.id.ic_online_ll, "field 'onlineLl'");
    view = finder.findRequiredView(source, R.id.ic_xrv, "field 'icXrv'");
    target.icXrv = (XRecyclerView) finder.castView(view, R.id.ic_xrv, "field 'icXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    view = finder.findRequiredView(source, R.id.ic_all_style_tv, "field 'allStyleTv'");
    target.allStyleTv = (TextView) finder.castView(view, R.id.ic_all_style_tv, "field 'allStyleTv'");
    view = finder.findRequiredView(source, R.id.ic_all_style_value_tv, "field 'allStyleValueTv'");
    target.allStyleValueTv = (TextView) finder.castView(view, R.id.ic_all_style_value_tv, "field 'allStyleValueTv'");
    view = finder.findRequiredView(source, R.id.ic_near_tv, "field 'nearTv'");
    target.nearTv = (TextView) finder.castView(view, R.id.ic_near_tv, "field 'nearTv'");
    view = finder.findRequiredView(source, R.id.ic_near_value_tv, "field 'nearValueTv'");
    target.nearValueTv = (TextView) finder.castView(view, R.id.ic_near_value_tv, "field 'nearValueTv'");
    view = finder.findRequiredView(source, R.id.ic_sex_tv, "field 'sexTv'");
    target.sexTv = (TextView) finder.castView(view, R.id.ic_sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.ic_sex_value_tv, "field 'sexValueTv'");
    target.sexValueTv = (TextView) finder.castView(view, R.id.ic_sex_value_tv, "field 'sexValueTv'");
    view = finder.findRequiredView(source, R.id.ic_online_tv, "field 'onlineTv'");
    target.onlineTv = (TextView) finder.castView(view, R.id.ic_online_tv, "field 'onlineTv'");
    view = finder.findRequiredView(source, R.id.ic_online_value_tv, "field 'onlineValueTv'");
    target.onlineValueTv = (TextView) finder.castView(view, R.id.ic_online_value_tv, "field 'onlineValueTv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder, one that also clears
   * additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until the first unbind; after that the reference is null.
   */
  protected static class InnerUnbinder<T extends IndependentCollocationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the guard and the clearing of target always run; subclasses extend the per-field
     * clearing in unbind(T) instead. A second call throws IllegalStateException, because the first
     * call set target to null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind assigned, so the activity keeps no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.allStyleLl = null;
      target.nearLl = null;
      target.sexLl = null;
      target.onlineLl = null;
      target.icXrv = null;
      target.emptyDataLl = null;
      target.allStyleTv = null;
      target.allStyleValueTv = null;
      target.nearTv = null;
      target.nearValueTv = null;
      target.sexTv = null;
      target.sexValueTv = null;
      target.onlineTv = null;
      target.onlineValueTv = null;
    }
  }
}
