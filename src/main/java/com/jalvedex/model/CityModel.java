/*
 * A named city with a raw list of its districts; toString prints both, the list through its own
 * toString.
 */
package com.jalvedex.model;

import java.util.List;

public class CityModel {
  private String name;
    private List districtList;
    public String getName() {
      return name;
    }
    public void setName(String name) {
      this.name = name;
    }
    public void setDistrictList(List districtList) {
      this.districtList = districtList;
    }
    public List getDistrictList() {
      return districtList;
    }
    @Override
    public String toString() {
      return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    } 
}
