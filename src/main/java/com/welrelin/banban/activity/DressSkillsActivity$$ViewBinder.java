/*
 * Copies the five views that DressSkillsActivity uses from the given source into its fields,
 * looking each one up by resource id and casting it to the field's type. It returns an unbinder
 * that later sets those same fields back to null. bind has to run before the activity touches any
 * of these fields.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class DressSkillsActivity$$ViewBinder<T extends DressSkillsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DressSkillsActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field's name as the label for the lookup and cast, so each pair keeps
    // the same id and label.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.ds_xrv, "field 'dsXrv'");
    target.dsXrv = (XRecyclerView) finder.castView(view, R.id.ds_xrv, "field 'dsXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = (LinearLayout) finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    view = finder.findRequiredView(source, R.id.ds_public_question_fl, "field 'publicQuestionFl'");
    target.publicQuestionFl = (FrameLayout) finder.castView(view, R.id.ds_public_question_fl, "field 'publicQuestionFl'");
    return unbinder;
  }

  /**
   * This is protected, so a subclass binder can return an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DressSkillsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call throws here instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear the same fields that bind sets; a field added there also has to be added
     * here.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.dsXrv = null;
      target.emptyDataLl = null;
      target.publicQuestionFl = null;
    }
  }
}
