/*
 * Looks up the four views that CommonNoTabActivity marks with @BindView and stores them in its
 * fields, then returns an unbinder that nulls those same fields. Every id must exist in the source
 * and cast to its field's type, and the returned unbinder may be used only once.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class CommonNoTabActivity$$ViewBinder<T extends CommonNoTabActivity> implements ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast; the description string names the field
   * in the error raised when a lookup or cast fails.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.common_no_tab_xrv, "field 'xrv'");
    target.xrv = finder.castView(view, R.id.common_no_tab_xrv, "field 'xrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonNoTabActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first call makes a second unbind fail here rather than null the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the four fields set in bind; a subclass supplied through createUnbinder can override
     * this to clear more.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.xrv = null;
      target.emptyDataLl = null;
    }
  }
}
