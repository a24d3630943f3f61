package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altavo.service.utils.Global;
import com.altavo.service.utils.USER_DATA;
import com.altavo.utils.Library.LocalMemory;
import com.service.sealove.app.activity.MainActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Job 3: a page logs in and out through app:// links; the next start uses the saved login. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginIsSavedAndUsedOnTheNextStart() {
        MainActivity main = startApp();
        // The link's values are percent-encoded: userpwd decodes to "p@ss word" and usernickname
        // to the 바다 checked below.
        assertTrue(openLink(main, "app://?control=login&userid=kim&userpwd=p%40ss%20word&usernickname=%EB%B0%94%EB%8B%A4&autologin=Y"));

        assertEquals("kim", LocalMemory.getInstance().open().call("id"));
        assertEquals("바다", USER_DATA.LOGIN_NICKNAME);
        assertTrue(USER_DATA.IS_AUTOLOGIN);

        main.finish();
        newProcess();
        MainActivity next = startApp();
        assertEquals(Global.URL_ROOT + Global.URL_PAGE_MAIN2, webView(next).getUrl());
        // The saved password goes out form-encoded, so its space becomes + and @ stays %40, ahead
        // of the autologin, view and ctr fields.
        assertTrue(new String(shadowWeb(next).getLastPostData(), StandardCharsets.UTF_8).startsWith("id=kim&password=p%40ss+word&autologin=Y&view=mv_main&ctr=MemberOwners"));
    }

    @Test
    public void logoutClearsTheSavedLogin() {
        MainActivity main = startApp();
        openLink(main, "app://?control=login&userid=kim&userpwd=pw1&usernickname=n&autologin=Y");

        assertTrue(openLink(main, "app://?control=logout"));

        assertEquals("", LocalMemory.getInstance().open().call("id"));
        assertEquals("N", LocalMemory.getInstance().open().call("autologin"));
        assertFalse(USER_DATA.IS_AUTOLOGIN);
        main.finish();
        newProcess();
        // With autologin set back to N, the next start loads URL_PAGE_MAIN rather than the
        // URL_PAGE_MAIN2 page used after a saved login.
        assertEquals(Global.URL_ROOT + Global.URL_PAGE_MAIN, webView(startApp()).getUrl());
    }
}
