/*
 * Fills the view fields of an EnsureMoneyActivity from its layout and returns an object that later
 * clears them. bind looks up ten views by resource ID, casts each to the type of its field and
 * assigns it to the target. The unbinder made by createUnbinder keeps the target and, on its
 * single unbind call, sets the same ten fields back to null.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class EnsureMoneyActivity$$ViewBinder<T extends EnsureMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only once all ten views have
    // been found and cast; a failing lookup throws out of bind instead.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the ID is absent from source, and castView throws if the view is
    // not of the field's type; the quoted text names the field in that error message.
    view = (View) finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = (View) finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = (View) finder.findRequiredView(source, R.id.include_title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = (ImageView) finder.castView(view, R.id.include_title_right_iv, "field 'titleRightIv'");
    view = (View) finder.findRequiredView(source, R.id.em_ctv, "field 'emCtv'");
    target.emCtv = (CheckedTextView) finder.castView(view, R.id.em_ctv, "field 'emCtv'");
    view = (View) finder.findRequiredView(source, R.id.em_money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.em_money_tv, "field 'moneyTv'");
    view = (View) finder.findRequiredView(source, R.id.em_remark_tv, "field 'remarkTv'");
    target.remarkTv = (TextView) finder.castView(view, R.id.em_remark_tv, "field 'remarkTv'");
    view = (View) finder.findRequiredView(source, R.id.em_commit_tv, "field 'commitTv'");
    target.commitTv = (TextView) finder.castView(view, R.id.em_commit_tv, "field 'commitTv'");
    view = (View) finder.findRequiredView(source, R.id.payment_method_ll, "field 'paymentMethodLl'");
    target.paymentMethodLl = (LinearLayout) finder.castView(view, R.id.payment_method_ll, "field 'paymentMethodLl'");
    view = (View) finder.findRequiredView(source, R.id.so_wx, "field 'soWx'");
    target.soWx = (CheckedTextView) finder.castView(view, R.id.so_wx, "field 'soWx'");
    view = (View) finder.findRequiredView(source, R.id.so_ali, "field 'soAli'");
    target.soAli = (CheckedTextView) finder.castView(view, R.id.so_ali, "field 'soAli'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EnsureMoneyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: the target is nulled after clearing, so a second call lands here
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields bind assigned; a field added to bind but not here keeps its
     * view after unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightIv = null;
      target.emCtv = null;
      target.moneyTv = null;
      target.remarkTv = null;
      target.commitTv = null;
      target.paymentMethodLl = null;
      target.soWx = null;
      target.soAli = null;
    }
  }
}
