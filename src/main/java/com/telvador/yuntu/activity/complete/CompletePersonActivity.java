/*
 * Collects the user's personal details, including a chosen province and city plus a typed street
 * address, and submits them before opening the guardian screen. initData sets up the submit
 * handler, a footer holding the detail-address field and the adapter, then loadLoginWithSession
 * fills six rows from the user record. Rows one to five are edited in EditCompletePersonActivity
 * and written back by onActivityResult; row six opens ChooseProvinceActivity, whose answer is kept
 * in province and city as well as shown in the row. next checks the required rows and load sends
 * rows 0 to 4, province, city and the footer text.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.adapter.PersonInfoAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.model.ViewPersonInfo;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 完善个人信息
 */
public class CompletePersonActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;
    /**
     * Rows follow setData's order, indexes 0 to 5; onActivityResult and load rely on those
     * positions.
     */
    private PersonInfoAdapter adapter;
    @Bind(R.id.list)
    ListView listPersonInfo;
    /**
     * A list footer below the six rows, whose EditText holds the street-level address sent by
     * load.
     */
    private View footViewDetailAddress;
    private EditText etDetailAddress;
    private UserInfo userInfo;
    /**
     * Sent separately by load, while the address row only shows them joined; they start empty and
     * change only when ChooseProvinceActivity returns result 101.
     */
    private String province = "";
    private String city = "";
    private int editType;
    /**
     * Tracks only editor results; choosing an address never sets it.
     */
    private boolean isEditSuccess = false;

    @Override
    protected int getContentView() {
        return R.layout.ac_list_no_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "完善个人信息");
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                if (isEditSuccess) {
                    CompletePersonActivity.this.setResult(3000);
                }
                finish();
            }
        });

        listPersonInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Zero-based position plus one gives the case: position 4 (WeChat) becomes case 5,
                // request code 5, written back to index 4. The footer sits at position 6, so a tap
                // on it gives case 7, which no case handles.
                switch (position + 1) {
                    case 1:
                        //昵称
                        Intent nickNameIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        // Every editor opened here gets type 1000, while the guardian screen uses
                        // 2000.
                        nickNameIntent.putExtra("type", 1000);
                        nickNameIntent.putExtra("EDIT_TYPE", 1);
                        nickNameIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(nickNameIntent, 1);

                        break;

                    case 2:
                        //身份证号
                        Intent idNumIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        idNumIntent.putExtra("type", 1000);
                        idNumIntent.putExtra("EDIT_TYPE", 2);
                        idNumIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(idNumIntent, 2);

                        break;

                    case 3:
                        //邮箱
                        Intent emailIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        emailIntent.putExtra("type", 1000);
                        emailIntent.putExtra("EDIT_TYPE", 3);
                        emailIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(emailIntent, 3);

                        break;

                    case 4:
                        //QQ
                        Intent qqIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        qqIntent.putExtra("type", 1000);
                        qqIntent.putExtra("EDIT_TYPE", 4);
                        qqIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(qqIntent, 4);

                        break;

                    case 5:
                        //微信
                        Intent weChatIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        weChatIntent.putExtra("type", 1000);
                        weChatIntent.putExtra("EDIT_TYPE", 5);
                        weChatIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(weChatIntent, 5);

                        break;

                    case 6:
                        // 家庭住址
                        startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 6);

                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Handles load's submission: on isSuccess it moves to the guardian screen and closes this
        // one; on failure it shows the message the failure callback receives.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    startActivity(new Intent(mContext, CompleteFamilyActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);

                prompt(strMsg);
            }
        };

        footViewDetailAddress = LayoutInflater.from(mContext).inflate(R.layout.layout_detail_address, null);

        etDetailAddress = (EditText) footViewDetailAddress.findViewById(R.id.etDetailAddress);

        // The footer is added before setAdapter; older ListView versions accept footers only in
        // that order.
        listPersonInfo.addFooterView(footViewDetailAddress);

        adapter = new PersonInfoAdapter(this, R.layout.item_person_info);
        listPersonInfo.setAdapter(adapter);

        loadLoginWithSession();
    }

    private void setData() {
        List<ViewPersonInfo> personInfoList = new ArrayList<>();

        // Nickname and email rows get the true flag, the same two that next requires.
        ViewPersonInfo nickName = new ViewPersonInfo("昵称", userInfo.nickName, true);
        personInfoList.add(nickName);

        ViewPersonInfo idNumber = new ViewPersonInfo("身份证号", userInfo.identification, false);
        personInfoList.add(idNumber);

        ViewPersonInfo email = new ViewPersonInfo("邮箱", userInfo.email, true);
        personInfoList.add(email);

        ViewPersonInfo QQ = new ViewPersonInfo("QQ", userInfo.QQ, false);
        personInfoList.add(QQ);

        ViewPersonInfo weChat = new ViewPersonInfo("微信", userInfo.weChat, false);
        personInfoList.add(weChat);

        // The address row shows the server's address at first; after a pick it shows province
        // followed by city.
        ViewPersonInfo address = new ViewPersonInfo("家庭住址", userInfo.address, false);
        personInfoList.add(address);

        adapter.getDataList().clear();
        adapter.getDataList().addAll(personInfoList);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editor results need code 3000 and data; request codes 1 to 5 map to indexes 0 to 4, and
        // a 3000 result for request 6 sets isEditSuccess without changing a row.
        if (resultCode == 3000 && data != null) {
            String content = data.getStringExtra("content");
            isEditSuccess = true;
            switch (requestCode) {
                case 1:
                    //昵称
                    adapter.getDataList().get(0).textContent = content;
                    break;
                case 2:
                    //身份证
                    adapter.getDataList().get(1).textContent = content;
                    break;
                case 3:
                    //邮箱
                    adapter.getDataList().get(2).textContent = content;
                    break;
                case 4:
                    //qq
                    adapter.getDataList().get(3).textContent = content;
                    break;
                case 5:
                    //微信
                    adapter.getDataList().get(4).textContent = content;
                    break;

            }
        }

        // The picker returns 101; a blank province or city is replaced with an empty string, so a
        // pick with no city shows the province alone.
        if (resultCode == 101 && requestCode == 6 && data != null) {
            province = !StringUtils.isBlank(data.getExtras().getString("province")) ? data.getExtras().getString("province") : "";
            city = !StringUtils.isBlank(data.getExtras().getString("city")) ? data.getExtras().getString("city") : "";
            Log.e(TAG, "province =" + province + " | city = " + city);
            // Only the displayed text is joined here; load sends province and city separately, not
            // this row's text.
            adapter.getDataList().get(5).textContent = province + city;
        }


        // Runs for every result, including cancelled ones, which simply redraws unchanged rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 登陆鉴权方式
     */
    private void loadLoginWithSession() {
        // Same login call as on the guardian screen: the response is parsed into userInfo and
        // turned into rows by setData, which needs the adapter built first.
        new LHttpLib().loginWithSession(mContext, uid, session, new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                userInfo = new UserInfo().parse(jsonStatus.data);
                setData();
            }
        });
    }

    private void load() {
        // Row 5 is not sent; the address goes as province, city and the footer text instead.
        new LHttpLib().completePersonInfo(mContext,
                adapter.getDataList().get(0).textContent,
                adapter.getDataList().get(1).textContent,
                adapter.getDataList().get(2).textContent,
                adapter.getDataList().get(3).textContent,
                adapter.getDataList().get(4).textContent,
                province,
                city,
                etDetailAddress.getText().toString(),
                lHandler);
    }

    @OnClick(R.id.tvNext)
    void next() {
        // The empty check comes first so that, before login fills the list, the get calls are
        // never reached; nickname (0) and email (2) are required.
        if (!adapter.getDataList().isEmpty() &&
                !StringUtils.isBlank(adapter.getDataList().get(0).textContent) &&
                !StringUtils.isBlank(adapter.getDataList().get(2).textContent)) {
            load();
        } else {
            prompt("带＊为必填项，请填写完整");
        }
    }
}
