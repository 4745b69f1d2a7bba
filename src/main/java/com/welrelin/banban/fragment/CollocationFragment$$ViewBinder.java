/*
 * Fills the fragment's four view fields with views looked up by id in the inflated layout, and
 * returns an unbinder that sets those fields back to null. The fields can be used only after bind
 * has run. The returned unbinder may be called once; a second call finds no target and throws.
 */
package com.welrelin.banban.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class CollocationFragment$$ViewBinder<T extends CollocationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required, so a layout missing one of these ids fails here with the quoted field
    // name instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.collocation_xrv, "field 'collocationXrv'");
    target.collocationXrv = finder.castView(view, R.id.collocation_xrv, "field 'collocationXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollocationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the fields are nulled is what makes a repeated unbind throw.
      target = null;
    }

    protected void unbind(T target) {
      target.collocationXrv = null;
      target.emptyDataIv = null;
      target.emptyDataTv = null;
      target.emptyDataLl = null;
    }
  }
}
