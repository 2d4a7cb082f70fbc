/*
 * Collects a written review, five star ratings and one picture for a company, then posts them
 * together with the ids passed in the launching intent. initView wires each rating bar to store
 * its value in a score field and to show it in the matching text view. initData reads the intent
 * extras and creates the response handler. Tapping the image starts FeedbackPhotoUploadActivity,
 * and its result fills imageData1 and shows a preview. Tapping submit checks the inputs and sends
 * the request; on success the screen returns result code 1001 and closes.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.FinalBitmap;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.topBar)
    TopBar topBar;

    @Bind(R.id.rbComment1)
    RatingBar rbComment1;
    @Bind(R.id.tvCommentScore1)
    TextView tvCommentScore1;

    @Bind(R.id.rbComment2)
    RatingBar rbComment2;
    @Bind(R.id.tvCommentScore2)
    TextView tvCommentScore2;

    @Bind(R.id.rbComment3)
    RatingBar rbComment3;
    @Bind(R.id.tvCommentScore3)
    TextView tvCommentScore3;

    @Bind(R.id.rbComment4)
    RatingBar rbComment4;
    @Bind(R.id.tvCommentScore4)
    TextView tvCommentScore4;

    @Bind(R.id.rbComment5)
    RatingBar rbComment5;
    @Bind(R.id.tvCommentScore5)
    TextView tvCommentScore5;

    @Bind(R.id.etAppraise)
    EditText etAppraise;

    @Bind(R.id.iv1)
    ImageView iv1;

    /**
     * Each score holds the last rating its bar reported, and stays 0 until that bar reports a
     * change.
     */
    private float skillScore;
    private float careersScore;
    private float workScore;
    private float benefitScore;
    private float prospectScore;
    /**
     * Image content returned under the "data" extra from the photo screen. It is null until a
     * picture comes back.
     */
    private String imageData1;
    private String enpId;
    private String enpName;
    /**
     * Created in initData and used only to load the preview into iv1.
     */
    private FinalBitmap finalBitmap;
    private String appId;
    private String planId;

    @Override
    protected int getContentView() {
        return R.layout.ac_appraise;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.appraise));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All five listeners follow the same pattern: store the rating in the score field and show
        // it in the neighbouring text view with a unit suffix. For example, a rating of 3.5 is
        // shown as "3.5" followed by the suffix.
        rbComment1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                skillScore = rating;
                tvCommentScore1.setText(rating + "分");
            }
        });
        rbComment2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                careersScore = rating;
                tvCommentScore2.setText(rating + "分");
            }
        });
        rbComment3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                workScore = rating;
                tvCommentScore3.setText(rating + "分");
            }
        });
        rbComment4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                benefitScore = rating;
                tvCommentScore4.setText(rating + "分");
            }
        });
        rbComment5.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                prospectScore = rating;
                tvCommentScore5.setText(rating + "分");
            }
        });

    }

    @Override
    protected void initData() {
        finalBitmap = FinalBitmap.create(mContext);

        // An absent extra makes getStringExtra return null, and that null is passed on to the
        // request unchanged.
        enpId = getIntent().getStringExtra("enpId");
        enpName = getIntent().getStringExtra("enpName");
        appId = getIntent().getStringExtra("appId");
        planId = getIntent().getStringExtra("planId");

        // Only success is handled here; failures get whatever the base handler does.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // CompanyCommentActivity looks for 1001, and on seeing it hides its rate button
                // and reloads the list.
                setResult(1001);
                finish();
            }
        };
    }

    @OnClick({R.id.tvAppraiseSubmit, R.id.iv1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAppraiseSubmit:
                // The request goes out only when every score is above zero and isBlank accepts the
                // review text and the image.
                if (skillScore > 0 && careersScore > 0 && workScore > 0 && benefitScore > 0 && prospectScore > 0
                        && !StringUtils.isBlank(etAppraise.getText().toString(), imageData1)) {
                    // Scores are sent as float strings, so 4 becomes "4.0". The file name is the
                    // current time in milliseconds plus ".png", so each submission gets a new
                    // name.
                    new LHttpLib().submitAppraise(mContext, enpId, enpName,
                            appId, planId,
                            skillScore + "", careersScore + "", workScore + "", benefitScore + "", prospectScore + "",
                            etAppraise.getText().toString(), System.currentTimeMillis() + ".png", imageData1, lHandler);
                } else {
                    prompt("所有项均为必填项");
                }
                break;
            case R.id.iv1:
                // onActivityResult matches request code 1000 to accept the returned image.
                startActivityForResult(new Intent(mContext, FeedbackPhotoUploadActivity.class), 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass. A cancelled pick, or a result with no intent, leaves any
        // earlier image in place.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {

            if (data.getExtras() != null) {

                // The content and the local path arrive as separate extras. The content is what
                // gets submitted; the path is used only to draw the preview.
                imageData1 = data.getExtras().getString("data");
                String path = data.getExtras().getString("nativePath");

                // The preview is drawn only when content came back, so a path on its own never
                // updates iv1.
                if (!StringUtils.isBlank(imageData1)) {

                    finalBitmap.display(iv1, path);
                }
            }
        }
    }
}
