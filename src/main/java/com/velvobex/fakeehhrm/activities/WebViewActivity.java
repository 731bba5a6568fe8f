/*
 * Displays one web page inside a WebView. onCreate binds the views, reads the "url" extra from the
 * launching Intent and hands it to callWebview. callWebview turns on JavaScript and script-opened
 * windows, starts the load and installs a client. That client shows the progress bar while a page
 * loads and hides it when the page finishes or an error is reported. The back image just finishes
 * the activity.
 */
package com.velvobex.fakeehhrm.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.fakeehhrm.R;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    ImageView txtBack;
    private ProgressBar progressBar;
    WebSettings settings;
    private boolean isProgressShow;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView=findViewById(R.id.webview);
        txtBack=findViewById(R.id.txtBack);
        progressBar=findViewById(R.id.progress);

        Bundle extras = getIntent().getExtras();
        // With no extras the WebView is left empty, and a bundle without a "url" key yields null
        // from getString.
        if (extras != null) {
             url = extras.getString("url");
            callWebview(url);
        }

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the views assigned in onCreate, so it must only run after onCreate has called
     * findViewById; before that webView and progressBar are null.
     */
    public void callWebview(String URL) {
        settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(URL);
        if (isProgressShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Runs for each page the WebView starts, including links followed inside it, so the
            // bar comes back on every navigation.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            // Hides the bar when an error is reported, so it does not stay visible after a failed
            // load.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError page) {
                super.onReceivedError(view, request, page);

                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
