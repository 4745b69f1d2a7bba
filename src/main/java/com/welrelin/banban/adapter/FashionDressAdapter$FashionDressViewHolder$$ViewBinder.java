/*
 * Looks up the four views of a fashion-dress list row by resource id, stores them in the holder's
 * fields, and returns an unbinder that later nulls those same fields. bind does one find-then-cast
 * pair per field. The description string passed with each id names the field in ButterKnife's
 * error when a required view is missing. The returned InnerUnbinder keeps the holder until unbind
 * is called, then drops it, so a second unbind is refused.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class FashionDressAdapter$FashionDressViewHolder$$ViewBinder<T extends FashionDressAdapter.FashionDressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but only returned once all four fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_fd_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_fd_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.item_fd_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.item_fd_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.item_fd_owner_name_tv, "field 'ownerNameIv'");
    target.ownerNameIv = finder.castView(view, R.id.item_fd_owner_name_tv, "field 'ownerNameIv'");
    view = finder.findRequiredView(source, R.id.item_fd_likes_tv, "field 'likesTv'");
    target.likesTv = finder.castView(view, R.id.item_fd_likes_tv, "field 'likesTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FashionDressAdapter.FashionDressViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls throw instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind set, so the holder no longer keeps those views.
     */
    protected void unbind(T target) {
      target.picIv = null;
      target.ownerIv = null;
      target.ownerNameIv = null;
      target.likesTv = null;
    }
  }
}
