/*
 * Binds the title bar views and the style list view of the style-edit screen into the activity's
 * fields by resource id, and returns an unbinder that later clears them. bind finds each required
 * view, casts it to the field's type and assigns it. createUnbinder supplies the InnerUnbinder,
 * which holds the target until its single allowed unbind call.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.custom.vg.list.CustomListView;
import com.welrelin.banban.R;

public class ModifyMyStyleActivity$$ViewBinder<T extends ModifyMyStyleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView and castView both get the field description, so a missing view or a wrong
    // type is reported against the named field.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.modify_my_style_clv, "field 'myStyleClv'");
    target.myStyleClv = finder.castView(view, R.id.modify_my_style_clv, "field 'myStyleClv'");
    return unbinder;
  }

  /**
   * This is the hook through which bind gets its unbinder, so a subclass can supply its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyMyStyleActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This nulls the same four fields that bind filled, including myStyleClv.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.myStyleClv = null;
    }
  }
}
