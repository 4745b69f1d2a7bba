/*
 * Fills every annotated view field of an AuthenticationCenterActivity by looking up its resource
 * id in the given source and casting it to the field's widget type, then returns an unbinder that
 * later clears those same twenty fields. bind must run after the activity's layout is set, because
 * each lookup is required: ButterKnife's findRequiredView throws when the id is absent. The quoted
 * "field '...'" text is only used to name the field in those error messages.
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

/**
 * Binder for this activity and any subclass of it; ButterKnife.bind(this) in the activity resolves
 * to this class.
 */
public class AuthenticationCenterActivity$$ViewBinder<T extends AuthenticationCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and only holds the target, so a subclass can swap
    // in its own unbinder through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each raw view is cast before the next lookup
    // overwrites it.
    View view;
    // Each field takes two steps: findRequiredView fails if the id is not in the layout, and
    // castView fails if the view found is not the declared widget type. Either failure stops
    // binding, leaving later fields unset.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_profile_rl, "field 'profileRl'");
    target.profileRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_profile_rl, "field 'profileRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_profile_iv, "field 'profileIv'");
    target.profileIv = (ImageView) finder.castView(view, R.id.authentication_center_profile_iv, "field 'profileIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_profile_tv, "field 'profileTv'");
    target.profileTv = (TextView) finder.castView(view, R.id.authentication_center_profile_tv, "field 'profileTv'");
    view = finder.findRequiredView(source, R.id.authentication_center_authentication_rl, "field 'authenticationRl'");
    target.authenticationRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_authentication_rl, "field 'authenticationRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_authentication_iv, "field 'authenticationIv'");
    target.authenticationIv = (ImageView) finder.castView(view, R.id.authentication_center_authentication_iv, "field 'authenticationIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_authentication_tv, "field 'authenticationTv'");
    target.authenticationTv = (TextView) finder.castView(view, R.id.authentication_center_authentication_tv, "field 'authenticationTv'");
    view = finder.findRequiredView(source, R.id.authentication_center_margin_rl, "field 'marginRl'");
    target.marginRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_margin_rl, "field 'marginRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_margin_iv, "field 'marginIv'");
    target.marginIv = (ImageView) finder.castView(view, R.id.authentication_center_margin_iv, "field 'marginIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_margin_tv, "field 'marginTv'");
    target.marginTv = (TextView) finder.castView(view, R.id.authentication_center_margin_tv, "field 'marginTv'");
    view = finder.findRequiredView(source, R.id.authentication_center_online_rl, "field 'onlineRl'");
    target.onlineRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_online_rl, "field 'onlineRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_online_iv, "field 'onlineIv'");
    target.onlineIv = (ImageView) finder.castView(view, R.id.authentication_center_online_iv, "field 'onlineIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_online_tv, "field 'onlineTv'");
    target.onlineTv = (TextView) finder.castView(view, R.id.authentication_center_online_tv, "field 'onlineTv'");
    view = finder.findRequiredView(source, R.id.authentication_center_buy_rl, "field 'buyRl'");
    target.buyRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_buy_rl, "field 'buyRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_buy_iv, "field 'buyIv'");
    target.buyIv = (ImageView) finder.castView(view, R.id.authentication_center_buy_iv, "field 'buyIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_buy_tv, "field 'buyTv'");
    target.buyTv = (TextView) finder.castView(view, R.id.authentication_center_buy_tv, "field 'buyTv'");
    view = finder.findRequiredView(source, R.id.authentication_center_purchase_rl, "field 'purchaseRl'");
    target.purchaseRl = (RelativeLayout) finder.castView(view, R.id.authentication_center_purchase_rl, "field 'purchaseRl'");
    view = finder.findRequiredView(source, R.id.authentication_center_purchase_iv, "field 'purchaseIv'");
    target.purchaseIv = (ImageView) finder.castView(view, R.id.authentication_center_purchase_iv, "field 'purchaseIv'");
    view = finder.findRequiredView(source, R.id.authentication_center_purchase_tv, "field 'purchaseTv'");
    target.purchaseTv = (TextView) finder.castView(view, R.id.authentication_center_purchase_tv, "field 'purchaseTv'");
    // The caller keeps this unbinder to clear the fields; bind itself keeps no reference to it.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return a subclass of InnerUnbinder that also clears its own
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind, which clears the fields bind filled.
   */
  protected static class InnerUnbinder<T extends AuthenticationCenterActivity> implements Unbinder {
    /**
     * A null target marks that unbinding has already happened.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling after clearing lets the unbinder detect a repeat call and stops it from keeping
      // the activity reachable.
      target = null;
    }

    /**
     * Must clear exactly the fields bind sets, so a view added to bind also needs a line here;
     * subclasses override this and call super.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.profileRl = null;
      target.profileIv = null;
      target.profileTv = null;
      target.authenticationRl = null;
      target.authenticationIv = null;
      target.authenticationTv = null;
      target.marginRl = null;
      target.marginIv = null;
      target.marginTv = null;
      target.onlineRl = null;
      target.onlineIv = null;
      target.onlineTv = null;
      target.buyRl = null;
      target.buyIv = null;
      target.buyTv = null;
      target.purchaseRl = null;
      target.purchaseIv = null;
      target.purchaseTv = null;
    }
  }
}
