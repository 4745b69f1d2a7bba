/*
 * Binds the views of the ModifyPayPwdActivity layout into that activity's fields and later clears
 * them. bind looks up each required view in source by resource id, casts it to the field's type
 * and assigns it. It then returns an InnerUnbinder that holds the same target. Calling unbind on
 * that object nulls the same eleven fields. It works only once, because a second call throws.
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
import com.toxicant.hua.pswinputview.PswInputView;

/**
 * The type parameter lets a subclass of ModifyPayPwdActivity reuse this binder, since every field
 * it touches is declared on ModifyPayPwdActivity.
 */
public class ModifyPayPwdActivity$$ViewBinder<T extends ModifyPayPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but it is returned only after all eleven views bind;
    // a missing id stops bind part way through.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only a description that the finder puts in its error if the id is
    // absent from source or the view cannot be cast.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.mpp_old_pwd_ll, "field 'oldPswLl'");
    target.oldPswLl = finder.castView(view, R.id.mpp_old_pwd_ll, "field 'oldPswLl'");
    view = finder.findRequiredView(source, R.id.mpp_old_psw_input, "field 'oldPswInput'");
    target.oldPswInput = finder.castView(view, R.id.mpp_old_psw_input, "field 'oldPswInput'");
    view = finder.findRequiredView(source, R.id.mpp_verify_phone_ll, "field 'verifyPhoneLl'");
    target.verifyPhoneLl = finder.castView(view, R.id.mpp_verify_phone_ll, "field 'verifyPhoneLl'");
    view = finder.findRequiredView(source, R.id.mpp_phone_cet, "field 'phoneCet'");
    target.phoneCet = finder.castView(view, R.id.mpp_phone_cet, "field 'phoneCet'");
    view = finder.findRequiredView(source, R.id.mpp_verification_code_cet, "field 'verificationCodeCet'");
    target.verificationCodeCet = finder.castView(view, R.id.mpp_verification_code_cet, "field 'verificationCodeCet'");
    view = finder.findRequiredView(source, R.id.mpp_verification_code_get_tv, "field 'verificationCodeGetTv'");
    target.verificationCodeGetTv = finder.castView(view, R.id.mpp_verification_code_get_tv, "field 'verificationCodeGetTv'");
    view = finder.findRequiredView(source, R.id.mpp_new_pwd_ll, "field 'newPswLl'");
    target.newPswLl = finder.castView(view, R.id.mpp_new_pwd_ll, "field 'newPswLl'");
    view = finder.findRequiredView(source, R.id.mpp_new_psw_input, "field 'newPswInput'");
    target.newPswInput = finder.castView(view, R.id.mpp_new_psw_input, "field 'newPswInput'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyPayPwdActivity> implements Unbinder {
    /**
     * This holds the bound activity until the first unbind, and its null value then marks the
     * bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of silently running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder object is
      // still held elsewhere.
      target = null;
    }

    /**
     * This nulls exactly the fields that bind set, so the two lists must change together when a
     * view is added or removed.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.oldPswLl = null;
      target.oldPswInput = null;
      target.verifyPhoneLl = null;
      target.phoneCet = null;
      target.verificationCodeCet = null;
      target.verificationCodeGetTv = null;
      target.newPswLl = null;
      target.newPswInput = null;
    }
  }
}
