/*
 * Copies the sixteen views the personal-data screen needs from a view source into the matching
 * fields of a PersonalDataActivity, and returns an object that later sets those fields back to
 * null. bind looks up each view by its resource id through the Finder, casts it to the field's
 * type and stores it on the target. createUnbinder supplies the InnerUnbinder that remembers the
 * target. unbind then clears every bound field and drops the stored target, so a second unbind
 * call throws instead of running again.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.LazyViewPager;

/**
 * Writes straight into the activity's fields, so those fields must be visible from this package;
 * any subclass of PersonalDataActivity can be bound with it.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup, but it is only handed back once all sixteen views
    // have been found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each binding is a pair of calls: a required lookup by id, then a cast to the field's type.
    // The quoted text names the field so that a lookup or cast error points to it.
    view = finder.findRequiredView(source, R.id.personal_data_message_tv, "field 'personalDataMessageTv'");
    target.personalDataMessageTv = finder.castView(view, R.id.personal_data_message_tv, "field 'personalDataMessageTv'");
    view = finder.findRequiredView(source, R.id.personal_data_online_consult_tv, "field 'personalDataOnlineConsultTv'");
    target.personalDataOnlineConsultTv = finder.castView(view, R.id.personal_data_online_consult_tv, "field 'personalDataOnlineConsultTv'");
    view = finder.findRequiredView(source, R.id.personal_data_buy_tv, "field 'personalDataBuyTv'");
    target.personalDataBuyTv = finder.castView(view, R.id.personal_data_buy_tv, "field 'personalDataBuyTv'");
    view = finder.findRequiredView(source, R.id.personal_data_purchase_tv, "field 'personalDataPurchaseTv'");
    target.personalDataPurchaseTv = finder.castView(view, R.id.personal_data_purchase_tv, "field 'personalDataPurchaseTv'");
    view = finder.findRequiredView(source, R.id.personal_data_close_rl, "field 'personalDataCloseRl'");
    target.personalDataCloseRl = finder.castView(view, R.id.personal_data_close_rl, "field 'personalDataCloseRl'");
    view = finder.findRequiredView(source, R.id.personal_data_report_rl, "field 'personalDataReportRl'");
    target.personalDataReportRl = finder.castView(view, R.id.personal_data_report_rl, "field 'personalDataReportRl'");
    view = finder.findRequiredView(source, R.id.personal_data_avator_iv, "field 'personalDataAvatorIv'");
    target.personalDataAvatorIv = finder.castView(view, R.id.personal_data_avator_iv, "field 'personalDataAvatorIv'");
    view = finder.findRequiredView(source, R.id.personal_data_job_tv, "field 'personalDataJobIv'");
    target.personalDataJobIv = finder.castView(view, R.id.personal_data_job_tv, "field 'personalDataJobIv'");
    view = finder.findRequiredView(source, R.id.personal_data_followed_count_tv, "field 'personalDatafollowedCountTv'");
    target.personalDatafollowedCountTv = finder.castView(view, R.id.personal_data_followed_count_tv, "field 'personalDatafollowedCountTv'");
    view = finder.findRequiredView(source, R.id.personal_data_follow_count_tv, "field 'personalDatafollowCountTv'");
    target.personalDatafollowCountTv = finder.castView(view, R.id.personal_data_follow_count_tv, "field 'personalDatafollowCountTv'");
    view = finder.findRequiredView(source, R.id.personal_data_follow_tv, "field 'personalDataFollowTv'");
    target.personalDataFollowTv = finder.castView(view, R.id.personal_data_follow_tv, "field 'personalDataFollowTv'");
    view = finder.findRequiredView(source, R.id.personal_data_data_tv, "field 'personalDataDataTv'");
    target.personalDataDataTv = finder.castView(view, R.id.personal_data_data_tv, "field 'personalDataDataTv'");
    view = finder.findRequiredView(source, R.id.personal_data_collocation_tv, "field 'personalDataCollocationTv'");
    target.personalDataCollocationTv = finder.castView(view, R.id.personal_data_collocation_tv, "field 'personalDataCollocationTv'");
    view = finder.findRequiredView(source, R.id.personal_data_success_case_tv, "field 'personalDataSuccessCaseTv'");
    target.personalDataSuccessCaseTv = finder.castView(view, R.id.personal_data_success_case_tv, "field 'personalDataSuccessCaseTv'");
    view = finder.findRequiredView(source, R.id.personal_data_underline_tv, "field 'personalDataUnderlineTv'");
    target.personalDataUnderlineTv = finder.castView(view, R.id.personal_data_underline_tv, "field 'personalDataUnderlineTv'");
    // The pager is cast to the app's own LazyViewPager, so the layout must declare that widget
    // class under this id.
    view = finder.findRequiredView(source, R.id.personal_data_lvp, "field 'personalDataLvp'");
    target.personalDataLvp = finder.castView(view, R.id.personal_data_lvp, "field 'personalDataLvp'");
    // The caller keeps this unbinder to release the views; nothing else keeps a reference to the
    // target.
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass binder can return its own InnerUnbinder subtype that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind is called, then forgets it.
   */
  protected static class InnerUnbinder<T extends PersonalDataActivity> implements Unbinder {
    /**
     * Null once unbinding has happened; unbind uses that state to reject a second call.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails fast here rather than clearing fields on an activity that was
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing the fields keeps the unbinder from holding on to the
      // activity.
      target = null;
    }

    /**
     * Clears the same sixteen fields that bind filled; a subclass that overrides this can clear
     * more fields of its own.
     */
    protected void unbind(T target) {
      target.personalDataMessageTv = null;
      target.personalDataOnlineConsultTv = null;
      target.personalDataBuyTv = null;
      target.personalDataPurchaseTv = null;
      target.personalDataCloseRl = null;
      target.personalDataReportRl = null;
      target.personalDataAvatorIv = null;
      target.personalDataJobIv = null;
      target.personalDatafollowedCountTv = null;
      target.personalDatafollowCountTv = null;
      target.personalDataFollowTv = null;
      target.personalDataDataTv = null;
      target.personalDataCollocationTv = null;
      target.personalDataSuccessCaseTv = null;
      target.personalDataUnderlineTv = null;
      target.personalDataLvp = null;
    }
  }
}
