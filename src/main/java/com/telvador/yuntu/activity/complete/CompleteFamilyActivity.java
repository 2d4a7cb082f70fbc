/*
 * Lets the user fill in guardian details and submit them before moving on to the main screen.
 * initData builds the submit handler and the list adapter, then loadLoginWithSession fetches the
 * user record and setData turns it into four editable rows. Tapping a row opens
 * EditCompletePersonActivity, and onActivityResult writes its answer back into that row, so the
 * adapter's rows hold the current edits. next checks the two required rows, load sends all four
 * row values, and lHandler opens MainActivity on success.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.PersonInfoAdapter;
import com.telvador.yuntu.fragment.MainActivity;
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
 * Describe: 完善家长信息
 */
public class CompleteFamilyActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.list)
    ListView listPersonInfo;
    /**
     * Holds the four rows in setData's order; every index used in this class (0 to 3) assumes that
     * order.
     */
    private PersonInfoAdapter adapter;
    /**
     * Set once any editor returns 3000 with data; the back button then passes 3000 to whoever
     * started this screen.
     */
    private boolean isEditSuccess=false;
    private UserInfo userInfo;
    @Override
    protected int getContentView() {
        return R.layout.ac_list_no_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "完善家长信息");
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // Without a successful edit no result is set, so the caller receives Activity's
                // default result, RESULT_CANCELED.
                if (isEditSuccess) {
                    CompleteFamilyActivity.this.setResult(3000);
                }
                finish();
            }
        });

        listPersonInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so the row at position 2 (relation) becomes case 3 and
                // is sent with EDIT_TYPE 3 and request code 3, which onActivityResult maps back to
                // index 2.
                switch (position + 1) {
                    case 1:
                        //家长姓名
                        Intent nickNameIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        nickNameIntent.putExtra("type", 2000);
                        nickNameIntent.putExtra("EDIT_TYPE", 1);
                        nickNameIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(nickNameIntent, 1);

                        break;
                    case 2:
                        //联系方式
                        Intent idNumIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        idNumIntent.putExtra("type", 2000);
                        idNumIntent.putExtra("EDIT_TYPE", 2);
                        idNumIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(idNumIntent, 2);

                        break;

                    case 3:
                        //与您的关系
                        Intent emailIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        emailIntent.putExtra("type", 2000);
                        emailIntent.putExtra("EDIT_TYPE", 3);
                        emailIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(emailIntent, 3);

                        break;

                    case 4:
                        //职业
                        Intent jobIntent = new Intent(mContext, EditCompletePersonActivity.class);
                        jobIntent.putExtra("type", 2000);
                        jobIntent.putExtra("EDIT_TYPE", 4);
                        jobIntent.putExtra("content", adapter.getDataList().get(position).textContent);
                        startActivityForResult(jobIntent, 4);

                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Handles the submission made by load(); only when the server reports isSuccess does it
        // move on, otherwise this screen stays open.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if(jsonStatus.isSuccess) {
                    Intent intent=new Intent(mContext, MainActivity.class);
                    // userInfo is the object parsed at login; the row edits live only in the
                    // adapter and are not copied into it before it is passed on.
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                    finish();
                }
            }
        };

        adapter = new PersonInfoAdapter(this, R.layout.item_person_info);
        listPersonInfo.setAdapter(adapter);

        // Runs after the adapter exists, because its success callback calls setData, which fills
        // the adapter.
        loadLoginWithSession();
    }

    private void setData() {
        List<ViewPersonInfo> personInfoList = new ArrayList<>();

        // The true flag is given to the first two rows, the same two that next requires.
        ViewPersonInfo familyName=new ViewPersonInfo("家长姓名", userInfo.guardianName, true);
        personInfoList.add(familyName);

        ViewPersonInfo contactType=new ViewPersonInfo("联系方式", userInfo.guardianPhone, true);
        personInfoList.add(contactType);

        ViewPersonInfo contact=new ViewPersonInfo("与您的关系", userInfo.relation, false);
        personInfoList.add(contact);

        ViewPersonInfo job =new ViewPersonInfo("职业", userInfo.job, false);
        personInfoList.add(job);

        // Clearing before adding means a repeated login response replaces the rows instead of
        // appending four more.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(personInfoList);

        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 3000 carrying data counts; isEditSuccess is set before the switch, so even a
        // request code outside 1 to 4 marks the screen edited without changing a row.
        if (resultCode == 3000 && data != null) {
            String content = data.getStringExtra("content");
            isEditSuccess=true;
            switch (requestCode) {
                case 1:
                    //家长姓名
                    adapter.getDataList().get(0).textContent = content;
                    break;
                case 2:
                    //联系方式
                    adapter.getDataList().get(1).textContent = content;
                    break;
                case 3:
                    //与您的关系
                    adapter.getDataList().get(2).textContent = content;
                    break;
                case 4:
                    //职业
                    adapter.getDataList().get(3).textContent = content;
                    break;

            }

            adapter.notifyDataSetChanged();
        }



    }

    /**
     * 登陆鉴权方式
     */
    private void loadLoginWithSession() {
        // uid and session are inherited from BaseActivity; the response data is parsed into
        // userInfo and shown through setData.
        new LHttpLib().loginWithSession(mContext, uid, session, new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                userInfo=new UserInfo().parse(jsonStatus.data);
                setData();
            }
        });
    }

    private void load() {
        // Sends the four row values in row order: name, contact, relation, job; optional rows left
        // blank are sent unchanged.
        new LHttpLib().completeGuardianInfo(mContext,
                adapter.getDataList().get(0).textContent,
                adapter.getDataList().get(1).textContent,
                adapter.getDataList().get(2).textContent,
                adapter.getDataList().get(3).textContent,
                lHandler);
    }

    @OnClick(R.id.tvNext)
    void next() {
        // The list is empty until the login response arrives, so a tap before then does nothing
        // instead of failing on get(0).
        if (adapter.getDataList().isEmpty()) {
            return;
        }
        // Only the name row (0) and contact row (1) are required; relation and job may be blank.
        if (!StringUtils.isBlank(adapter.getDataList().get(0).textContent) &&
                !StringUtils.isBlank(adapter.getDataList().get(1).textContent)) {
            load();
        }else{
            prompt("带＊为必填项，请填写完整");
        }
    }
}
