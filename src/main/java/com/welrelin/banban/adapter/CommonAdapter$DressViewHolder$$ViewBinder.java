/*
 * Fills a dress row holder with its seven views and returns an unbinder that clears them. Lookups
 * run in a fixed order and each is required, so a layout missing any id stops binding with an
 * error, leaving earlier fields set and later ones still null.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$DressViewHolder$$ViewBinder<T extends CommonAdapter.DressViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Built first and returned last; the caller keeps it and calls unbind when the row's views go
    // away.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_dress_fragment_ll, "field 'dressFragmentLl'");
    target.dressFragmentLl = finder.castView(view, R.id.item_dress_fragment_ll, "field 'dressFragmentLl'");
    view = finder.findRequiredView(source, R.id.item_df_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.item_df_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.item_df_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.item_df_owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.item_df_page_look_tv, "field 'pageLookTv'");
    target.pageLookTv = finder.castView(view, R.id.item_df_page_look_tv, "field 'pageLookTv'");
    view = finder.findRequiredView(source, R.id.item_df_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.item_df_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.item_df_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_df_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_df_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_df_pic_iv, "field 'picIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.DressViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, since unbind(T) needs the holder reference to
      // reach them.
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder, returned from an overridden createUnbinder, can extend it
     * to clear its own extra fields.
     */
    protected void unbind(T target) {
      target.dressFragmentLl = null;
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.pageLookTv = null;
      target.likeTv = null;
      target.titleTv = null;
      target.picIv = null;
    }
  }
}
