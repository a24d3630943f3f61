package com.altavo.service.utils;

import android.webkit.WebView;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Opens a page in a web view with request parameters.
 */
public class CustomWebViewUtils {

    public enum WebViewUtils_protocol {
        POST
    }

    /**
     * keys and values are indexed together; POST sends them as a URL-encoded UTF-8 body.
     */
    public static void loadUrlForRequestProtocolType(WebView webView, String url, String[] keys, String[] values, WebViewUtils_protocol protocol) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // values must be at least as long as keys. Extra values are ignored, and a shorter array
        // throws.
        for (int i = 0; i < keys.length; i++) {
            nameValuePairs.add(new BasicNameValuePair(keys[i], values[i]));
        }

        // Every call posts whatever protocol is passed, since POST is the only one.
        webView.postUrl(url, URLEncodedUtils.format(nameValuePairs, "utf-8").getBytes(StandardCharsets.UTF_8));
    }
}
