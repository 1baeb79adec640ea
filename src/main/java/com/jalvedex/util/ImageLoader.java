/*
 * Builds the album list for the picture picker from two media store queries. The first fills a map
 * from picture id to thumbnail path; the second walks every picture, groups it by bucket id and
 * attaches that map's thumbnail to each item. One shared instance caches the groups until
 * getImageList is asked to refresh. init must be called before the first getImageList, because the
 * queries use the resolver that init sets.
 */
package com.jalvedex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.jalvedex.model.OptionGroup;
import com.jalvedex.model.OptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from the media store and groups them by album: each OptionGroup has
 * the album name as title, the picture count as selectedIndex and one OptionItem per picture
 * (label = thumbnail path, hint = picture path, value = picture id).
 */
public class ImageLoader {

	private static ImageLoader instance;
	private ContentResolver resolver;
	private HashMap<String, String> thumbnails = new HashMap<String, String>();
	/**
	 * Keyed by bucket id; insertion order keeps albums in the order their first picture came back
	 * from the query.
	 */
	private LinkedHashMap<String, OptionGroup> groups = new LinkedHashMap<String, OptionGroup>();
	private boolean loaded = false;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * 相册列表；refresh为true或尚未读取时重新读取
	 */
	public List getImageList(boolean refresh) {
		if (refresh || !loaded) {
			buildThumbnails();
			// Thumbnails are read first because buildGroups looks up each picture's thumbnail in
			// that map; a picture with no entry gets a null label.
			buildGroups();
		}
		// A new list on each call, so callers can't add or remove entries in the cached map.
		return new ArrayList<OptionGroup>(groups.values());
	}

	private void buildThumbnails() {
		thumbnails.clear();
		Cursor cur = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		// A null cursor leaves the map empty, so every item's label will then be null.
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			thumbnails.put(cur.getString(0), cur.getString(1));
		}
		cur.close();
	}

	private void buildGroups() {
		groups.clear();
		Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA }, null, null, null);
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			String bucketId = cur.getString(1);
			OptionGroup group = groups.get(bucketId);
			if (group == null) {
				group = new OptionGroup();
				group.title = cur.getString(2);
				group.options = new ArrayList<OptionItem>();
				groups.put(bucketId, group);
			}
			OptionItem item = new OptionItem();
			item.value = cur.getString(0);
			item.label = thumbnails.get(item.value);
			item.hint = cur.getString(3);
			group.options.add(item);
			// selectedIndex is used as the album's picture count: an album with three pictures
			// ends at 3.
			group.selectedIndex++;
		}
		cur.close();
		// Set only after a non-null cursor has been read to the end, so a query that returned null
		// is tried again on the next call.
		loaded = true;
	}
}
