/*
 * Finds the views with ids web_view and web_view_ll under source, casts them, and stores them in
 * the target's webView and webViewLl fields. findRequiredView fails if either view is missing. The
 * returned unbinder clears both fields again and can be used only once.
 */
package com.welrelin.banban.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrelin.banban.R;
import com.tencent.smtt.sdk.WebView;

// Generated code from Butter Knife. Do not modify!
public class MyWebView$$ViewBinder<T extends MyWebView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_view_ll, "field 'webViewLl'");
    target.webViewLl = finder.castView(view, R.id.web_view_ll, "field 'webViewLl'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that also clears their own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyWebView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind makes a second call throw here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
      target.webViewLl = null;
    }
  }
}
