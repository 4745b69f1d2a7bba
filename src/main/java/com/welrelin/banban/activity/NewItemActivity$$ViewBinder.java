/*
 * Connects each view field of a NewItemActivity to the view with the matching resource id when
 * bind runs, and returns an unbinder that later sets the same fields back to null. bind resolves
 * every view through the Finder against the given source and casts it to the field's type. It then
 * hands the target to an InnerUnbinder made by createUnbinder. That unbinder keeps the only
 * reference to the target it was given, so its unbind works once and refuses any later call.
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

public class NewItemActivity$$ViewBinder<T extends NewItemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and returned at the end; a subclass can return its own InnerUnbinder by
    // overriding createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks up a required view by id and casts it to the field's type. The quoted field
    // name goes into the error thrown when the view is missing or of the wrong type, so binding
    // stops at the first bad id.
    view = finder.findRequiredView(source, R.id.include_title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.include_title_ll, "field 'titleLl'");
    view = finder.findRequiredView(source, R.id.include_title_left_iv, "field 'titleLeftIv'");
    target.titleLeftIv = finder.castView(view, R.id.include_title_left_iv, "field 'titleLeftIv'");
    view = finder.findRequiredView(source, R.id.include_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = finder.castView(view, R.id.include_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.new_item_avator_rl, "field 'avatorRl'");
    target.avatorRl = finder.castView(view, R.id.new_item_avator_rl, "field 'avatorRl'");
    view = finder.findRequiredView(source, R.id.new_item_avator_iv, "field 'avatorIv'");
    target.avatorIv = finder.castView(view, R.id.new_item_avator_iv, "field 'avatorIv'");
    view = finder.findRequiredView(source, R.id.new_item_avator_url_tv, "field 'avatorUrlTv'");
    target.avatorUrlTv = finder.castView(view, R.id.new_item_avator_url_tv, "field 'avatorUrlTv'");
    view = finder.findRequiredView(source, R.id.new_item_classification_rl, "field 'classificationRl'");
    target.classificationRl = finder.castView(view, R.id.new_item_classification_rl, "field 'classificationRl'");
    view = finder.findRequiredView(source, R.id.new_item_classification_tv, "field 'classificationTv'");
    target.classificationTv = finder.castView(view, R.id.new_item_classification_tv, "field 'classificationTv'");
    view = finder.findRequiredView(source, R.id.new_item_classification_value_tv, "field 'classificationValueTv'");
    target.classificationValueTv = finder.castView(view, R.id.new_item_classification_value_tv, "field 'classificationValueTv'");
    view = finder.findRequiredView(source, R.id.new_item_tag_rl, "field 'tagRl'");
    target.tagRl = finder.castView(view, R.id.new_item_tag_rl, "field 'tagRl'");
    view = finder.findRequiredView(source, R.id.new_item_tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.new_item_tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.new_item_tag_value_tv, "field 'tagValueTv'");
    target.tagValueTv = finder.castView(view, R.id.new_item_tag_value_tv, "field 'tagValueTv'");
    view = finder.findRequiredView(source, R.id.new_item_season_rl, "field 'seasonRl'");
    target.seasonRl = finder.castView(view, R.id.new_item_season_rl, "field 'seasonRl'");
    view = finder.findRequiredView(source, R.id.new_item_season_tv, "field 'seasonTv'");
    target.seasonTv = finder.castView(view, R.id.new_item_season_tv, "field 'seasonTv'");
    view = finder.findRequiredView(source, R.id.new_item_season_value_tv, "field 'seasonValueTv'");
    target.seasonValueTv = finder.castView(view, R.id.new_item_season_value_tv, "field 'seasonValueTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity until unbind. It is protected and not final, so a subclass can clear
   * extra fields by overriding unbind(T).
   */
  protected static class InnerUnbinder<T extends NewItemActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and also arms the check above for any later
      // call.
      target = null;
    }

    /**
     * Clears the same fifteen fields that bind assigns, in the same order; a field added to bind
     * must be nulled here too.
     */
    protected void unbind(T target) {
      target.titleLl = null;
      target.titleLeftIv = null;
      target.titleRightTv = null;
      target.avatorRl = null;
      target.avatorIv = null;
      target.avatorUrlTv = null;
      target.classificationRl = null;
      target.classificationTv = null;
      target.classificationValueTv = null;
      target.tagRl = null;
      target.tagTv = null;
      target.tagValueTv = null;
      target.seasonRl = null;
      target.seasonTv = null;
      target.seasonValueTv = null;
    }
  }
}
