/*
 * Serializable record for one post or profile row, with twenty-seven generic string fields (textB
 * to textUpperC), a few named fields, a public item list and a JSON array. Most named setters and
 * getters are aliases that each write or read one generic or named field. A value set through one
 * name is therefore read back through every other name on the same field, and the last write wins.
 * JSONArray is not Serializable, so writeObject and readObject carry it as JSON text after the
 * default fields, and the two methods must keep the same order. getContent is the one accessor
 * that chooses between two fields.
 */
package com.jalvedex.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileInfo   implements Serializable  
{
  
  /**
   * Each generic field starts as null and is stored and returned unchanged; nothing here parses or
   * checks them.
   */
  private String textB;
  
  private String textC;
  
  private String textD;
  
  private String textE;
  
  private String textF;
  
  private String textG;
  
  private String textH;
  
  private String textI;
  
  private String textJ;
  
  private String textK;
  
  private String textL;
  
  private String textM;
  
  private String textN;
  
  private String textO;
  
  private String textP;
  
  private String textQ;
  
  private String textR;
  
  private String textS;
  
  private String textT;
  
  private String textU;
  
  private String textV;
  
  private String textW;
  
  private String textX;
  
  private String textY;
  
  private String textZ;
  
  private String textUpperA;
  
  private String textUpperB;
  
  private String textUpperC;
  
  
  /**
   * Null until setJsonData is called. Serialized as its JSON text, since JSONArray is not
   * Serializable.
   */
  private transient JSONArray jsonData;
  
  /**
   * Starts as an empty list, so getItems is non-null unless setItems(null) is called. The raw type
   * checks no element type, and default serialization needs every element to be Serializable.
   */
  public LinkedList items = new LinkedList();
  
  public String getTextG()
  {
    return this.textG;
  }
  
  public void setTextH(String textH)
  {
    this.textH = textH;
  }
  
  public String getTextH()
  {
    return this.textH;
  }
  
  public void setTextI(String textI)
  {
    this.textI = textI;
  }
  
  public String getTextI()
  {
    return this.textI;
  }
  
  public String getTextB()
  {
    return this.textB;
  }
  
  public void setTextB(String textB)
  {
    this.textB = textB;
  }
  
  public void setItems(LinkedList items)
  {
    this.items = items;
  }
  
  /**
   * Keeps the caller's array itself, so later changes to it show through getJsonData and are
   * written on serialization; null is allowed.
   */
  public void setJsonData(JSONArray jsonData)
  {
    this.jsonData = jsonData;
  }
  
  public String getTextC()
  {
    return this.textC;
  }
  
  public void setTextD(String textD)
  {
    this.textD = textD;
  }
  
  public String getTextD()
  {
    return this.textD;
  }
  
  public void setTextC(String textC)
  {
    this.textC = textC;
  }
  
  public LinkedList getItems()
  {
    return this.items;
  }
  
  public void setTextJ(String textJ)
  {
    this.textJ = textJ;
  }
  
  public String getTextJ()
  {
    return this.textJ;
  }
  
  public void setTextK(String textK)
  {
    this.textK = textK;
  }
  
  public String getTextM()
  {
    return this.textM;
  }
  
  public void setTextM(String textM)
  {
    this.textM = textM;
  }
  
  public String getTextN()
  {
    return this.textN;
  }
  
  public void setTextN(String textN)
  {
    this.textN = textN;
  }
  
  public String getTextL()
  {
    return this.textL;
  }
  
  public void setTextL(String textL)
  {
    this.textL = textL;
  }
  
  public String getTextUpperA()
  {
    return this.textUpperA;
  }
  
  public void setTextUpperA(String textUpperA)
  {
    this.textUpperA = textUpperA;
  }
  
  public String getTextX()
  {
    return this.textX;
  }
  
  public void setTextX(String textX)
  {
    this.textX = textX;
  }
  
  public String getTextY()
  {
    return this.textY;
  }
  
  public void setTextY(String textY)
  {
    this.textY = textY;
  }
  
  public String getTextZ()
  {
    return this.textZ;
  }
  
  public void setTextZ(String textZ)
  {
    this.textZ = textZ;
  }
  
  public String getTextUpperC()
  {
    return this.textUpperC;
  }
  
  public void setTextUpperC(String textUpperC)
  {
    this.textUpperC = textUpperC;
  }
  
  public JSONArray getJsonData()
  {
    return this.jsonData;
  }
  
  /**
   * Default fields go first, then the array as text; readObject must read them in this same order.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
    // A null array is written as a null object; a two-element array [1,2], for example, is written
    // as the string "[1,2]".
    out.writeObject(this.jsonData == null ? null : this.jsonData.toString());
  }
  
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // Reads the default fields, then the one extra object that writeObject added, cast to String.
    in.defaultReadObject();
    String json = (String) in.readObject();
    try
    {
      // null stays null, and any other text is parsed into a new JSONArray, so the restored object
      // holds a fresh array equal in content, not the original instance.
      this.jsonData = json == null ? null : new JSONArray(json);
    }
    catch (JSONException e)
    {
      // A JSONException is rethrown as InvalidObjectException, an IOException, so callers handle
      // bad JSON like any other corrupt stream.
      throw new InvalidObjectException(e.getMessage());
    }
  }
  
  public void setTextO(String textO)
  {
    this.textO = textO;
  }
  
  public String getTextO()
  {
    return this.textO;
  }
  
  public void setTextP(String textP)
  {
    this.textP = textP;
  }
  
  public String getTextP()
  {
    return this.textP;
  }
  
  public void setTextQ(String textQ)
  {
    this.textQ = textQ;
  }
  
  public String getTextQ()
  {
    return this.textQ;
  }
  
  public void setTextR(String textR)
  {
    this.textR = textR;
  }
  
  public String getTextR()
  {
    return this.textR;
  }
  
  public void setTextS(String textS)
  {
    this.textS = textS;
  }
  
  public String getTextS()
  {
    return this.textS;
  }
  
  public void setTextT(String textT)
  {
    this.textT = textT;
  }
  
  public String getTextT()
  {
    return this.textT;
  }
  
  public void setTextU(String textU)
  {
    this.textU = textU;
  }
  
  public String getTextV()
  {
    return this.textV;
  }
  
  public void setTextV(String textV)
  {
    this.textV = textV;
  }
  
  public String getTextU()
  {
    return this.textU;
  }
  
  public void setTextW(String textW)
  {
    this.textW = textW;
  }
  
  public String getTextW()
  {
    return this.textW;
  }
  
  public void setTextUpperB(String textUpperB)
  {
    this.textUpperB = textUpperB;
  }
  
  public String getTextUpperB()
  {
    return this.textUpperB;
  }
  
  public void setTextE(String textE)
  {
    this.textE = textE;
  }
  
  public String getTextE()
  {
    return this.textE;
  }
  
  public void setTextF(String textF)
  {
    this.textF = textF;
  }
  
  public String getTextF()
  {
    return this.textF;
  }
  
  public void setTextG(String textG)
  {
    this.textG = textG;
  }

  /*
   * Semantic names for the same values. The list rows and profile openers read these generic
   * fields: textD be_img, textE weiba_name, textF cup_fruit, textG attribute, textH
   * user_category_name, textI mugua_num, textK ctime (never read), textL digest, textM cup,
   * textN read_count, textR title, textS post_time, textT reply_count, textV uname, textW sex,
   * textUpperB avatar; textQ and textJ are read and discarded. Values no generic field holds
   * have fields of their own below.
   */

  private String postId;

  /**
   * weibaId, postUid, content, androidAvatar and tag are set only through their named setters and
   * share no storage with the generic fields.
   */
  private String weibaId;

  private String postUid;

  /**
   * content starts as null, which makes getContent fall back to textR.
   */
  private String content;

  private String androidAvatar;

  private String tag;

  /** is_favorite: "1" when the user has favourited the post. */
  private String favoriteState;

  /** is_praise: "1" when the user has praised the post. */
  private String praiseState;

  /** praise: the praise count, integer text. */
  private String praiseCount;

  /** is_del: "1" when the post is deleted. */
  private String deleted;

  /** is_report: "1" when the post has been reported. */
  private String reportFlag;

  /**
   * setAvatar and setTextUpperB both write textUpperB, which getAvatarUrl and getTextUpperB read
   * back.
   */
  public void setAvatar(String avatar)
  {
    this.textUpperB = avatar;
  }

  public String getAvatarUrl()
  {
    return this.textUpperB;
  }

  public String getImageUrl()
  {
    return this.textUpperB;
  }

  /**
   * setUname writes textV, which is read back through getTextV and getAuthorName.
   */
  public void setUname(String uname)
  {
    this.textV = uname;
  }

  public String getAuthorName()
  {
    return this.textV;
  }

  public String getTime()
  {
    return this.textV;
  }

  /**
   * setPostTime writes textS, which is read back only through getTextS.
   */
  public void setPostTime(String postTime)
  {
    this.textS = postTime;
  }

  public void setSex(String sex)
  {
    this.textW = sex;
  }

  public String getDetailContent()
  {
    return this.textW;
  }

  public String getSite()
  {
    return this.textW;
  }

  /**
   * setUserCategoryName, like setTextH, writes textH; the reading aliases below return whatever
   * was last written there.
   */
  public void setUserCategoryName(String userCategoryName)
  {
    this.textH = userCategoryName;
  }

  public String getImageUrls()
  {
    return this.textH;
  }

  public String getSiteUrl()
  {
    return this.textH;
  }

  /**
   * setAttribute and setTextG both write textG, and the later call wins.
   */
  public void setAttribute(String attribute)
  {
    this.textG = attribute;
  }

  public String getDataTime()
  {
    return this.textG;
  }

  public String getContextText()
  {
    return this.textG;
  }

  /**
   * setCup and setTextM both write textM, and the later call wins.
   */
  public void setCup(String cup)
  {
    this.textM = cup;
  }

  public String getAreaId()
  {
    return this.textM;
  }

  public String getUrl()
  {
    return this.textM;
  }

  /**
   * setCupFruit and setTextF both write textF, and the later call wins.
   */
  public void setCupFruit(String cupFruit)
  {
    this.textF = cupFruit;
  }

  public String getMaskPic()
  {
    return this.textF;
  }

  public String getSummary()
  {
    return this.textF;
  }

  /**
   * setMuguaNum and setTextI both write textI, and the later call wins.
   */
  public void setMuguaNum(String muguaNum)
  {
    this.textI = muguaNum;
  }

  public String getSourceNickName()
  {
    return this.textI;
  }

  public String getMusicUrl()
  {
    return this.textI;
  }

  /**
   * setWeibaName and setTextE both write textE, which is read back through getTextE.
   */
  public void setWeibaName(String weibaName)
  {
    this.textE = weibaName;
  }

  public String getSource()
  {
    return this.textE;
  }

  /**
   * setReplyCount and setTextT both write textT, which getReplyCount and getTextT read as text.
   */
  public void setReplyCount(String replyCount)
  {
    this.textT = replyCount;
  }

  public String getAdviceCount()
  {
    return this.textT;
  }

  public String getReplyCount()
  {
    return this.textT;
  }

  /**
   * setReadCount and setTextN both write textN, kept as text and not parsed.
   */
  public void setReadCount(String readCount)
  {
    this.textN = readCount;
  }

  public String getViewerCount()
  {
    return this.textN;
  }

  public String getViewCount()
  {
    return this.textN;
  }

  /**
   * setDigest and setTextL both write textL, and the later call wins.
   */
  public void setDigest(String digest)
  {
    this.textL = digest;
  }

  public String getVipFlag()
  {
    return this.textL;
  }

  /**
   * setBeImg and setTextD both write textD, which is read back through getTextD.
   */
  public void setBeImg(String beImg)
  {
    this.textD = beImg;
  }

  public String getLabelType()
  {
    return this.textD;
  }

  public void setCtime(String ctime)
  {
    this.textK = ctime;
  }

  /**
   * Writes textR, the fallback that getContent returns while content is null.
   */
  public void setTitle(String title)
  {
    this.textR = title;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  /**
   * The content where the list sent one (home list), otherwise the title.
   */
  public String getContent()
  {
    // Only null triggers the fallback: with setTitle("A") and no setContent, this returns "A";
    // after setContent("") it returns "", not the title.
    return this.content != null ? this.content : this.textR;
  }

  public String getTalkId()
  {
    return this.textQ;
  }

  public String prepareShare()
  {
    return this.textQ;
  }

  public String getTopicId()
  {
    return this.textJ;
  }

  public String getComment()
  {
    return this.textJ;
  }

  /**
   * postId is reached only through setPostId and getPostId.
   */
  public void setPostId(String postId)
  {
    this.postId = postId;
  }

  public String getPostId()
  {
    return this.postId;
  }

  /**
   * Writes the named weibaId field, which is separate from the textE that setWeibaName writes.
   */
  public void setWeibaId(String weibaId)
  {
    this.weibaId = weibaId;
  }

  public String getWeibaId()
  {
    return this.weibaId;
  }

  public String getBoardId()
  {
    return this.weibaId;
  }

  public String getPostType()
  {
    return this.weibaId;
  }

  /**
   * setPostUid is the only writer of postUid.
   */
  public void setPostUid(String postUid)
  {
    this.postUid = postUid;
  }

  public String getPostUid()
  {
    return this.postUid;
  }

  public String getPostTitle()
  {
    return this.postUid;
  }

  public void setAndroidAvatar(String androidAvatar)
  {
    this.androidAvatar = androidAvatar;
  }

  public String getAndroidAvatar()
  {
    return this.androidAvatar;
  }

  /**
   * setTag is the only writer of tag, and getName below reads it back.
   */
  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public String getName()
  {
    return this.tag;
  }

  /**
   * setIsFavorite and setFavoriteState write the same field, so the later call wins, and
   * getFavoriteState returns that value.
   */
  public void setIsFavorite(String isFavorite)
  {
    this.favoriteState = isFavorite;
  }

  public void setFavoriteState(String favoriteState)
  {
    this.favoriteState = favoriteState;
  }

  public String getFavoriteState()
  {
    return this.favoriteState;
  }

  public String getIsPraise()
  {
    return this.favoriteState;
  }

  /**
   * setIsPraise and setPraiseState write praiseState, which getPraiseState and getIsLiked read
   * back.
   */
  public void setIsPraise(String isPraise)
  {
    this.praiseState = isPraise;
  }

  public void setPraiseState(String praiseState)
  {
    this.praiseState = praiseState;
  }

  public String getPraiseState()
  {
    return this.praiseState;
  }

  public String getIsLiked()
  {
    return this.praiseState;
  }

  /**
   * setPraise and setLikeCount write the same count text, read by getPraiseCount and getLikeCount;
   * nothing here converts it to a number.
   */
  public void setPraise(String praise)
  {
    this.praiseCount = praise;
  }

  public void setLikeCount(String likeCount)
  {
    this.praiseCount = likeCount;
  }

  public String getPraiseCount()
  {
    return this.praiseCount;
  }

  public String getLikeCount()
  {
    return this.praiseCount;
  }

  /**
   * setIsDel is the only writer of deleted, and the three getters below all read it.
   */
  public void setIsDel(String isDel)
  {
    this.deleted = isDel;
  }

  public String getDeleted()
  {
    return this.deleted;
  }

  public String getMarkFlag()
  {
    return this.deleted;
  }

  public String getStatus()
  {
    return this.deleted;
  }

  /**
   * setIsReport is the only writer of reportFlag, and getAlertFlag is its only reader.
   */
  public void setIsReport(String isReport)
  {
    this.reportFlag = isReport;
  }

  public String getAlertFlag()
  {
    return this.reportFlag;
  }
}
