/*
 * Looks up each view of the withdrawal screen by its layout id, casts it and stores it in the
 * matching field of the target activity. It then returns an unbinder that clears those same eight
 * fields. bind fills the fields in a fixed order, and the InnerUnbinder it returns keeps the
 * target so unbind can null them later. An unbinder works once; a second unbind call throws.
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

public class ExtractMoneyActivity$$ViewBinder<T extends ExtractMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is made through createUnbinder before any lookup, so a subclass can override
    // that factory to return its own InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time when the id is absent from the source, so a missing view
    // shows up here rather than as a null field later; the quoted field name is the text used in
    // that error.
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.em_ali_account_et, "field 'aliAccountEt'");
    target.aliAccountEt = finder.castView(view, R.id.em_ali_account_et, "field 'aliAccountEt'");
    view = finder.findRequiredView(source, R.id.em_verification_code_et, "field 'verificationCodeEt'");
    target.verificationCodeEt = finder.castView(view, R.id.em_verification_code_et, "field 'verificationCodeEt'");
    view = finder.findRequiredView(source, R.id.em_verification_code_get_tv, "field 'verificationCodeGetTv'");
    target.verificationCodeGetTv = finder.castView(view, R.id.em_verification_code_get_tv, "field 'verificationCodeGetTv'");
    view = finder.findRequiredView(source, R.id.em_amount_et, "field 'amountEt'");
    target.amountEt = finder.castView(view, R.id.em_amount_et, "field 'amountEt'");
    view = finder.findRequiredView(source, R.id.em_available_amount_tv, "field 'availableAmountTv'");
    target.availableAmountTv = finder.castView(view, R.id.em_available_amount_tv, "field 'availableAmountTv'");
    view = finder.findRequiredView(source, R.id.em_commit_tv, "field 'commitTv'");
    target.commitTv = finder.castView(view, R.id.em_commit_tv, "field 'commitTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the single target it was created for until unbind releases it.
   */
  protected static class InnerUnbinder<T extends ExtractMoneyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as a used flag: it is null after the first unbind, so repeat
      // calls throw instead of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer references its views; an
     * override that skips super would leave them set.
     */
    protected void unbind(T target) {
      target.titleLeftIv = null;
      target.titleLl = null;
      target.aliAccountEt = null;
      target.verificationCodeEt = null;
      target.verificationCodeGetTv = null;
      target.amountEt = null;
      target.availableAmountTv = null;
      target.commitTv = null;
    }
  }
}
