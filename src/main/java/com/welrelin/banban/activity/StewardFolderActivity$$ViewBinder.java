/*
 * Connects the six annotated view fields of the folder screen to their layout views, and clears
 * them again later. bind looks up each required view by id in source, casts it to the field's type
 * and stores it on the target. It then returns an unbinder that holds that target. The first call
 * to unbind nulls the same six fields, and a second call throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class StewardFolderActivity$$ViewBinder<T extends StewardFolderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The text argument names the field in the error Butter Knife raises when a required view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.steward_folder_xrv, "field 'sfXrv'");
    target.sfXrv = (XRecyclerView) finder.castView(view, R.id.steward_folder_xrv, "field 'sfXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    target.emptyDataIv = (ImageView) finder.castView(view, R.id.include_empty_data_iv, "field 'emptyDataIv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    target.emptyDataTv = (TextView) finder.castView(view, R.id.include_empty_data_tv, "field 'emptyDataTv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StewardFolderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a repeated call stops here instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity stops holding references to
     * its views.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.sfXrv = null;
      target.emptyDataIv = null;
      target.emptyDataTv = null;
      target.emptyDataLl = null;
    }
  }
}
