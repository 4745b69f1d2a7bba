/*
 * Connects SendInviteActivity's annotated view fields to the views of an inflated layout, and
 * later disconnects them. bind looks up each of the sixteen ids in source through the Finder,
 * casts the result to the field's type, stores it on the target, and returns an InnerUnbinder
 * holding that target. Calling unbind on that object sets the same sixteen fields back to null. It
 * may be called only once per bind.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class SendInviteActivity$$ViewBinder<T extends SendInviteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target. If a lookup
    // throws, the exception propagates and this unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds a required view and then casts it. The quoted description names the
    // field in the error raised when the id is absent from source or the view has the wrong type,
    // so a layout lacking any of these ids makes bind fail.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_type_rl, "field 'typeRl'");
    target.typeRl = finder.castView(view, R.id.send_invite_service_type_rl, "field 'typeRl'");
    view = finder.findRequiredView(source, R.id.send_invite_service_type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.send_invite_service_type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_type_value_tv, "field 'typeValueTv'");
    target.typeValueTv = finder.castView(view, R.id.send_invite_service_type_value_tv, "field 'typeValueTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_time_rl, "field 'timeRl'");
    target.timeRl = finder.castView(view, R.id.send_invite_service_time_rl, "field 'timeRl'");
    view = finder.findRequiredView(source, R.id.send_invite_service_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.send_invite_service_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_minutes_rl, "field 'minutesRl'");
    target.minutesRl = finder.castView(view, R.id.send_invite_service_minutes_rl, "field 'minutesRl'");
    view = finder.findRequiredView(source, R.id.send_invite_service_minutes_tv, "field 'minutesTv'");
    target.minutesTv = finder.castView(view, R.id.send_invite_service_minutes_tv, "field 'minutesTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_unit_price_tv, "field 'unitPriceTv'");
    target.unitPriceTv = finder.castView(view, R.id.send_invite_service_unit_price_tv, "field 'unitPriceTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.send_invite_service_price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.send_invite_service_address_rl, "field 'addressRl'");
    target.addressRl = finder.castView(view, R.id.send_invite_service_address_rl, "field 'addressRl'");
    view = finder.findRequiredView(source, R.id.send_invite_service_address_et, "field 'addressEt'");
    target.addressEt = finder.castView(view, R.id.send_invite_service_address_et, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.send_invite_service_remark_et, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.send_invite_service_remark_et, "field 'remarkEt'");
    view = finder.findRequiredView(source, R.id.send_invite_commit_tv, "field 'commitTv'");
    target.commitTv = finder.castView(view, R.id.send_invite_commit_tv, "field 'commitTv'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields. bind uses whatever this returns as its result.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind is called. The non-null target reference also serves as
   * the marker that bindings are still in place.
   */
  protected static class InnerUnbinder<T extends SendInviteActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing the fields marks this unbinder as spent and stops it
      // from keeping the activity reachable.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns. A field added to bind must also be nulled here,
     * or it stays set after unbind.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.typeRl = null;
      target.typeTv = null;
      target.typeValueTv = null;
      target.timeRl = null;
      target.timeTv = null;
      target.minutesRl = null;
      target.minutesTv = null;
      target.unitPriceTv = null;
      target.priceTv = null;
      target.addressRl = null;
      target.addressEt = null;
      target.remarkEt = null;
      target.commitTv = null;
    }
  }
}
