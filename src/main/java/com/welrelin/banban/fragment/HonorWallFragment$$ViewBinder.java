/*
 * Binds four view fields of a HonorWallFragment from a root source and returns an unbinder that
 * clears them again. Each field is found by id as a required view and cast to the field's declared
 * type. bind and the inner unbind touch the same four fields, so a field added to one must be
 * added to the other.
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

public class HonorWallFragment$$ViewBinder<T extends HonorWallFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it only reaches the caller if all four
    // lookups succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes into the failure message when a required id is not present under
    // source.
    view = finder.findRequiredView(source, R.id.common_xrv, "field 'commonXrv'");
    target.commonXrv = finder.castView(view, R.id.common_xrv, "field 'commonXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HonorWallFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind call throws instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Hook that subclasses override to null further fields, calling this one for the base four.
     */
    protected void unbind(T target) {
      target.commonXrv = null;
      target.emptyDataIv = null;
      target.emptyDataTv = null;
      target.emptyDataLl = null;
    }
  }
}
