/*
 * Binds the two view fields of a WebViewActivity to views found by id and returns an unbinder that
 * later clears them. Each view is looked up with findRequiredView and cast with castView, so a
 * missing id or a view of the wrong type fails during bind, and the error text names the field.
 * The returned unbinder works once; calling unbind a second time throws IllegalStateException.
 */
package com.welrelin.banban.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.welrelin.banban.widget.MyWebView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.web_ll, "field 'webLl'");
    target.webLl = (LinearLayout) finder.castView(view, R.id.web_ll, "field 'webLl'");
    view = (View) finder.findRequiredView(source, R.id.myWebView, "field 'webView'");
    target.webView = (MyWebView) finder.castView(view, R.id.myWebView, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webLl = null;
      target.webView = null;
    }
  }
}
