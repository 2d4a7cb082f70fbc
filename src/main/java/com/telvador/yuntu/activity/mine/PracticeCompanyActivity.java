/*
 * Shows details of the enterprise where the user does practice work, with links to its comment
 * page, a map and the phone dialer. Each onResume builds a new handler and requests the enterprise
 * info, so the page refreshes whenever the user returns, for example from the comment screen. A
 * successful reply is parsed into a company object, its appraisal flag is kept in isComment, and
 * setData copies the map, phone and display fields. The click listeners set in initView read those
 * stored fields at click time, so they act on the most recently loaded data.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.MapActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeCompany;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 实践企业
 */
public class PracticeCompanyActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.tvCompanyName)
    private TextView tvCompanyName;//企业名称
    @ViewInject(id = R.id.tvCompanyIndustry)
    private TextView tvCompanyIndustry;//企业行业
    @ViewInject(id = R.id.tvCompanyProperty)
    private TextView tvCompanyProperty;//企业性质
    @ViewInject(id = R.id.tvCompanyScale)
    private TextView tvCompanyScale;//单位规模
    @ViewInject(id = R.id.tvCompanyAddress)
    private TextView tvCompanyAddress;//单位地址
    @ViewInject(id = R.id.tvCompanyWeb)
    private TextView tvCompanyWeb;//单位网址
    @ViewInject(id = R.id.tvCompanyProfile)
    private TextView tvCompanyProfile;//企业介绍
    @ViewInject(id = R.id.tvCompanyPhone)
    private TextView tvCompanyPhone;//企业电话
    @ViewInject(id = R.id.tvCompanyAddressLat)
    private TextView tvCompanyAddressLat;//地图地址
    @ViewInject(id = R.id.rbCompanySkillScore)
    private RatingBar rbCompanySkillScore;//技能成长分数(评分)
    @ViewInject(id = R.id.rbCompanyCareersScores)
    private RatingBar rbCompanyCareersScores;//职业发展分数(评分)
    @ViewInject(id = R.id.rbCompanyWorkEnvironmentScore)
    private RatingBar rbCompanyWorkEnvironmentScore;//工作环境分数(评分)
    @ViewInject(id = R.id.rbCompanyBenefitsScore)
    private RatingBar rbCompanyBenefitsScore;//薪资福利分数(评分)
    @ViewInject(id = R.id.rbCompanyProspectsScores)
    private RatingBar rbCompanyProspectsScores;//发展前景分数(评分)

    /**
     * Map and dial targets filled by setData; they stay null until the first reply arrives.
     */
    private Double lat;
    private Double lng;
    private String mapTitle;
    private String mapContent;
    private String mobile;//电话

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_company;
    }

    /**
     * Appraisal flag from the last reply, starting as 1. The comment screen gets it as an extra
     * only when it differs from 1, so a value of 1 is the same as passing nothing.
     */
    private String isComment = "1";

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.practice_company));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.llCompanyComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyCommentActivity.class);
                if (!isComment.equals("1")) {
                    intent.putExtra("isComment", isComment);
                }
                startActivity(intent);

            }
        });
        findViewById(R.id.rlCompanyMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("mapTitle", mapTitle);
                intent.putExtra("mapContent", mapContent);
                startActivity(intent);
            }
        });
        findViewById(R.id.rlCompanyPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer pre-filled with the number rather than placing a call, and only
                // when a number is known; for a mobile of 12345 the URI is tel:12345.
                if (!StringUtils.isBlank(mobile))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
            }
        });

    }

    /**
     * Left empty because loading happens in onResume, which also runs after onCreate when the
     * screen is first shown.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recreated on every resume so each request has its own handler; the inherited lHandler
        // field is overwritten each time.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    PracticeCompany practiceCompany = new PracticeCompany().parse(jsonStatus.data);
                    isComment = practiceCompany.isAppraise;
                    setData(practiceCompany);
                } else {
                    // An empty reply leaves the fields and isComment at their previous values and
                    // only shows a notice.
                    prompt(getResString(R.string.request_no_data));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };

        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.GetEnterpriseInfo(mContext, lHandler);

    }

    private void setData(PracticeCompany company) {
        // Location, title, address and phone are cached for the click listeners, which read them
        // when tapped.
        lat = company.enpaddresslat;
        lng = company.enpAddresslon;
        mapTitle = company.enpName;
        mapContent = company.enpAddress;
        mobile = company.enpPhone;

        tvCompanyName.setText(company.enpName);
        tvCompanyIndustry.setText(company.enpIndustry);
        tvCompanyProperty.setText(company.enpProperty);
        // The head count gets the 人 suffix, so a scale of 200 shows as 200人.
        tvCompanyScale.setText(company.enpScale + "人");
        tvCompanyAddress.setText(company.enpAddress);
        tvCompanyWeb.setText(company.enpWebsite);
        tvCompanyProfile.setText(company.enpProfile);
        tvCompanyPhone.setText(company.enpPhone);
        // The map row shows the same address text as the address row; the coordinates are only
        // passed on to MapActivity.
        tvCompanyAddressLat.setText(company.enpAddress);
        rbCompanySkillScore.setRating(company.skillsgrowth);
        rbCompanyCareersScores.setRating(company.professiondev);
        rbCompanyWorkEnvironmentScore.setRating(company.environment);
        rbCompanyBenefitsScore.setRating(company.salary);
        rbCompanyProspectsScores.setRating(company.prospects);
    }
}
