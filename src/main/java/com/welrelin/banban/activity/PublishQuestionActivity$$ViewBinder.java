/*
 * Assigns the six bound view fields of a PublishQuestionActivity from views found by id in the
 * source, and returns an unbinder that nulls the same fields. Binding stops with an exception at
 * the first id that is missing or has the wrong view type. The unbinder works once and throws on
 * any repeat call.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.FilterImageView;

public class PublishQuestionActivity$$ViewBinder<T extends PublishQuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.pq_content_et, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.pq_content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.pq_container, "field 'container'");
    target.container = finder.castView(view, R.id.pq_container, "field 'container'");
    // fiv is cast to the app's FilterImageView, so the layout's view for this id must be of that
    // class or the cast fails.
    view = finder.findRequiredView(source, R.id.pq_fiv, "field 'fiv'");
    target.fiv = finder.castView(view, R.id.pq_fiv, "field 'fiv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublishQuestionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this guard turns a second call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null the same set of fields that bind assigned, so views are not held after
     * unbinding.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.contentEt = null;
      target.container = null;
      target.fiv = null;
    }
  }
}
