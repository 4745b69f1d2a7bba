/*
 * Looks up the three views of an assets report row by resource id and stores them in the holder's
 * fields, then returns an unbinder that later clears those same fields. bind must run before the
 * holder's fields are read, and the returned unbinder is what sets them back to null.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$AssetsReportViewHolder$$ViewBinder<T extends CommonAdapter.AssetsReportViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field string if the row lacks this id, so a
    // missing view shows up at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.item_ar_amount_tv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.item_ar_amount_tv, "field 'amountTv'");
    view = finder.findRequiredView(source, R.id.item_ar_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_ar_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_ar_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_ar_time_tv, "field 'timeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.AssetsReportViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.amountTv = null;
      target.titleTv = null;
      target.timeTv = null;
    }
  }
}
