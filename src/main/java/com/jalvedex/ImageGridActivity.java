package com.jalvedex;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.jalvedex.adpter.SelectableAdapter;
import com.jalvedex.util.ImageLoader;

import java.util.List;

public class ImageGridActivity extends TitleActivity {

	List imageList;
	GridView gridView;
	SelectableAdapter adapter;
	ImageLoader imageLoader2;
	Button backButton2;
	String state;
	/**
	 * The same handler is handed to the SelectableAdapter in backToHome.
	 */
	Handler handler = new MaxSelectHandler(this);

	@Override
	public void backToHome() {
		setTitle(R.string.title_send_message);
		showTitleBar(true);
		gridView = (GridView) findViewById(R.id.gv_select_pic_container);
		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new SelectableAdapter(this, imageList, handler, state);
		gridView.setAdapter(adapter);
		adapter.setCountListener(new SelectCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		imageLoader2 = ImageLoader.getInstance();
		imageLoader2.init(getApplicationContext());
		// Both extras must be read before backToHome(), which passes imageList and state to the
		// adapter. The "state" read assumes the intent carries extras.
		imageList = (List) getIntent().getSerializableExtra("imagelist");
		state = getIntent().getExtras().getString("state");
		backToHome();
		backButton2 = (Button) findViewById(R.id.btn_back);
		backButton2.setOnClickListener(new SelectDoneListener(this));
	}
}
