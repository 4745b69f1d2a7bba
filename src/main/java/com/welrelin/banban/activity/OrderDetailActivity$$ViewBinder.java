/*
 * Connects each view field of an OrderDetailActivity to the view with the matching resource id,
 * and later clears those fields again. bind looks up every required view in the source, casts it
 * to the field's declared type and assigns it to the target. It then returns an InnerUnbinder that
 * holds that target. Calling unbind on that object sets each of the same fields back to null and
 * drops its reference to the activity. The pair must therefore run once, in the order bind then
 * unbind.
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
import com.welrelin.banban.widget.pulldownscrollview.PullDownScrollView;

/**
 * T is bounded by OrderDetailActivity so that the package-level view fields declared there can be
 * written directly from this class, which is in the same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only after every field is
    // assigned, so if a lookup throws, the caller never receives it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted field when source has no view
    // with this id. castView fails the same way when the view is not of the field's type. The
    // description string is used in those messages.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    target.cdAvatorIv = (ImageView) finder.castView(view, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    view = finder.findRequiredView(source, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    target.cdOwnerNameTv = (TextView) finder.castView(view, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    target.cdOwnerStyleLl = (LinearLayout) finder.castView(view, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    view = finder.findRequiredView(source, R.id.cd_rating_tv, "field 'cdRatingTv'");
    target.cdRatingTv = (TextView) finder.castView(view, R.id.cd_rating_tv, "field 'cdRatingTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    target.ownerTypeTv = (TextView) finder.castView(view, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = (TextView) finder.castView(view, R.id.order_detail_order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.order_detail_service_type_tv, "field 'serviceTypeTv'");
    target.serviceTypeTv = (TextView) finder.castView(view, R.id.order_detail_service_type_tv, "field 'serviceTypeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_service_address_ll, "field 'serviceAddressLl'");
    target.serviceAddressLl = (LinearLayout) finder.castView(view, R.id.order_detail_service_address_ll, "field 'serviceAddressLl'");
    view = finder.findRequiredView(source, R.id.order_detail_service_address_tv, "field 'serviceAddressTv'");
    target.serviceAddressTv = (TextView) finder.castView(view, R.id.order_detail_service_address_tv, "field 'serviceAddressTv'");
    view = finder.findRequiredView(source, R.id.order_detail_appointment_time_ll, "field 'appointmentTimeLl'");
    target.appointmentTimeLl = (LinearLayout) finder.castView(view, R.id.order_detail_appointment_time_ll, "field 'appointmentTimeLl'");
    view = finder.findRequiredView(source, R.id.order_detail_appointment_time_tv, "field 'appointmentTimeTv'");
    target.appointmentTimeTv = (TextView) finder.castView(view, R.id.order_detail_appointment_time_tv, "field 'appointmentTimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_unit_price_tv, "field 'unitPriceTv'");
    target.unitPriceTv = (TextView) finder.castView(view, R.id.order_detail_unit_price_tv, "field 'unitPriceTv'");
    view = finder.findRequiredView(source, R.id.order_detail_unit_minutes_tv, "field 'unitMinutesTv'");
    target.unitMinutesTv = (TextView) finder.castView(view, R.id.order_detail_unit_minutes_tv, "field 'unitMinutesTv'");
    view = finder.findRequiredView(source, R.id.order_detail_payable_price_tv, "field 'payablePriceTv'");
    target.payablePriceTv = (TextView) finder.castView(view, R.id.order_detail_payable_price_tv, "field 'payablePriceTv'");
    view = finder.findRequiredView(source, R.id.order_detail_buyer_remark_tv, "field 'buyerRemarkTv'");
    target.buyerRemarkTv = (TextView) finder.castView(view, R.id.order_detail_buyer_remark_tv, "field 'buyerRemarkTv'");
    view = finder.findRequiredView(source, R.id.order_detail_order_sn_tv, "field 'orderSnTv'");
    target.orderSnTv = (TextView) finder.castView(view, R.id.order_detail_order_sn_tv, "field 'orderSnTv'");
    view = finder.findRequiredView(source, R.id.order_detail_create_time_tv, "field 'createTimeTv'");
    target.createTimeTv = (TextView) finder.castView(view, R.id.order_detail_create_time_tv, "field 'createTimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_operate_ll, "field 'operateLl'");
    target.operateLl = (LinearLayout) finder.castView(view, R.id.order_detail_operate_ll, "field 'operateLl'");
    // The field middleLl is declared as a RelativeLayout, so the view with id
    // order_detail_middle_rl must be a RelativeLayout whatever the field's name suggests.
    view = finder.findRequiredView(source, R.id.order_detail_middle_rl, "field 'middleLl'");
    target.middleLl = (RelativeLayout) finder.castView(view, R.id.order_detail_middle_rl, "field 'middleLl'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    // The view is cast to the app's own PullDownScrollView widget, so a layout holding any other
    // view type under this id fails here.
    view = finder.findRequiredView(source, R.id.order_detail_pdsv, "field 'orderDetailPdsv'");
    target.orderDetailPdsv = (PullDownScrollView) finder.castView(view, R.id.order_detail_pdsv, "field 'orderDetailPdsv'");
    return unbinder;
  }

  /**
   * This is a separate protected factory so that a subclass can return its own InnerUnbinder, one
   * that clears extra fields in an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The class is static, so it holds no reference to the binder; its only link to the activity is
   * the target field, which unbind releases.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, instead of silently clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the activity be garbage-collected even if this
      // unbinder object is still held, and it arms the null check above.
      target = null;
    }

    /**
     * This must null the same 23 fields that bind assigns; a field added to bind but left out here
     * keeps its view after unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.cdAvatorIv = null;
      target.cdOwnerNameTv = null;
      target.cdOwnerStyleLl = null;
      target.cdRatingTv = null;
      target.ownerTypeTv = null;
      target.orderStatusTv = null;
      target.serviceTypeTv = null;
      target.serviceAddressLl = null;
      target.serviceAddressTv = null;
      target.appointmentTimeLl = null;
      target.appointmentTimeTv = null;
      target.unitPriceTv = null;
      target.unitMinutesTv = null;
      target.payablePriceTv = null;
      target.buyerRemarkTv = null;
      target.orderSnTv = null;
      target.createTimeTv = null;
      target.operateLl = null;
      target.middleLl = null;
      target.emptyDataLl = null;
      target.orderDetailPdsv = null;
    }
  }
}
