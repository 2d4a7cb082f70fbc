/*
 * Collects a feedback text and an optional image and posts them to the server. Tapping either
 * image view opens PhotoUploadWeeklyActivity with request 10000; a reply with result code 101
 * carrying a "data" string and a "nativePath" stores the string in imageData1 and shows the local
 * file in place of the placeholder. Submit sends the text together with imageData1, which is still
 * null if no image came back.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class FeedbackSubmitActivity extends BaseActivity {

    @ViewInject(id = R.id.ivFeedbackImage)
    private ImageView ivFeedbackImage;
    @ViewInject(id = R.id.ivFeedbackImage1)
    private ImageView ivFeedbackImage1;
    @ViewInject(id = R.id.etFeedbackContent)
    private EditText etFeedbackContent;

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Image string from the picker's "data" extra, sent as-is with the feedback; stays null until
     * an image is chosen.
     */
    private String imageData1;

    @Override
    protected int getContentView() {
        return R.layout.ac_feedback;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.feedback));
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
        // Created here, before any picker result can arrive, because onActivityResult uses it to
        // show the chosen image.
        finalBitmap = FinalBitmap.create(mContext);
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                prompt("提交成功");
                // Reports result code 1001 to the caller only after a successful submit.
                setResult(1001);
                finish();
            }
        };
        ivFeedbackImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int REQUESTCODE = 10000;
                // The request code is 10000 on both branches, matching the value checked in
                // onActivityResult.
                if (!ivFeedbackImage1.isShown()) {
                    REQUESTCODE = 10000;
                }
                Intent ItsShow = new Intent(mContext, PhotoUploadWeeklyActivity.class);
                startActivityForResult(ItsShow, REQUESTCODE);
            }
        });
        ivFeedbackImage1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int REQUESTCODE = 10000;
                Intent ItsShow = new Intent(mContext, PhotoUploadWeeklyActivity.class);
                startActivityForResult(ItsShow, REQUESTCODE);
            }
        });
        findViewById(R.id.tvFeedbackSubmit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text that StringUtils reports as blank is refused before any request; the image
                // is optional.
                if (!StringUtils.isBlank(etFeedbackContent.getText().toString())) {

                    // The third argument is passed as an empty string, and imageData1 may be null.
                    new LHttpLib().addInfoFeedback(mContext, etFeedbackContent.getText().toString(), "",
                            imageData1, lHandler);
                } else {
                    prompt("请简要描述你的问题和意见");
                }
            }
        });
    }

    private FinalBitmap finalBitmap;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000请求成功
        if (requestCode == 10000)
            if (resultCode == 101)
            if (data != null) {
                // Reached only for request 10000 with result code 101 and a non-null Intent; any
                // other result leaves the form unchanged.
                if (data.getExtras() != null) {
                    imageData1 = data.getExtras().getString("data");
                    String path = data.getExtras().getString("nativePath");
                    // The preview swaps only when image data came back: ivFeedbackImage1 shows the
                    // local file at path and the placeholder ivFeedbackImage is hidden, so later
                    // taps go through ivFeedbackImage1.
                    if (!StringUtils.isBlank(imageData1)) {
                        finalBitmap.display(ivFeedbackImage1, path);
                        ivFeedbackImage1.setVisibility(View.VISIBLE);
                        ivFeedbackImage.setVisibility(View.GONE);
                    }
                }
            }
    }
}
