/*
 * Binds twelve views of a history order row into the holder: two layouts, an avatar, the servant
 * name and order status, the goods picture, name, unit price and quantity, the payable total and
 * two operation views. bind looks up each id in turn from the row view and casts it to its field's
 * type. The returned unbinder later nulls all twelve fields in one call, and it can do so only
 * once.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$HistoryOrderViewHolder$$ViewBinder<T extends CommonAdapter.HistoryOrderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_ho_top_rl, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.item_ho_top_rl, "field 'topRl'");
    // The field avatorTv is bound from the avatar id item_ho_avator_iv; castView checks the found
    // view against the field's declared type, so the layout's view must match that type.
    view = finder.findRequiredView(source, R.id.item_ho_avator_iv, "field 'avatorTv'");
    target.avatorTv = finder.castView(view, R.id.item_ho_avator_iv, "field 'avatorTv'");
    view = finder.findRequiredView(source, R.id.item_ho_servant_name_tv, "field 'servantNameTv'");
    target.servantNameTv = finder.castView(view, R.id.item_ho_servant_name_tv, "field 'servantNameTv'");
    view = finder.findRequiredView(source, R.id.item_ho_order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.item_ho_order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.item_ho_middle_rl, "field 'middleRl'");
    target.middleRl = finder.castView(view, R.id.item_ho_middle_rl, "field 'middleRl'");
    view = finder.findRequiredView(source, R.id.item_ho_goods_pic_iv, "field 'goodsPicIv'");
    target.goodsPicIv = finder.castView(view, R.id.item_ho_goods_pic_iv, "field 'goodsPicIv'");
    view = finder.findRequiredView(source, R.id.item_ho_goods_name_tv, "field 'goodsNameTv'");
    target.goodsNameTv = finder.castView(view, R.id.item_ho_goods_name_tv, "field 'goodsNameTv'");
    // Field names and ids differ here and for goodsQuantityTv and orderPayablePriceTv, so the id,
    // not the field name, decides which view each field receives.
    view = finder.findRequiredView(source, R.id.item_ho_goods_price_tv, "field 'goodsUnitPriceTv'");
    target.goodsUnitPriceTv = finder.castView(view, R.id.item_ho_goods_price_tv, "field 'goodsUnitPriceTv'");
    view = finder.findRequiredView(source, R.id.item_ho_goods_quantit_tv, "field 'goodsQuantityTv'");
    target.goodsQuantityTv = finder.castView(view, R.id.item_ho_goods_quantit_tv, "field 'goodsQuantityTv'");
    view = finder.findRequiredView(source, R.id.item_ho_total_price_tv, "field 'orderPayablePriceTv'");
    target.orderPayablePriceTv = finder.castView(view, R.id.item_ho_total_price_tv, "field 'orderPayablePriceTv'");
    view = finder.findRequiredView(source, R.id.item_ho_operate_tv1, "field 'operateTv1'");
    target.operateTv1 = finder.castView(view, R.id.item_ho_operate_tv1, "field 'operateTv1'");
    view = finder.findRequiredView(source, R.id.item_ho_operate_tv2, "field 'operateTv2'");
    target.operateTv2 = finder.castView(view, R.id.item_ho_operate_tv2, "field 'operateTv2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.HistoryOrderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null a second call throws, so whoever holds this unbinder must call it
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field assigned in bind is cleared here, twelve in all; adding a view to bind without a
     * line here leaves that view referenced by the holder.
     */
    protected void unbind(T target) {
      target.topRl = null;
      target.avatorTv = null;
      target.servantNameTv = null;
      target.orderStatusTv = null;
      target.middleRl = null;
      target.goodsPicIv = null;
      target.goodsNameTv = null;
      target.goodsUnitPriceTv = null;
      target.goodsQuantityTv = null;
      target.orderPayablePriceTv = null;
      target.operateTv1 = null;
      target.operateTv2 = null;
    }
  }
}
