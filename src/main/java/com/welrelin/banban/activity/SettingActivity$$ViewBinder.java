/*
 * Fills the view fields of a SettingActivity from its layout and returns an Unbinder that can
 * clear them again. bind looks up each of the twelve views by id, casts it to the field's type and
 * assigns it, passing a text naming the field for error reports. The unbinder is created first and
 * keeps a reference to the target, so the same twelve fields can be nulled later. Unbinding works
 * once, because the held target is dropped after the first call.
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

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the returned object is tied to this exact target, even though
    // the fields are only assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.setting_personal_data_rl, "field 'settingPersonalDataRl'");
    target.settingPersonalDataRl = finder.castView(view, R.id.setting_personal_data_rl, "field 'settingPersonalDataRl'");
    view = finder.findRequiredView(source, R.id.setting_online_rl, "field 'settingOnlineRl'");
    target.settingOnlineRl = finder.castView(view, R.id.setting_online_rl, "field 'settingOnlineRl'");
    view = finder.findRequiredView(source, R.id.setting_clear_cache_tv_rl, "field 'settingClearCacheTvRl'");
    target.settingClearCacheTvRl = finder.castView(view, R.id.setting_clear_cache_tv_rl, "field 'settingClearCacheTvRl'");
    view = finder.findRequiredView(source, R.id.setting_about_us_rl, "field 'settingAboutUsRl'");
    target.settingAboutUsRl = finder.castView(view, R.id.setting_about_us_rl, "field 'settingAboutUsRl'");
    view = finder.findRequiredView(source, R.id.setting_modify_password_rl, "field 'settingModifyPasswordRl'");
    target.settingModifyPasswordRl = finder.castView(view, R.id.setting_modify_password_rl, "field 'settingModifyPasswordRl'");
    view = finder.findRequiredView(source, R.id.setting_feedback_rl, "field 'settingFeedbackRl'");
    target.settingFeedbackRl = finder.castView(view, R.id.setting_feedback_rl, "field 'settingFeedbackRl'");
    view = finder.findRequiredView(source, R.id.setting_message_alerts_rl, "field 'settingMessageAlertsRl'");
    target.settingMessageAlertsRl = finder.castView(view, R.id.setting_message_alerts_rl, "field 'settingMessageAlertsRl'");
    view = finder.findRequiredView(source, R.id.setting_help_center_rl, "field 'settingHelpCenterRl'");
    target.settingHelpCenterRl = finder.castView(view, R.id.setting_help_center_rl, "field 'settingHelpCenterRl'");
    view = finder.findRequiredView(source, R.id.setting_contact_customer_service_rl, "field 'settingContactCustomerServiceRl'");
    target.settingContactCustomerServiceRl = finder.castView(view, R.id.setting_contact_customer_service_rl, "field 'settingContactCustomerServiceRl'");
    view = finder.findRequiredView(source, R.id.setting_logout_tv, "field 'logoutTv'");
    target.logoutTv = finder.castView(view, R.id.setting_logout_tv, "field 'logoutTv'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subtype, for example one
   * whose unbind(T) clears extra fields and then calls super.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Non-null until unbind() runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call finds target null and throws instead of touching the activity
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, so this unbinder no longer references the
      // activity.
      target = null;
    }

    /**
     * Nulls the same twelve fields that bind assigns; any field added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.settingPersonalDataRl = null;
      target.settingOnlineRl = null;
      target.settingClearCacheTvRl = null;
      target.settingAboutUsRl = null;
      target.settingModifyPasswordRl = null;
      target.settingFeedbackRl = null;
      target.settingMessageAlertsRl = null;
      target.settingHelpCenterRl = null;
      target.settingContactCustomerServiceRl = null;
      target.logoutTv = null;
    }
  }
}
