/*
 * Binds the title bar views and the text field of the profile-edit screen into the activity's
 * fields by resource id, and returns an unbinder that later nulls those same fields. bind looks up
 * each view, casts it to the field's type and assigns it. createUnbinder supplies the
 * InnerUnbinder, which holds the target until its single allowed unbind call.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class ModifyMyProfileActivity$$ViewBinder<T extends ModifyMyProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is first found with findRequiredView and then cast with castView. Both get the
    // field description, so a missing view or a wrong view type is reported against the named
    // field.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.modify_my_profile_et, "field 'dataEt'");
    target.dataEt = finder.castView(view, R.id.modify_my_profile_et, "field 'dataEt'");
    return unbinder;
  }

  /**
   * This is the hook through which bind gets its unbinder, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyMyProfileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of touching
      // a dead activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This resets exactly the four fields that bind assigned.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.dataEt = null;
    }
  }
}
