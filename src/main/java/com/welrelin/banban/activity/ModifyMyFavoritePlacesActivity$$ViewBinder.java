/*
 * Binds ModifyMyFavoritePlacesActivity's title bar views and its two CustomListViews (cities and
 * business circles) from the inflated layout into the activity's fields. bind finds each view by
 * id with findRequiredView and casts it to the field's type with castView, passing a field
 * description used in error messages. It returns an InnerUnbinder that keeps the activity until
 * unbind runs. unbind nulls all five fields and drops the target, and a second unbind call throws.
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

public class ModifyMyFavoritePlacesActivity$$ViewBinder<T extends ModifyMyFavoritePlacesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.modify_fp_city_clv, "field 'cityClv'");
    target.cityClv = (CustomListView) finder.castView(view, R.id.modify_fp_city_clv, "field 'cityClv'");
    view = finder.findRequiredView(source, R.id.modify_fp_circle_clv, "field 'circleClv'");
    target.circleClv = (CustomListView) finder.castView(view, R.id.modify_fp_circle_clv, "field 'circleClv'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyMyFavoritePlacesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so null here means this unbinder was already
      // used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned, in the same order.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.cityClv = null;
      target.circleClv = null;
    }
  }
}
