/*
 * Finds the single container view of a discount card row and assigns it to the holder, returning
 * an unbinder that nulls that field once the row's views are released.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$DiscountCardViewHolder$$ViewBinder<T extends CommonAdapter.DiscountCardViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_dc_container, "field 'dcContainer'");
    // castView fails with a message built from the field string if the view under this id is not
    // of the field's type.
    target.dcContainer = finder.castView(view, R.id.item_dc_container, "field 'dcContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.DiscountCardViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the field reset makes a second unbind call throw instead of silently
      // repeating.
      target = null;
    }

    protected void unbind(T target) {
      target.dcContainer = null;
    }
  }
}
