/*
 * Binds seven view fields of a StewardFragment (title bar, list, upload button and the empty-state
 * panel) from a root source, and returns an unbinder that nulls the same seven. Each field is
 * found by id as a required view and then cast to its declared type. The bind list and the unbind
 * list must stay in step when fields change.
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

public class StewardFragment$$ViewBinder<T extends StewardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first, but it is returned only after all seven lookups succeed. A missing id ends
    // bind with an exception.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The include_ ids come from shared included layouts, so the same ids must be present in the
    // layout of every fragment bound this way.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.include_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.steward_xrv, "field 'stewardXrv'");
    target.stewardXrv = finder.castView(view, R.id.steward_xrv, "field 'stewardXrv'");
    view = finder.findRequiredView(source, R.id.steward_upload_tv, "field 'uploadTv'");
    target.uploadTv = finder.castView(view, R.id.steward_upload_tv, "field 'uploadTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply an unbinder that also clears its own added fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StewardFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null makes unbind run only once; a repeated call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields so that nothing in the fragment keeps pointing at destroyed views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleTv = null;
      target.stewardXrv = null;
      target.uploadTv = null;
      target.emptyDataIv = null;
      target.emptyDataTv = null;
      target.emptyDataLl = null;
    }
  }
}
