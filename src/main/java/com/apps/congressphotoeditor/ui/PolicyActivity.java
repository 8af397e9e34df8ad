/*
 * Shows the web page given in the "ppUrl" extra inside an AdvancedWebView; back presses step
 * through the page's history before closing the screen. onCreate configures the web view and
 * registers HtmlBridge under the name "HtmlViewer"; after each page finishes loading, script
 * passes the page's markup to showHTML. With no network, or with an empty URL, the activity
 * finishes immediately, and only the offline case shows a toast. The lifecycle methods forward
 * pause and resume to the web view and detach and destroy it in onDestroy; onActivityResult routes
 * file chooser results to the web view's single-URI or multi-URI callback.
 */
package com.apps.congressphotoeditor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.editor.callbacks.PhotoEditorActivity;

import com.apps.congressphotoeditor.R;

public class PolicyActivity extends PhotoEditorActivity {
    /**
     * Stays "" when the "ppUrl" extra is absent, and onCreate then finishes the activity instead
     * of loading a page.
     */
    public String pageUrl;
    public AdvancedWebView webView;

    public class HtmlBridge {
        public HtmlBridge(Context context) {
        }

        @JavascriptInterface
        public void showHTML(String html) {
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy);
        initViews(this);
        this.headerText.setText(getResources().getString(R.string.pp));
        this.toolbar.setNavigationIcon((int) R.drawable.back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyActivity.this.goBackOrFinish();
            }
        });
        this.pageUrl = "";
        if (getIntent().hasExtra("ppUrl")) {
            this.pageUrl = getIntent().getStringExtra("ppUrl");
        }
        this.adContainer = (LinearLayout) findViewById(R.id.image_ad_pri);
        this.webView = (AdvancedWebView) findViewById(R.id.webview);
        this.webView.setGeolocationEnabled(false);
        this.webView.setMixedContentAllowed(true);
        this.webView.setCookiesEnabled(true);
        this.webView.setThirdPartyCookiesEnabled(true);
        this.webView.addJavascriptInterface(new HtmlBridge(this), "HtmlViewer");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint({"NewApi"})
            public void onPageFinished(WebView view, String url) {
                // Wraps the html element's innerHTML in <html> tags and passes the string to
                // HtmlViewer.showHTML; this runs after every finished page load, including pages
                // reached through links.
                PolicyActivity.this.webView.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        this.webView.httpHeaders.put("X-Requested-With", "");
        if (isNetworkAvailable(this.activity)) {
            if (!this.pageUrl.equals("")) {
                this.webView.loadUrl(this.pageUrl);
            } else {
                finish();
            }
        } else {
            Toast.makeText(this.activity, getResources().getString(R.string.no_int), Toast.LENGTH_SHORT).show();
            finish();
        }
        // finish() does not end onCreate early, so the banner ad load is still requested in the
        // offline and empty-URL cases.
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        // Each step sits in its own try so that a failure, for example a view with no parent, does
        // not stop destroy() from running.
        AdvancedWebView advancedWebView = this.webView;
        try {
            ((ViewGroup) advancedWebView.getParent()).removeView(advancedWebView);
        } catch (Exception e) {
        }
        try {
            advancedWebView.removeAllViews();
        } catch (Exception e2) {
        }
        advancedWebView.destroy();
        super.onDestroy();
    }

    /**
     * Navigates back within the web history when possible; the activity closes with the
     * left_in/right_out transition only when there is no page to go back to.
     */
    public void goBackOrFinish() {
        boolean hasBackbutton;
        AdvancedWebView advancedWebView = this.webView;
        if (advancedWebView.canGoBack()) {
            advancedWebView.goBack();
            hasBackbutton = true;
        } else {
            hasBackbutton = false;
        }
        if (!hasBackbutton) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPause() {
        // The web view is paused before the superclass pause and resumed after the superclass
        // resume.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AdvancedWebView advancedWebView = this.webView;
        // Only results for the web view's own file chooser request code are handled; any other
        // result stops after the superclass call.
        if (requestCode == advancedWebView.fileChooserRequestCode) {
            if (resultCode == RESULT_OK) {
                // OK with no intent answers with null, as a cancel does.
                if (intent == null) {
                    intent = new Intent();
                }
                // A pending single-URI callback takes precedence and is cleared after it is
                // answered, so it cannot be answered twice.
                if (advancedWebView.uriCallback != null) {
                    advancedWebView.uriCallback.onReceiveValue(intent.getData());
                    advancedWebView.uriCallback = null;
                    return;
                }
                if (advancedWebView.urisCallback == null) {
                    return;
                }
                Uri[] uris = null;
                try {
                    // A single selection comes as the data string; multiple selections come as
                    // clip data with one URI per item. If there is neither, null is delivered.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        uris = new Uri[]{Uri.parse(intent.getDataString())};
                    } else if (intent.getClipData() != null) {
                        int itemCount = intent.getClipData().getItemCount();
                        uris = new Uri[itemCount];
                        for (int i = 0; i < itemCount; i++) {
                            uris[i] = intent.getClipData().getItemAt(i).getUri();
                        }
                    }
                } catch (Exception e) {
                    // Keep the URIs collected so far
                }
                advancedWebView.urisCallback.onReceiveValue(uris);
            } else {
                // On cancel or any other non-OK result, whichever callback is pending receives
                // null.
                if (advancedWebView.uriCallback != null) {
                    advancedWebView.uriCallback.onReceiveValue(null);
                    advancedWebView.uriCallback = null;
                    return;
                }
                if (advancedWebView.urisCallback == null) {
                    return;
                }
                advancedWebView.urisCallback.onReceiveValue(null);
            }
            // Reached only through the multi-URI paths, which clear that callback once it has been
            // answered.
            advancedWebView.urisCallback = null;
        }
    }
}
