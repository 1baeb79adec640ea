/*
 * Grid screen built on TitleActivity. onCreate reads the state extra and initialises the
 * ImageLoader singleton. initData then sets the title, loads the image list and decodes the
 * background bitmap, and backToHome binds that list to the GridView through ArticleAdapter.
 * initData must run before backToHome, because the adapter is built from dataList.
 */
package com.jalvedex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.jalvedex.adpter.ArticleAdapter;
import com.jalvedex.util.ImageLoader;

import java.util.List;

public class TestPicActivity extends TitleActivity {
	List dataList;
	GridView gridView;
	ArticleAdapter adapter;
	ImageLoader dataManager;
	String state;
	/**
	 * Public static and reassigned on every initData call, so it holds the bitmap decoded by the
	 * most recent instance.
	 */
	public static Bitmap backgroundBitmap;
	
    @Override
    public void backToHome() {
        gridView = (GridView) findViewById(R.id.test_grid_view);

        adapter = new ArticleAdapter(this, dataList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ImageItemClickListener(this));
    }
    
    @Override
    public void initData() {
        setTitle(R.string.test_result);
        showTitleBar(true);
    	dataList = dataManager.getImageList(false);
    	backgroundBitmap =  BitmapFactory.decodeResource(this.getResources(), R.drawable.self_test_over_default_bg);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_pic);
    	// The intent must carry extras, because getExtras returns null otherwise.
    	Bundle b = getIntent().getExtras();
    	state = b.getString("state");
    	dataManager = ImageLoader.getInstance();
    	dataManager.init(this.getApplicationContext());
    	initData();            
        backToHome();
    }
}
