/*
 * Registers this device's push alias and tags with JPush by routing each request through a
 * Handler. setAlias and setTag only post a message. handleMessage then calls
 * JPushInterface.setAliasAndTags with either the alias or the tag set, passing null for the other,
 * and the matching callback receives the outcome. On code 6002 the callback posts the same value
 * again after a 60 second delay if ExampleUtil.isConnected reports a network, so timeouts keep
 * retrying while connected; every other code is only logged.
 */
package com.telvador.yuntu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushUtil {

    /*
      * 为别名赋值的Handler和相关方法。
      * JPush可以使用Account，Alias(别名)和Tag(标签)这三个参数中的一个进行对设备的标识。
      */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Together with MSG_SET_ALIAS, this selects the branch in handleMessage. The message's obj
     * must be a String for the alias and a Set<String> for tags, or the casts there fail.
     */
    private static final int MSG_SET_TAGS = 1002;

    String TAG = "JPushUtil";
    /**
     * This context is used for getApplicationContext in every JPush call and for the connectivity
     * check before a retry.
     */
    Context context;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        //结果返回
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.d(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.d(TAG, logs);
                    if (ExampleUtil.isConnected(context)) {
                        // Retries with the alias that JPush passed back, one minute later (1000 *
                        // 60 ms). Each further timeout schedules another try.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.d(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(context.getApplicationContext())) {
                        // The same retry as for the alias, but resending the tag set returned in
                        // the result.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);

                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };


    /**
     * The no-argument Handler binds to the Looper of the thread that builds JPushUtil, so it must
     * be built on a thread that has a Looper. Every JPush call then runs on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush API设置 Alias
                    JPushInterface.setAliasAndTags(context.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // 调用 JPush API设置 tags
                    JPushInterface.setAliasAndTags(context.getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    break;
            }
        }
    };

    public JPushUtil(Context mContext) {
        context = mContext;
    }

    // 调用JPush API设置Alias
    public void setAlias(String uid) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uid));
    }

    // 调用JPush API设置Tag
    public void setTag(String[] s) {
        // 设置 tag
        Set<String> tagSet = new LinkedHashSet<String>();
        // LinkedHashSet drops repeated tags and keeps first-seen order: ["a", "b", "a"] becomes
        // {a, b}. An empty array sends an empty set, and a null array throws in this loop.
        for (String sTagItme : s) {
            tagSet.add(sTagItme);
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }
}
