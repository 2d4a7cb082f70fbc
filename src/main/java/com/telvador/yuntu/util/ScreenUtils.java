package com.telvador.yuntu.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;
import android.widget.LinearLayout;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /**
     * dp 转 px，四舍五入取整。
     */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕分辨率（像素），getWidth() 为宽，getHeight() 为高。
     */
    public static Size getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 轮播图片的布局参数：宽为屏幕宽度减去左右各 marginDp，高为宽的一半（2:1 的横幅）。
     */
    public static LinearLayout.LayoutParams getImageParam(Context context, int marginDp) {
        int width = getScreenResolution(context).getWidth() - 2 * dpToPxInt(context, marginDp);
        return new LinearLayout.LayoutParams(width, width / 2);
    }
}
