/*
 * Binds CommonActivity's four view fields to views found by id in the given source through Butter
 * Knife's Finder, and returns an unbinder that clears them again. findRequiredView expects each id
 * to be present, castView converts the view to the field's type, and the quoted name identifies
 * the field in failure messages. The unbinder holds the target until unbind is first called, after
 * which a second call throws IllegalStateException.
 */
package com.welrelin.banban.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;

public class CommonActivity$$ViewBinder<T extends CommonActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View titleLlView;
        titleLlView = (View) finder.findRequiredView(source, R.id.include_title_ll, "field \'titleLl\'");
        target.titleLl = finder.castView(titleLlView, R.id.include_title_ll, "field \'titleLl\'");
        View titleLeftIvView;
        titleLeftIvView = (View) finder.findRequiredView(source, R.id.include_title_left_iv, "field \'titleLeftIv\'");
        target.titleLeftIv = finder.castView(titleLeftIvView, R.id.include_title_left_iv, "field \'titleLeftIv\'");
        View indicatorView;
        indicatorView = (View) finder.findRequiredView(source, R.id.common_indicator, "field \'indicator\'");
        target.indicator = finder.castView(indicatorView, R.id.common_indicator, "field \'indicator\'");
        View lvpView;
        lvpView = (View) finder.findRequiredView(source, R.id.common_lvp, "field \'lvp\'");
        target.lvp = finder.castView(lvpView, R.id.common_lvp, "field \'lvp\'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own InnerUnbinder that clears further fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CommonActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference marks the bindings as cleared, which the null check above
            // uses to reject a repeated unbind.
            target = null;
        }

        protected void unbind(T target) {
            target.titleLl = null;
            target.titleLeftIv = null;
            target.indicator = null;
            target.lvp = null;
        }
    }
}
