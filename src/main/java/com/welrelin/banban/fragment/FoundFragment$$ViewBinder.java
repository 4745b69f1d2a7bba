/*
 * Binds the six views a FoundFragment uses, a title bar layout and its text, the list, and the
 * empty-state layout, icon and text, from the source into the fragment's fields by resource id. It
 * returns an unbinder that nulls the same fields. Each lookup goes through findRequiredView, so a
 * layout missing any of these ids fails during bind, and castView converts each view to the
 * field's declared type.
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

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and holds the same target whose fields are filled below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.include_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.found_xrv, "field 'foundXrv'");
    target.foundXrv = finder.castView(view, R.id.found_xrv, "field 'foundXrv'");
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

  protected static class InnerUnbinder<T extends FoundFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the fields once, then drops the target so any later call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must name every field bind assigns; a field left out would keep its view reference after
     * unbind.
     */
    protected void unbind(T t) {
      t.titleLl = null;
      t.titleTv = null;
      t.foundXrv = null;
      t.emptyDataIv = null;
      t.emptyDataTv = null;
      t.emptyDataLl = null;
    }
  }
}
