/*
 * Wires a FashionDressFragment's list view and its three empty-state views to the fragment's
 * fields by resource id, and returns an unbinder that later sets those same four fields back to
 * null. Each lookup goes through findRequiredView, so a layout lacking any of these ids fails at
 * bind time, and castView converts each view to the field's declared type.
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

public class FashionDressFragment$$ViewBinder<T extends FashionDressFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fashion_dress_xrv, "field 'fdXrv'");
    target.fdXrv = finder.castView(view, R.id.fashion_dress_xrv, "field 'fdXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /** Creates a unbinder for the target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FashionDressFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Runs only once: the target reference is dropped after clearing, so a second unbind call hits
     * the null check and throws instead of running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook whose field list mirrors bind, so a field added there must also be cleared
     * here.
     */
    protected void unbind(T t) {
      t.fdXrv = null;
      t.emptyDataIv = null;
      t.emptyDataTv = null;
      t.emptyDataLl = null;
    }
  }
}
