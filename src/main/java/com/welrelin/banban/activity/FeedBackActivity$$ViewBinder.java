/*
 * Finds the title bar, the back icon, the feedback text field and the commit button by layout id
 * and stores them in the target activity's fields. It returns an unbinder that nulls those same
 * four fields. Calling unbind a second time throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Creating the unbinder through createUnbinder lets a subclass supply its own InnerUnbinder
    // type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    // The field is named as a text view but is cast to EditText, since castView uses the target
    // field's declared type.
    view = finder.findRequiredView(source, R.id.feedback_content_tv, "field 'feedbackContentTv'");
    target.feedbackContentTv = finder.castView(view, R.id.feedback_content_tv, "field 'feedbackContentTv'");
    view = finder.findRequiredView(source, R.id.feedback_commit_tv, "field 'feedbackCommitTv'");
    target.feedbackCommitTv = finder.castView(view, R.id.feedback_commit_tv, "field 'feedbackCommitTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the four fields bind set, so the activity releases its views.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.feedbackContentTv = null;
      target.feedbackCommitTv = null;
    }
  }
}
