/*
 * Holds five strings under generic names, textA to textE, with a second set of named accessors
 * over the same fields. A value written through either name is read through both, and the last
 * write wins.
 */
package com.jalvedex.model;

public class ContactInfo {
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
  public String getTextE() {
    return textE;
  }
  public void setTextE(String mTextE) {
    this.textE = mTextE;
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
  public void setTextD (String mTextD) {
    this.textD = mTextD;
  }

  // Semantic names for the same fields: textA post_id, textB weiba_id, textC post_uid,
  // textD title (never read), textE top_img.
  public String getPostId() {
    return textA;
  }
  /**
   * setPostId and setTextA write the same textA, which getPostId and getTextA read back.
   */
  public void setPostId(String postId) {
    this.textA = postId;
  }
  public String getWeibaId() {
    return textB;
  }
  /**
   * setWeibaId and setTextB both write textB; setPostUid and setTextC both write textC.
   */
  public void setWeibaId(String weibaId) {
    this.textB = weibaId;
  }
  public String getPostUid() {
    return textC;
  }
  public void setPostUid(String postUid) {
    this.textC = postUid;
  }
  public void setTitle(String title) {
    this.textD = title;
  }
  /**
   * getImageUrl returns textE, as written by setTopImg or setTextE, whichever ran last.
   */
  public String getImageUrl() {
    return textE;
  }
  public void setTopImg(String topImg) {
    this.textE = topImg;
  }
  
}
