/*
 * A job category parsed from JSON, with an id, a name and a parent id, forming a two-level tree in
 * which top-level entries have parentId "0". The helpers take the whole flat list and pick out the
 * top-level entries, the children of one parent, or a parent's name. toString returns jobName, so
 * a list of these displays the names directly.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WantJob extends BaseModel {
   public  String parentId;//父ID，0代表父类
    public String dreamJobId;//id
    public  String jobName;//dreamjob

    @Override
    public WantJob parse(JSONObject json) {
        if(json!=null){
            dreamJobId=json.optString("jobTypeId");
            jobName=json.optString("jobTypeName");
            parentId=json.optString("parentId");
        }
        return this;
    }

    @Override
    public String toString() {
        return jobName;
    }

    /**
     * 根据父类id，获取其名称
     * @param list list
     * @param Id 父类id
     */
    public  String getParentJobName(List<WantJob>list,String Id){
        // Returns "" when no entry has that id. If several entries share the id, the last one
        // wins.
        String jobName="";
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                if(list.get(i).dreamJobId.equals(Id)){//就是parentId
                    jobName=list.get(i).jobName;
                }
            }
        }
        return jobName;
    }

    /**
     * 获取中类
     * @param list
     * @param parentId 父类id
     */
    public  List<WantJob> getMinddleList(List<WantJob>list,String parentId){
        // Unlike the other two helpers, this one has no null check, so list must not be null.
        List<WantJob>wantJobs=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(list.get(i).parentId.equals(parentId)){
                wantJobs.add(list.get(i));
            }
        }

        return wantJobs;
    }

    /**
     * 获取父类
     * @param list
     */
    public  List<WantJob> getParentList(List<WantJob>list){
        List<WantJob>wantJobs=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                if(list.get(i).parentId.equals("0")){//父类的parentId为"0"
                    wantJobs.add(list.get(i));
                }
            }
        }else {
            // A null or empty input list returns null. A non-empty list with no top-level entries
            // returns an empty list instead.
            wantJobs=null;
        }

        return wantJobs;
    }
}
