/*
 * Displays one image, given by the imageUrl extra, under a fixed title, with a back arrow that
 * closes the screen.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.view.TopBar;

public class BigImageActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;

    @Bind(R.id.image)
    ImageView image;

    @Override
    protected int getContentView() {
        return R.layout.ac_big_image;
    }

    @Override
    protected void initView() {

        topBar.setText(R.id.tv_title, "图片详情");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        String imageUrl = getIntent().getStringExtra("imageUrl");

        // The loader comes from MyApplication.getDefaultFinalBitmap instead of being created here,
        // as AppraiseActivity does. A missing extra passes null as the image address.
        MyApplication.getDefaultFinalBitmap(mContext).display(image, imageUrl);
    }
}
