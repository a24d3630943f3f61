/*
 * Reports a web view's load progress to one CallBackReturnWebBrowser listener and lays a page's
 * full-screen view over the activity's whole window. onShowCustomView keeps the view and its
 * callback in fields. onHideCustomView takes the view back off, clears those fields and tells the
 * web view through the kept callback.
 */
package com.altavo.service.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Reports page loading through CallBackReturnWebBrowser and shows a page's full-screen video over
 * the activity until onHideCustomView.
 */
public class CustomWebChromeClient extends WebChromeClient {
    private CallBackReturnWebBrowser mCallBackReturnWebBrowser = null;
    private Activity mActivity = null;
    private CustomViewCallback mCustomViewCallback = null;

    /**
     * The full-screen video on show, null when there is none.
     */
    public View mCustomVideoView = null;

    public CustomWebChromeClient(Context context) {
        // The context must be an Activity, because the window comes from it; any other context
        // fails this cast.
        mActivity = (Activity) context;
    }

    public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callBackReturnWebBrowser) {
        this.mCallBackReturnWebBrowser = callBackReturnWebBrowser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Any value under 100 counts as still loading, so startLoading can run many times for one
        // page. The listener must be set before the first report.
        if (newProgress < 100) {
            mCallBackReturnWebBrowser.startLoading();
        } else {
            mCallBackReturnWebBrowser.stopLoading();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mCustomVideoView = view;
        mCustomViewCallback = callback;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // Returning when nothing is shown makes a second hide do nothing.
        if (mCustomVideoView == null) return;

        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mCustomVideoView);
        // The view is dropped before the callback runs, so mCustomVideoView is already null when
        // the web view learns of the hide.
        mCustomVideoView = null;
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    public interface CallBackReturnWebBrowser {
        void startLoading();
        void stopLoading();
    }
}
