/*
 * Binds the picture, delete and title views of StewardFolderAdapter's row holder by id, and clears
 * them on unbind. bind fills the three fields in turn and returns an InnerUnbinder tied to the
 * holder. Its unbind may run once: it nulls those fields and forgets the holder, and it throws
 * IllegalStateException if called again. createUnbinder is where a subclass could supply its own
 * unbinder.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class StewardFolderAdapter$StewardFolderViewFolder$$ViewBinder<T extends StewardFolderAdapter.StewardFolderViewFolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_sf_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_sf_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.item_sf_del_iv, "field 'delIv'");
    target.delIv = finder.castView(view, R.id.item_sf_del_iv, "field 'delIv'");
    view = finder.findRequiredView(source, R.id.item_sf_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_sf_title_tv, "field 'titleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StewardFolderAdapter.StewardFolderViewFolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Lists the same three fields that bind assigns, so a field added to one needs adding to the
     * other.
     */
    protected void unbind(T target) {
      target.picIv = null;
      target.delIv = null;
      target.titleTv = null;
    }
  }
}
