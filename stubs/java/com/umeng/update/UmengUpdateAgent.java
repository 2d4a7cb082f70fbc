/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateAgent, which no package registry serves, and
 * whose update server can't be reached from here. update answers "no update" (status 1) to the
 * listener, later on the main thread as the real check would.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = sUpdateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(1, null);
            }
        });
    }

    /**
     * Shown for status 0 only, which update never gives: there is no update to show.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
