/*
 * Models a region parsed from JSON, with helpers that filter a flat region list. Regions whose
 * parentId is "0" are the provinces, and the regions whose parentId equals a given region id are
 * its cities. The provinceList and cityList fields are not filled by this code.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Region extends BaseModel {

  /**
   * 区域id
   */
  public String id;

  /**
   * 父id
   */
  public String parentId;
  /**
   * 区域名
   */
  public String cityName;

  /**
   * 省级列表
   */
  public List<Region> provinceList;

  /**
   * 城市列表根据省级选取
   */
  public List<Region> cityList;

  @Override
  public String toString() {
    // The display text is the region name, which is null until parse runs.
    return cityName;
  }

  @Override
  public Region parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      // optString gives "" for a missing key, so after parsing a non-null object no field is null.
      // Unlike the other models, this parse returns this even when the input is null.
      id = jsonObject.optString("regionId");
      cityName = jsonObject.optString("regionName");
      parentId = jsonObject.optString("parentId");
    }
    return this;
  }

  /**
   * 获取对应省级下城市列表
   */
  public List<Region> getCityList(List<Region> regions, String regionId) {
    List<Region> regionList = new ArrayList<>();
    for (int i = 0; i < regions.size(); i++) {
      // The match is an exact string comparison, so each element's parentId must be non-null, as
      // it is after parse with non-null input.
      if (regions.get(i).parentId.equals(regionId)) {
        regionList.add(regions.get(i));
      }
    }

    return regionList;
  }

  /**
   * 获取省级列表
   */
  public List<Region> getProvinceList(List<Region> regions) {
    List<Region> regionList = new ArrayList<>();

    if (regions != null && regions.size() > 0) {
      for (int i = 0; i < regions.size(); i++) {
        if (regions.get(i).parentId.equals("0")) {
          regionList.add(regions.get(i));
        }
      }
    } else {
      // Null or empty input gives null rather than an empty list, whereas getCityList returns an
      // empty list for empty input.
      regionList = null;
    }
    return regionList;
  }
}
