/*
 * Lets the user edit the content text of a practice summary and attach up to three pictures, then
 * either save it to the server or open a preview screen. initData reads the detail object from the
 * "SUMMARY_DETAIL" extra and fills the text box and up to three image slots from its
 * comma-separated pictures. Each slot keeps an upload value (imageN) and a display path
 * (imagePathN); photos come back from PhotoUploadWeeklyActivity with result code 101, and request
 * codes 100, 200 and 300 pick the slot. Leaving returns the edited detail with result 1007, while
 * a successful save or a 1001 from the preview returns 1001.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.Arrays;

/**
 * 实习总结内容编写
 */
public class SummaryWriteContentActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvSummaryWriteType)
    TextView tvSummaryWriteType;
    @Bind(R.id.etSummaryWriteContent)
    EditText etSummaryWriteContent;
    @Bind(R.id.tvSummaryWriteSave)
    TextView tvSummaryWriteSave;
    @Bind(R.id.llSummaryWriteSave)
    LinearLayout llSummaryWriteSave;
    @Bind(R.id.rlImage1)
    RelativeLayout rlImage1;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.ivDelete1)
    ImageView ivDelete1;
    @Bind(R.id.rlImage2)
    RelativeLayout rlImage2;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.ivDelete2)
    ImageView ivDelete2;
    @Bind(R.id.rlImage3)
    RelativeLayout rlImage3;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.ivDelete3)
    ImageView ivDelete3;
    @Bind(R.id.ivTakePhotoImage)
    ImageView ivTakePhotoImage;

    /**
     * Upload values for the three slots, sent by load and passed to the preview; the empty string
     * marks an empty slot, and the delete handlers reset a slot to it.
     */
    private String image1 = "";
    private String image2="";
    private String image3="";
    /**
     * Display paths for the three slots, joined into pictures for the preview and checked for
     * "/storage" to decide whether the upload values go along too.
     */
    private String imagePath1 = "";
    private String imagePath2 = "";
    private String imagePath3 = "";

    /**
     * Shared by every path out of this screen: it is edited in place, sent on save, handed to the
     * preview, replaced by the preview's result and returned on back.
     */
    private PracticeSummaryDetail summaryDetail;//实习总结明细

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_summary_write_photo;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习总结");
        topBar.showView(R.id.iv_left);
        // The top-bar back icon repeats onBackPressed: it copies the typed text into the detail
        // and returns it under "detail" with result 1007, so the caller keeps unsaved edits.
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                summaryDetail.content = etSummaryWriteContent.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("detail", summaryDetail);
                setResult(1007, intent);
                finish();
            }
        });
        llSummaryWriteSave.setVisibility(View.VISIBLE);//底部按钮
        tvSummaryWriteType.setText(getString(R.string.summary_content));//设置类型

    }

    /**
     * Does not call super; the screen always finishes through setResult(1007) so the edited detail
     * travels back with it.
     */
    @Override
    public void onBackPressed() {
        summaryDetail.content = etSummaryWriteContent.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("detail", summaryDetail);
        setResult(1007, intent);
        finish();
    }

    @Override
    protected void initData() {

        // The caller must put a detail under "SUMMARY_DETAIL"; the next lines read its content and
        // status without a null check.
        summaryDetail = (PracticeSummaryDetail) getIntent().getSerializableExtra("SUMMARY_DETAIL");
        etSummaryWriteContent.setText(summaryDetail.content);

        // A status of "1" hides only the save button; the review button is left usable.
        if (summaryDetail.status.equals("1")) {
            tvSummaryWriteSave.setVisibility(View.GONE);
        }

        //设置图片
        if (!StringUtils.isBlank(summaryDetail.pictures)) {
            // The array index picks the slot: "a,,c" gives ["a","","c"], the blank middle entry is
            // skipped so slot 2 stays hidden, and entries past index 2 match no case and are
            // dropped. For server pictures the upload value and the display path start out as the
            // same string.
            String[] pictures = summaryDetail.pictures.split(",");
            if (pictures.length > 0) {
                for (int i=0;i<pictures.length;i++){
                    if (!StringUtils.isBlank(pictures[i])) {
                        switch (i) {
                            case 0:
                                MyApplication.getDefaultFinalBitmap(mContext).display(iv1, pictures[i]);
                                image1 = pictures[i];
                                imagePath1 = pictures[i];
                                rlImage1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                MyApplication.getDefaultFinalBitmap(mContext).display(iv2, pictures[i]);
                                image2 = pictures[i];
                                imagePath2 = pictures[i];
                                rlImage2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                MyApplication.getDefaultFinalBitmap(mContext).display(iv3, pictures[i]);
                                image3 = pictures[i];
                                imagePath3 = pictures[i];
                                rlImage3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
            // Re-evaluates the take-photo button from the three upload values once the slots are
            // filled.
            setupTakePhotoView();
        }
        // lHandler is the handler load passes to the save request; only a response with isSuccess
        // set closes the screen with result 1001.
        lHandler = new BaseLHttpHandler(mContext,true,true) {
            @Override
            public void onSuccess(JSONStatus tradeData) {
                super.onSuccess(tradeData);
                if (tradeData.isSuccess) {
                    setResult(1001);
                    finish();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 serves both the preview and slot 1's photo pick, so the result code
        // tells them apart: 1001 and 1007 come from the preview, 101 from the photo screen.
        if (requestCode == 100 && resultCode == 1001) {
            setResult(1001);
            finish();
        }

        // The preview may hand back a changed detail, which replaces the one held here.
        if (requestCode == 100 && resultCode == 1007 && data.getExtras() != null) {
            summaryDetail = (PracticeSummaryDetail) data.getExtras().getSerializable("detail");
        }

        // The request code the photo screen was started with selects which slot receives the
        // "data" and "nativePath" extras.
        if (resultCode == 101) {
            if (data == null || data.getExtras() == null) return;
            switch (requestCode) {
                case 100:
                    image1 = data.getExtras().getString("data");
                    imagePath1 = data.getExtras().getString("nativePath");
                    // The slot is shown only after StringUtils.isBlank accepts the new upload
                    // value and path together; otherwise the fields are overwritten but the slot
                    // stays as it was.
                    if (!StringUtils.isBlank(image1, imagePath1)) {
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv1, imagePath1);
                        rlImage1.setVisibility(View.VISIBLE);
                        setupTakePhotoView();
                    }
                    break;
                case 200:
                    image2 = data.getExtras().getString("data");
                    imagePath2 = data.getExtras().getString("nativePath");
                    if (!StringUtils.isBlank(image2, imagePath2)) {
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv2, imagePath2);
                        rlImage2.setVisibility(View.VISIBLE);
                        setupTakePhotoView();
                    }
                    break;
                case 300:
                    image3 = data.getExtras().getString("data");
                    imagePath3 = data.getExtras().getString("nativePath");
                    if (!StringUtils.isBlank(image3, imagePath3)) {
                        MyApplication.getDefaultFinalBitmap(mContext).display(iv3, imagePath3);
                        rlImage3.setVisibility(View.VISIBLE);
                        setupTakePhotoView();
                    }
                    break;
            }
        }
    }

    private void load() {
        // Arrays.toString turns the slots into one bracketed string, e.g. image1 "p" with the
        // other two empty gives "[p, , ]", and the fixed names give "[1.jpg, 2.jpg, 3.jpg]"; the
        // same picture string is passed twice.
        String[] picBase64 = new String[3];
        String[] fileName = {"1.jpg", "2.jpg", "3.jpg"};

        picBase64[0] = image1;
        picBase64[1] = image2;
        picBase64[2] = image3;

        new LHttpLib().saveOrSubmitPracticeSumm(mContext, summaryDetail, "0", Arrays.toString(picBase64),Arrays.toString(picBase64), Arrays.toString(fileName), lHandler);
    }

    void setupTakePhotoView() {
        // Only hides the button; the delete handlers are what make it visible again.
        if (!StringUtils.isBlank(image1, image2, image3)) {
            ivTakePhotoImage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvSummaryWriteSave, R.id.tvSummaryWriteReview, R.id.ivDelete1, R.id.ivDelete2, R.id.ivTakePhotoImage, R.id.ivDelete3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSummaryWriteSave:
                // Blank content blocks both saving and previewing with the same prompt.
                if (!StringUtils.isBlank(etSummaryWriteContent.getText().toString())) {
                    summaryDetail.content = etSummaryWriteContent.getText().toString();
                    load();
                } else {
                    prompt("内容输入不完整");
                }
                break;
            case R.id.tvSummaryWriteReview:
                if (!StringUtils.isBlank(etSummaryWriteContent.getText().toString())) {
                    summaryDetail.content = etSummaryWriteContent.getText().toString();
                    summaryDetail.canSubmit = "1";
                    // Overwrites pictures with the three display paths, empty slots included, e.g.
                    // "a,,": this change to the shared detail stays even if the preview returns
                    // without a new one.
                    summaryDetail.pictures = imagePath1+","+imagePath2+","+imagePath3;    //传递本地地址
                    Intent intent = new Intent(mContext, PracticeSummaryDetailActivity.class);
                    intent.putExtra("SUMMARY_DETAIL", summaryDetail);
                    intent.putExtra("type","1");
                    // The upload values are attached as "base64" only when some display path
                    // contains "/storage"; otherwise the preview receives the paths alone.
                    if (imagePath1.contains("/storage") || imagePath2.contains("/storage") || imagePath3.contains("/storage")){
                        String[] picBase64 = new String[3];
                        picBase64[0] = image1;
                        picBase64[1] = image2;
                        picBase64[2] = image3;

                        intent.putExtra("base64",Arrays.toString(picBase64));
                    }
                    startActivityForResult(intent, 100);
                } else {
                    prompt("内容输入不完整");
                }
                break;
            case R.id.ivDelete1:
                image1 = "";
                imagePath1="";
                rlImage1.setVisibility(View.GONE);
                // isShown is false when the button or any ancestor is hidden, so this re-shows the
                // button after setupTakePhotoView hid it.
                if (!ivTakePhotoImage.isShown()) {
                    ivTakePhotoImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivDelete2:
                image2 = "";
                imagePath2="";

                rlImage2.setVisibility(View.GONE);
                if (!ivTakePhotoImage.isShown()) {
                    ivTakePhotoImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivDelete3:
                image3 = "";
                imagePath3="";
                rlImage3.setVisibility(View.GONE);
                if (!ivTakePhotoImage.isShown()) {
                    ivTakePhotoImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivTakePhotoImage:
                // fill the first empty image slot
                int requestCode = 100;
                // Checks run from slot 3 down to slot 1 and each later match overwrites the
                // earlier one, so the lowest hidden slot wins: with iv1 shown and iv2, iv3 hidden
                // the code goes 300, then 200. An image view also reads as not shown when its
                // hidden container hides it.
                if (!iv3.isShown()) {
                    requestCode = 300;
                }
                if (!iv2.isShown()) {
                    requestCode = 200;
                }
                if (!iv1.isShown()) {
                    requestCode = 100;
                }
                // The picked photo returns through onActivityResult with result 101 and this
                // request code.
                Intent intent = new Intent(mContext, PhotoUploadWeeklyActivity.class);
                startActivityForResult(intent, requestCode);
                break;
        }

    }

}
