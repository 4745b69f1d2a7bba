/*
 * Fills the six view fields of a SeekHelpDetailViewHolder from a source by id, and returns an
 * InnerUnbinder that can later null them. bind must run before unbind. The unbinder clears the
 * same six fields once and throws on any later call.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$SeekHelpDetailViewHolder$$ViewBinder<T extends CommonAdapter.SeekHelpDetailViewHolder> implements ViewBinder<T> {
  /**
   * Each field is looked up and cast in turn. The first missing or mistyped view ends the method
   * with that field's name in the failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_shd_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.item_shd_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.item_shd_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.item_shd_owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.item_shd_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_shd_time_tv, "field 'timeTv'");
    // This id has no item_ prefix: titleTv comes from R.id.shd_title_tv, so the source must
    // contain that id for binding to succeed.
    view = finder.findRequiredView(source, R.id.shd_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.shd_title_tv, "field 'titleTv'");
    // likesTv is read from the item_shd_like_tv id, and likesIv on the next pair from
    // item_shd_like_iv.
    view = finder.findRequiredView(source, R.id.item_shd_like_tv, "field 'likesTv'");
    target.likesTv = finder.castView(view, R.id.item_shd_like_tv, "field 'likesTv'");
    view = finder.findRequiredView(source, R.id.item_shd_like_iv, "field 'likesIv'");
    target.likesIv = finder.castView(view, R.id.item_shd_like_iv, "field 'likesIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.SeekHelpDetailViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * After the fields are cleared, target is set to null, so a second call fails the check above
     * instead of repeating the work.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.timeTv = null;
      target.titleTv = null;
      target.likesTv = null;
      target.likesIv = null;
    }
  }
}
