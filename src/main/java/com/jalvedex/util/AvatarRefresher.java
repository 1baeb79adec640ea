/*
 * Saves bitmaps as JPEG files in the one directory named by avatarDir and deletes them again, all
 * through static methods with no instance state. saveBitmap creates the directory itself before
 * writing, so no setup call is needed. isFileExist and deleteFile join avatarDir and fileName by
 * plain string concatenation, so their fileName must include the ".jpg" that saveBitmap adds.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;

import com.jalvedex.app.PicturePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the pictures picked for upload: they are saved as JPEG under avatarDir
 * (PicturePaths.picPath, where the share icon is expected too) and cleared after use.
 */
public class AvatarRefresher {

	public static String avatarDir = PicturePaths.picPath;
	public static String cacheDir = avatarDir;

	/**
	 * 保存图片到 avatarDir/name.jpg
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		createDirectory(avatarDir);
		try {
			FileOutputStream out = new FileOutputStream(new File(avatarDir, name + ".jpg"));
			// Quality 90 on the 0 to 100 scale; an existing file of the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveAvatar(Bitmap bitmap, String name) {
		saveBitmap(bitmap, name);
	}

	public static void createDirectory(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static boolean isFileExist(String fileName) {
		return new File(avatarDir + fileName).exists();
	}

	public static void deleteFile(String fileName) {
		File file = new File(avatarDir + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 删除保存的图片(.jpg)，目录及其它文件保留
	 */
	public static void clearCache() {
		File dir = new File(avatarDir);
		File[] files = dir.listFiles();
		// listFiles gives null when the directory is missing, so clearing before any save does
		// nothing.
		if (files != null) {
			for (File file : files) {
				// Only names ending in .jpg are deleted, matching what saveBitmap writes.
				if (file.getName().endsWith(".jpg")) {
					file.delete();
				}
			}
		}
	}

	public static void refresh() {
		clearCache();
	}

	public static void refreshAvatar() {
		clearCache();
	}
}
