/*
 * Connects the eleven views of an OrderMessageViewHolder row to the holder's fields and later
 * releases them. bind looks up each id in the source, casts the view to its field's type, assigns
 * it and returns an InnerUnbinder tied to that holder. That unbinder's unbind nulls the same
 * eleven fields and then drops its reference. Because of this, a second unbind on it throws
 * instead of clearing again.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$OrderMessageViewHolder$$ViewBinder<T extends CommonAdapter.OrderMessageViewHolder> implements ViewBinder<T> {
  /**
   * Views are resolved one by one in the order below. A missing id or a wrong view type stops the
   * method at that field, and earlier assignments stay in place.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is passed to both calls so that a lookup failure and a cast failure
    // name the same field.
    view = finder.findRequiredView(source, R.id.item_om_ll, "field 'omLl'");
    target.omLl = finder.castView(view, R.id.item_om_ll, "field 'omLl'");
    view = finder.findRequiredView(source, R.id.item_om_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_om_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_om_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_om_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_om_icon_iv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.item_om_icon_iv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.item_om_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_om_name_tv, "field 'nameTv'");
    // The field name does not match the layout id here: typeTv receives the view found under
    // item_om_service_type_tv.
    view = finder.findRequiredView(source, R.id.item_om_service_type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.item_om_service_type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.item_om_appointment_time_tv, "field 'appointmentTimeTv'");
    target.appointmentTimeTv = finder.castView(view, R.id.item_om_appointment_time_tv, "field 'appointmentTimeTv'");
    view = finder.findRequiredView(source, R.id.item_om_minutes_tv, "field 'minutesTv'");
    target.minutesTv = finder.castView(view, R.id.item_om_minutes_tv, "field 'minutesTv'");
    view = finder.findRequiredView(source, R.id.item_om_price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.item_om_price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.item_om_address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.item_om_address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.item_om_remark_tv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.item_om_remark_tv, "field 'remarkTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder keeps the holder between bind and unbind. Its null target is the "already
   * cleared" state.
   */
  protected static class InnerUnbinder<T extends CommonAdapter.OrderMessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a repeat call, which would otherwise reach the field clearing with a null
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned. A subclass can override this to clear more, while
     * the final unbind() still handles the guard and the reset.
     */
    protected void unbind(T target) {
      target.omLl = null;
      target.timeTv = null;
      target.titleTv = null;
      target.iconIv = null;
      target.nameTv = null;
      target.typeTv = null;
      target.appointmentTimeTv = null;
      target.minutesTv = null;
      target.priceTv = null;
      target.addressTv = null;
      target.remarkTv = null;
    }
  }
}
