/*
 * WebView subclass with JavaScript enabled in both constructors, setters for geolocation, mixed
 * content and cookies, and a chrome-client wrapper that handles page file inputs. Headers in
 * httpHeaders go with each single-argument loadUrl call.
 */
package com.apps.congressphotoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * WebView with JavaScript on, extra HTTP headers sent with every loadUrl, and file upload
 * callbacks answered by the host's onActivityResult for fileChooserRequestCode.
 */
public class AdvancedWebView extends WebView {

    /**
     * Read at each loadUrl, so headers added later apply to later loads only.
     */
    public final HashMap<String, String> httpHeaders = new HashMap<>();
    public int fileChooserRequestCode = 51426;
    public ValueCallback<Uri> uriCallback;
    public ValueCallback<Uri[]> urisCallback;

    public AdvancedWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed
                ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is a process-wide singleton, so this setting affects every WebView in the
        // app, not just this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /**
     * Keeps the given client's title callback and answers a page's file input: the callback goes
     * in urisCallback and the chooser starts from the host activity for fileChooserRequestCode.
     */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // Only onReceivedTitle is forwarded to the given client; its other callbacks are not
        // called. The view's context must be an Activity for the chooser cast below.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The callback is held until the chooser result comes back; returning true tells
                // the WebView a result will be delivered to it.
                urisCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), fileChooserRequestCode);
                return true;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // An empty map uses the plain overload, so no header map is passed when there is nothing
        // to send.
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }
}
