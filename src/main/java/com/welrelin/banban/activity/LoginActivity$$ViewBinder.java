/*
 * Binds each view field of a LoginActivity to its layout view by id, and returns an unbinder that
 * later clears those same fields. bind looks up and casts the nine views in turn. InnerUnbinder
 * then holds the activity until its single unbind call nulls every field it set.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes the finder fail with the quoted field
   * description in its message; the layout must contain all nine views. The cast uses each field's
   * declared type, so phoneCet, for example, is assigned as a ClearEditText.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_close_ll, "field 'loginCloseLl'");
    target.loginCloseLl = finder.castView(view, R.id.login_close_ll, "field 'loginCloseLl'");
    view = finder.findRequiredView(source, R.id.login_free_register_tv, "field 'freeRegisterTv'");
    target.freeRegisterTv = finder.castView(view, R.id.login_free_register_tv, "field 'freeRegisterTv'");
    view = finder.findRequiredView(source, R.id.login_forgot_password_tv, "field 'forgotPasswordTv'");
    target.forgotPasswordTv = finder.castView(view, R.id.login_forgot_password_tv, "field 'forgotPasswordTv'");
    view = finder.findRequiredView(source, R.id.login_phone_cet, "field 'phoneCet'");
    target.phoneCet = finder.castView(view, R.id.login_phone_cet, "field 'phoneCet'");
    view = finder.findRequiredView(source, R.id.login_password_cet, "field 'passwordCet'");
    target.passwordCet = finder.castView(view, R.id.login_password_cet, "field 'passwordCet'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
    view = finder.findRequiredView(source, R.id.login_qq_ll, "field 'qqLl'");
    target.qqLl = finder.castView(view, R.id.login_qq_ll, "field 'qqLl'");
    view = finder.findRequiredView(source, R.id.login_weixin_ll, "field 'weixinLl'");
    target.weixinLl = finder.castView(view, R.id.login_weixin_ll, "field 'weixinLl'");
    view = finder.findRequiredView(source, R.id.login_weibo_ll, "field 'weiboLl'");
    target.weiboLl = finder.castView(view, R.id.login_weibo_ll, "field 'weiboLl'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * The only link back to the activity; it is set to null after the first unbind so the activity
     * is no longer referenced.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so bindings are cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same nine fields that bind assigns, so a field added to bind must also be nulled
     * here.
     */
    protected void unbind(T target) {
      target.loginCloseLl = null;
      target.freeRegisterTv = null;
      target.forgotPasswordTv = null;
      target.phoneCet = null;
      target.passwordCet = null;
      target.loginTv = null;
      target.qqLl = null;
      target.weixinLl = null;
      target.weiboLl = null;
    }
  }
}
