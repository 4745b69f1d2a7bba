/*
 * Connects the ten view fields of a ForgotPasswordActivity to views in its layout, and later
 * clears them. bind looks up each view by resource id through the Finder, casts it to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds the same target.
 * Calling unbind on that object nulls all ten fields and drops the target, so a second call fails.
 * Subclasses can override createUnbinder or the protected unbind(T) to extend the clearing.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.ClearEditText;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws if the id is absent from
   * source, and castView throws if the view is not of the field's type. In both cases the quoted
   * field name goes into the error message, so a layout missing any of these ids fails here rather
   * than later with a null field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.forgot_password_phone_cet, "field 'phoneCet'");
    target.phoneCet = finder.castView(view, R.id.forgot_password_phone_cet, "field 'phoneCet'");
    view = finder.findRequiredView(source, R.id.forgot_password_verification_code_cet, "field 'verificationCodeCet'");
    target.verificationCodeCet = finder.castView(view, R.id.forgot_password_verification_code_cet, "field 'verificationCodeCet'");
    view = finder.findRequiredView(source, R.id.forgot_password_verification_code_get_tv, "field 'verificationCodeGetTv'");
    target.verificationCodeGetTv = finder.castView(view, R.id.forgot_password_verification_code_get_tv, "field 'verificationCodeGetTv'");
    view = finder.findRequiredView(source, R.id.forgot_password_next_step_tv, "field 'nextStepTv'");
    target.nextStepTv = finder.castView(view, R.id.forgot_password_next_step_tv, "field 'nextStepTv'");
    // The two LinearLayout fields, bound here and at the end, are the first-step and second-step
    // containers that the activity swaps between.
    view = finder.findRequiredView(source, R.id.forgot_password_next_step_ll, "field 'nextStepLl'");
    target.nextStepLl = finder.castView(view, R.id.forgot_password_next_step_ll, "field 'nextStepLl'");
    view = finder.findRequiredView(source, R.id.forgot_password_password_cet, "field 'passwordCet'");
    target.passwordCet = finder.castView(view, R.id.forgot_password_password_cet, "field 'passwordCet'");
    view = finder.findRequiredView(source, R.id.forgot_password_password_confirm_cet, "field 'passwordConfirmCet'");
    target.passwordConfirmCet = finder.castView(view, R.id.forgot_password_password_confirm_cet, "field 'passwordConfirmCet'");
    view = finder.findRequiredView(source, R.id.forgot_password_finish_tv, "field 'finishTv'");
    target.finishTv = finder.castView(view, R.id.forgot_password_finish_tv, "field 'finishTv'");
    view = finder.findRequiredView(source, R.id.forgot_password_finish_step_ll, "field 'finishStepLl'");
    target.finishStepLl = finder.castView(view, R.id.forgot_password_finish_step_ll, "field 'finishStepLl'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass return its own InnerUnbinder subclass, whose unbind(T)
   * can clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; a null value marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws IllegalStateException, because the first call nulled target
      // below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the ten fields set in bind, so the activity holds no views after unbinding.
     * Any field added to bind must also be added here.
     */
    protected void unbind(T target) {
      target.titleLeftIv = null;
      target.phoneCet = null;
      target.verificationCodeCet = null;
      target.verificationCodeGetTv = null;
      target.nextStepTv = null;
      target.nextStepLl = null;
      target.passwordCet = null;
      target.passwordConfirmCet = null;
      target.finishTv = null;
      target.finishStepLl = null;
    }
  }
}
