package com.jalvedex.model;

/**
 * CommentAdapter shows textC as the reply body, textD as the replier and textE as the name replied
 * to.
 */
public class ReplyItem {

	private String textA;
	private String textB;
	private String textC;
	private String textD;
	private String textE;
	
	public String getTextA() {
		return textA;
	}
	public void setTextA(String textA) {
		this.textA = textA;
	}
	public String getTextB() {
		return textB;
	}
	public void setTextB(String textB) {
		this.textB = textB;
	}
	public String getTextC() {
		return textC;
	}
	public void setTextC(String textC) {
		this.textC = textC;
	}
	public String getTextD() {
		return textD;
	}
	public void setTextD(String textD) {
		this.textD = textD;
	}
	public String getTextE() {
		return textE;
	}
	public void setTextE(String textE) {
		this.textE = textE;
	}

	// Semantic names used by the reply screens for the same fields: textA uid, textB reply_id,
	// textC content, textD uid_name, textE to_uid_name.
	public String getUid() {
		return textA;
	}
	public String getLocation() {
		return textA;
	}
	public String getReplyId() {
		return textB;
	}
	public String getUserId() {
		return textB;
	}
	public String getContent() {
		return textC;
	}
	public String getUserName() {
		return textD;
	}
	public String getToUserName() {
		return textE;
	}
	
}
