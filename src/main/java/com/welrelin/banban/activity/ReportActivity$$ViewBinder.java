/*
 * Connects ReportActivity's view fields to the views in its inflated layout and later clears them.
 * bind looks up each id in the source through the Finder, casts the view to the field's type and
 * stores it on the target, then returns an InnerUnbinder holding that target. Calling unbind on
 * that object nulls the same thirteen fields and drops its target, so the fields must not be read
 * after unbinding.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.FilterImageView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup through the overridable createUnbinder, and it is
    // returned only if every lookup below succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds a required view, which ButterKnife's findRequiredView rejects with an
    // exception when the id is absent, and then casts it. The quoted field name only labels error
    // messages. A view whose class does not match the field type fails at castView, so layout and
    // field types must change together.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.report_middle_rl, "field 'middleLl'");
    target.middleLl = (RelativeLayout) finder.castView(view, R.id.report_middle_rl, "field 'middleLl'");
    view = finder.findRequiredView(source, R.id.report_commit_tv, "field 'commitTv'");
    target.commitTv = (TextView) finder.castView(view, R.id.report_commit_tv, "field 'commitTv'");
    view = finder.findRequiredView(source, R.id.report_order_user_ll, "field 'orderUserLl'");
    target.orderUserLl = (LinearLayout) finder.castView(view, R.id.report_order_user_ll, "field 'orderUserLl'");
    view = finder.findRequiredView(source, R.id.report_order_user_type_tv, "field 'userTypeTv'");
    target.userTypeTv = (TextView) finder.castView(view, R.id.report_order_user_type_tv, "field 'userTypeTv'");
    view = finder.findRequiredView(source, R.id.report_order_user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) finder.castView(view, R.id.report_order_user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.report_lv, "field 'reportLv'");
    target.reportLv = (ListView) finder.castView(view, R.id.report_lv, "field 'reportLv'");
    view = finder.findRequiredView(source, R.id.report_content_et, "field 'contentEt'");
    target.contentEt = (EditText) finder.castView(view, R.id.report_content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.report_container, "field 'container'");
    target.container = (GridLayout) finder.castView(view, R.id.report_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.report_fiv, "field 'fiv'");
    target.fiv = (FilterImageView) finder.castView(view, R.id.report_fiv, "field 'fiv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder subclass, for example one that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind runs; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ReportActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field assigned in bind, so this list has to be kept in step with bind whenever a
     * field is added or removed.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.middleLl = null;
      target.commitTv = null;
      target.orderUserLl = null;
      target.userTypeTv = null;
      target.userNameTv = null;
      target.reportLv = null;
      target.contentEt = null;
      target.container = null;
      target.fiv = null;
      target.emptyDataLl = null;
    }
  }
}
