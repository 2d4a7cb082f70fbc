/*
 * Handles the result of a Umeng update check. Status 0 opens the agent's update dialog. Status 1
 * shows a "no update" toast only when isShow is set. Statuses 2 and 3 always show a toast, and any
 * other status does nothing.
 */
package com.telvador.yuntu;

import android.content.Context;

import com.telvador.yuntu.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

// umeng更新提示：
public class UmengUpdateListener implements com.umeng.update.UmengUpdateListener {
    private Context mContext;
    /**
     * When false, a check that finds no update stays silent; the other statuses still show their
     * messages.
     */
    private boolean isShow;

    public UmengUpdateListener(Context context,boolean isShow) {
        this.mContext = context;
        this.isShow=isShow;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // 0: 有更新, 1: 没有更新, 2: 非wifi, 3: 超时
        switch (updateStatus){
            case 0:
                UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                break;
            case 1:
                if (isShow) {
                    ToastUtil.showShort(mContext, "没有更新");
                }
                break;
            case 2:
                ToastUtil.showShort(mContext, "没有wifi连接， 只在wifi下更新");
                break;
            case 3:
                ToastUtil.showShort(mContext, "超时");
                break;
        }
    }

}
