package com.jalvedex.model;

/**
 * Five plain text fields, all null until set; textD can be set but has no getter.
 */
public class AreaInfo {
  private String textA;
  private String textB;
  private String textC;
  private String textD;
  private String textE;
  public String getTextA() {
    return textA;
  }
  public void setTextA(String mTextA) {
    this.textA = mTextA;
  }
  public String getTextB() {
    return textB;
  }
  public void setTextB(String mTextB) {
    this.textB = mTextB;
  }
  public String getTextC() {
    return textC;
  }
  public void setTextC(String mTextC) {
    this.textC = mTextC;
  }
  public String getTextE() {
    return textE;
  }
  public void setTextE(String mTextE) {
    this.textE = mTextE;
  }
  public void setTextD(String mTextD) {
    this.textD = mTextD;
  }
  
}
