/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: the members that
 * the app calls, on support-v4's FragmentActivity. The support action bar is the framework's.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Needs a theme without a window action bar, as with appcompat. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
