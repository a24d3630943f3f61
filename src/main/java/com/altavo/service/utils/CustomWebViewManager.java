package com.altavo.service.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript on for the site's pages, and a user agent that tells the site it
 * is the app.
 */
public class CustomWebViewManager extends WebView {

    public CustomWebViewManager(Context context) {
        super(context);
        // Every constructor runs init, so views inflated from XML also get JavaScript.
        init();
    }

    public CustomWebViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebViewManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 유저 에이전트 뒤에 앱 식별 문자열을 붙입니다.
     */
    public void setPutStringUserAgent(String userAgent) {
        // Appends to the current string, so each call adds another copy. Call it once per view.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + userAgent);
    }
}
