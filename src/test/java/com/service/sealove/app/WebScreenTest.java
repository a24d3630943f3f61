/*
 * Checks MainActivity's web screen under Robolectric. Each test starts the app, drives the
 * WebView's registered clients or the back key by hand, and reads the outcome from the shadow web
 * view, toasts and dialogs. The cases cover the first POST to the main page, hiding the intro
 * image, back handling on the start page, on other pages and over full-screen video, and the
 * loading dialog.
 */
package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebChromeClient;

import com.altavo.service.utils.CustomWebChromeClient;
import com.altavo.service.utils.Global;
import com.service.sealove.app.activity.MainActivity;
import com.service.sealove.app.profish.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Job 2: the web screen. */
public class WebScreenTest extends AppTestBase {

    /**
     * Decodes the body that the posting shadow last recorded as UTF-8, so the form fields can be
     * searched as text.
     */
    private static String postBody(MainActivity main) {
        return new String(shadowWeb(main).getLastPostData(), StandardCharsets.UTF_8);
    }

    @Test
    public void firstRunPostsToTheMainPageAsTheApp() {
        MainActivity main = startApp();

        assertEquals(Global.URL_ROOT + Global.URL_PAGE_MAIN, webView(main).getUrl());
        assertTrue(postBody(main).contains("autologin=N"));
        assertTrue(webView(main).getSettings().getUserAgentString().endsWith(" sealove android app"));
        assertTrue(webView(main).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void finishedPageHidesTheIntroImage() {
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.xml_main_imgv_introwebview).getVisibility());

        // No page engine runs here, so the test calls the registered WebViewClient's
        // onPageFinished itself to report a finished load.
        shadowOf(webView(main)).getWebViewClient().onPageFinished(webView(main), webView(main).getUrl());

        assertEquals(View.GONE, main.findViewById(R.id.xml_main_imgv_introwebview).getVisibility());
    }

    @Test
    public void backTwiceOnTheStartPageCloses() {
        MainActivity main = startApp();

        // The first back on the start page only warns, with a toast saying that pressing back once
        // more exits. The second back finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("뒤로가기를 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnAnotherPageGoesBackInTheWebView() {
        MainActivity main = startApp();
        String page = Global.URL_ROOT + "/BlogBoards/view/1";
        assertTrue(openLink(main, page));
        assertEquals(page, webView(main).getUrl());
        // Robolectric's web view keeps no history of its own: the page's, as the engine has it.
        shadowOf(webView(main)).pushEntryToHistory(Global.URL_ROOT + Global.URL_PAGE_MAIN);
        shadowOf(webView(main)).pushEntryToHistory(page);

        main.onBackPressed();

        // Back has to go through the web view's history exactly once and leave the activity open.
        assertEquals(1, shadowOf(webView(main)).getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void fullScreenVideoClosesOnBack() {
        MainActivity main = startApp();
        CustomWebChromeClient chrome = (CustomWebChromeClient) shadowOf(webView(main)).getWebChromeClient();
        View video = new View(main);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // record that the hide callback ran.
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(video.isAttachedToWindow());

        // With a video showing, back hides it through the callback, detaches the view and clears
        // mCustomVideoView, and it does not finish the activity.
        main.onBackPressed();

        assertTrue(hidden[0]);
        assertFalse(video.isAttachedToWindow());
        assertNull(chrome.mCustomVideoView);
        assertFalse(main.isFinishing());
    }

    @Test
    public void pageProgressShowsThenHidesTheLoadingDialog() {
        // The static flag is set before startApp so the loading dialog is enabled from the first
        // page.
        Global.IS_USE_PROCESS_LOADING_ANIMATION_BAR = true;
        MainActivity main = startApp();
        WebChromeClient chrome = shadowOf(webView(main)).getWebChromeClient();

        // At 50% progress the dialog shows, and at 100% the same dialog instance is dismissed.
        chrome.onProgressChanged(webView(main), 50);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        chrome.onProgressChanged(webView(main), 100);
        assertFalse(loading.isShowing());
    }
}
