/*
 * Single-choice picker for question types. initData reads an optional comma-separated "TYPES"
 * extra and keeps only its first entry. It builds rows with QuestionTypeList.getQuestionTypes,
 * shows them through the adapter, and collects the types marked selected. selectTypeDo replaces
 * that collection with the one chosen type and returns "TypeIds" and "Types" under result code
 * 1000 before closing. The back icon closes without setting a result.
 */
package com.telvador.yuntu.activity.active;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.QuestionTypeAdapter;
import com.telvador.yuntu.model.QuestionType;
import com.telvador.yuntu.model.QuestionTypeList;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionTypeActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @ViewInject(id = R.id.listQuestionType)
    private ListView listQuestionType;

    private QuestionTypeAdapter adapter;

    private List<QuestionTypeList> questionTypeListList;

    private List<QuestionType> selectQuestionTypes;


    @Override
    protected int getContentView() {
        return R.layout.ac_question_type;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "问题类型");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listQuestionType = (ListView) findViewById(R.id.listQuestionType);
    }

    @Override
    protected void initData() {
        adapter = new QuestionTypeAdapter(this, R.layout.item_question_type);

        listQuestionType.setAdapter(adapter);

        // Stays empty when the activity was started without extras.
        String types = "";

        // 读取传入的问题类型
        if(getIntent() != null && getIntent().getExtras() != null) {
            types = getIntent().getExtras().getString("TYPES");
        }

        // 如果首字段不为空则提取首字段
        if (!StringUtils.isBlank(types)) {
            // Keeps the part before the first comma; for example, "3,7,9" becomes "3", which is
            // then passed to getQuestionTypes.
            types = types.split(",")[0];
        }

        // Each row holds three types (questionType1 to questionType3), and the loop below checks
        // all three slots.
        questionTypeListList = new QuestionTypeList().getQuestionTypes(types);
        refreshList();

        // Created only when still null, so the loop appends to a fresh list on first use.
        if (selectQuestionTypes == null) {
            selectQuestionTypes = new ArrayList<>();
        }

        for (int i = 0; i < questionTypeListList.size(); i++) {
            if (questionTypeListList.get(i).questionType1.isSelect) {
                selectQuestionTypes.add(questionTypeListList.get(i).questionType1);
            }
            if (questionTypeListList.get(i).questionType2.isSelect) {
                selectQuestionTypes.add(questionTypeListList.get(i).questionType2);
            }
            if (questionTypeListList.get(i).questionType3.isSelect) {
                selectQuestionTypes.add(questionTypeListList.get(i).questionType3);
            }
        }
    }




    /**
     * Rebuilds selectQuestionTypes with just the given type, discarding what initData collected.
     * "TypeIds" therefore carries a single id, while "Types" is built from
     * getAfterFiveType(type.id) rather than from the selection.
     */
    public void selectTypeDo(QuestionType type) {
        List<QuestionType> Types = new QuestionType().getAfterFiveType(type.id);
        selectQuestionTypes = new ArrayList<>();
        selectQuestionTypes.add(type);
        Intent intent = new Intent();
        intent.putExtra("TypeIds", new QuestionType().getStringTypeId(selectQuestionTypes));
        intent.putExtra("Types", new QuestionType().getStringType(Types));
        // Result code 1000 is set together with the intent holding both strings, then the screen
        // closes.
        setResult(1000, intent);
        finish();
    }



    /**
     * Replaces the adapter's contents with the current rows and notifies the list. runOnUiThread
     * runs the update immediately when the caller is already on the UI thread.
     */
    private void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(questionTypeListList);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
