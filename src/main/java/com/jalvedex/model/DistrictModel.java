/*
 * A district name and its zipcode, both strings, set through the two-argument constructor or the
 * setters. toString prints both, and the no-argument constructor leaves both null.
 */
package com.jalvedex.model;

public class DistrictModel {

  private String name;
    private String zipcode;
    public DistrictModel() {
      super();
    }
    public DistrictModel(String name, String zipcode) {
      super();
      this.name = name;
      this.zipcode = zipcode;
    }
    public String getName() {
      return name;
    }
    public void setName(String name) {
      this.name = name;
    }
    public String getZipcode() {
      return zipcode;
    }
    public void setZipcode(String zipcode) {
      this.zipcode = zipcode;
    }
    @Override
    public String toString() {
      return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }
  }
