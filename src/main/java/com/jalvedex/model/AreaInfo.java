/*
 * Holds five strings under generic names, textA to textE, with a second set of named accessors
 * that read and write the same fields. A value written through either name is seen through the
 * other, and the last write wins.
 */
package com.jalvedex.model;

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

  // Semantic names for the same fields: textA weiba_id, textB weiba_name, textC follower_count,
  // textD logo (never read), textE thread_count.
  public String getId() {
    return textA;
  }
  /**
   * setWeibaId and setTextA both write textA, which getId and getTextA read back.
   */
  public void setWeibaId(String weibaId) {
    this.textA = weibaId;
  }
  public String getName() {
    return textB;
  }
  /**
   * setWeibaName and setTextB both write textB, which getName and getTextB read back.
   */
  public void setWeibaName(String weibaName) {
    this.textB = weibaName;
  }
  /**
   * getMemberCount returns textC as last written by setFollowerCount or setTextC.
   */
  public String getMemberCount() {
    return textC;
  }
  public String getDescription() {
    return textC;
  }
  public void setFollowerCount(String followerCount) {
    this.textC = followerCount;
  }
  public void setLogo(String logo) {
    this.textD = logo;
  }
  /**
   * getPostCount reads textE, as last written by setThreadCount or setTextE.
   */
  public String getPostCount() {
    return textE;
  }
  public String getIconUrl() {
    return textE;
  }
  public void setThreadCount(String threadCount) {
    this.textE = threadCount;
  }
  
}
