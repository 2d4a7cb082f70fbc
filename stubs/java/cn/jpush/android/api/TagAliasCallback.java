/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback, which no package registry serves:
 * the answer to JPushInterface.setAliasAndTags (code 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
