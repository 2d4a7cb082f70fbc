/*
 * Stand-in for Umeng's com.umeng.update.UmengUpdateListener, which no package registry serves.
 * updateStatus: 0 an update, 1 no update, 2 no wifi, 3 timeout.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
