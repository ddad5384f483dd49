/*
 * Stand-in for the old support-v4 ViewCompat that android-iconify 2.2.2 calls (support-v4 22.2.1
 * is not served and Maven has no Jetifier): the two members iconify uses, forwarded to androidx.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
