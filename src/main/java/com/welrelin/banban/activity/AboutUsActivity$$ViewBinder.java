/*
 * Binds the about-us screen's views into AboutUsActivity's fields and clears them again. bind
 * looks up each view by resource ID through the Finder, casts it to the field's type and assigns
 * it, then returns an InnerUnbinder holding the target. Calling unbind on that object nulls the
 * same fourteen fields. The returned unbinder is the only holder of the target here, so clearing
 * must go through it, and it may run only once.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made through an overridable factory, so a subclass can supply its own
    // InnerUnbinder subtype that clears extra state.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: the quoted field description names the failing field in Butter
    // Knife's error if the ID is absent from the source, or if castView finds the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.include_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.about_us_version_tv, "field 'aboutUsVersionTv'");
    target.aboutUsVersionTv = finder.castView(view, R.id.about_us_version_tv, "field 'aboutUsVersionTv'");
    view = finder.findRequiredView(source, R.id.about_us_user_agreement_rl, "field 'aboutUsUserAgreementRl'");
    target.aboutUsUserAgreementRl = finder.castView(view, R.id.about_us_user_agreement_rl, "field 'aboutUsUserAgreementRl'");
    view = finder.findRequiredView(source, R.id.about_us_travel_brochure_rl, "field 'travelBrochureRl'");
    target.travelBrochureRl = finder.castView(view, R.id.about_us_travel_brochure_rl, "field 'travelBrochureRl'");
    view = finder.findRequiredView(source, R.id.about_us_margin_rl, "field 'marginRl'");
    target.marginRl = finder.castView(view, R.id.about_us_margin_rl, "field 'marginRl'");
    view = finder.findRequiredView(source, R.id.about_us_accompany_rl, "field 'accompanyRl'");
    target.accompanyRl = finder.castView(view, R.id.about_us_accompany_rl, "field 'accompanyRl'");
    view = finder.findRequiredView(source, R.id.about_us_common_rl, "field 'commonRl'");
    target.commonRl = finder.castView(view, R.id.about_us_common_rl, "field 'commonRl'");
    view = finder.findRequiredView(source, R.id.about_us_online_rl, "field 'onlineRl'");
    target.onlineRl = finder.castView(view, R.id.about_us_online_rl, "field 'onlineRl'");
    view = finder.findRequiredView(source, R.id.about_us_user_rules_rl, "field 'userRulesRl'");
    target.userRulesRl = finder.castView(view, R.id.about_us_user_rules_rl, "field 'userRulesRl'");
    view = finder.findRequiredView(source, R.id.about_us_service_punish_rl, "field 'servicePunishRl'");
    target.servicePunishRl = finder.castView(view, R.id.about_us_service_punish_rl, "field 'servicePunishRl'");
    view = finder.findRequiredView(source, R.id.about_us_demand_punish_rl, "field 'demandPunishRl'");
    target.demandPunishRl = finder.castView(view, R.id.about_us_demand_punish_rl, "field 'demandPunishRl'");
    view = finder.findRequiredView(source, R.id.about_us_score_rl, "field 'aboutUsScoreRl'");
    target.aboutUsScoreRl = finder.castView(view, R.id.about_us_score_rl, "field 'aboutUsScoreRl'");
    // The target's fields are all assigned by this point, and the caller keeps this unbinder to
    // clear them later.
    return unbinder;
  }

  /**
   * Default factory that wraps the target in a plain InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until the first unbind. A null target afterwards marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Releases this object's reference to the activity and arms the already-cleared check above.
      target = null;
    }

    /**
     * Nulls exactly the fourteen fields that bind assigned, so the activity keeps no view
     * references through them. Subclasses may extend it.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleTv = null;
      target.aboutUsVersionTv = null;
      target.aboutUsUserAgreementRl = null;
      target.travelBrochureRl = null;
      target.marginRl = null;
      target.accompanyRl = null;
      target.commonRl = null;
      target.onlineRl = null;
      target.userRulesRl = null;
      target.servicePunishRl = null;
      target.demandPunishRl = null;
      target.aboutUsScoreRl = null;
    }
  }
}
