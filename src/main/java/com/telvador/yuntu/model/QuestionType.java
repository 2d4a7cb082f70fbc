/*
 * Holds one question category (numeric id, display name, selection flag) plus helpers for a
 * category picker. getAfterFiveType builds a six-entry list that starts at the chosen id and wraps
 * back to 0, fetching each entry through a freshly built QuestionTypeList, so the returned objects
 * are new instances with isSelect false. getStringTypeId and getStringType join a list's ids or
 * names with commas and log the joined text. getSelectQuestionType flips the flag on its argument,
 * not on the receiver.
 */
package com.telvador.yuntu.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题类别数据model
 */
public class QuestionType implements Serializable {

  public int id;

  public String type;

  public boolean isSelect;

  public QuestionType() {
  }

  public QuestionType(int id, String type, boolean isSelect) {
    this.id = id;
    this.type = type;
    this.isSelect = isSelect;
  }

  /**
   * 改变问题类别选择状态
   */
  public QuestionType getSelectQuestionType(QuestionType questionType) {
    // Toggles the argument's flag, not this instance's, and returns that same object, so any other
    // holder of the reference sees the change.
    questionType.isSelect = questionType.isSelect == true ? false : true;
    return questionType;
  }

  /**
   * 获取选中类别后5个问题类别列表
   */
  public List<QuestionType> getAfterFiveType(int id) {
    List<QuestionType> questionTypes = new ArrayList<>();
    // Rotates ids 0 to 5 so that the chosen id comes first and the rest wrap around to 0; for
    // example, id 3 gives 3, 4, 5, 0, 1, 2. Any id outside 0 to 5 matches no case and yields an
    // empty list.
    switch (id) {
      case 0:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(id + 1));
        questionTypes.add(getQuestionType(id + 2));
        questionTypes.add(getQuestionType(id + 3));
        questionTypes.add(getQuestionType(id + 4));
        questionTypes.add(getQuestionType(id + 5));
        break;
      case 1:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(id + 1));
        questionTypes.add(getQuestionType(id + 2));
        questionTypes.add(getQuestionType(id + 3));
        questionTypes.add(getQuestionType(id + 4));
        questionTypes.add(getQuestionType(0));
        break;
      case 2:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(id + 1));
        questionTypes.add(getQuestionType(id + 2));
        questionTypes.add(getQuestionType(id + 3));
        questionTypes.add(getQuestionType(0));
        questionTypes.add(getQuestionType(1));
        break;
      case 3:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(id + 1));
        questionTypes.add(getQuestionType(id + 2));
        questionTypes.add(getQuestionType(0));
        questionTypes.add(getQuestionType(1));
        questionTypes.add(getQuestionType(2));
        break;
      case 4:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(id + 1));
        questionTypes.add(getQuestionType(0));
        questionTypes.add(getQuestionType(1));
        questionTypes.add(getQuestionType(2));
        questionTypes.add(getQuestionType(3));
        break;
      case 5:
        questionTypes.add(getQuestionType(id));
        questionTypes.add(getQuestionType(0));
        questionTypes.add(getQuestionType(1));
        questionTypes.add(getQuestionType(2));
        questionTypes.add(getQuestionType(3));
        questionTypes.add(getQuestionType(4));
        break;
    }
    return questionTypes;
  }

  /**
   * 获取对应id的问题类别
   */
  private QuestionType getQuestionType(int id) {
    // A new table is built on every lookup, so each call returns a distinct object; an id missing
    // from the table gives a default instance whose type is null.
    QuestionTypeList questionTypeList = new QuestionTypeList();
    return questionTypeList.getType(id);
  }

  /**
   * 获取点中的问题id集合
   */
  public String getStringTypeId(List<QuestionType> questionTypes) {
    StringBuffer types = new StringBuffer();
    // The comma goes only between elements, so ids 1 and 4 give "1,4", a single element gives no
    // comma, and an empty list gives "".
    for (int i = 0; i < questionTypes.size(); i++) {
      types.append(questionTypes.get(i).id);
      if (i != questionTypes.size() - 1) {
        types.append(",");
      }
    }
    Log.e("QuestionType", types.toString());
    return types.toString();
  }

  /**
   * 获取点中的问题名称集合
   */
  public String getStringType(List<QuestionType> questionTypes) {
    StringBuffer types = new StringBuffer();
    for (int i = 0; i < questionTypes.size(); i++) {
      // A null type is appended as the text "null".
      types.append(questionTypes.get(i).type);
      if (i != questionTypes.size() - 1) {
        types.append(",");
      }
    }
    Log.e("QuestionType", types.toString());
    return types.toString();
  }
}
