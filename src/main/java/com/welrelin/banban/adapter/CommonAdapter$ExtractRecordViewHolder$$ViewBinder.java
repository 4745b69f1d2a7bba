/*
 * Binds the amount, title and time views of an extract record row to the holder and returns an
 * unbinder that sets them back to null.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$ExtractRecordViewHolder$$ViewBinder<T extends CommonAdapter.ExtractRecordViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The local view variable is reused for every lookup; it holds only the most recently found
    // view and is not part of the binding.
    view = finder.findRequiredView(source, R.id.item_erc_amount_tv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.item_erc_amount_tv, "field 'amountTv'");
    view = finder.findRequiredView(source, R.id.item_erc_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_erc_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_erc_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_erc_time_tv, "field 'timeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target between bind and unbind; one instance serves one holder and one successful
   * unbind call.
   */
  protected static class InnerUnbinder<T extends CommonAdapter.ExtractRecordViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // After this the unbinder keeps no reference to the holder, so it cannot keep the row's
      // views alive.
      target = null;
    }

    protected void unbind(T target) {
      target.amountTv = null;
      target.titleTv = null;
      target.timeTv = null;
    }
  }
}
