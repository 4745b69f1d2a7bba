/*
 * Fills the bound view fields of a PayAccountManagerActivity by looking each view up by its id,
 * then returns an unbinder that clears the same seven fields again. bind must run after the
 * activity's layout is set so that every id can be found. The returned unbinder works only once
 * and refuses any later call.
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

public class PayAccountManagerActivity$$ViewBinder<T extends PayAccountManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception carrying the quoted field description when the id is
    // not in the source, so binding stops at the first missing view. castView then converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.pam_modify_pwd_rl, "field 'modifyPwdRl'");
    target.modifyPwdRl = finder.castView(view, R.id.pam_modify_pwd_rl, "field 'modifyPwdRl'");
    view = finder.findRequiredView(source, R.id.pam_forget_pwd_rl, "field 'forgetPwdRl'");
    target.forgetPwdRl = finder.castView(view, R.id.pam_forget_pwd_rl, "field 'forgetPwdRl'");
    view = finder.findRequiredView(source, R.id.pam_pwd_manager_ll, "field 'pwdManagerLl'");
    target.pwdManagerLl = finder.castView(view, R.id.pam_pwd_manager_ll, "field 'pwdManagerLl'");
    view = finder.findRequiredView(source, R.id.pam_account_manager_ll, "field 'accountManagerLl'");
    target.accountManagerLl = finder.castView(view, R.id.pam_account_manager_ll, "field 'accountManagerLl'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own unbinder type while
   * reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayAccountManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this guard makes a repeated call fail
      // loudly instead of passing quietly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears exactly the fields that bind assigned. A field added to bind must also be nulled
     * here, or the view stays referenced after unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.modifyPwdRl = null;
      target.forgetPwdRl = null;
      target.pwdManagerLl = null;
      target.accountManagerLl = null;
    }
  }
}
