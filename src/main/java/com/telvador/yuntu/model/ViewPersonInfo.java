/*
 * One labelled row of a student's profile shown for viewing: a title, its content and whether the
 * item is required.
 */
package com.telvador.yuntu.model;

/**
 * 实习管家，查看学生资料
 */

public class ViewPersonInfo {
    public String textTitle;
    public String textContent;
    public boolean isMust;//是否是必添项

    public ViewPersonInfo(String textTitle, String textContent, boolean isMust) {
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.isMust = isMust;
    }
}
