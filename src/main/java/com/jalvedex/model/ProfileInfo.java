package com.jalvedex.model;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;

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
   * Null until setJsonData is called.
   */
  private JSONArray jsonData;
  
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
}
