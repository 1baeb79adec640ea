/*
 * getSpannable scans the text with a bracket pattern and looks each match up in EmojiParser.CODES.
 * It covers each known match with an ImageSpan of a bitmap drawn from the matching EMOJI
 * character. Each code's bitmap is drawn once and then cached statically for the life of the
 * process.
 */
package com.jalvedex.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes of a text as pictures: each known "[name]" gets an ImageSpan of its emoji,
 * while the text itself keeps the code.
 */
public class EmojiSpanner {
	/**
	 * Matches one or more non-bracket characters inside one pair of brackets: "[]" never matches,
	 * and in "[[OK]]" only "[OK]" does.
	 */
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	public static SpannableString getSpannable(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			// Unknown codes such as "[abc]" get no span and stay as plain text.
			Bitmap image = getImage(context, matcher.group());
			if (image != null) {
				spannable.setSpan(new ImageSpan(context, image), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** The typed text as it is sent: the pictures are spans, so the codes are already there. */
	public static String toText(Editable editable, Context context) {
		return editable.toString();
	}

	/** The emoji of a code drawn into a square bitmap about a line high; null for an unknown code. */
	private static Bitmap getImage(Context context, String code) {
		int index = Arrays.asList(EmojiParser.CODES).indexOf(code);
		if (index < 0) {
			return null;
		}
		Bitmap image = images.get(code);
		if (image == null) {
			// The size follows the density of the first Context that draws a code. At density 2.0
			// the bitmap is 40 by 40 pixels, with the text 32 pixels high, centred at x 20 and
			// with its baseline at y 32.
			int size = (int) (20 * context.getResources().getDisplayMetrics().density);
			image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(size * 0.8f);
			paint.setTextAlign(Paint.Align.CENTER);
			new Canvas(image).drawText(EmojiParser.EMOJI[index], size / 2f, size * 0.8f, paint);
			images.put(code, image);
		}
		return image;
	}
}
