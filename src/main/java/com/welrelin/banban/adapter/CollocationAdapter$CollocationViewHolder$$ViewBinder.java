/*
 * Binds the four view fields of a CollocationViewHolder to views inside its item view and returns
 * an unbinder that clears them. bind looks up each id with findRequiredView and then casts it with
 * castView, so an id missing from the layout, or a view whose type does not match the field, fails
 * at bind time with the field name in the message. The InnerUnbinder keeps a reference to the
 * holder until unbind runs. It then nulls the fields and drops the reference, so a second unbind
 * throws IllegalStateException.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CollocationAdapter$CollocationViewHolder$$ViewBinder<T extends CollocationAdapter.CollocationViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_collocation_front_pic_iv, "field 'frontPicIv'");
    target.frontPicIv = (ImageView) finder.castView(view, R.id.item_collocation_front_pic_iv, "field 'frontPicIv'");
    view = (View) finder.findRequiredView(source, R.id.item_collocation_collection_tv, "field 'collectionTv'");
    target.collectionTv = (ImageView) finder.castView(view, R.id.item_collocation_collection_tv, "field 'collectionTv'");
    view = (View) finder.findRequiredView(source, R.id.item_collocation_likes_tv, "field 'likesTv'");
    target.likesTv = (TextView) finder.castView(view, R.id.item_collocation_likes_tv, "field 'likesTv'");
    view = (View) finder.findRequiredView(source, R.id.item_collocation_likes_iv, "field 'likesIv'");
    target.likesIv = (ImageView) finder.castView(view, R.id.item_collocation_likes_iv, "field 'likesIv'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder that clears more fields through
   * the overridable unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollocationAdapter.CollocationViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after the fields are nulled is what makes a repeated unbind throw
      // instead of running twice.
      target = null;
    }

    protected void unbind(T target) {
      target.frontPicIv = null;
      target.collectionTv = null;
      target.likesTv = null;
      target.likesIv = null;
    }
  }
}
