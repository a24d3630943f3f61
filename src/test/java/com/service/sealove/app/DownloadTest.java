/*
 * Checks what the web view client does with a link, through openLink. Files are downloaded into
 * the Download folder of external storage, with a dialog when they finish. Html pages load in the
 * view, and market and payment links go out as intents. Dialogs are awaited by their message,
 * because downloads finish after the tap returns.
 */
package com.service.sealove.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.service.sealove.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 7: a page's links to files, payment apps and the market. */
public class DownloadTest extends AppTestBase {

    private AlertDialog waitForDialog(String message) {
        // Polls until the latest dialog's message starts with the given text, so an older dialog
        // still on record is not taken; waitFor fails after 20 seconds.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void fileLinkIsSavedUnderDownloadAndASecondCopyTakesANewName() throws Exception {
        byte[] notice = "물때표 12월".getBytes(StandardCharsets.UTF_8);
        server.files.put("/files/notice.txt", notice);
        // The shadow MimeTypeMap is told that txt means text/plain, so the link's extension
        // resolves to a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        MainActivity main = startApp();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");

        assertTrue(openLink(main, server.url() + "/files/notice.txt"));
        waitForDialog("다운로드 완료").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(notice, Files.readAllBytes(new File(download, "notice.txt").toPath()));

        openLink(main, server.url() + "/files/notice.txt");
        // A file with the same name already exists, so the app asks; the neutral button keeps
        // both, and the second copy is saved as notice(1).txt.
        waitForDialog("동일한 이름의 파일이 존재합니다.").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForDialog("다운로드 완료\n파일이름 : notice(1).txt");
        assertArrayEquals(notice, Files.readAllBytes(new File(download, "notice(1).txt").toPath()));
    }

    @Test
    public void htmlPageOpensInTheViewAndAnApkOverHttpIsOnlySaved() throws Exception {
        server.files.put("/files/tide.apk", new byte[]{1, 2, 3});
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        MainActivity main = startApp();

        assertTrue(openLink(main, server.url() + "/board/notice.html"));
        // An html link stays in the web view, and its address becomes the view's URL.
        assertEquals(server.url() + "/board/notice.html", webView(main).getUrl());

        assertTrue(openLink(main, server.url() + "/files/tide.apk"));
        waitForDialog("다운로드 완료");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Download/tide.apk").toPath()));
        // No activity was started, so the apk is only saved and not handed on to be installed.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void marketLinkOpensTheMarket() {
        MainActivity main = startApp();

        assertTrue(openLink(main, "https://market.android.com/details?id=kr.co.app"));

        Intent opened = shadowOf(main).getNextStartedActivity();
        // The market link is handed on as an ACTION_VIEW intent with the same URI.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://market.android.com/details?id=kr.co.app"), opened.getData());
    }

    @Test
    public void paymentLinkOpensItsAppOrOffersTheStore() {
        MainActivity main = startApp();

        assertTrue(openLink(main, "ispmobile://TID=1234"));
        // With no app for the ispmobile scheme installed, a dialog offers to go to the Play store
        // instead.
        assertEquals("확인버튼을 누르시면 구글플레이로 이동합니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PackageInfo isp = new PackageInfo();
        isp.packageName = "kvp.jjy.MispAndroid320";
        // Once a package with that name is installed, the same link is started as an intent that
        // carries the link's URI.
        shadowOf(app.getPackageManager()).installPackage(isp);
        assertTrue(openLink(main, "ispmobile://TID=1234"));
        assertEquals(Uri.parse("ispmobile://TID=1234"), shadowOf(main).getNextStartedActivity().getData());
    }
}
