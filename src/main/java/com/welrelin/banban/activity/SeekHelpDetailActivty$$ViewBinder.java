/*
 * Wires each view field of the help-request detail screen to its layout view by resource id, and
 * returns an unbinder that clears those fields again. bind looks up each id in source through the
 * Finder, which throws with the quoted field description if the view is absent. It then casts the
 * view to the field's declared type and stores it on the target. The returned unbinder may run
 * once: it nulls every bound field, then drops its reference to the target, so a second call
 * throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;

public class SeekHelpDetailActivty$$ViewBinder<T extends SeekHelpDetailActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can return its own
    // InnerUnbinder subtype.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.shd_owner_iv, "field 'ownerIv'");
    target.ownerIv = finder.castView(view, R.id.shd_owner_iv, "field 'ownerIv'");
    view = finder.findRequiredView(source, R.id.shd_owner_name_tv, "field 'ownerNameTv'");
    target.ownerNameTv = finder.castView(view, R.id.shd_owner_name_tv, "field 'ownerNameTv'");
    view = finder.findRequiredView(source, R.id.shd_like_tv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.shd_like_tv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.shd_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.shd_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.shd_image_hsv, "field 'imageHsv'");
    target.imageHsv = finder.castView(view, R.id.shd_image_hsv, "field 'imageHsv'");
    view = finder.findRequiredView(source, R.id.shd_image_ll, "field 'imageLl'");
    target.imageLl = finder.castView(view, R.id.shd_image_ll, "field 'imageLl'");
    // delLl is bound to the shd_del_rl container, which the activity uses as the tap area for
    // deleting a request.
    view = finder.findRequiredView(source, R.id.shd_del_rl, "field 'delLl'");
    target.delLl = finder.castView(view, R.id.shd_del_rl, "field 'delLl'");
    view = finder.findRequiredView(source, R.id.shd_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.shd_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.shd_del_tv, "field 'delTv'");
    target.delTv = finder.castView(view, R.id.shd_del_tv, "field 'delTv'");
    view = finder.findRequiredView(source, R.id.shd_xrv, "field 'shdXrv'");
    target.shdXrv = finder.castView(view, R.id.shd_xrv, "field 'shdXrv'");
    view = finder.findRequiredView(source, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    target.emptyDataLl = finder.castView(view, R.id.include_empty_data_ll, "field 'emptyDataLl'");
    view = finder.findRequiredView(source, R.id.shd_answer_fl, "field 'answerFl'");
    target.answerFl = finder.castView(view, R.id.shd_answer_fl, "field 'answerFl'");
    return innerUnbinder;
  }

  /**
   * Protected hook for the object bind returns. It only wraps the target and does not touch any
   * views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only between bind and unbind, so the bound views can be released with the
   * activity.
   */
  protected static class InnerUnbinder<T extends SeekHelpDetailActivty> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. Repeating the call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so a later call is caught by the check above.
      target = null;
    }

    /**
     * Nulls the same fourteen fields that bind assigned. Keep both lists in step when a bound view
     * is added or removed.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.ownerIv = null;
      target.ownerNameTv = null;
      target.likeTv = null;
      target.titleTv = null;
      target.imageHsv = null;
      target.imageLl = null;
      target.delLl = null;
      target.timeTv = null;
      target.delTv = null;
      target.shdXrv = null;
      target.emptyDataLl = null;
      target.answerFl = null;
    }
  }
}
