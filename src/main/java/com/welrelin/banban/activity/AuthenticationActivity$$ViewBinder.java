/*
 * Binds AuthenticationActivity's title views, the name and number inputs, the photo view and the
 * commit button. Each is looked up by resource ID and cast to its field type. The returned
 * InnerUnbinder keeps the target until its first unbind, which nulls the same six fields. A second
 * unbind throws.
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

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass can return its own subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.authentication_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.authentication_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.authentication_number_et, "field 'numberEt'");
    target.numberEt = finder.castView(view, R.id.authentication_number_et, "field 'numberEt'");
    view = finder.findRequiredView(source, R.id.authentication_image_iv, "field 'imageIv'");
    target.imageIv = finder.castView(view, R.id.authentication_image_iv, "field 'imageIv'");
    // The commit button is bound last; the activity attaches its click listener to it only after
    // binding.
    view = finder.findRequiredView(source, R.id.authentication_commit_tv, "field 'commitTv'");
    target.commitTv = finder.castView(view, R.id.authentication_commit_tv, "field 'commitTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AuthenticationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared after the first unbind, a repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the six fields that bind assigned.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.nameEt = null;
      target.numberEt = null;
      target.imageIv = null;
      target.commitTv = null;
    }
  }
}
