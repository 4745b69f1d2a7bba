/*
 * Binds the fragment's annotated view fields to views in an inflated layout, and clears them again
 * later. bind looks up each required view by resource id, casts it to the field's declared type
 * and assigns it straight to the target. It then returns an InnerUnbinder that holds the same
 * target. Calling unbind on that object sets each of those fields back to null. The list of fields
 * nulled in unbind matches the list assigned in bind, so a field added to one list must also be
 * added to the other.
 */
package com.welrelin.banban.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.lujun.androidtagview.TagContainerLayout;

import com.welrelin.banban.R;

/**
 * Generic over T so the same binder serves PersonalInfoFragment and its subclasses. Because fields
 * are written directly, the bound fields must not be private and must stay visible from this
 * package.
 */
public class PersonalInfoFragment$$ViewBinder<T extends PersonalInfoFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built through an overridable factory before any lookup, so a subclass binder
    // can return an InnerUnbinder subclass that also clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each value is only needed between its find call and
    // its cast.
    View view;
    // Each pair works the same way: findRequiredView throws if the id is missing from source, and
    // the quoted field name goes into the error message. castView then casts to the field type, so
    // a mismatched layout element fails here at bind time, not at first use. A failure stops bind,
    // which leaves later fields unassigned.
    view = finder.findRequiredView(source, R.id.personal_data_album_ll, "field 'personalDataAlbumLl'");
    target.personalDataAlbumLl = finder.castView(view, R.id.personal_data_album_ll, "field 'personalDataAlbumLl'");
    view = finder.findRequiredView(source, R.id.personal_data_personal_info_switch_ll, "field 'personalDataPersonalInfoSwitchLl'");
    target.personalDataPersonalInfoSwitchLl = finder.castView(view, R.id.personal_data_personal_info_switch_ll, "field 'personalDataPersonalInfoSwitchLl'");
    view = finder.findRequiredView(source, R.id.personal_data_personal_info_switch_iv, "field 'personalDataPersonalInfoSwitchIv'");
    target.personalDataPersonalInfoSwitchIv = finder.castView(view, R.id.personal_data_personal_info_switch_iv, "field 'personalDataPersonalInfoSwitchIv'");
    view = finder.findRequiredView(source, R.id.personal_info_sex_tv, "field 'personalInfoSexTv'");
    target.personalInfoSexTv = finder.castView(view, R.id.personal_info_sex_tv, "field 'personalInfoSexTv'");
    view = finder.findRequiredView(source, R.id.personal_info_constellation_tv, "field 'personalInfoConstellationTv'");
    target.personalInfoConstellationTv = finder.castView(view, R.id.personal_info_constellation_tv, "field 'personalInfoConstellationTv'");
    view = finder.findRequiredView(source, R.id.personal_info_weight_tv, "field 'personalInfoWeightTv'");
    target.personalInfoWeightTv = finder.castView(view, R.id.personal_info_weight_tv, "field 'personalInfoWeightTv'");
    view = finder.findRequiredView(source, R.id.personal_info_height_tv, "field 'personalInfoHeightTv'");
    target.personalInfoHeightTv = finder.castView(view, R.id.personal_info_height_tv, "field 'personalInfoHeightTv'");
    view = finder.findRequiredView(source, R.id.personal_info_age_tv, "field 'personalInfoAgeTv'");
    target.personalInfoAgeTv = finder.castView(view, R.id.personal_info_age_tv, "field 'personalInfoAgeTv'");
    view = finder.findRequiredView(source, R.id.personal_info_birthday_tv, "field 'personalInfoBirthdayTv'");
    target.personalInfoBirthdayTv = finder.castView(view, R.id.personal_info_birthday_tv, "field 'personalInfoBirthdayTv'");
    view = finder.findRequiredView(source, R.id.personal_info_job_tv, "field 'personalInfoJobTv'");
    target.personalInfoJobTv = finder.castView(view, R.id.personal_info_job_tv, "field 'personalInfoJobTv'");
    view = finder.findRequiredView(source, R.id.personal_info_income_tv, "field 'personalInfoIncomeTv'");
    target.personalInfoIncomeTv = finder.castView(view, R.id.personal_info_income_tv, "field 'personalInfoIncomeTv'");
    view = finder.findRequiredView(source, R.id.personal_info_hometown_tv, "field 'personalInfoHometownTv'");
    target.personalInfoHometownTv = finder.castView(view, R.id.personal_info_hometown_tv, "field 'personalInfoHometownTv'");
    view = finder.findRequiredView(source, R.id.personal_info_favorite_places_tv, "field 'personalInfoFavoritePlacesTv'");
    target.personalInfoFavoritePlacesTv = finder.castView(view, R.id.personal_info_favorite_places_tv, "field 'personalInfoFavoritePlacesTv'");
    view = finder.findRequiredView(source, R.id.personal_info_ll, "field 'personalInfoLl'");
    target.personalInfoLl = finder.castView(view, R.id.personal_info_ll, "field 'personalInfoLl'");
    view = finder.findRequiredView(source, R.id.personal_info_hobby_switch_ll, "field 'personalInfoHobbySwitchLl'");
    target.personalInfoHobbySwitchLl = finder.castView(view, R.id.personal_info_hobby_switch_ll, "field 'personalInfoHobbySwitchLl'");
    view = finder.findRequiredView(source, R.id.personal_info_hobby_switch_iv, "field 'personalInfoHobbySwitchIv'");
    target.personalInfoHobbySwitchIv = finder.castView(view, R.id.personal_info_hobby_switch_iv, "field 'personalInfoHobbySwitchIv'");
    view = finder.findRequiredView(source, R.id.personal_info_books_tv, "field 'personalInfoBooksTv'");
    target.personalInfoBooksTv = finder.castView(view, R.id.personal_info_books_tv, "field 'personalInfoBooksTv'");
    view = finder.findRequiredView(source, R.id.personal_info_songs_tv, "field 'personalInfoSongsTv'");
    target.personalInfoSongsTv = finder.castView(view, R.id.personal_info_songs_tv, "field 'personalInfoSongsTv'");
    view = finder.findRequiredView(source, R.id.personal_info_movies_tv, "field 'personalInfoMoviesTv'");
    target.personalInfoMoviesTv = finder.castView(view, R.id.personal_info_movies_tv, "field 'personalInfoMoviesTv'");
    view = finder.findRequiredView(source, R.id.personal_info_sports_tv, "field 'personalInfoSportsTv'");
    target.personalInfoSportsTv = finder.castView(view, R.id.personal_info_sports_tv, "field 'personalInfoSportsTv'");
    view = finder.findRequiredView(source, R.id.personal_info_others_tv, "field 'personalInfoOthersTv'");
    target.personalInfoOthersTv = finder.castView(view, R.id.personal_info_others_tv, "field 'personalInfoOthersTv'");
    view = finder.findRequiredView(source, R.id.personal_info_hobby_ll, "field 'personalInfoHobbyLl'");
    target.personalInfoHobbyLl = finder.castView(view, R.id.personal_info_hobby_ll, "field 'personalInfoHobbyLl'");
    view = finder.findRequiredView(source, R.id.personal_info_sign_tv, "field 'personalInfoSignTv'");
    target.personalInfoSignTv = finder.castView(view, R.id.personal_info_sign_tv, "field 'personalInfoSignTv'");
    // The layout element for this id must be a TagContainerLayout from the tag-view library, or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.personal_info_tags_tcl, "field 'personalInfoTagsTcl'");
    target.personalInfoTagsTcl = finder.castView(view, R.id.personal_info_tags_tcl, "field 'personalInfoTagsTcl'");
    // The caller keeps this object and must call unbind once, when the bound views are no longer
    // needed.
    return unbinder;
  }

  /**
   * A hook for subclass binders. The default wraps the target with no extra clearing.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind. A null target means the bindings have already been cleared.
   */
  protected static class InnerUnbinder<T extends PersonalInfoFragment> implements Unbinder {
    /**
     * Not final, because unbind resets it to null to record that clearing has happened.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses cannot skip the state check or the reset. They add their own clearing
     * by overriding unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call fails loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing makes any repeat call hit the check above. It also
      // stops this object from keeping the fragment reachable.
      target = null;
    }

    /**
     * Nulls each field assigned in bind, so the fragment no longer refers to views that were
     * inflated for it.
     */
    protected void unbind(T target) {
      target.personalDataAlbumLl = null;
      target.personalDataPersonalInfoSwitchLl = null;
      target.personalDataPersonalInfoSwitchIv = null;
      target.personalInfoSexTv = null;
      target.personalInfoConstellationTv = null;
      target.personalInfoWeightTv = null;
      target.personalInfoHeightTv = null;
      target.personalInfoAgeTv = null;
      target.personalInfoBirthdayTv = null;
      target.personalInfoJobTv = null;
      target.personalInfoIncomeTv = null;
      target.personalInfoHometownTv = null;
      target.personalInfoFavoritePlacesTv = null;
      target.personalInfoLl = null;
      target.personalInfoHobbySwitchLl = null;
      target.personalInfoHobbySwitchIv = null;
      target.personalInfoBooksTv = null;
      target.personalInfoSongsTv = null;
      target.personalInfoMoviesTv = null;
      target.personalInfoSportsTv = null;
      target.personalInfoOthersTv = null;
      target.personalInfoHobbyLl = null;
      target.personalInfoSignTv = null;
      target.personalInfoTagsTcl = null;
    }
  }
}
