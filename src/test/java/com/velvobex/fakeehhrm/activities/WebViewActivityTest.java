/*
 * Starts WebViewActivity with a "url" extra pointing at a page on the local test server. It then
 * checks, through the Robolectric shadow, that the web view was asked to load exactly that URL.
 */
package com.velvobex.fakeehhrm.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.velvobex.fakeehhrm.AppTestBase;
import com.velvobex.fakeehhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void loadsTheUrlItIsGiven() {
        String url = "http://127.0.0.1:" + server.port() + "/privacy.html";
        Intent intent = new Intent().putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
