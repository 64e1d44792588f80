/*
 * Shows a web page in a WebView, taking the URL and an optional title from the launching intent's
 * "key_url" and "key_title" extras. onCreate sets up the view and exposes a WebJsBridge to page
 * scripts as "kakaAllApp". It then installs chrome and view clients and loads the URL. A
 * file-chooser request from the page stores its callback in filePathCallback and starts an image
 * picker with request code 10001; onActivityResult returns the picked URIs and clears the field.
 * Back presses and finish() both walk back through the WebView's history before the activity
 * closes.
 */
package com.pelrotia.avatar.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.binding.WebViewBinding;
import app.common.ProcessUtils;
import app.route.GotoRouter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.StringUtils;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.commonuitl.R;
import com.pelrotia.framework.base.BaseToolbarActivity;

public class WebViewActivity extends BaseToolbarActivity {
    public static final int FLAG_NONE = 0;

    /**
     * Set in onCreate; every other method reads it, so none of them may run before onCreate.
     */
    public WebViewBinding binding;

    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers it; null means no request is waiting.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * 更新title
     */
    public static void updateTitle(WebViewActivity activity) {
        WebView webView = activity.binding.webView;
        String newTitle = webView.getTitle();

        // A null or empty page title becomes "", and only a non-empty title replaces the toolbar
        // title, so a page without one keeps the title already shown.
        CharSequence titleCharSequence = TextUtils.isEmpty(newTitle) ? "" : newTitle;
        String title = titleCharSequence == null ? "" : titleCharSequence.toString();
        if (!StringUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    @Override
    public final void finish() {
        // Overridden so that programmatic closes also step back through page history first; the
        // activity ends only once canGoBack() is false.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10001 is the request code that onShowFileChooser uses, so only the picker's result is
        // handled here.
        if (requestCode == 10001) {
            Uri[] result = null;
            if (filePathCallback == null) {
                return;
            }
            if (requestCode != 10001 || filePathCallback == null) {
                return;
            }
            // On a cancel or a missing intent, result stays null, and passing null tells the
            // WebView that no file was chosen.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // With a multi-item selection, the array is sized to the item count, so three
                    // picked images give three URIs.
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        result[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // A non-null data string replaces any ClipData list with a single-element array.
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            // The callback is cleared after its single delivery so that a later result cannot
            // reach a request that has already been answered.
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }

    @Override
    public final void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据android版本不允许多个不同进程占用同一个webview数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process, whose name equals the package name, keeps the default data
            // directory, and other processes get their own name as the suffix. This must happen
            // before any WebView exists in the process, so it precedes setContentView.
            String processName = ProcessUtils.getProcessName(this);
            if (!getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException ignored) {
                    // 本进程已初始化过webview,目录后缀已生效
                }
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        String title = getIntent().getStringExtra("key_title");
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings webSettings = binding.webView.getSettings();

        // Scripts must run for the page to call the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        // The page title, once the view has one, replaces key_title (an empty one leaves it).
        updateTitle(this);
        String url = getIntent().getStringExtra("key_url");
        // The bridge starts from the launch URL; onPageStarted refreshes its trustedHost for every
        // page loaded later.
        WebJsBridge jsBridge = new WebJsBridge(url);
        binding.webView.addJavascriptInterface(jsBridge, "kakaAllApp");
        // Remote inspection of page contents is switched on only in debuggable builds.
        if (AppContext.DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(WebViewActivity.this);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewActivity.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        WebView webView = binding.webView;
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Together with overview mode, this lays the page out at its viewport width and zooms it
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bridge answers only while the page shown comes from a trusted host.
                jsBridge.trustedHost = new WebJsBridge(url).trustedHost;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateTitle(WebViewActivity.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the request itself.
                if (request.getUrl() == null) {
                    return false;
                }
                String url = request.getUrl().toString();
                // Links with the app's own scheme go to GotoRouter, and returning true stops the
                // WebView from loading them.
                if (url.startsWith("avatarapp://")) {
                    GotoRouter.goToDefault(url);
                    return true;
                }
                return false;
            }
        });
        binding.webView.setDownloadListener(new WebViewDownloadListener(this));
        // The page loads only after all clients and listeners are set, so the first page's
        // callbacks reach them.
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }
}
