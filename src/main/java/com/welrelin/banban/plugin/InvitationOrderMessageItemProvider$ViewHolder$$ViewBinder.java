/*
 * Binds and unbinds the seven views of an invitation-order chat row to the matching fields of
 * InvitationOrderMessageItemProvider.ViewHolder. bind looks each view up by id in the source view,
 * casts it to the field's type and stores it, then returns an InnerUnbinder that holds the same
 * holder. Calling unbind on that unbinder nulls all seven fields and drops the holder, so it can
 * run only once.
 */
package com.welrelin.banban.plugin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

/**
 * The bound type is fixed by the generic bound, so any ViewHolder subclass gets the same seven
 * fields filled.
 */
public class InvitationOrderMessageItemProvider$ViewHolder$$ViewBinder<T extends InvitationOrderMessageItemProvider.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every required view is
    // found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field is a required lookup, so a layout that lacks one of these ids fails here instead
    // of leaving the field null; the quoted field name is used for the error text.
    view = finder.findRequiredView(source, R.id.item_iom_ll, "field 'iomLl'");
    target.iomLl = finder.castView(view, R.id.item_iom_ll, "field 'iomLl'");
    view = finder.findRequiredView(source, R.id.item_iom_type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.item_iom_type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.item_iom_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_iom_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_iom_unit_minutes_tv, "field 'unitMinutesTv'");
    target.unitMinutesTv = finder.castView(view, R.id.item_iom_unit_minutes_tv, "field 'unitMinutesTv'");
    view = finder.findRequiredView(source, R.id.item_iom_price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.item_iom_price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.item_iom_address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.item_iom_address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.item_iom_remark_tv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.item_iom_remark_tv, "field 'remarkTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Owns the link to one holder until unbind is called; a null target marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends InvitationOrderMessageItemProvider.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seven fields that bind filled, which lets the holder drop its references to
     * the views.
     */
    protected void unbind(T target) {
      target.iomLl = null;
      target.typeTv = null;
      target.timeTv = null;
      target.unitMinutesTv = null;
      target.priceTv = null;
      target.addressTv = null;
      target.remarkTv = null;
    }
  }
}
