/*
 * Wraps one expected-salary option as a display string. getWantPayList builds the fixed choices,
 * from "无薪资" to "5000元以上". It returns a new list of 11 entries on every call and does not depend
 * on the instance it is called on.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WantPay extends BaseModel<WantPay> {
    public  String pay;//薪资


    public  WantPay(){

    }
    public  WantPay(String pay){
        this.pay=pay;
    }

    /**
     * 获取期望薪资列表
     */
    public List<WantPay> getWantPayList(){
        List<WantPay>list=new ArrayList<WantPay>();
        list.add(new WantPay("无薪资"));
        list.add(new WantPay("1-1000"));
        list.add(new WantPay("1000-1500"));
        list.add(new WantPay("1500-2000"));
        list.add(new WantPay("2000-2500"));
        list.add(new WantPay("2500-3000"));
        list.add(new WantPay("3000-3500"));
        list.add(new WantPay("3500-4000"));
        list.add(new WantPay("4000-4500"));
        list.add(new WantPay("4500-5000"));
        list.add(new WantPay("5000元以上"));
        return list;
    }
    @Override
    public WantPay parse(JSONObject json) {
        return null;
    }

}
