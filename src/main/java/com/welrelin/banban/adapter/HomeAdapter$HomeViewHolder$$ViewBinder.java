/*
 * Looks up the six views of a home feed row by resource id: the row layout, picture, avatar, name,
 * sex symbol and title. It stores each in the matching holder field and returns an unbinder that
 * nulls them again. bind does one find-then-cast pair per field. The description string names the
 * field in ButterKnife's error when a required view is absent. castView converts each view to the
 * declared field type, such as LinearLayout for fragmentLl. InnerUnbinder holds the holder until
 * unbind and drops it afterwards.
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

public class HomeAdapter$HomeViewHolder$$ViewBinder<T extends HomeAdapter.HomeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and returned only after all six fields are assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_home_fragment_ll, "field 'fragmentLl'");
    target.fragmentLl = finder.castView(view, R.id.item_home_fragment_ll, "field 'fragmentLl'");
    view = finder.findRequiredView(source, R.id.item_home_fragment_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_home_fragment_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.item_hf_owner_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.item_hf_owner_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.item_hf_owner_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.item_hf_owner_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.item_hf_symbol_iv, "field 'symbolIv'");
    target.symbolIv = finder.castView(view, R.id.item_hf_symbol_iv, "field 'symbolIv'");
    view = finder.findRequiredView(source, R.id.item_hf_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_hf_title_tv, "field 'titleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.HomeViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the six fields bind assigned. A subclass overriding this hook should clear
     * these as well.
     */
    protected void unbind(T target) {
      target.fragmentLl = null;
      target.picIv = null;
      target.avatorIv = null;
      target.nameTv = null;
      target.symbolIv = null;
      target.titleTv = null;
    }
  }
}
