/*
 * Shows a grid of selectable images passed in through the launching intent, with selection, count
 * and done handling delegated to listener classes. onCreate initialises the shared ImageLoader and
 * reads the "imagelist" and "state" extras before it calls backToHome. That order matters because
 * the SelectableAdapter is built from those two values and from handler.
 */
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
	ImageLoader albumLoader;
	Button doneButton;
	String state;
	/**
	 * Created when the field is initialised, so it exists before backToHome hands it to the
	 * adapter.
	 */
	Handler handler = new MaxSelectHandler(this);

	@Override
	public void backToHome() {
		setTitle(R.string.title_send_message);
		showTitleBar(true);
		gridView = (GridView) findViewById(R.id.gv_select_pic_container);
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
		albumLoader = ImageLoader.getInstance();
		albumLoader.init(getApplicationContext());
		imageList = (List) getIntent().getSerializableExtra("imagelist");
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		state = getIntent().getExtras().getString("state");
		backToHome();
		doneButton = (Button) findViewById(R.id.btn_back);
		doneButton.setOnClickListener(new SelectDoneListener(this));
	}
}
