/*
 * Stand-in for appcompat-v7's NotificationCompat, which no registry here serves: a Builder with the
 * setters that the app calls, building a real Notification through the framework's builder.
 */
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds notifications by passing each setter straight to the framework's Notification.Builder.
 * The support library's builder instead keeps the values itself and applies them per platform
 * version.
 */
public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder mBuilder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) { mBuilder.setSmallIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { mBuilder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { mBuilder.setContentText(text); return this; }

        public Builder setWhen(long when) { mBuilder.setWhen(when); return this; }

        public Builder setColor(int argb) { mBuilder.setColor(argb); return this; }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) { mBuilder.setDefaults(defaults); return this; }

        public Builder setNumber(int number) { mBuilder.setNumber(number); return this; }

        public Builder setContentIntent(PendingIntent intent) { mBuilder.setContentIntent(intent); return this; }

        public Notification build() { return mBuilder.build(); }
    }
}
