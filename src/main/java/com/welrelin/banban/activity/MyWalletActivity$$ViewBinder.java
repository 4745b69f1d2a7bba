/*
 * Binds each of the twelve view fields of a MyWalletActivity to the view with the matching layout
 * id and clears them again on unbind. bind looks up each id through the Finder, casts the view to
 * the field's type and returns an InnerUnbinder that holds the target. Calling unbind on that
 * object nulls the same twelve fields and drops the target, so it can be called only once.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every required view is
    // found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source hierarchy, so a layout missing
    // any of these ids stops binding at that field; the quoted string names the field for the
    // Finder's error.
    view = finder.findRequiredView(source, R.id.mw_close_rl, "field 'closeRl'");
    target.closeRl = finder.castView(view, R.id.mw_close_rl, "field 'closeRl'");
    view = finder.findRequiredView(source, R.id.mw_middle_rl, "field 'middleRl'");
    target.middleRl = finder.castView(view, R.id.mw_middle_rl, "field 'middleRl'");
    view = finder.findRequiredView(source, R.id.mw_earnings_tv, "field 'earningsTv'");
    target.earningsTv = finder.castView(view, R.id.mw_earnings_tv, "field 'earningsTv'");
    view = finder.findRequiredView(source, R.id.mw_extract_money_tv, "field 'extractMoneyTv'");
    target.extractMoneyTv = finder.castView(view, R.id.mw_extract_money_tv, "field 'extractMoneyTv'");
    view = finder.findRequiredView(source, R.id.mw_available_amount_tv, "field 'availableAmountTv'");
    target.availableAmountTv = finder.castView(view, R.id.mw_available_amount_tv, "field 'availableAmountTv'");
    view = finder.findRequiredView(source, R.id.mw_assets_report_rl, "field 'assetsReportRl'");
    target.assetsReportRl = finder.castView(view, R.id.mw_assets_report_rl, "field 'assetsReportRl'");
    view = finder.findRequiredView(source, R.id.mw_deposit_rl, "field 'depositRl'");
    target.depositRl = finder.castView(view, R.id.mw_deposit_rl, "field 'depositRl'");
    view = finder.findRequiredView(source, R.id.mw_deposit_guide_tv, "field 'depositGuideTv'");
    target.depositGuideTv = finder.castView(view, R.id.mw_deposit_guide_tv, "field 'depositGuideTv'");
    view = finder.findRequiredView(source, R.id.mw_account_manager_rl, "field 'accountManagerRl'");
    target.accountManagerRl = finder.castView(view, R.id.mw_account_manager_rl, "field 'accountManagerRl'");
    view = finder.findRequiredView(source, R.id.mw_pay_pwd_manager_rl, "field 'payPwdManagerRl'");
    target.payPwdManagerRl = finder.castView(view, R.id.mw_pay_pwd_manager_rl, "field 'payPwdManagerRl'");
    view = finder.findRequiredView(source, R.id.mw_extract_record_rl, "field 'extractRecordRl'");
    target.extractRecordRl = finder.castView(view, R.id.mw_extract_record_rl, "field 'extractRecordRl'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a binder for a subclass can return its own unbinder that also
   * clears the subclass's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call turns any second call into this exception, which keeps
      // unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear exactly the fields that bind assigns, so any view added to bind needs a
     * matching line here.
     */
    protected void unbind(T target) {
      target.closeRl = null;
      target.middleRl = null;
      target.earningsTv = null;
      target.extractMoneyTv = null;
      target.availableAmountTv = null;
      target.assetsReportRl = null;
      target.depositRl = null;
      target.depositGuideTv = null;
      target.accountManagerRl = null;
      target.payPwdManagerRl = null;
      target.extractRecordRl = null;
      target.emptyDataLl = null;
    }
  }
}
