package app.main;

// PLACEHOLDER so the tree compiles; issue 8 replaces this file with the real class.

import android.content.Context;

public class NotificationHelper {
    public static void show(Context context, int iconRes, int currentIndex, int lastIndex) {}
}
