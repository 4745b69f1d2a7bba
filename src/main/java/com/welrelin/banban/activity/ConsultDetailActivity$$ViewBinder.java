/*
 * Connects ConsultDetailActivity's view fields to the inflated layout through ButterKnife, and
 * later releases them. bind looks up each of the fifteen required views by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. It then returns
 * an InnerUnbinder that holds the target. Calling unbind on that object nulls the same fifteen
 * fields and drops the target, so unbind may be called only once per bind.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class ConsultDetailActivity$$ViewBinder<T extends ConsultDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and goes through an overridable factory, so a
    // subclass can supply its own unbinder type; it only captures the target and clears nothing
    // until unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls finds a view that must exist and then casts it. The quoted field
    // description is what ButterKnife puts in its error when the id is absent or the view has
    // another type, so binding stops at the first such view.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = (LinearLayout) finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = (ImageView) finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.cd_commit_tv, "field 'commitTv'");
    target.commitTv = (TextView) finder.castView(view, R.id.cd_commit_tv, "field 'commitTv'");
    view = finder.findRequiredView(source, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    target.cdAvatorIv = (ImageView) finder.castView(view, R.id.cd_avator_iv, "field 'cdAvatorIv'");
    view = finder.findRequiredView(source, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    target.cdOwnerNameTv = (TextView) finder.castView(view, R.id.cd_owner_name_tv, "field 'cdOwnerNameTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    target.cdOwnerStyleLl = (LinearLayout) finder.castView(view, R.id.cd_owner_style_ll, "field 'cdOwnerStyleLl'");
    view = finder.findRequiredView(source, R.id.cd_name_tv, "field 'cdNameTv'");
    target.cdNameTv = (TextView) finder.castView(view, R.id.cd_name_tv, "field 'cdNameTv'");
    view = finder.findRequiredView(source, R.id.cd_rating_tv, "field 'cdRatingTv'");
    target.cdRatingTv = (TextView) finder.castView(view, R.id.cd_rating_tv, "field 'cdRatingTv'");
    view = finder.findRequiredView(source, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    target.ownerTypeTv = (TextView) finder.castView(view, R.id.cd_owner_type_tv, "field 'ownerTypeTv'");
    view = finder.findRequiredView(source, R.id.cd_price_tv, "field 'cdPriceTv'");
    target.cdPriceTv = (TextView) finder.castView(view, R.id.cd_price_tv, "field 'cdPriceTv'");
    view = finder.findRequiredView(source, R.id.cd_description_tv, "field 'cdDescriptionTv'");
    target.cdDescriptionTv = (TextView) finder.castView(view, R.id.cd_description_tv, "field 'cdDescriptionTv'");
    view = finder.findRequiredView(source, R.id.cd_attention_tv, "field 'cdAttentionTv'");
    target.cdAttentionTv = (TextView) finder.castView(view, R.id.cd_attention_tv, "field 'cdAttentionTv'");
    view = finder.findRequiredView(source, R.id.cd_score_rl, "field 'cdScoreRl'");
    target.cdScoreRl = (RelativeLayout) finder.castView(view, R.id.cd_score_rl, "field 'cdScoreRl'");
    view = finder.findRequiredView(source, R.id.cd_score_rb, "field 'cdScoreRb'");
    target.cdScoreRb = (RatingBar) finder.castView(view, R.id.cd_score_rb, "field 'cdScoreRb'");
    view = finder.findRequiredView(source, R.id.cd_sold_amount_tv, "field 'cdSoldAmountTv'");
    target.cdSoldAmountTv = (TextView) finder.castView(view, R.id.cd_sold_amount_tv, "field 'cdSoldAmountTv'");
    // This unbinder is the only handle that can clear the fields set above.
    return unbinder;
  }

  /**
   * Override point that lets a subclass return an InnerUnbinder subclass which clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind runs; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ConsultDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails fast with an exception, because the first call already dropped the
      // target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after its fields are nulled, so the unbinder no longer keeps
      // the activity reachable.
      target = null;
    }

    /**
     * Nulls every field that bind set, in the same order; a subclass that binds more fields can
     * override this and call super.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.commitTv = null;
      target.cdAvatorIv = null;
      target.cdOwnerNameTv = null;
      target.cdOwnerStyleLl = null;
      target.cdNameTv = null;
      target.cdRatingTv = null;
      target.ownerTypeTv = null;
      target.cdPriceTv = null;
      target.cdDescriptionTv = null;
      target.cdAttentionTv = null;
      target.cdScoreRl = null;
      target.cdScoreRb = null;
      target.cdSoldAmountTv = null;
    }
  }
}
