/*
 * Multi-choice variant of the question type picker, using the same layout. initData passes the
 * whole "TYPES" extra to getQuestionTypeMores, shows the rows, and seeds selectQuestionTypes with
 * every type already marked selected. selectTypeDo keeps that list in step with each type's
 * isSelect flag. The confirm button returns "TypeIds" and "Types" built from the list under result
 * code 1000.
 */
package com.telvador.yuntu.activity.active;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.QuestionTypeMoreAdapter;
import com.telvador.yuntu.model.QuestionType;
import com.telvador.yuntu.model.QuestionTypeList;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionTypeMoreActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @ViewInject(id = R.id.listQuestionType)
    private ListView listQuestionType;

    private QuestionTypeMoreAdapter adapter;

    private List<QuestionTypeList> questionTypeListList;

    private List<QuestionType> selectQuestionTypes;


    @Override
    protected int getContentView() {
        return R.layout.ac_question_type;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "问题类型");
        // Adds a confirm label on the right alongside the back icon.
        topBar.setText(R.id.tv_right, "确定");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // With an empty selection no result is set, so the caller receives the activity's
                // default cancelled result; confirm then behaves like back.
                if(selectQuestionTypes != null && selectQuestionTypes.size() > 0) {
                    Intent intent = new Intent();
                    // Both extras are derived from the same list, so ids and names describe the
                    // same types in the same order.
                    intent.putExtra("TypeIds", new QuestionType().getStringTypeId(selectQuestionTypes));
                    intent.putExtra("Types", new QuestionType().getStringType(selectQuestionTypes));
                    setResult(1000, intent);
                }
                finish();
            }
        });

        listQuestionType = (ListView) findViewById(R.id.listQuestionType);
    }

    @Override
    protected void initData() {
        adapter = new QuestionTypeMoreAdapter(this, R.layout.item_question_type);

        listQuestionType.setAdapter(adapter);

        String types = "";
        // Unlike the single-choice picker, the string is not split; the whole comma-separated
        // value goes to getQuestionTypeMores.
        if(getIntent() != null && getIntent().getExtras() != null) {
            types = getIntent().getExtras().getString("TYPES");
        }


        questionTypeListList = new QuestionTypeList().getQuestionTypeMores(types);
        refreshList();

        // The list is created here, so selectTypeDo can only be used after initData has run.
        if (selectQuestionTypes == null) {
            selectQuestionTypes = new ArrayList<>();
        }

        // Gathers every row slot whose isSelect is set. For example, a row whose first and third
        // types are preselected contributes those two types.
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
     * The type's isSelect must already hold its new state: true appends the type and false removes
     * the first equal entry. add does not check whether the type is already present.
     */
    public void selectTypeDo(QuestionType type) {
        if (type.isSelect) {
            selectQuestionTypes.add(type);
        } else {
            selectQuestionTypes.remove(type);
        }
    }



    /**
     * Replaces the adapter's contents with the current rows and notifies the list, on the UI
     * thread.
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
