/*
 * Binds a dress skills row's three views into the holder and returns an unbinder that nulls those
 * three fields once.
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

public class CommonAdapter$DressSkillsViewHolder$$ViewBinder<T extends CommonAdapter.DressSkillsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_dress_skills_ll, "field 'dressSkillsLl'");
    target.dressSkillsLl = finder.castView(view, R.id.item_dress_skills_ll, "field 'dressSkillsLl'");
    // The field string passed with each id is used only in the error message if the lookup or the
    // cast fails; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.item_ds_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.item_ds_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.item_ds_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_ds_title_tv, "field 'titleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.DressSkillsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called by the final unbind after its null check; a subclass overriding it should call super
     * so these three fields are still cleared.
     */
    protected void unbind(T target) {
      target.dressSkillsLl = null;
      target.avatorIv = null;
      target.titleTv = null;
    }
  }
}
