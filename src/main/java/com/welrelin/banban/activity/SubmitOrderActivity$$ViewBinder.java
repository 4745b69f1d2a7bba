/*
 * Binds fourteen view fields of a SubmitOrderActivity to views found in the given source, and
 * clears them again on unbind. bind looks up each required view by id, casts it to the field's
 * declared type and assigns it to the target. It then returns an InnerUnbinder that holds the
 * target; that unbinder nulls the same fields and can be used only once.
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

/**
 * The type parameter accepts SubmitOrderActivity or any subclass, so the same binder fills the
 * inherited fields.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back after every view below
    // has been found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the field's type. The
    // quoted label names the field in any error the finder reports.
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.so_amount_tv, "field 'soAmountTv'");
    target.soAmountTv = finder.castView(view, R.id.so_amount_tv, "field 'soAmountTv'");
    view = finder.findRequiredView(source, R.id.so_pay_tv, "field 'soPayTv'");
    target.soPayTv = finder.castView(view, R.id.so_pay_tv, "field 'soPayTv'");
    view = finder.findRequiredView(source, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    target.cdAvatorIv = finder.castView(view, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    view = finder.findRequiredView(source, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    target.cdOwnerNameTv = finder.castView(view, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    target.cdOwnerStyleLl = finder.castView(view, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    view = finder.findRequiredView(source, R.id.cd_rating_tv, "field 'cdRatingTv'");
    target.cdRatingTv = finder.castView(view, R.id.cd_rating_tv, "field 'cdRatingTv'");
    // The label uses the field name ownerTypeTv, not the cd_ prefix of the id, so errors point at
    // the Java field.
    view = finder.findRequiredView(source, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    target.ownerTypeTv = finder.castView(view, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    view = finder.findRequiredView(source, R.id.so_project_tv, "field 'soProjectTv'");
    target.soProjectTv = finder.castView(view, R.id.so_project_tv, "field 'soProjectTv'");
    view = finder.findRequiredView(source, R.id.so_price_tv, "field 'soPriceTv'");
    target.soPriceTv = finder.castView(view, R.id.so_price_tv, "field 'soPriceTv'");
    view = finder.findRequiredView(source, R.id.so_time_tv, "field 'soTimeTv'");
    target.soTimeTv = finder.castView(view, R.id.so_time_tv, "field 'soTimeTv'");
    view = finder.findRequiredView(source, R.id.so_wx, "field 'soWx'");
    target.soWx = finder.castView(view, R.id.so_wx, "field 'soWx'");
    view = finder.findRequiredView(source, R.id.so_ali, "field 'soAli'");
    target.soAli = finder.castView(view, R.id.so_ali, "field 'soAli'");
    // The returned unbinder is the caller's only handle for clearing these fields later.
    return unbinder;
  }

  /**
   * Protected factory: a subclass binder can override it to return an unbinder that also clears
   * its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks this unbinder as spent.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of touching a target whose fields are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the hook runs, so the overridable unbind(T) still receives the live
      // target.
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind. Keep both lists in step when a binding is added
     * or removed.
     */
    protected void unbind(T target) {
      target.titleLeftIv = null;
      target.titleLl = null;
      target.soAmountTv = null;
      target.soPayTv = null;
      target.cdAvatorIv = null;
      target.cdOwnerNameTv = null;
      target.cdOwnerStyleLl = null;
      target.cdRatingTv = null;
      target.ownerTypeTv = null;
      target.soProjectTv = null;
      target.soPriceTv = null;
      target.soTimeTv = null;
      target.soWx = null;
      target.soAli = null;
    }
  }
}
