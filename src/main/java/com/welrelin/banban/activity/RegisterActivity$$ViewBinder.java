/*
 * Binds the views of RegisterActivity's layout to its fields and clears them again. bind looks up
 * each of nine views by resource ID in the source, casts it to its field's type and stores it on
 * the target, then returns an InnerUnbinder that holds that target. Calling unbind on that object
 * sets the same nine fields back to null, and it works only once.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.ClearEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: the quoted field name is the description ButterKnife puts in its
    // error if the ID is not found in the source, and castView turns the found View into the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.register_phone_cet, "field 'phoneCet'");
    target.phoneCet = finder.castView(view, R.id.register_phone_cet, "field 'phoneCet'");
    view = finder.findRequiredView(source, R.id.register_password_cet, "field 'passwordCet'");
    target.passwordCet = finder.castView(view, R.id.register_password_cet, "field 'passwordCet'");
    view = finder.findRequiredView(source, R.id.register_verification_code_cet, "field 'verificationCodeCet'");
    target.verificationCodeCet = finder.castView(view, R.id.register_verification_code_cet, "field 'verificationCodeCet'");
    view = finder.findRequiredView(source, R.id.register_verification_code_get_tv, "field 'verificationCodeGetTv'");
    target.verificationCodeGetTv = finder.castView(view, R.id.register_verification_code_get_tv, "field 'verificationCodeGetTv'");
    view = finder.findRequiredView(source, R.id.register_user_agreement_rl, "field 'userAgreementRl'");
    target.userAgreementRl = finder.castView(view, R.id.register_user_agreement_rl, "field 'userAgreementRl'");
    view = finder.findRequiredView(source, R.id.register_user_agreement_tv, "field 'userAgreementTv'");
    target.userAgreementTv = finder.castView(view, R.id.register_user_agreement_tv, "field 'userAgreementTv'");
    view = finder.findRequiredView(source, R.id.register_existing_account_tv, "field 'existingAccountTv'");
    target.existingAccountTv = finder.castView(view, R.id.register_existing_account_tv, "field 'existingAccountTv'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subtype that clears extra
   * fields as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound activity only until unbind runs, so the field references can be dropped later;
   * a subclass can extend unbind(T) to clear more fields.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a second call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be released and makes any later call fail the
      // check above.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so each newly bound field needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.titleLeftIv = null;
      target.phoneCet = null;
      target.passwordCet = null;
      target.verificationCodeCet = null;
      target.verificationCodeGetTv = null;
      target.userAgreementRl = null;
      target.userAgreementTv = null;
      target.existingAccountTv = null;
      target.registerTv = null;
    }
  }
}
