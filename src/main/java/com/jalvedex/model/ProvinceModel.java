/*
 * A named province with a raw list of its cities; toString prints the name and the list through
 * the list's own toString.
 */
package com.jalvedex.model;

import java.util.List;

public class ProvinceModel {
  private String name;
  private List cityList;
  public void setCityList(List mCityList) {
    this.cityList = mCityList;
  }
  public void setName(String name) {
    this.name = name;
  }
  public List getCityList() {
    return cityList;
  }
  public String getName () {
    return this.name;
  }
  @Override
  public String toString() {
    return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
  }

}
