/*
 * Looks up each view that MyProfileActivity declares with @BindView in the given source, casts it
 * to the field's declared type and stores it on the target, then returns an unbinder that later
 * sets every one of those fields back to null. The ids, field names and order here mirror the
 * activity's annotated fields one for one, so adding, renaming or retyping a field there means
 * changing both bind and unbind here. The binder holds no state of its own; the only state is the
 * target reference kept by the unbinder.
 */
package com.welrelin.banban.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

/**
 * The type parameter is bounded by MyProfileActivity, so a subclass of the activity can reuse this
 * binder and still get its fields filled.
 */
public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target; createUnbinder can
    // be overridden to return a subclass that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each value is used only by the castView call straight
    // after it.
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that error message; castView reports a wrong view type for the same field in the
    // same way. Nothing here is optional, so a layout missing any of these ids stops the activity
    // during binding.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    // From here the profile rows come in pairs: a *_tv view that shows a value and a *_rl
    // container that receives the tap; the add-album pair and the style pair break that naming.
    view = finder.findRequiredView(source, R.id.my_profile_avator_iv, "field 'myProfileAvatorIv'");
    target.myProfileAvatorIv = finder.castView(view, R.id.my_profile_avator_iv, "field 'myProfileAvatorIv'");
    view = finder.findRequiredView(source, R.id.my_profile_avator_rl, "field 'myProfileAvatorRl'");
    target.myProfileAvatorRl = finder.castView(view, R.id.my_profile_avator_rl, "field 'myProfileAvatorRl'");
    view = finder.findRequiredView(source, R.id.my_profile_nickname_tv, "field 'myProfileNicknameTv'");
    target.myProfileNicknameTv = finder.castView(view, R.id.my_profile_nickname_tv, "field 'myProfileNicknameTv'");
    view = finder.findRequiredView(source, R.id.my_profile_nickname_rl, "field 'myProfileNicknameRl'");
    target.myProfileNicknameRl = finder.castView(view, R.id.my_profile_nickname_rl, "field 'myProfileNicknameRl'");
    view = finder.findRequiredView(source, R.id.my_profile_phone_tv, "field 'myProfilePhoneTv'");
    target.myProfilePhoneTv = finder.castView(view, R.id.my_profile_phone_tv, "field 'myProfilePhoneTv'");
    // The album grid and its add tile are both bound, because the activity inserts photo tiles
    // into this grid and listens for taps on the add tile.
    view = finder.findRequiredView(source, R.id.add_album_container, "field 'addAlbumContainer'");
    target.addAlbumContainer = finder.castView(view, R.id.add_album_container, "field 'addAlbumContainer'");
    view = finder.findRequiredView(source, R.id.add_album_fiv, "field 'addAlbumFiv'");
    target.addAlbumFiv = finder.castView(view, R.id.add_album_fiv, "field 'addAlbumFiv'");
    view = finder.findRequiredView(source, R.id.my_profile_sex_tv, "field 'myProfileSexTv'");
    target.myProfileSexTv = finder.castView(view, R.id.my_profile_sex_tv, "field 'myProfileSexTv'");
    view = finder.findRequiredView(source, R.id.my_profile_sex_rl, "field 'myProfileSexRl'");
    target.myProfileSexRl = finder.castView(view, R.id.my_profile_sex_rl, "field 'myProfileSexRl'");
    view = finder.findRequiredView(source, R.id.my_profile_birthday_tv, "field 'myProfileBirthdayTv'");
    target.myProfileBirthdayTv = finder.castView(view, R.id.my_profile_birthday_tv, "field 'myProfileBirthdayTv'");
    view = finder.findRequiredView(source, R.id.my_profile_birthday_rl, "field 'myProfileBirthdayRl'");
    target.myProfileBirthdayRl = finder.castView(view, R.id.my_profile_birthday_rl, "field 'myProfileBirthdayRl'");
    view = finder.findRequiredView(source, R.id.my_profile_constellation_tv, "field 'myProfileConstellationTv'");
    target.myProfileConstellationTv = finder.castView(view, R.id.my_profile_constellation_tv, "field 'myProfileConstellationTv'");
    view = finder.findRequiredView(source, R.id.my_profile_constellation_rl, "field 'myProfileConstellationRl'");
    target.myProfileConstellationRl = finder.castView(view, R.id.my_profile_constellation_rl, "field 'myProfileConstellationRl'");
    view = finder.findRequiredView(source, R.id.my_profile_weight_tv, "field 'myProfileWeightTv'");
    target.myProfileWeightTv = finder.castView(view, R.id.my_profile_weight_tv, "field 'myProfileWeightTv'");
    view = finder.findRequiredView(source, R.id.my_profile_weight_rl, "field 'myProfileWeightRl'");
    target.myProfileWeightRl = finder.castView(view, R.id.my_profile_weight_rl, "field 'myProfileWeightRl'");
    view = finder.findRequiredView(source, R.id.my_profile_height_tv, "field 'myProfileHeightTv'");
    target.myProfileHeightTv = finder.castView(view, R.id.my_profile_height_tv, "field 'myProfileHeightTv'");
    view = finder.findRequiredView(source, R.id.my_profile_height_rl, "field 'myProfileHeightRl'");
    target.myProfileHeightRl = finder.castView(view, R.id.my_profile_height_rl, "field 'myProfileHeightRl'");
    view = finder.findRequiredView(source, R.id.my_profile_age_tv, "field 'myProfileAgeTv'");
    target.myProfileAgeTv = finder.castView(view, R.id.my_profile_age_tv, "field 'myProfileAgeTv'");
    view = finder.findRequiredView(source, R.id.my_profile_age_rl, "field 'myProfileAgeRl'");
    target.myProfileAgeRl = finder.castView(view, R.id.my_profile_age_rl, "field 'myProfileAgeRl'");
    view = finder.findRequiredView(source, R.id.my_profile_job_tv, "field 'myProfileJobTv'");
    target.myProfileJobTv = finder.castView(view, R.id.my_profile_job_tv, "field 'myProfileJobTv'");
    view = finder.findRequiredView(source, R.id.my_profile_job_rl, "field 'myProfileJobRl'");
    target.myProfileJobRl = finder.castView(view, R.id.my_profile_job_rl, "field 'myProfileJobRl'");
    view = finder.findRequiredView(source, R.id.my_profile_income_tv, "field 'myProfileIncomeTv'");
    target.myProfileIncomeTv = finder.castView(view, R.id.my_profile_income_tv, "field 'myProfileIncomeTv'");
    view = finder.findRequiredView(source, R.id.my_profile_income_rl, "field 'myProfileIncomeRl'");
    target.myProfileIncomeRl = finder.castView(view, R.id.my_profile_income_rl, "field 'myProfileIncomeRl'");
    view = finder.findRequiredView(source, R.id.my_profile_hometown_tv, "field 'myProfileHometownTv'");
    target.myProfileHometownTv = finder.castView(view, R.id.my_profile_hometown_tv, "field 'myProfileHometownTv'");
    view = finder.findRequiredView(source, R.id.my_profile_hometown_rl, "field 'myProfileHometownRl'");
    target.myProfileHometownRl = finder.castView(view, R.id.my_profile_hometown_rl, "field 'myProfileHometownRl'");
    view = finder.findRequiredView(source, R.id.my_profile_favorite_places_tv, "field 'myProfileFavoritePlacesTv'");
    target.myProfileFavoritePlacesTv = finder.castView(view, R.id.my_profile_favorite_places_tv, "field 'myProfileFavoritePlacesTv'");
    view = finder.findRequiredView(source, R.id.my_profile_favorite_places_rl, "field 'myProfileFavoritePlacesRl'");
    target.myProfileFavoritePlacesRl = finder.castView(view, R.id.my_profile_favorite_places_rl, "field 'myProfileFavoritePlacesRl'");
    view = finder.findRequiredView(source, R.id.my_profile_books_tv, "field 'myProfileBooksTv'");
    target.myProfileBooksTv = finder.castView(view, R.id.my_profile_books_tv, "field 'myProfileBooksTv'");
    view = finder.findRequiredView(source, R.id.my_profile_books_rl, "field 'myProfileBooksRl'");
    target.myProfileBooksRl = finder.castView(view, R.id.my_profile_books_rl, "field 'myProfileBooksRl'");
    view = finder.findRequiredView(source, R.id.my_profile_songs_tv, "field 'myProfileSongsTv'");
    target.myProfileSongsTv = finder.castView(view, R.id.my_profile_songs_tv, "field 'myProfileSongsTv'");
    view = finder.findRequiredView(source, R.id.my_profile_songs_rl, "field 'myProfileSongsRl'");
    target.myProfileSongsRl = finder.castView(view, R.id.my_profile_songs_rl, "field 'myProfileSongsRl'");
    view = finder.findRequiredView(source, R.id.my_profile_movies_tv, "field 'myProfileMoviesTv'");
    target.myProfileMoviesTv = finder.castView(view, R.id.my_profile_movies_tv, "field 'myProfileMoviesTv'");
    view = finder.findRequiredView(source, R.id.my_profile_movies_rl, "field 'myProfileMoviesRl'");
    target.myProfileMoviesRl = finder.castView(view, R.id.my_profile_movies_rl, "field 'myProfileMoviesRl'");
    view = finder.findRequiredView(source, R.id.my_profile_sports_tv, "field 'myProfileSportsTv'");
    target.myProfileSportsTv = finder.castView(view, R.id.my_profile_sports_tv, "field 'myProfileSportsTv'");
    view = finder.findRequiredView(source, R.id.my_profile_sports_rl, "field 'myProfileSportsRl'");
    target.myProfileSportsRl = finder.castView(view, R.id.my_profile_sports_rl, "field 'myProfileSportsRl'");
    view = finder.findRequiredView(source, R.id.my_profile_others_tv, "field 'myProfileOthersTv'");
    target.myProfileOthersTv = finder.castView(view, R.id.my_profile_others_tv, "field 'myProfileOthersTv'");
    view = finder.findRequiredView(source, R.id.my_profile_others_rl, "field 'myProfileOthersRl'");
    target.myProfileOthersRl = finder.castView(view, R.id.my_profile_others_rl, "field 'myProfileOthersRl'");
    view = finder.findRequiredView(source, R.id.my_profile_sign_tv, "field 'myProfileSignTv'");
    target.myProfileSignTv = finder.castView(view, R.id.my_profile_sign_tv, "field 'myProfileSignTv'");
    view = finder.findRequiredView(source, R.id.my_profile_sign_rl, "field 'myProfileSignRl'");
    target.myProfileSignRl = finder.castView(view, R.id.my_profile_sign_rl, "field 'myProfileSignRl'");
    // The style row is bound as two separate fields, the row container and the strip that holds
    // style tags, and the activity listens for taps on both.
    view = finder.findRequiredView(source, R.id.my_profile_style_rl, "field 'myProfileStyleRl'");
    target.myProfileStyleRl = finder.castView(view, R.id.my_profile_style_rl, "field 'myProfileStyleRl'");
    view = finder.findRequiredView(source, R.id.my_profile_style_ll, "field 'myProfileStyleLl'");
    target.myProfileStyleLl = finder.castView(view, R.id.my_profile_style_ll, "field 'myProfileStyleLl'");
    // The unbinder is handed to the caller of ButterKnife.bind; none of the fields above are
    // cleared until its unbind is called.
    return unbinder;
  }

  /**
   * Subclass hook; the default simply wraps the target, which bind then fills field by field.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only between bind and unbind; the null check in unbind relies on this field
   * being cleared afterwards.
   */
  protected static class InnerUnbinder<T extends MyProfileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final so the once-only rule cannot be skipped by a subclass, while the per-field
     * clearing stays overridable through the protected overload.
     */
    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after the fields are nulled is what turns a repeated unbind into
      // the exception above.
      target = null;
    }

    /**
     * Sets exactly the fields bind assigned back to null, so the activity stops referring to views
     * from its layout; a field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.myProfileAvatorIv = null;
      target.myProfileAvatorRl = null;
      target.myProfileNicknameTv = null;
      target.myProfileNicknameRl = null;
      target.myProfilePhoneTv = null;
      target.addAlbumContainer = null;
      target.addAlbumFiv = null;
      target.myProfileSexTv = null;
      target.myProfileSexRl = null;
      target.myProfileBirthdayTv = null;
      target.myProfileBirthdayRl = null;
      target.myProfileConstellationTv = null;
      target.myProfileConstellationRl = null;
      target.myProfileWeightTv = null;
      target.myProfileWeightRl = null;
      target.myProfileHeightTv = null;
      target.myProfileHeightRl = null;
      target.myProfileAgeTv = null;
      target.myProfileAgeRl = null;
      target.myProfileJobTv = null;
      target.myProfileJobRl = null;
      target.myProfileIncomeTv = null;
      target.myProfileIncomeRl = null;
      target.myProfileHometownTv = null;
      target.myProfileHometownRl = null;
      target.myProfileFavoritePlacesTv = null;
      target.myProfileFavoritePlacesRl = null;
      target.myProfileBooksTv = null;
      target.myProfileBooksRl = null;
      target.myProfileSongsTv = null;
      target.myProfileSongsRl = null;
      target.myProfileMoviesTv = null;
      target.myProfileMoviesRl = null;
      target.myProfileSportsTv = null;
      target.myProfileSportsRl = null;
      target.myProfileOthersTv = null;
      target.myProfileOthersRl = null;
      target.myProfileSignTv = null;
      target.myProfileSignRl = null;
      target.myProfileStyleRl = null;
      target.myProfileStyleLl = null;
    }
  }
}
