/*
 * Binds the four view fields of StewardAdapter's row holder to views in its row layout, and clears
 * them again. bind looks up each required view by id in the source, casts it to the field's type
 * and stores it on the holder. It then returns an InnerUnbinder holding that holder. Calling
 * unbind on that object nulls the same four fields and drops the holder, and a second call throws.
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

public class StewardAdapter$StewardViewHolder$$ViewBinder<T extends StewardAdapter.StewardViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes to the Finder with each lookup and cast, so its messages can name
    // the field.
    view = finder.findRequiredView(source, R.id.item_steward_fragment_ll, "field 'sfLl'");
    target.sfLl = finder.castView(view, R.id.item_steward_fragment_ll, "field 'sfLl'");
    view = finder.findRequiredView(source, R.id.item_steward_fragment_iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.item_steward_fragment_iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.item_steward_fragment_classification_des_tv, "field 'desTv'");
    target.desTv = finder.castView(view, R.id.item_steward_fragment_classification_des_tv, "field 'desTv'");
    view = finder.findRequiredView(source, R.id.item_steward_fragment_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.item_steward_fragment_count_tv, "field 'countTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StewardAdapter.StewardViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the null check cannot be bypassed: nulling the target marks this unbinder as used,
     * and subclasses can only change the protected overload.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.sfLl = null;
      target.iv = null;
      target.desTv = null;
      target.countTv = null;
    }
  }
}
