/*
 * Fetches school grades from the server and returns the one the user taps. initData installs
 * lHandler, a field from BaseActivity, creates the adapter and calls load(), which passes that
 * handler to getGradeListApp. On success the handler parses gradeList into SchoolGrade objects and
 * hands them to refreshList, which applies them on the UI thread. A click returns only the grade
 * name, under result code 3000.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.ChooseSchoolGradeAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SchoolGrade;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class ChooseGradeActivity extends BaseActivity {
    private ChooseSchoolGradeAdapter adapter;
    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "年级");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Only the name leaves this screen; no grade id is returned.
                intent.putExtra("grade", adapter.getDataList().get(position).gradeName);
                setResult(3000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The handler must be assigned before load() runs, because getGradeListApp receives the
        // field's current value.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Rows are replaced only when the response reports success, carries data and has a
                // non-empty gradeList. Any other response leaves the list as it was, which is
                // empty on the first load.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("gradeList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<SchoolGrade> schoolList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new SchoolGrade().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    }
                }
            }
        };
        adapter = new ChooseSchoolGradeAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        load();
    }

    private void load() {
        new LHttpLib().getGradeListApp(mContext, lHandler);
    }

    /**
     * The list is a final parameter so the Runnable can capture it. The adapter's data is replaced
     * as a whole rather than merged.
     */
    private void refreshList(final List<SchoolGrade> lists) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
