/*
 * One task within a weekly report, either parsed from server JSON or built locally through the
 * constructors. parse builds display strings made of "任务", the index converted by
 * StringUtils.ToUpperZh, and "：", and keeps the unprefixed content in taskContentDetail. isOpen,
 * isCheck and isNewTask are view flags that parse never sets.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.StringUtils;

import org.json.JSONObject;

/**
 * 周任务
 * 根据当前任务类，内容构造，来改变部分属性
 */

public class WeeklyTask extends BaseModel<WeeklyTask> {

    //---以下是构造的属性
    public boolean isOpen=false;//ExpandleView RecycleView 默认项是关闭状态
    public boolean isCheck=false;//用于选择
    public boolean isNewTask=false;//默认false，ture代表输入的
    //----下面是接口字段
    public String taskId;//任务ID
    public String taskTitle;//任务描述，只用来显示，为了代简
    public String taskContent;//任务描述
    public String taskContentDetail;//任务描述 具体内容
    public String taskComplete;//0:未完成,1:完成,2完成并添加说明

    public int index;//任务描述索引，从1开始，代表任务描述的数量顺序

    public WeeklyTask() {

    }

    /**
     * Builds a task locally with taskId "0" and an empty detail. taskComplete stays null.
     */
    public WeeklyTask(String taskTitle,String taskContent) {
        taskId="0";
        this.taskTitle=taskTitle;
        this.taskContent=taskContent;
        this.taskContentDetail="";
    }

    public WeeklyTask(String taskId, String taskContent, String taskComplete) {
        this.taskId=taskId;
        this.taskContent=taskContent;
        this.taskComplete=taskComplete;
    }

    public WeeklyTask(String taskId, String taskContent, String taskComplete,boolean isNewTask) {
        this.taskId=taskId;
        this.taskContent=taskContent;
        this.taskComplete=taskComplete;
        this.isNewTask=isNewTask;
    }

    @Override
    public WeeklyTask parse(JSONObject json) {
        if(json!=null){
            taskId=json.optString("taskId");
            // Reads index as it stands, so callers must set it first. If index is left at 0, the
            // prefix is built from 0.
            taskContent="任务"+ StringUtils.ToUpperZh(index)+"："+json.optString("taskContent");//前面需要加任务一二三，index由WeeklyDetail 设置
            taskTitle="任务"+ StringUtils.ToUpperZh(index)+"："+json.optString("taskTitle");//前面需要加任务一二三，index由WeeklyDetail 设置


            taskComplete=json.optString("taskComplete");
            // Keeps the raw "taskContent" value, so the text without the numbering prefix stays
            // available.
            taskContentDetail=json.optString("taskContent");
        }else {
            return null;
        }
        return this;
    }
}
