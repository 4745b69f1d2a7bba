/*
 * Binds the nine views of a ShoppingFootprintViewHolder row and later clears them. bind finds each
 * view by id in the source, casts it to the matching field's type and stores it on the holder. It
 * then returns an InnerUnbinder that keeps the holder. That unbinder's unbind nulls the same nine
 * fields, forgets the holder and rejects any repeat call, so the two steps pair one to one.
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

public class CommonAdapter$ShoppingFootprintViewHolder$$ViewBinder<T extends CommonAdapter.ShoppingFootprintViewHolder> implements ViewBinder<T> {
  /**
   * Lookups run in the order listed. A failure on one field aborts the rest, and the fields bound
   * before it keep their views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field name is passed in quotes to both the lookup and the cast, so either failure
    // reports which holder field could not be bound.
    view = finder.findRequiredView(source, R.id.item_sf_ll, "field 'sfLl'");
    target.sfLl = finder.castView(view, R.id.item_sf_ll, "field 'sfLl'");
    // The field is spelled avatorIv and bound from item_sf_avator_iv. The field and the id must
    // keep matching spellings only because this line pairs them.
    view = finder.findRequiredView(source, R.id.item_sf_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.item_sf_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.item_sf_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_sf_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.item_sf_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_sf_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_sf_distance_tv, "field 'distanceTv'");
    target.distanceTv = finder.castView(view, R.id.item_sf_distance_tv, "field 'distanceTv'");
    view = finder.findRequiredView(source, R.id.item_sf_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.item_sf_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.item_sf_symbol_iv, "field 'symbolIv'");
    target.symbolIv = finder.castView(view, R.id.item_sf_symbol_iv, "field 'symbolIv'");
    view = finder.findRequiredView(source, R.id.item_sf_style_ll, "field 'styleLl'");
    target.styleLl = finder.castView(view, R.id.item_sf_style_ll, "field 'styleLl'");
    view = finder.findRequiredView(source, R.id.item_sf_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_sf_title_tv, "field 'titleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the holder until unbind. Once target is null, the binding counts as cleared.
   */
  protected static class InnerUnbinder<T extends CommonAdapter.ShoppingFootprintViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second unbind, since the first one left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the nine fields bind set. It is overridable, while the final unbind() keeps the guard
     * and reset around it.
     */
    protected void unbind(T target) {
      target.sfLl = null;
      target.avatorIv = null;
      target.nameTv = null;
      target.timeTv = null;
      target.distanceTv = null;
      target.likeTv = null;
      target.symbolIv = null;
      target.styleLl = null;
      target.titleTv = null;
    }
  }
}
