/*
 * Wires the activity's layout views into its fields and clears them again, following ButterKnife's
 * Finder and Unbinder contracts. bind looks up each view by resource id on the given source, casts
 * it to the field's type, assigns it to the target, and then returns an InnerUnbinder that holds
 * that target. Calling unbind on that object nulls the same seventeen fields and drops the target,
 * so any later call is rejected.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

/**
 * The type parameter lets a subclass of the activity reuse these bindings. Every view here is
 * looked up as required, so a layout that lacks any of these ids makes bind fail rather than
 * leaving a field null.
 */
public class ShoppingFootprintActivity$$ViewBinder<T extends com.welrelin.banban.activity.ShoppingFootprintActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable factory and is created before any lookup, so a
    // subclass binder can supply its own InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view by id and then casts it to the field's type. The quoted field name
    // goes into the error message, so a missing or wrongly typed view can be traced to its field.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_rl, "field 'includeTitleRl'");
    target.includeTitleRl = (RelativeLayout) finder.castView(view, R.id.include_title_rl, "field 'includeTitleRl'");
    view = finder.findRequiredView(source, R.id.include_title_iv, "field 'titleIv'");
    target.titleIv = (ImageView) finder.castView(view, R.id.include_title_iv, "field 'titleIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.sf_select_ll, "field 'sfSelectLl'");
    target.sfSelectLl = (LinearLayout) finder.castView(view, R.id.sf_select_ll, "field 'sfSelectLl'");
    // The list view must really be an XRecyclerView in the layout, because the cast checks the
    // concrete type.
    view = finder.findRequiredView(source, R.id.sf_xrv, "field 'sfXrv'");
    target.sfXrv = (XRecyclerView) finder.castView(view, R.id.sf_xrv, "field 'sfXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    view = finder.findRequiredView(source, R.id.sf_all_style_ll, "field 'allStyleLl'");
    target.allStyleLl = (LinearLayout) finder.castView(view, R.id.sf_all_style_ll, "field 'allStyleLl'");
    view = finder.findRequiredView(source, R.id.sf_sex_ll, "field 'sexLl'");
    target.sexLl = (LinearLayout) finder.castView(view, R.id.sf_sex_ll, "field 'sexLl'");
    view = finder.findRequiredView(source, R.id.sf_online_ll, "field 'onlineLl'");
    target.onlineLl = (LinearLayout) finder.castView(view, R.id.sf_online_ll, "field 'onlineLl'");
    view = finder.findRequiredView(source, R.id.sf_all_style_tv, "field 'allStyleTv'");
    target.allStyleTv = (TextView) finder.castView(view, R.id.sf_all_style_tv, "field 'allStyleTv'");
    view = finder.findRequiredView(source, R.id.sf_all_style_value_tv, "field 'allStyleValueTv'");
    target.allStyleValueTv = (TextView) finder.castView(view, R.id.sf_all_style_value_tv, "field 'allStyleValueTv'");
    view = finder.findRequiredView(source, R.id.sf_sex_tv, "field 'sexTv'");
    target.sexTv = (TextView) finder.castView(view, R.id.sf_sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.sf_sex_value_tv, "field 'sexValueTv'");
    target.sexValueTv = (TextView) finder.castView(view, R.id.sf_sex_value_tv, "field 'sexValueTv'");
    view = finder.findRequiredView(source, R.id.sf_online_tv, "field 'onlineTv'");
    target.onlineTv = (TextView) finder.castView(view, R.id.sf_online_tv, "field 'onlineTv'");
    view = finder.findRequiredView(source, R.id.sf_online_value_tv, "field 'onlineValueTv'");
    target.onlineValueTv = (TextView) finder.castView(view, R.id.sf_online_value_tv, "field 'onlineValueTv'");
    return unbinder;
  }

  /**
   * Hook for subclasses; the default returns an unbinder that clears only the fields bound above.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The target field also records whether the bindings are still live: it is non-null until unbind
   * runs.
   */
  protected static class InnerUnbinder<T extends com.welrelin.banban.activity.ShoppingFootprintActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is dropped after clearing so the activity is no longer held here, and so the
      // check above catches a repeat call.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind sets. A field added to bind must also be added here, or
     * its view stays referenced after unbind.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.includeTitleRl = null;
      target.titleIv = null;
      target.titleRightTv = null;
      target.sfSelectLl = null;
      target.sfXrv = null;
      target.emptyDataLl = null;
      target.allStyleLl = null;
      target.sexLl = null;
      target.onlineLl = null;
      target.allStyleTv = null;
      target.allStyleValueTv = null;
      target.sexTv = null;
      target.sexValueTv = null;
      target.onlineTv = null;
      target.onlineValueTv = null;
    }
  }
}
