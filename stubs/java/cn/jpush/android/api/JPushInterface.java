/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface, which no package registry serves, and
 * whose push service can't be reached from here. Nothing is pushed: setAliasAndTags keeps the
 * alias and tags in the shared preferences "jpush" (keys "alias" and "tags") and answers the
 * callback on the main thread with code 0 (success).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    /**
     * Would start the push service; here there is none to start.
     */
    public static void init(Context context) {
        Log.i(TAG, "init: no push service in this build, alias and tags are only kept");
    }

    /**
     * As with JPush, a null alias or null tags leaves that value as it was.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", tags);
        }
        editor.apply();
        Log.i(TAG, "setAliasAndTags: alias=" + alias + " tags=" + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /**
     * JPush's usage statistics; nothing is counted here.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
