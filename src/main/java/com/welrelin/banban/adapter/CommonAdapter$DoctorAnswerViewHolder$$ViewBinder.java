/*
 * Binds the eight views of a doctor answer row into the holder's fields and returns an unbinder
 * that resets each of them to null. Every lookup is required, so bind stops with an error at the
 * first id the row does not contain. The binder and its unbinder share only the target holder, and
 * unbind can succeed only once after bind.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$DoctorAnswerViewHolder$$ViewBinder<T extends CommonAdapter.DoctorAnswerViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target while the fields
    // are filled; createUnbinder is the hook a subclass can override to return its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_da_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.item_da_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.item_da_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.item_da_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.item_da_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.item_da_owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.item_da_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_da_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item_da_time_tv, "field 'doctorTimeTv'");
    target.doctorTimeTv = finder.castView(view, R.id.item_da_time_tv, "field 'doctorTimeTv'");
    view = finder.findRequiredView(source, R.id.item_da_image_hsv, "field 'imageHsv'");
    target.imageHsv = finder.castView(view, R.id.item_da_image_hsv, "field 'imageHsv'");
    view = finder.findRequiredView(source, R.id.item_da_image_ll, "field 'imageLl'");
    target.imageLl = finder.castView(view, R.id.item_da_image_ll, "field 'imageLl'");
    view = finder.findRequiredView(source, R.id.item_da_doctor_rl, "field 'doctorRL'");
    target.doctorRL = finder.castView(view, R.id.item_da_doctor_rl, "field 'doctorRL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.DoctorAnswerViewHolder> implements Unbinder {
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
     * Resets exactly the fields bind assigned, in the same order; a field added to bind needs a
     * matching line here or the holder keeps its view reference after unbinding.
     */
    protected void unbind(T target) {
      target.likeTv = null;
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.titleTv = null;
      target.doctorTimeTv = null;
      target.imageHsv = null;
      target.imageLl = null;
      target.doctorRL = null;
    }
  }
}
