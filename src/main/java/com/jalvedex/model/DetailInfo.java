/*
 * Plain holder of eight strings, textA to textH, each with a getter and setter that store and
 * return it unchanged. All start as null, and nothing here checks or converts them.
 */
package com.jalvedex.model;

/**
 * No field is derived from another, so setting one never changes the rest.
 */
public class DetailInfo {
  
  private String textA ;
  
  private String textB ;
  
  private String textC ;
  
  private String textD ;
  
  private String textE ;
  
  private String textF ;
  
  private String textG ;
  
  private String textH ;
  
  public String getTextH() {
    return textH;
  }

  public void setTextH(String mTextH) {
    this.textH = mTextH;
  }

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
  public String getTextD() {
    return textD;
  }
  public void setTextD(String mTextD) {
    this.textD = mTextD;
  }
  public String getTextE() {
    return textE;
  }
  public void setTextE(String mTextE) {
    this.textE = mTextE;
  }
  public String getTextF() {
    return textF;
  }
  public void setTextF(String mTextF) {
    this.textF = mTextF;
  }
  public String getTextG() {
    return textG;
  }
  public void setTextG(String mTextG) {
    this.textG = mTextG;
  }
}
