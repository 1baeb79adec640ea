/*
 * Plays one fixed remote video in MyVideoView with a SeekMediaController attached, and makes the
 * view non-focusable and disabled. When the player reports it is prepared, onPrepared clears the
 * view's background, hides the cover text view and starts playback, so the cover stays visible
 * until the stream is ready.
 */
package com.jalvedex;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.ui.widget.MyVideoView;
import com.jalvedex.ui.widget.SeekMediaController;

public class VideoPalyActivty extends BaseActivity implements
		MediaPlayer.OnPreparedListener {
		private TextView coverView;
		private MyVideoView videoView;
		private SeekMediaController mediaController; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		videoView = (MyVideoView) findViewById(R.id.video_view);
		coverView = (TextView) findViewById(R.id.iv_cover);
		videoView.setVideoURI(Uri.parse("http://media.example/breast_media.mp4"));
		videoView.setOnPreparedListener(this);
		//创建MediaController对象  
        mediaController = new SeekMediaController(this);  
       //VideoView与MediaController建立关联  
        videoView.setMediaController(mediaController);  
        videoView.setFocusableInTouchMode(false);
        videoView.setFocusable(false);
        videoView.setEnabled(false);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		 // Alpha 0 makes this colour fully transparent, so the green component has no visible
		 // effect.
		 videoView.setBackgroundColor(Color.argb(0, 0, 255, 0));
		 coverView.setVisibility(View.GONE);
		videoView.start();

	}
}
