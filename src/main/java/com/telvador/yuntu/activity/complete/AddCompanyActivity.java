/*
 * Form screen that collects a new company's details and submits them to the server. Three text
 * views open picker screens under request codes 3, 4 and 5. onActivityResult copies the picked
 * industry, enterprise type and region into private fields and shows their names. Tapping submit
 * checks the required values, then verifyBeforeAdd, and then load sends every field through
 * LHttpLib with the handler built in initData. That handler must be set before load runs. On a
 * successful reply it returns a Company to the caller with result code 101 and closes the screen.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseCompanyTypeActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.IndustryParentActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Company;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

public class AddCompanyActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    //基本信息
    @Bind(R.id.etAddCompanyName)
    EditText etAddCompanyName;
    @Bind(R.id.etAddCompanyNumber)
    EditText etAddCompanyNumber;
    //行业信息
    @Bind(R.id.tvAddCompany)
    TextView tvAddCompany;
    //详细信息
    @Bind(R.id.tvAddProperty)
    TextView tvAddProperty;
    @Bind(R.id.tvAddCompanyAddress)
    TextView tvAddCompanyAddress;
    //联系信息
    @Bind(R.id.etAddCompanyPersonName)
    EditText etAddCompanyPersonName;
    @Bind(R.id.etAddCompanyMobile)
    EditText etAddCompanyMobile;
    @Bind(R.id.etAddCompanyEmail)
    EditText etAddCompanyEmail;
    //介绍
    @Bind(R.id.etAddCompanyProfile)
    EditText etAddCompanyProfile;
    @Bind(R.id.etDetailAddress)
    EditText etDetailAddress;
    //行业
    private String largeIndersty, smallIndersty, largeInderstyId, smallInderstyId;
    //企业性质
    private String enterpriseType;
    //详细地址
    private String province, city, proId, cityId;


    @Override
    protected int getContentView() {
        // This layout must contain every id bound to the fields above, or binding fails.
        return R.layout.ac_add_company;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "添加企业");
        topBar.showView(R.id.iv_left);

        // The back arrow finishes without calling setResult, so the caller receives no company.
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                // The screen closes only when the reply has both a success flag and a data object.
                // For any other reply it stays open with the form still filled in.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    String enterpriseId = jsonStatus.data.optString("enterpriseId");
                    String enterpriseName = jsonStatus.data.optString("enterpriseName");

                    Intent intent = new Intent();
                    intent.putExtra("companyType", new Company(enterpriseId, enterpriseName));
                    // 101 is also the result code that onActivityResult below expects from the
                    // pickers.
                    setResult(101, intent);
                    finish();

                }
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a picker closed without a choice, leaves the earlier
        // selections unchanged.
        if (resultCode == 101 && data != null) {

            switch (requestCode) {
                case 3://选择行业
                    // The industry picker returns the parent level under "province" and "parentId"
                    // and the child level under "city" and "childId". Only the child name is
                    // shown.
                    largeIndersty = data.getExtras().getString("province");
                    largeInderstyId = data.getExtras().getString("parentId");
                    smallIndersty = data.getExtras().getString("city");
                    smallInderstyId = data.getExtras().getString("childId");

                    Log.e(TAG, "largeInderstyId = " + largeInderstyId + "->name = " + largeIndersty + " | smallInderstyId = " + smallInderstyId + "->name = " + smallIndersty);
                    tvAddCompany.setText(smallIndersty);

                    break;
                case 4://企业性质
                    // Missing or blank extras become "", so the label shows empty text and the
                    // submit check sees a blank value instead of null.
                    String enterpriseTypeName = StringUtils.isBlank(data.getExtras().getString("companyType")) ? "" : data.getExtras().getString("companyType");
                    enterpriseType = StringUtils.isBlank(data.getExtras().getString("companyId")) ? "" : data.getExtras().getString("companyId");
                    Log.e(TAG, "enterpriseType =" + enterpriseTypeName);
                    tvAddProperty.setText(enterpriseTypeName);
                    break;
                case 5://详细地址
                    // Each region value is turned into "" when blank. The label joins the two
                    // names with no separator, so "A" and "B" show as "AB".
                    province = StringUtils.isBlank(data.getExtras().getString("province")) ? "" : data.getExtras().getString("province");
                    proId = StringUtils.isBlank(data.getExtras().getString("proId")) ? "" : data.getExtras().getString("proId");
                    cityId = StringUtils.isBlank(data.getExtras().getString("cityId")) ? "" : data.getExtras().getString("cityId");
                    city = StringUtils.isBlank(data.getExtras().getString("city")) ? "" : data.getExtras().getString("city");

                    Log.e(TAG, "province =" + province + " | city = " + city);

                    tvAddCompanyAddress.setText(province + city);
                    break;
            }

        }
    }

    @OnClick({R.id.tvAddCompany, R.id.tvAddProperty, R.id.tvAddCompanyAddress, R.id.tvAddCompanySubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddCompany:
                //行业
                startActivityForResult(new Intent(mContext, IndustryParentActivity.class), 3);
                break;
            case R.id.tvAddProperty:
                //企业性质
                startActivityForResult(new Intent(mContext, ChooseCompanyTypeActivity.class), 4);
                break;
            case R.id.tvAddCompanyAddress:
                //详细地址
                startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 5);
                break;
            case R.id.tvAddCompanySubmit:

                // Submit is blocked if any one of these seven values is blank. The child industry
                // id and the contact fields are not required at this step.
                if (StringUtils.isBlank(proId, province, cityId, city, largeInderstyId, enterpriseType, etAddCompanyName.getText().toString())) {

                    prompt("带＊为必填项，请填写完整");
                } else {
                    // verifyBeforeAdd shows its own prompt when a check fails, so nothing more is
                    // shown here.
                    if (verifyBeforeAdd()) {
                        load();
                    }
                }

                break;
        }
    }

    private void load() {
        // The arguments must follow the parameter order of addEnterpriseApp. The optional text
        // fields are sent exactly as typed, and may be empty strings.
        new LHttpLib().addEnterpriseApp(mContext, etAddCompanyName.getText().toString(), etAddCompanyNumber.getText().toString(),
                largeInderstyId, smallInderstyId, enterpriseType, etAddCompanyProfile.getText().toString(),
                etAddCompanyPersonName.getText().toString(), etAddCompanyMobile.getText().toString(), etAddCompanyEmail.getText().toString(),
                proId, province, cityId, city, etDetailAddress.getText().toString(), largeIndersty, smallIndersty, lHandler);
    }

    private boolean verifyBeforeAdd() {
        // The flag stays false unless every check passes. The first check that fails shows its
        // prompt, and the checks after it are skipped.
        boolean flag = false;
        // The detail address is required here even though the earlier blank check leaves it out.
        if (StringUtils.isBlank(etDetailAddress.getText().toString())) {
            prompt("详情地址为空");
        } else if (!StringUtils.isBlank(etAddCompanyMobile.getText().toString())
                && !MatcherUtil.Matcher(1, etAddCompanyMobile.getText().toString())) {
            prompt("企业联系人电话格式不正确");
        } else if (!StringUtils.isBlank(etAddCompanyEmail.getText().toString())
                && !MatcherUtil.Matcher(2, etAddCompanyEmail.getText().toString())) {
            prompt("企业联系人邮箱格式不正确");
        } else {
            flag = true;
        }
        return flag;
    }
}
