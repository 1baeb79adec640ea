package com.jalvedex.model;

/**
 * CommentAdapter shows textC as the reply body, textD as the replier and textE as the name replied
 * to; go by these uses, not the setter parameter names.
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
	public void setTextA(String q) {
		this.textA = q;
	}
	public String getTextB() {
		return textB;
	}
	public void setTextB(String time) {
		this.textB = time;
	}
	public String getTextC() {
		return textC;
	}
	public void setTextC(String type) {
		this.textC = type;
	}
	public String getTextD() {
		return textD;
	}
	public void setTextD(String content) {
		this.textD = content;
	}
	public String getTextE() {
		return textE;
	}
	public void setTextE(String title) {
		this.textE = title;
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
