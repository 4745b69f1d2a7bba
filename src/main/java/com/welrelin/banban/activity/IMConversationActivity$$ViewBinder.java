/*
 * Finds the title-bar container and its left and right icons in a layout source and stores them in
 * IMConversationActivity's fields. It returns an unbinder that can later set those three fields
 * back to null.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class IMConversationActivity$$ViewBinder<T extends IMConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names its field, so a missing or wrongly typed view reports which
    // field it belongs to.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.include_title_right_iv, "field 'titleRightIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IMConversationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder clears its target after the first use, so calling unbind a second time
      // throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightIv = null;
    }
  }
}
