/*
 * Serializable record for one comment as CommentAdapter shows it: text fields with getters and
 * setters, each stored and returned unchanged, plus a list of replies. Counts, flags and time are
 * kept as text, and several start as "0". As a result, a fresh item already renders zero counts
 * and the not-liked icon.
 */
package com.jalvedex.model;

import java.io.Serializable;
import java.util.List;

public class CommentItem  implements Serializable 
{
	private String userId;
	private String userName;
	private String subtitle;
	/**
	 * time starts as "0" and is shown as given; no date formatting happens here.
	 */
	private String time = "0";
	private String category;
	private String source;
	private String sourceName;
	private String location;
	private String photo;
	private String extra;
	private String status;
	private String ownerName;
	private String distance;
	private String content;
	private String title;
	/**
	 * Defaults to "2", which CommentAdapter shows as 女 because only "1" maps to 男.
	 */
	private String gender = "2";
	private String avatarUrl;
	private String city;
	private String province;
	private String shareUrl;
	/**
	 * commentId, replyCount, likeCount, visibility, ratingValue, flag and liked all start as "0";
	 * they hold text, so compare them with equals, not as numbers.
	 */
	private String commentId = "0";

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * CommentAdapter puts the reply and like counts straight into TextViews, so they stay text
	 * such as "12".
	 */
	private String replyCount = "0";

	private String likeCount = "0";

	private String visibility = "0";

	private String ratingValue = "0";

	private String imageUrl;

	/**
	 * Public raw list that starts as null, which the adapter treats like an empty list. getReplies
	 * returns it unchecked as List<ReplyItem>, so an element of another type fails only when the
	 * adapter loops over it.
	 */
	public List replies;

	private String flag = "0";

	/**
	 * "0" means not liked; CommentAdapter treats every other value as liked.
	 */
	private String liked = "0";

	private String note = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show through getReplies.
	 */
	public void setReplies(List replies) {
		this.replies = replies;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceName() {
		return this.sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getPhoto() {
		return this.photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Shown by CommentAdapter exactly as stored, with no unit or formatting added.
	 */
	public String getDistance() {
		return this.distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRatingValue() {
		return this.ratingValue;
	}

	public void setRatingValue(String ratingValue) {
		this.ratingValue = ratingValue;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Passed straight to the image loader for the avatar view.
	 */
	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return this.province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<ReplyItem> getReplies() {
		return this.replies;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * A null or empty value means no image, and CommentAdapter then hides the image container.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
