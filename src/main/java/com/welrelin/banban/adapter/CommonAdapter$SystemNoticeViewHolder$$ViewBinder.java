/*
 * Binds the five views of a SystemNoticeViewHolder row by id and returns an InnerUnbinder for
 * releasing them. bind casts each found view to its field's type before assigning it. The
 * unbinder's unbind nulls those same five fields, drops the holder and throws if called again.
 */
package com.welrelin.banban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonAdapter$SystemNoticeViewHolder$$ViewBinder<T extends CommonAdapter.SystemNoticeViewHolder> implements ViewBinder<T> {
  /**
   * The order is fixed. A missing or mistyped view stops binding at that field and names it in the
   * failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_sn_ll, "field 'snLl'");
    target.snLl = finder.castView(view, R.id.item_sn_ll, "field 'snLl'");
    view = finder.findRequiredView(source, R.id.item_sn_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.item_sn_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.item_sn_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.item_sn_title_tv, "field 'titleTv'");
    // picIv is the only image field here; the other four fields hold a LinearLayout and TextViews.
    view = finder.findRequiredView(source, R.id.item_sn_pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.item_sn_pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.item_sn_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.item_sn_content_tv, "field 'contentTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommonAdapter.SystemNoticeViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws because the first one set target to null after clearing the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five fields that bind assigned; a subclass may override this to clear more.
     */
    protected void unbind(T target) {
      target.snLl = null;
      target.timeTv = null;
      target.titleTv = null;
      target.picIv = null;
      target.contentTv = null;
    }
  }
}
