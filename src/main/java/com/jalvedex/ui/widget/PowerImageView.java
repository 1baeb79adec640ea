package com.jalvedex.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that loads its picture from a URL and plays it when it is an animated gif.
 */
public class PowerImageView extends ImageView {
	final Handler handler = new ImageLoadHandler(this, Looper.getMainLooper());
	private Movie movie;
	private long movieStart;

	public PowerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Downloads the picture in the background; setResource shows it when it arrives. */
	public void loadUrl(String url) {
		new Thread(new ImageDownloadTask(this, url)).start();
	}

	static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Shows the bytes as an animation when they hold one, else as a still picture. */
	void setResource(byte[] data) {
		movie = Movie.decodeByteArray(data, 0, data.length);
		if (movie != null && movie.duration() == 0) {
			movie = null;
		}
		if (movie == null) {
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		} else {
			movieStart = 0;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		movie.setTime((int) ((now - movieStart) % movie.duration()));
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
