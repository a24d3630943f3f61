/*
 * Trampoline opened by tapping a push notification. In onResume it finishes any running
 * MainActivity, then starts IntroActivity, copying the push flag and payload when push is "Y". It
 * then finishes itself with a fade.
 */
package com.service.sealove.app.profish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.service.sealove.app.activity.IntroActivity;
import com.service.sealove.app.activity.MainActivity;
import com.altavo.utils.Library.LogManager;

public class ProfishAppNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closing the existing MainActivity first means the payload reaches the new instance that
        // the splash screen starts.
        if (MainActivity.getInstance() != null) {
            System.out.println("MainActivity 를 종료합니다.");
            MainActivity.getInstance().finish();
        }

        Intent istart = new Intent(this, IntroActivity.class);
        //Push 데이터 가져오기
        Intent data = getIntent();

        if (data.getStringExtra("push") != null && data.getStringExtra("push").equals("Y")) {
            istart.putExtra("push", data.getStringExtra("push"));
            istart.putExtra("pushdata", data.getSerializableExtra("pushdata"));

            LogManager.printBlue("gangnamfishingAppNotificationActivity ------------------------- 데이터있음", new Exception());
        } else {
            LogManager.printBlue("gangnamfishingAppNotificationActivity ------------------------- 통과", new Exception());
        }

        // Finishing right away keeps this screen out of the back stack; it shows nothing of its
        // own.
        startActivity(istart);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
