/*
 * Wraps a WebView inflated from the web_view layout, with fields bound through Butter Knife.
 * initWebView must be called before the page is used: it registers JsInterface as "JSBridge",
 * configures the settings, loads the start URL and installs clients. Those clients keep same-host
 * links in the view, hand other links to an ACTION_VIEW intent, drive the hosting BaseActivity's
 * loading dialog and swap in an error view when a load fails. The notify methods send the page a
 * JSON object with handlerName and data through JSBridge.handleMessageFromNative.
 */
package com.welrelin.banban.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.BaseActivity;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.utils.NetWorkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebView extends LinearLayout {
	private static String TAG = MyWebView.class.getSimpleName();
	@BindView(R.id.web_view)
	WebView webView;
	@BindView(R.id.web_view_ll)
	LinearLayout webViewLl;

	private Context mContext;
	/**加载错误的布局*/
	private View mErrorView;
	/**
	 * showErrorPage sets this flag, and the next page start checks it to remove the error view.
	 */
	private boolean mIsErrorPage = false;
	/**
	 * Host of the start URL. Every navigation's host is compared against it.
	 */
	private String mHost;
	public MyWebView(Context context) {
		this(context, null);
		mContext = context;
	}
	
	public MyWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		mContext = context;
		initView(context);
	}

	/**
	 * defStyleRes is not passed on; the super call receives only defStyleAttr.
	 */
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs,defStyleAttr);
		mContext = context;
		initView(context);
	}
	
	/**
	 * Inflating with this as the root attaches the layout's views to this view. bind then fills
	 * webView and webViewLl, so both are null until this runs.
	 */
	private void initView(Context context) {
		View.inflate(context, R.layout.web_view, this);
		ButterKnife.bind(this);
	}

	public void initWebView(String url) {
		//增加js交互方法
		webView.addJavascriptInterface(
				new JsInterface(mContext,webView), "JSBridge");
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// getDir with mode 0 (private) returns the app's private "cache" directory, creating it if
		// needed. It serves as both the app-cache path and the database path.
		String appCachePath = mContext.getApplicationContext().getDir("cache", 0).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAppCacheEnabled(true);
		//设置DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(appCachePath);
		webSettings.setGeolocationEnabled(true);
		//缓存文件最大值
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// The cache mode is chosen once, at init. Offline, a cached copy is used even when stale;
		// online, the default rules apply.
		if (!NetWorkUtil.networkCanUse(mContext)) {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}


		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		//设置文本字体大小
		webSettings.setDefaultFontSize(16);
		// 加载需要显示的网页
		mHost = Uri.parse(url).getHost();
		webView.loadUrl(url);
		// 设置Web视图
		webView.setWebViewClient(new WebViewClient() {
			// A URL whose host equals mHost loads in this view. Any other URL goes to an
			// ACTION_VIEW intent. Both cases return true, so the view itself never loads the
			// original request. A URL with no host, such as a tel: link, has a null host, and
			// TextUtils.equals treats it as matching only when mHost is also null.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// WebView加载web资源
				if (TextUtils.equals(mHost, Uri.parse(url).getHost())) {
					view.loadUrl(url);
					return true;
				}
				// If no activity handles the intent, the link is ignored.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
				return true;

			}
			// The context is cast to BaseActivity for the loading dialog, so any other context
			// throws a ClassCastException here.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				((BaseActivity)mContext).showLoadingDialog();
				// A new load, such as the error view's reload, removes the error view left by the
				// previous failure.
				if (mIsErrorPage)
					hideErrorPage();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The dialog is dismissed 100 ms after the page finishes, through a Handler on the
				// calling thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((BaseActivity) mContext).dismissLoadingDialog();
					}
				}, 100);
				super.onPageFinished(view, url);
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view,
										int errorCode, String description, String failingUrl) {
				// Any reported load error swaps in the error view.
				showErrorPage();
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler sslErrorHandler, SslError sslError) {
				// Every SSL error cancels the load.
				sslErrorHandler.cancel();
			}
			
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * Keeps only the last child of webViewLl, then inserts the error view at position 0, filling
	 * the layout. The removal loop also detaches the reused error view after an earlier failure,
	 * so addView does not reject it and repeated errors don't stack.
	 */
	private void showErrorPage() {
		mIsErrorPage = true;
		initErrorPage();
		while (webViewLl.getChildCount() > 1) {
			webViewLl.removeViewAt(0);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webViewLl.addView(mErrorView, 0, lp);
	}

	/**
	 * The removal runs only if the error view was ever created, and it keeps the last child just
	 * as showErrorPage does.
	 */
	protected void hideErrorPage() {
		mIsErrorPage = false;
		if (mErrorView != null) {
			while (webViewLl.getChildCount() > 1) {
				webViewLl.removeViewAt(0);
			}
		}
	}

	/**
	 * Creates the error view once and reuses it afterwards.
	 */
	protected void initErrorPage() {// 创建错误页面
		if (mErrorView == null) {
			mErrorView = View.inflate(mContext, R.layout.web_view_error, null);
			RelativeLayout layout = (RelativeLayout) mErrorView.findViewById(R.id.web_view_error_reload);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 重新加载
				webView.reload();
				}
			});
			// Setting even a null click listener makes the root clickable, so taps on the error
			// view are consumed rather than passed to views beneath it.
			mErrorView.setOnClickListener(null);
		}
	}
	
	public boolean canGoBack() {
		if (webView.canGoBack()) {
			return true;
		}
		return false;
	}
	
	public void goBack() {
		webView.goBack();
	}
	
	/**
	 * Handles only a Back key press: it goes back in the page history and returns true. In every
	 * other case it returns false, so the event goes on to other handlers.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}

	public void onDestroy() {
		if(webView!=null){
		}
	}


	/**
	 * 登录成功交互接口
	 */
	public void loginSuccess(){
		// Builds the message when called, so the token and user info are read at this point. data
		// holds the inner object as a JSON string, not as a nested object. customerId and sex are
		// added only when user info exists.
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("handlerName","loginSuccess");
		JsonObject json = new JsonObject();
		json.addProperty("token",DresselpApp.getInstance().getAppToken());
		if(DresselpApp.getInstance().getUserInfo()!=null){
			json.addProperty("customerId",DresselpApp.getInstance().getUserInfo().getId());
			json.addProperty("sex",DresselpApp.getInstance().getUserInfo().getSex());
		}
		json.addProperty("appTypePlatform","android_customer");
		jsonObject.addProperty("data",json.toString());
		// The script runs on a later pass of the calling thread's looper.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The object's JSON text is spliced in directly as the JavaScript call's argument.
				webView.loadUrl("javascript:JSBridge.handleMessageFromNative("+jsonObject+")");
			}
		});
	}

	/**
	 * 上传图像接口成功，通知H5接口
	 */
	public void uploadImgSuccess(JsonObject json){
		final JsonObject jsonObject = new JsonObject();
		// The given JSON is sent as a string in data.
		jsonObject.addProperty("data",json.toString());
		jsonObject.addProperty("handlerName","openNativeUploadImgSuccess");
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:JSBridge.handleMessageFromNative("+jsonObject+")");
			}
		});
	}

	/**
	 * 显示（关闭）h5的loading
	 */
	public void showOrDismissH5Loading(String flag){
		final JsonObject jsonObject = new JsonObject();
		// The flag string is sent as data as it is.
		jsonObject.addProperty("data",flag);
		jsonObject.addProperty("handlerName","androidShowH5Loading");
		// Unlike the other notify methods, this one posts to the WebView's own queue.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:JSBridge.handleMessageFromNative("+jsonObject+")");
			}
		});
	}

	/**
	 *获取app的初始化数据
	 */
	public void getNativeInitData(){
		// Same message shape as loginSuccess, with a different handlerName and appTypePlatform
		// value.
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("handlerName","getNativeInitData");
		JsonObject json = new JsonObject();
		json.addProperty("token",DresselpApp.getInstance().getAppToken());
		if(DresselpApp.getInstance().getUserInfo()!=null){
			json.addProperty("customerId",DresselpApp.getInstance().getUserInfo().getId());
			json.addProperty("sex",DresselpApp.getInstance().getUserInfo().getSex());
		}
		json.addProperty("appTypePlatform","android_dresselp");
		jsonObject.addProperty("data",json.toString());
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:JSBridge.handleMessageFromNative("+jsonObject+")");
			}
		});
	}
}
