/*
 * Turns system-dialog close broadcasts into home-key and recent-apps calls on a HomeKeyCallback.
 * setCallback must be called before register, because it creates the receiver and register does
 * nothing while the receiver is null. The receiver checks the action again, then matches the
 * "reason" extra; any other reason, a missing reason or a null callback is ignored.
 */
package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class HomeKeyListener {
    private HomeKeyCallback callback;
    private HomeKeyReceiver receiver;
    private final Context context;
    private final IntentFilter filter;

    HomeKeyListener(Context context) {
        this.context = context;
        // The filter matches only the close-system-dialogs action.
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
        // Each call creates a new receiver; register must follow for the new receiver to get
        // broadcasts.
        receiver = new HomeKeyReceiver();
    }

    void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    // Home and recent-apps presses arrive as a system-dialog close broadcast with a "reason" extra.
    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again, and a broadcast with a null action is ignored.
            if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null && callback != null) {
                    if (reason.equals(homeKeyValue)) {
                        callback.onHomeKey();
                    } else if (reason.equals(recentAppsValue)) {
                        callback.onRecentApps();
                    }
                }
            }
        }
    }

    public abstract static class HomeKeyCallback {
        public abstract void onHomeKey();

        public abstract void onRecentApps();
    }
}
