/*
 * Lets the user pick an internship company from a list sent by the server, which a search box can
 * narrow. initData shows the search bar, creates the adapter and requests the enterprise list, and
 * the response is parsed into companyList, the full list. Each text change either filters
 * companyList into companySearchResultList or, for blank text, shows companyList again; both paths
 * replace the adapter's rows on the UI thread. A tap returns the whole Company object for the
 * visible row under result code 101.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.CompanyChooseAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Company;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 描述: 选择实习企业
 */
public class ChoosePracticeCompanyActivity extends BaseActivity {
    private CompanyChooseAdapter adapter;
    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    /**
     * Full list from the server; it is null until a non-empty enterpriseList has arrived.
     */
    private List<Company> companyList;
    @ViewInject(id = R.id.etSearchEnp)
    private EditText etSearchEnp;
    @ViewInject(id = R.id.rlSearch)
    private RelativeLayout rlSearch;
    @ViewInject(id = R.id.ivSearchClear)
    private ImageView ivSearchClear;
    /**
     * Latest filter result, replaced on each non-blank text change.
     */
    private List<Company> companySearchResultList;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习企业");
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
                // position refers to the rows currently shown, which after a search are the
                // filtered results, so the returned Company matches what the user tapped. Because
                // the object goes to putExtra, Company is Serializable or Parcelable. Here the key
                // companyType carries a Company.
                intent.putExtra("companyType", adapter.getDataList().get(position));
                setResult(101, intent);
                finish();
            }
        });
        etSearchEnp.addTextChangedListener(textWatcher);
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with blank input, which restores the full
                // list through refreshList.
                etSearchEnp.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        rlSearch.setVisibility(View.VISIBLE);
        adapter = new CompanyChooseAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // isSuccess is not checked here. Any response with a non-empty enterpriseList
                // replaces companyList, and an empty or missing list keeps the previous one.
                if (jsonStatus.data != null) {
                    JSONArray enterpriseList = jsonStatus.data.optJSONArray("enterpriseList");
                    if (enterpriseList != null && enterpriseList.length() > 0) {
                        companyList = new ArrayList<>();
                        for (int i = 0; i < enterpriseList.length(); i++) {
                            Company company = new Company().parse(enterpriseList.optJSONObject(i));
                            companyList.add(company);
                        }
                        refreshList();
                    }
                }
            }
        };
        load();
    }


    public void search(String keyWord) {
        // findAllByName always gets the full companyList, so each change filters from scratch. For
        // example, typing "ab" after "a" searches all companies again, not the results for "a".
        companySearchResultList = new Company().findAllByName(companyList, keyWord);
        refreshSearchList();
    }

    private void load() {
        new LHttpLib().getEnterpriseList(mContext, lHandler);
    }


    private void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                // the list is still null until the enterprise list has been loaded
                if (companyList != null) {
                    adapter.getDataList().addAll(companyList);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshSearchList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(companySearchResultList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that StringUtils.isBlank rejects shows the full list; any other text is
            // searched as typed, without trimming.
            if (!StringUtils.isBlank(s.toString())) {
                search(s.toString());
            } else {
                refreshList();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
