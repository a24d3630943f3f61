/*
 * Stand-in for appcompat-v7's Toolbar, which no registry here serves: the framework's Toolbar under
 * the support name, so that layouts inflate it.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    /**
     * Reads the android: layout attributes, not appcompat's app: ones.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
