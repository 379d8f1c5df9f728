/*
 * Shows the web page whose URL arrives in the fragment arguments, in a WebView with JavaScript and
 * DOM storage on. Before loading, it clears the WebView's cookies and copies the session cookie
 * from SessionManager's HTTP client cookie store. It then keeps link clicks inside the WebView and
 * shows or hides the host's progress while pages load. The back key steps back through WebView
 * history and pops the fragment once there is no more history. onCreate reads the arguments before
 * onCreateView calls initWebView, as the fragment lifecycle orders them.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BaseFragment;

import session.SessionManager;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import airline.mobile.R;

public class WebFragment extends BaseFragment
{
	public static final String TAG = WebFragment.class.getName();
	private WebView webView;
	private View rootView;
	private String url;
	private String actionBarTitle;
 
	/**
	 * Any cookie the WebView held before is removed, so only the copied session cookie is present.
	 * The first client is replaced whenever a cookie store exists, and that replacement brings the
	 * progress and URL callbacks.
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView()
	{
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		final Map<String, String> headers = new HashMap<>();
		CookieStore cookieStore = SessionManager.getInstance().getHttpClient().getCookieStore();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		if (cookieStore != null)
		{
			// Hand the session cookie over to the WebView
			for (Cookie cookie : cookieStore.getCookies())
			{
				// Only the cookie with this name is copied. A leading dot is added to the domain
				// so its subdomains also receive it.
				if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId"))
				{
					String cookieString = cookie.getName() + "=" + cookie.getValue() + "; Domain=." + cookie.getDomain();
					cookieManager.setCookie(cookie.getDomain(), cookieString);
				}
			}

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					activity.showProgress();
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					activity.hideProgress();
				}

				// Returning true after loading the URL here keeps every navigation inside this
				// WebView, each with the same header map.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					view.loadUrl(url, headers);
					return true;
				}
			});

			webView.loadUrl(url, headers);
		}
		else
		{
			// Without a cookie store the page loads with the plain client set first, so no
			// progress callbacks run.
			webView.loadUrl(url);
		}

		webView.setWebChromeClient(new WebChromeClient()
		{
			public boolean onConsoleMessage(ConsoleMessage cm)
			{
				Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
				return super.onConsoleMessage(cm);
			}
		});
	}

	/**
	 * Acts only when the back key is released (action 1 is ACTION_UP, key 4 is KEYCODE_BACK).
	 * Returning true consumes the event; false lets other keys through.
	 */
	private boolean handleBackKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() != 1 || keyCode != 4)
		{
			return false;
		}
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			getFragmentManager().popBackStackImmediate();
		}
		return true;
	}

	/**
	 * Returns the inflated root, so onCreateView can call getView before it has returned.
	 */
	public View getView()
	{
		return rootView;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When actionbar_title is missing the title field stays null, and onResume then skips
		// setTitleUpper.
		if (getArguments() != null)
		{
			url = getArguments().getString("url");
			if (getArguments().get("actionbar_title") != null)
			{
				actionBarTitle = getArguments().getString("actionbar_title");
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.general_fragment_webview, container, false);
		webView = rootView.findViewById(R.id.wv_general_webview);
		// The root must be focusable in touch mode and hold focus to receive the key events that
		// handleBackKey reads.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
		initWebView();
		return rootView;
	}

	public void onResume()
	{
		super.onResume();
		setupActionBar();
		if (actionBarTitle != null)
		{
			setTitleUpper(actionBarTitle);
		}
	}
}
