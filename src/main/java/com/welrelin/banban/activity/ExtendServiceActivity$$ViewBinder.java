/*
 * Fills each view field of an ExtendServiceActivity from its layout by resource id and returns an
 * unbinder that later clears those same fields. bind looks up every view as required, casts it to
 * the field's type and stores it on the target. createUnbinder supplies the InnerUnbinder that
 * holds the target. That unbinder works only once: unbind nulls the fields and drops its target
 * reference, so a second call throws.
 */
package com.welrelin.banban.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class ExtendServiceActivity$$ViewBinder<T extends ExtendServiceActivity> implements ViewBinder<T> {
  /**
   * The unbinder is made before any lookup, so it already holds the target while each required
   * lookup and cast assigns one field; `source` is the object whose views are searched.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Going through the overridable createUnbinder lets a subclass binder return its own
    // InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only labels the field in the error ButterKnife raises when the id is
    // absent or the view has another type; it has no effect on a successful bind.
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    target.cdAvatorIv = finder.castView(view, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    view = finder.findRequiredView(source, R.id.cd_rating_tv, "field 'cdRatingTv'");
    target.cdRatingTv = finder.castView(view, R.id.cd_rating_tv, "field 'cdRatingTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    target.cdOwnerNameTv = finder.castView(view, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    target.cdOwnerStyleLl = finder.castView(view, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    view = finder.findRequiredView(source, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    target.ownerTypeTv = finder.castView(view, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    view = finder.findRequiredView(source, R.id.es_amount_tv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.es_amount_tv, "field 'amountTv'");
    view = finder.findRequiredView(source, R.id.es_invitation_tv, "field 'invitationTv'");
    target.invitationTv = finder.castView(view, R.id.es_invitation_tv, "field 'invitationTv'");
    view = finder.findRequiredView(source, R.id.es_project_tv, "field 'projectTv'");
    target.projectTv = finder.castView(view, R.id.es_project_tv, "field 'projectTv'");
    view = finder.findRequiredView(source, R.id.es_address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.es_address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.es_price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.es_price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.es_time_rl, "field 'timeRl'");
    target.timeRl = finder.castView(view, R.id.es_time_rl, "field 'timeRl'");
    view = finder.findRequiredView(source, R.id.es_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.es_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.es_buyer_remark_tv, "field 'buyerRemarkTv'");
    target.buyerRemarkTv = finder.castView(view, R.id.es_buyer_remark_tv, "field 'buyerRemarkTv'");
    view = finder.findRequiredView(source, R.id.es_order_sn_tv, "field 'orderSnTv'");
    target.orderSnTv = finder.castView(view, R.id.es_order_sn_tv, "field 'orderSnTv'");
    view = finder.findRequiredView(source, R.id.es_create_time_tv, "field 'createTimeTv'");
    target.createTimeTv = finder.castView(view, R.id.es_create_time_tv, "field 'createTimeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the bound activity until the first unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ExtendServiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be skipped; subclasses extend the clearing by
     * overriding unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing makes any repeated unbind fail with the exception
      // above.
      target = null;
    }

    /**
     * Nulls the same seventeen fields that bind assigns, so a field added to bind must also be
     * cleared here.
     */
    protected void unbind(T target) {

      target.titleLeftIv = null;

      target.titleLl = null;

      target.cdAvatorIv = null;

      target.cdRatingTv = null;

      target.cdOwnerNameTv = null;

      target.cdOwnerStyleLl = null;

      target.ownerTypeTv = null;

      target.amountTv = null;

      target.invitationTv = null;

      target.projectTv = null;

      target.addressTv = null;

      target.priceTv = null;

      target.timeRl = null;

      target.timeTv = null;

      target.buyerRemarkTv = null;

      target.orderSnTv = null;

      target.createTimeTv = null;
    }
  }
}
