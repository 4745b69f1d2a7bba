/*
 * Assigns the four views that CommonFragment's layout must contain to its fields, and returns an
 * unbinder that later nulls them. Each view is looked up by id with findRequiredView, which throws
 * if the id is absent, and then cast with castView; the quoted field name appears only in those
 * error messages.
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

@SuppressWarnings("unchecked")
public class CommonFragment$$ViewBinder<T extends CommonFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so that unbind later clears
    // the same fields set below.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_xrv, "field 'commonXrv'");
    target.commonXrv = (XRecyclerView) finder.castView(view, R.id.common_xrv, "field 'commonXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = (ImageView) finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = (TextView) finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommonFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing happens once: target is nulled after the first call, so a second unbind throws
     * IllegalStateException instead of touching the fragment again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses may override this hook to clear more fields; it runs only through the public
     * unbind.
     */
    protected void unbind(T target) {
      target.commonXrv = null;
      target.emptyDataIv = null;
      target.emptyDataTv = null;
      target.emptyDataLl = null;
    }
  }
}
