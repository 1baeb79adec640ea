/*
 * Static image helpers. loadBitmap decodes a file downsampled to at most 1000 px per side and
 * reads its EXIF orientation through readExifRotation. When that angle is non-zero, it rotates the
 * pixels with rotateBitmap so the result is upright.
 */
package com.jalvedex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.shifang.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

	public static int angle = 0;
	public static boolean enabled = true;

	public static List<Bitmap> cacheList = new ArrayList<Bitmap>();
	public static List<String> loadingList = new ArrayList<String>();

	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();

		matrix.postRotate(angle);

		LogUtil.log("dyc", "角度：angle2=" + angle);
		// Returns a new bitmap; a 90 or 270 degree turn swaps width and height, and filtering
		// smooths the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// Decodes the file downsampled so that both sides fit within 1000 px, then applies the EXIF rotation.
	public static Bitmap loadBitmap(String filePath) throws IOException {
		BufferedInputStream boundsStream = new BufferedInputStream(
				new FileInputStream(new File(filePath)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(boundsStream, null, options);

		boundsStream.close();

		int i;
		// A 3000x2000 photo stops at i=2 (750x500), giving inSampleSize 4.
		for (i = 0; ((options.outWidth >> i) > 1000)|| ((options.outHeight >> i) > 1000); i++);


		BufferedInputStream inputStream = new BufferedInputStream(
				new FileInputStream(new File(filePath)));

		options.inSampleSize = (int) Math.pow(2.0d, i);
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();

		// Rotation is read from the file, not the decoded bitmap, because BitmapFactory does not
		// apply EXIF orientation.
		int angle = readExifRotation(filePath);
		LogUtil.log("dyc", "角度：" + angle);
		if (Math.abs(angle) > 0) {
			bitmap = rotateBitmap(angle, bitmap);
		}
		return bitmap;
	}

	public static int readExifRotation(String filePath) {
		int rotation = 0;
		try {
			ExifInterface exifReader = new ExifInterface(filePath);
			int orientation = exifReader.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to degrees; normal, flipped or transposed
			// orientations, and an IOException, all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

}
