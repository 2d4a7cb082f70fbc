/*
 * Groups question categories three to a row and supplies the fixed category tables along with
 * lookups over them. getQuestions holds ids 0 to 5, with 0 as the "all" entry; getQuestionMore
 * holds ids 1 to 5 and an id 6 with an empty name. getType and getTypeName search the main table.
 * getQuestionTypes and getQuestionTypeMores build a fresh table and mark the entries whose ids
 * appear in a comma-separated string. Because the tables are rebuilt on every call, selection
 * marks never carry over from one call to the next.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionTypeList implements Serializable {

  public QuestionType questionType1;

  public QuestionType questionType2;

  public QuestionType questionType3;

  public QuestionTypeList() {
  }

  public QuestionTypeList(QuestionType questionType1, QuestionType questionType2,
      QuestionType questionType3) {
    this.questionType1 = questionType1;
    this.questionType2 = questionType2;
    this.questionType3 = questionType3;
  }

  /**
   * 以id获取 问题类别
   */
  public QuestionType getType(int id) {
    // If no slot matches, this default instance is returned; its type is null.
    QuestionType questionType = new QuestionType();
    List<QuestionTypeList> questionTypeLists = getQuestions();

    // Checks each row's three slots in order and stops at the first hit, so every slot must be
    // non-null, which holds for the rows getQuestions builds.
    for (int i = 0; i < questionTypeLists.size(); i++) {
      if (questionTypeLists.get(i).questionType1.id == id) {
        questionType = questionTypeLists.get(i).questionType1;
        break;
      }

      if (questionTypeLists.get(i).questionType2.id == id) {
        questionType = questionTypeLists.get(i).questionType2;
        break;
      }

      if (questionTypeLists.get(i).questionType3.id == id) {
        questionType = questionTypeLists.get(i).questionType3;
        break;
      }
    }

    return questionType;
  }

  /**
   * 以typeId获取typeName
   */
  public String getTypeName(int id) {
    // Returned unchanged when the id is not in the main table; for example, id 6 gives "".
    String typeName = "";
    List<QuestionTypeList> questionTypeLists = getQuestions();

    for (int i = 0; i < questionTypeLists.size(); i++) {
      if (questionTypeLists.get(i).questionType1.id == id) {
        typeName = questionTypeLists.get(i).questionType1.type;
        break;
      }

      if (questionTypeLists.get(i).questionType2.id == id) {
        typeName = questionTypeLists.get(i).questionType2.type;
        break;
      }

      if (questionTypeLists.get(i).questionType3.id == id) {
        typeName = questionTypeLists.get(i).questionType3.type;
        break;
      }
    }
    return typeName;
  }

  /**
   * 以选中的id获取问题类别集合
   */
  public List<QuestionTypeList> getQuestionTypes(String ids) {
    List<QuestionTypeList> questionTypeLists = getQuestions();

    return getSelectIdTypes(ids, questionTypeLists);
  }

  /**
   * 以选中的id获取更多问题类别集合
   */
  public List<QuestionTypeList> getQuestionTypeMores(String ids) {
    List<QuestionTypeList> questionTypeLists = getQuestionMore();

    return getSelectIdTypes(ids, questionTypeLists);
  }

  /**
   * 获取选中的问题的列表
   */
  private List<QuestionTypeList> getSelectIdTypes(String ids,
      List<QuestionTypeList> questionTypeLists) {
    // Null or blank ids leave every entry unselected.
    if (!StringUtils.isBlank(ids)) {
      if (ids.length() > 0) {
        // Ids are compared as text against id + "", so "1,4" marks 实习杂谈 and 校园交友, while " 4" with
        // a leading space matches nothing. Unknown ids are ignored, and a repeated id just sets
        // true again.
        String[] id = ids.split(",");
        for (int i = 0; i < id.length; i++) {
          for (int j = 0; j < questionTypeLists.size(); j++) {
            if (id[i].equals(questionTypeLists.get(j).questionType1.id + "")) {
              questionTypeLists.get(j).questionType1.isSelect = true;
            }
            if (id[i].equals(questionTypeLists.get(j).questionType2.id + "")) {
              questionTypeLists.get(j).questionType2.isSelect = true;
            }
            if (id[i].equals(questionTypeLists.get(j).questionType3.id + "")) {
              questionTypeLists.get(j).questionType3.isSelect = true;
            }
          }
        }
      }
    }
    return questionTypeLists;
  }

  /**
   * 获取更多问题类别
   */
  private List<QuestionTypeList> getQuestionMore() {
    List<QuestionTypeList> questionTypeLists = new ArrayList<>();
    questionTypeLists.add(new QuestionTypeList(
        new QuestionType(1, "实习杂谈", false),
        new QuestionType(2, "问题求助", false),
        new QuestionType(3, "经验分享", false)
        )
    );

    // The third slot is filled with id 6 and an empty name so the row has three non-null entries
    // for the slot checks in getSelectIdTypes.
    questionTypeLists.add(new QuestionTypeList(
        new QuestionType(4, "校园交友", false),
        new QuestionType(5, "奇闻趣事", false),
        new QuestionType(6, "", false)
        )
    );

    return questionTypeLists;
  }

  /**
   * 获取问题类别
   */
  private List<QuestionTypeList> getQuestions() {
    List<QuestionTypeList> questionTypeLists = new ArrayList<>();
    // Row order sets the search order used by getType and getTypeName.
    questionTypeLists.add(new QuestionTypeList(
        new QuestionType(0, "全部", false),
        new QuestionType(1, "实习杂谈", false),
        new QuestionType(2, "问题求助", false)
        )
    );

    questionTypeLists.add(new QuestionTypeList(
        new QuestionType(3, "经验分享", false),
        new QuestionType(4, "校园交友", false),
        new QuestionType(5, "奇闻趣事", false)
        )
    );

    return questionTypeLists;
  }
}
