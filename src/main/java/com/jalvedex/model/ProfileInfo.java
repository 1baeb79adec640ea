package com.jalvedex.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serializable holder of text fields textB through textUpperC, a JSONArray and a list of items.
 * Setters store what they are given and getters return the stored field.
 */
public class ProfileInfo   implements Serializable  
{
  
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
   * Public and starts as an empty list, so it is non-null until setItems replaces it;
   * setItems(null) leaves it null.
   */
  public LinkedList items = new LinkedList();
  
  public String getTextG()
  {
    return this.textG;
  }
  
  public void setTextH(String paramString)
  {
    this.textH = paramString;
  }
  
  public String getTextH()
  {
    return this.textH;
  }
  
  public void setTextI(String paramString)
  {
    this.textI = paramString;
  }
  
  public String getTextI()
  {
    return this.textI;
  }
  
  public String getTextB()
  {
    return this.textB;
  }
  
  public void setTextB(String paramString)
  {
    this.textB = paramString;
  }
  
  /**
   * Stores the caller's list itself, so later changes the caller makes to that list show here.
   */
  public void setItems(LinkedList paramList)
  {
    this.items = paramList;
  }
  
  public void setJsonData(JSONArray paramJSONArray)
  {
    this.jsonData = paramJSONArray;
  }
  
  public String getTextC()
  {
    return this.textC;
  }
  
  public void setTextD(String paramString)
  {
    this.textD = paramString;
  }
  
  public String getTextD()
  {
    return this.textD;
  }
  
  public void setTextC(String paramString)
  {
    this.textC = paramString;
  }
  
  /**
   * Returns the stored list, so a caller that modifies it changes this object.
   */
  public LinkedList getItems()
  {
    return this.items;
  }
  
  public void setTextJ(String paramString)
  {
    this.textJ = paramString;
  }
  
  public String getTextJ()
  {
    return this.textJ;
  }
  
  /**
   * textK has no getter here; it can only be written.
   */
  public void setTextK(String paramString)
  {
    this.textK = paramString;
  }
  
  public String getTextM()
  {
    return this.textM;
  }
  
  public void setTextM(String paramString)
  {
    this.textM = paramString;
  }
  
  public String getTextN()
  {
    return this.textN;
  }
  
  public void setTextN(String paramString)
  {
    this.textN = paramString;
  }
  
  public String getTextL()
  {
    return this.textL;
  }
  
  public void setTextL(String paramString)
  {
    this.textL = paramString;
  }
  
  public String getTextUpperA()
  {
    return this.textUpperA;
  }
  
  public void setTextUpperA(String paramString)
  {
    this.textUpperA = paramString;
  }
  
  public String getTextX()
  {
    return this.textX;
  }
  
  public void setTextX(String paramString)
  {
    this.textX = paramString;
  }
  
  public String getTextY()
  {
    return this.textY;
  }
  
  public void setTextY(String paramString)
  {
    this.textY = paramString;
  }
  
  public String getTextZ()
  {
    return this.textZ;
  }
  
  public void setTextZ(String paramString)
  {
    this.textZ = paramString;
  }
  
  public String getTextUpperC()
  {
    return this.textUpperC;
  }
  
  public void setTextUpperC(String paramString)
  {
    this.textUpperC = paramString;
  }
  
  public JSONArray getJsonData()
  {
    return this.jsonData;
  }
  
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
    out.writeObject(this.jsonData == null ? null : this.jsonData.toString());
  }
  
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    String json = (String) in.readObject();
    try
    {
      this.jsonData = json == null ? null : new JSONArray(json);
    }
    catch (JSONException e)
    {
      throw new InvalidObjectException(e.getMessage());
    }
  }
  
  public void setTextO(String paramString)
  {
    this.textO = paramString;
  }
  
  public String getTextO()
  {
    return this.textO;
  }
  
  public void setTextP(String paramString)
  {
    this.textP = paramString;
  }
  
  public String getTextP()
  {
    return this.textP;
  }
  
  public void setTextQ(String paramString)
  {
    this.textQ = paramString;
  }
  
  public String getTextQ()
  {
    return this.textQ;
  }
  
  public void setTextR(String paramString)
  {
    this.textR = paramString;
  }
  
  public String getTextR()
  {
    return this.textR;
  }
  
  public void setTextS(String paramString)
  {
    this.textS = paramString;
  }
  
  public String getTextS()
  {
    return this.textS;
  }
  
  public void setTextT(String paramString)
  {
    this.textT = paramString;
  }
  
  public String getTextT()
  {
    return this.textT;
  }
  
  public void setTextU(String paramString)
  {
    this.textU = paramString;
  }
  
  public String getTextV()
  {
    return this.textV;
  }
  
  public void setTextV(String paramString)
  {
    this.textV = paramString;
  }
  
  public String getTextU()
  {
    return this.textU;
  }
  
  public void setTextW(String paramString)
  {
    this.textW = paramString;
  }
  
  public String getTextW()
  {
    return this.textW;
  }
  
  public void setTextUpperB(String paramString)
  {
    this.textUpperB = paramString;
  }
  
  public String getTextUpperB()
  {
    return this.textUpperB;
  }
  
  public void setTextE(String paramString)
  {
    this.textE = paramString;
  }
  
  public String getTextE()
  {
    return this.textE;
  }
  
  public void setTextF(String paramString)
  {
    this.textF = paramString;
  }
  
  public String getTextF()
  {
    return this.textF;
  }
  
  public void setTextG(String paramString)
  {
    this.textG = paramString;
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

  private String weibaId;

  private String postUid;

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

  public void setWeibaName(String weibaName)
  {
    this.textE = weibaName;
  }

  public String getSource()
  {
    return this.textE;
  }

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

  public void setDigest(String digest)
  {
    this.textL = digest;
  }

  public String getVipFlag()
  {
    return this.textL;
  }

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

  public void setPostId(String postId)
  {
    this.postId = postId;
  }

  public String getPostId()
  {
    return this.postId;
  }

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

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public String getName()
  {
    return this.tag;
  }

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

  public void setIsReport(String isReport)
  {
    this.reportFlag = isReport;
  }

  public String getAlertFlag()
  {
    return this.reportFlag;
  }
}
