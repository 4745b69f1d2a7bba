/*
 * Connects each view field of the comment screen to its view in the inflated layout, and clears
 * those fields again later. bind looks up every id through the Finder, casts the view to the
 * field's type and stores it on the activity. It then returns an unbinder that nulls the same
 * fields. The unbinder keeps a reference to the activity until its first unbind call, and a second
 * call throws.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.custom.vg.list.CustomListView;
import com.welrelin.banban.R;
import com.welrelin.banban.widget.FilterImageView;

/**
 * T is bounded by CommentActivity, so one binder also serves any subclass of the activity that
 * keeps these fields.
 */
public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder captures the target before any lookup, but it reaches the caller only if every
    // lookup and cast below completes.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One shared local holds each found view until it is cast and assigned, so the lookups need no
    // separate variables.
    View view;
    // Each field takes two calls: a required lookup by id, then a cast to the field's declared
    // type. The quoted field description is passed to both calls so that a failure names the
    // binding that broke.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.comment_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.comment_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.comment_type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.comment_type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.comment_name_tv, "field 'commentNameTv'");
    target.commentNameTv = finder.castView(view, R.id.comment_name_tv, "field 'commentNameTv'");
    view = finder.findRequiredView(source, R.id.comment_client_ll, "field 'clientLl'");
    target.clientLl = finder.castView(view, R.id.comment_client_ll, "field 'clientLl'");
    view = finder.findRequiredView(source, R.id.comment_quality_rb, "field 'qualityRb'");
    target.qualityRb = finder.castView(view, R.id.comment_quality_rb, "field 'qualityRb'");
    view = finder.findRequiredView(source, R.id.comment_quality_score_tv, "field 'qualityScoreTv'");
    target.qualityScoreTv = finder.castView(view, R.id.comment_quality_score_tv, "field 'qualityScoreTv'");
    view = finder.findRequiredView(source, R.id.comment_attitude_rb, "field 'attitudeRb'");
    target.attitudeRb = finder.castView(view, R.id.comment_attitude_rb, "field 'attitudeRb'");
    view = finder.findRequiredView(source, R.id.comment_attitude_score_tv, "field 'attitudeScoreTv'");
    target.attitudeScoreTv = finder.castView(view, R.id.comment_attitude_score_tv, "field 'attitudeScoreTv'");
    view = finder.findRequiredView(source, R.id.comment_ability_rb, "field 'abilityRb'");
    target.abilityRb = finder.castView(view, R.id.comment_ability_rb, "field 'abilityRb'");
    view = finder.findRequiredView(source, R.id.comment_ability_score_tv, "field 'abilityScoreTv'");
    target.abilityScoreTv = finder.castView(view, R.id.comment_ability_score_tv, "field 'abilityScoreTv'");
    view = finder.findRequiredView(source, R.id.comment_effect_rb, "field 'effectRb'");
    target.effectRb = finder.castView(view, R.id.comment_effect_rb, "field 'effectRb'");
    view = finder.findRequiredView(source, R.id.comment_effect_score_tv, "field 'effectScoreTv'");
    target.effectScoreTv = finder.castView(view, R.id.comment_effect_score_tv, "field 'effectScoreTv'");
    view = finder.findRequiredView(source, R.id.comment_servant_ll, "field 'servantLl'");
    target.servantLl = finder.castView(view, R.id.comment_servant_ll, "field 'servantLl'");
    view = finder.findRequiredView(source, R.id.comment_servant_quality_rb, "field 'servantQualityRb'");
    target.servantQualityRb = finder.castView(view, R.id.comment_servant_quality_rb, "field 'servantQualityRb'");
    view = finder.findRequiredView(source, R.id.comment_servant_quality_score_tv, "field 'servantQualityScoreTv'");
    target.servantQualityScoreTv = finder.castView(view, R.id.comment_servant_quality_score_tv, "field 'servantQualityScoreTv'");
    view = finder.findRequiredView(source, R.id.comment_trip_rb, "field 'tripRb'");
    target.tripRb = finder.castView(view, R.id.comment_trip_rb, "field 'tripRb'");
    view = finder.findRequiredView(source, R.id.comment_trip_score_tv, "field 'tripScoreTv'");
    target.tripScoreTv = finder.castView(view, R.id.comment_trip_score_tv, "field 'tripScoreTv'");
    // The tag list is a CustomListView, so the cast works only if the layout declares that same
    // widget class for this id.
    view = finder.findRequiredView(source, R.id.comment_tags_clv, "field 'commentTagsClv'");
    target.commentTagsClv = finder.castView(view, R.id.comment_tags_clv, "field 'commentTagsClv'");
    view = finder.findRequiredView(source, R.id.comment_remark_et, "field 'commitRemarkEt'");
    target.commitRemarkEt = finder.castView(view, R.id.comment_remark_et, "field 'commitRemarkEt'");
    // The GridLayout bound here is the one the activity later fills with image tiles, ahead of its
    // add-image tile.
    view = finder.findRequiredView(source, R.id.comment_container, "field 'container'");
    target.container = finder.castView(view, R.id.comment_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.comment_remark_fiv, "field 'commitRemarkFiv'");
    target.commitRemarkFiv = finder.castView(view, R.id.comment_remark_fiv, "field 'commitRemarkFiv'");
    // The id must match the name the layout defines, spelling included, or the required lookup
    // fails.
    view = finder.findRequiredView(source, R.id.coment_commit_tv, "field 'commitTv'");
    target.commitTv = finder.castView(view, R.id.coment_commit_tv, "field 'commitTv'");
    // The caller keeps this unbinder and calls unbind() once when the views should be released.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an InnerUnbinder subclass that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity only between bind and unbind. Its null state records that the bindings have
   * already been cleared.
   */
  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its fields
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing leaves the unbinder no longer holding the activity.
      target = null;
    }

    /**
     * Nulls the same 24 fields that bind assigns. A field added to bind must also be added here,
     * or it keeps its view after unbind.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.avatorIv = null;
      target.typeTv = null;
      target.commentNameTv = null;
      target.clientLl = null;
      target.qualityRb = null;
      target.qualityScoreTv = null;
      target.attitudeRb = null;
      target.attitudeScoreTv = null;
      target.abilityRb = null;
      target.abilityScoreTv = null;
      target.effectRb = null;
      target.effectScoreTv = null;
      target.servantLl = null;
      target.servantQualityRb = null;
      target.servantQualityScoreTv = null;
      target.tripRb = null;
      target.tripScoreTv = null;
      target.commentTagsClv = null;
      target.commitRemarkEt = null;
      target.container = null;
      target.commitRemarkFiv = null;
      target.commitTv = null;
    }
  }
}
