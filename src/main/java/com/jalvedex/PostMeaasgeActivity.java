/*
 * Lets the user write a post for one circle, attach photos, and publish it. onCreate calls
 * initGestureDetector to read the Intent extras, then backToHome to bind views and build the exit
 * dialog, then refresh to set up the photo grid, then initData. Publishing first sends request 1,
 * which creates the post with the text and the first image. Each remaining image then goes up as
 * request 2, tied to the returned postId, and onResponse chains each call to the next. uploadIndex
 * counts the finished uploads. The chosen photo paths live in the static BitmapUtils.loadingList,
 * which is shared with other classes and cleared after a full publish and in onDestroy.
 */
package com.jalvedex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvedex.app.AppActivityStack;
import com.jalvedex.app.AppApplication;
import com.jalvedex.app.CachePrefs;
import com.jalvedex.model.UserProfile;
import com.jalvedex.util.AvatarRefresher;
import com.jalvedex.util.BitmapUtils;
import com.jalvedex.util.RequestParamsUtil;
import com.jalvedex.util.ToastUtil;
import com.jalvedex.util.UIHelper;
import com.shifang.net.HttpRequest;
import com.shifang.net.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 	发贴
 *
 */
  public class PostMeaasgeActivity extends TitleActivity implements RequestListener {
	
	/**
	 * Shown when the user leaves with unsaved input. Its positive button is stored as cancelButton
	 * and its negative button as confirmButton, and both send their clicks to onClick.
	 */
	private  com.jalvedex.ui.widget.ConfirmDialog exitDialog;
    private Button removeTopicButton,confirmButton,cancelButton;
	private EditText contentInput, titleInput;
	private GridView imageGrid;
    private TextView topicTextView,enterWeibaView;
	private View headerLayout,topicLayout;
	/**
	 * postTitle and postContent are captured trimmed when publish or back is pressed. topicTag is
	 * the chosen topic title, and fromSource is the "from" extra that onPublishDone checks.
	 */
	private String postContent,postTitle,weibaId,weibaName,followerCount,threadCount,topicTag,fromSource;
	String uploadToken;
	private ProgressBar progressBar;
	private View backButtonView, publishButtonView;
	private ImageView weibaLogoView;
	private TextView weibaNameView, threadCountView, memberCountView;
	/**
	 * Path the camera was asked to write to. It is added to loadingList only when the capture
	 * returns RESULT_OK.
	 */
	private String pendingImagePath = "";
	 PhotoGridAdapter imageAdapter;
	private String[] weibaListItems = new String[]{"丰胸记","胸保养","自拍秀","笑你妹","试用区"};
	
	
	/**
	 * Built by buildUploadPaths to run parallel to BitmapUtils.loadingList: entry i is the file
	 * uploaded for loadingList entry i.
	 */
	private List uploadImagePaths;
	/**
	 * Number of uploads the server has already accepted in the current publish, where 0 means
	 * nothing has been sent yet. It stays above 0 after a failed image upload, so the next publish
	 * tap resumes with uploadPostImage instead of creating the post again.
	 */
	private int uploadIndex;
	
	private String postId;
	private String attachPath;
	/**
	 * DCIM/Camera directory on external storage, ending in a slash so that a file name can be
	 * appended directly.
	 */
	public static String cameraDir = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DCIM+"/Camera/";
	
	 /**
	  * Sends request 1, which creates the post. An empty attachPath sends a text-only post. When a
	  * topic is set, the title is topicTag + postTitle with no separator, so topic "T" and title
	  * "Hello" become "THello". The reply arrives in onResponse with reqId 1.
	  */
	 private void uploadPost(String attachPath) {
	    	this.attachPath = attachPath;
	    	HttpRequest request = HttpRequest.create(this, "http://api.example/api/Weiba/doPost");
	    	request.addParam("weiba_id", weibaId);
	    	request.addParam("content", postContent);
	    	if (TextUtils.isEmpty(topicTag))
	    		request.addParam("title", this.postTitle);
	    	else
	    		request.addParam("title", topicTag + this.postTitle);
	    				
	    	if (!TextUtils.isEmpty(attachPath)) {
	    		request.addFile("attach", attachPath);
	    	}
	    	request.addParam("post_uid", CachePrefs.getUid(this));
	    	request.setListener(1, this);
	    	RequestParamsUtil.addCommonParams(request, this);
	    	request.execute();
	    }
	 
	 /**
	  * Sends request 2, which adds one more image to the existing post. postId must already hold
	  * the id returned by a successful request 1.
	  */
	 private void uploadPostImage(String attachPath) {
	    	this.attachPath = attachPath;
	    	HttpRequest request = HttpRequest.create(this, "http://api.example/api/Weiba/doPostImage");
	    	request.addFile("attach", attachPath);
	    	request.addParam("title", this.postTitle);
	    	request.addParam("post_id", this.postId);
	    	request.setListener(2, this);
	    	RequestParamsUtil.addCommonParams(request, this);
	    	request.execute();
	 }
	 
	 /**
	     *  构建上传数组
	     */
	    private void buildUploadPaths() {
	    	// For each selected path, takes the file name between the last '/' and the last '.'
	    	// and uploads avatarDir + name + ".jpg". For example, ".../Camera/1700.png" maps to
	    	// avatarDir + "1700.jpg". Each path needs a '.' after its last '/'; otherwise
	    	// substring throws.
	    	uploadImagePaths = new ArrayList();
	    	for (int i = 0; i < BitmapUtils.loadingList.size(); i++) {
	    		String endString = BitmapUtils.loadingList.get(i).substring(BitmapUtils.loadingList.get(i).lastIndexOf("/") + 1, BitmapUtils.loadingList.get(i).lastIndexOf("."));
		    	
	    		uploadImagePaths.add(com.jalvedex.util.AvatarRefresher.avatarDir + endString + "." + "jpg");
	    	}
	    }
	    /**
	     * 显示底部选择框
	     */
	    final void showActionSheet() {
	    	// Builds a bottom sheet dialog that spans the full width. Its y offset is set to the
	    	// screen height so the window sits at the bottom edge.
	    	LayoutInflater inflater = getLayoutInflater();
	    	final View rootView = inflater.inflate(R.layout.actionsheet, null);

	    	final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			/* 将布局设置给Dialog */
	    	dialog.setContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			/* 获取Dialog窗口 */
			Window dialogWindow = dialog.getWindow();
			/* 设置窗口动画特效 */
			dialogWindow.setWindowAnimations(R.style.actionSheetDialogAnimation);
			/* 获取窗口布局参数 */
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			/* 设置窗口横向位置 */
			params.x = 0;
			/* 设置窗口纵向最底端 */
			params.y =getWindowManager().getDefaultDisplay().getHeight();
			params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

			Button sendButton = (Button) rootView.findViewById(R.id.send_photos);
			Button cameraButton = (Button) rootView.findViewById(R.id.take_photos);
			Button cancelButtonSheet = (Button) rootView.findViewById(R.id.cancel);
			
			// Each listener gets this activity and the dialog, so the listener can act on the
			// screen and close the sheet.
			sendButton.setOnClickListener(new SendConfirmClickListener(this, dialog));
			cameraButton.setOnClickListener(new DialogConfirmListener(this, dialog));
			cancelButtonSheet.setOnClickListener(new ActionSheetCancelListener(this, dialog));
			

			/* 将属性设置给窗口 */
			dialog.onWindowAttributesChanged(params);
			dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
			dialog.show();
	    }
	    /**
	     * 发布完成后更改界面
	     */
	    private void onPublishDone() {
	    	// The "from" extra must be present, because equals is called on it. A value of "1"
	    	// also closes PostMeaasgeListActivity from the activity stack before the details
	    	// screen opens.
	    	if (this.fromSource.equals("1")){
	    		AppActivityStack.getInstance().finishActivity(PostMeaasgeListActivity.class);
	    	}
	    	// Opens the new post by the postId from request 1, then closes this editor.
	    	UIHelper.goPostDetails(this, postId, weibaId, CachePrefs.getUid(PostMeaasgeActivity.this), "");
	    	finish();
	    }

		@Override
		public void initGestureDetector() {
			// Runs first in onCreate, so backToHome can read weibaName. The weiba_name extra must
			// be non-null because backToHome calls equals on it.
			setGestureEnabled(false);
			this.weibaId = getIntent().getStringExtra("weiba_id");
			this.weibaName = getIntent().getStringExtra("weiba_name");
			this.followerCount = getIntent().getStringExtra("follower_count");
			this.threadCount = getIntent().getStringExtra("thread_count");
			this.fromSource = getIntent().getStringExtra("from");
			
		}

		@Override
		public void onRequestError(int reqId, int errCode) {
			// Re-enables publish so the user can retry. uploadIndex is left unchanged, so a retry
			// resumes the image chain.
			progressBar.setVisibility(View.GONE);
			publishButtonView.setClickable(true);
			ToastUtil.showToast(this, R.string.wb_connect_server_error);
		}

		@Override
		public void onResponse(int reqId, byte[] resp) {
			try {
				String response0 = new String(resp, "utf-8");
				
				JSONObject response = new JSONObject(response0);
				// resCode arrives as a string. A missing code, a non-number or malformed JSON all
				// fall into the catch and are handled like a network error.
				int rc = Integer.parseInt(response.getString("resCode"));
				
					if (reqId == 1) {
						if (rc == 1) {
							// Records when the post was created, and disables publish while the
							// image chain continues.
							CachePrefs.setCurrentTime(this, System.currentTimeMillis());
							publishButtonView.setClickable(false);
							
							JSONObject body = (JSONObject)response.get("body");
							// This counts the post itself, which carried the first image if there
							// was one, so uploadIndex becomes 1.
							uploadIndex++;
							postId = body.isNull("post_id") ? "" : body.getString("post_id");
							UserProfile.needsRefresh = true;
							
							// Three cases. With 3 photos, size 3 > 1, so image index 1 is sent
							// next. With 1 photo, uploadIndex 1 == size 1, so the state is cleaned
							// up and the post opens. With no photos, size is 0, so the last branch
							// simply opens the post.
							if (BitmapUtils.loadingList.size()>1) {
					    	   uploadPostImage((String)uploadImagePaths.get(uploadIndex));
							}
							else if (uploadIndex == BitmapUtils.loadingList.size()) {
					    	   // Resets the shared photo state so the next editor starts empty,
					    	   // then refreshes the grid before leaving.
					    	   uploadIndex = 0;
					    	   AppApplication.retryCount = 1;
					        	
					    	   	BitmapUtils.cacheList.clear();
					        	BitmapUtils.loadingList.clear();
					        	BitmapUtils.angle = 0;
					        	AvatarRefresher.clearCache();
					        	imageAdapter.refresh();
					        	onPublishDone();
					       }
					       else {
								AppApplication.retryCount = 1;
								progressBar.setVisibility(View.GONE);
								onPublishDone();
					        }
						}else if(rc == -1){

							// resCode -1 gets its own fixed toast instead of the server's resMsg.
							// Publish is re-enabled so the text can be edited and sent again.
							progressBar.setVisibility(View.GONE);
							publishButtonView.setClickable(true);
							
							ToastUtil.showToast(this, "有敏感词汇哦~");
						} else {
						
							// Any other code shows the server's resMsg and allows a retry.
							progressBar.setVisibility(View.GONE);
							publishButtonView.setClickable(true);
							ToastUtil.showToast(this,  response.getString("resMsg"));
						}
					}else if (reqId == 2){
			
						if (1 == rc) {
							// Each accepted image advances the index. With 3 photos: the post
							// leaves it at 1, image 1 raises it to 2, image 2 raises it to 3, and
							// 3 == size ends the chain.
							uploadIndex++;
							if (uploadIndex<BitmapUtils.loadingList.size()) {
								uploadPostImage((String)uploadImagePaths.get(uploadIndex));
							}
							else if (uploadIndex == BitmapUtils.loadingList.size()) {
								uploadIndex = 0;
								AppApplication.retryCount = 1;
								
								BitmapUtils.cacheList.clear();
								BitmapUtils.loadingList.clear();
								BitmapUtils.angle = 0;
								com.jalvedex.util.AvatarRefresher.clearCache();
								imageAdapter.refresh();
								onPublishDone();
							}
						} else {
							// A rejected image leaves uploadIndex pointing at that image, so the
							// next publish tap resends only that image and the ones after it.
							progressBar.setVisibility(View.GONE);
							publishButtonView.setClickable(true);
							ToastUtil.showToast(this,  response.getString("resMsg"));
						}
					} 
				
			} catch (Exception e2) {
				e2.printStackTrace();
				// Any exception, including a JSON field cast failure, is reported as a connection
				// error and re-enables publish.
				onRequestError(reqId, 0);
			}
			
		}

		@Override
		public void backToHome() {
			// Sets up the title bar with a send icon on the right, which acts as publish, and a
			// back button on the left. The header layout is hidden.
			setTitle(R.string.wb_publish_delivery);
			showTitleBar(true);
			
			
			setRightVisible(R.drawable.comment_send, true);
			headerLayout = findViewById(R.id.header_layout);
			publishButtonView = findViewById(R.id.right_btn);
			publishButtonView.setOnClickListener(this);
			headerLayout.setVisibility(View.GONE);
			backButtonView = findViewById(R.id.left_btn);
			backButtonView.setVisibility(View.VISIBLE);
			backButtonView.setOnClickListener(this);
			
			topicLayout = findViewById(R.id.topic_layout);
			
			
			exitDialog = new com.jalvedex.ui.widget.ConfirmDialog(this, "发布帖子", "亲爱的妳要结束本次输入么", "取消", "确认");
			cancelButton = exitDialog.getPositiveButton();
			confirmButton = exitDialog.getNegativeButton();
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			removeTopicButton = (Button) findViewById(R.id.btn_delete_topic);
			titleInput = (EditText) findViewById(R.id.post_title);
			contentInput = (EditText) findViewById(R.id.contentInput);
			
			imageGrid = (GridView) findViewById(R.id.post_photo_grid);
			
			progressBar = (ProgressBar) findViewById(R.id.progIndicator);		
			weibaLogoView = (ImageView) findViewById(R.id.weibaLogo);
			weibaNameView = (TextView) findViewById(R.id.weibaName);
			enterWeibaView = (TextView) findViewById(R.id.tv_enter_weiba);
			topicTextView = (TextView) findViewById(R.id.topic_text);
			memberCountView = (TextView) findViewById(R.id.followerCount);
			threadCountView = (TextView) findViewById(R.id.threadCount);
			
			weibaNameView.setText(weibaName);	
			// Picks a logo by exact name match among five fixed circle names. Any other name keeps
			// the layout's default image.
			if (weibaName.equals("丰胸记"))
		       		weibaLogoView.setImageResource((R.drawable.fengxiongji55));
			else if (weibaName.equals("胸保养"))
		       		weibaLogoView.setImageResource((R.drawable.xiongbaoyang55));
			else if (weibaName.equals("自拍秀"))
		       		weibaLogoView.setImageResource((R.drawable.zipaixiu55));
			else if (weibaName.equals("笑你妹"))
		       		weibaLogoView.setImageResource((R.drawable.xiaonimei55));
			else if (weibaName.equals("试用区"))
		       		weibaLogoView.setImageResource((R.drawable.shiyongquu55));
			
			// The counts are shown as the raw strings from the Intent, so a missing extra shows as
			// "null".
			memberCountView.setText("圈子成员 " + this.followerCount);
			threadCountView.setText("帖子 " + this.threadCount);

		}

		@Override
		public void initData() {
			// Clears the stored time value at start. onDestroy clears it again, and a successful
			// request 1 sets it.
			CachePrefs.setCurrentTime(this, 0);
			
		}

		@Override
		public void refresh() {
			enterWeibaView.setOnClickListener(this);
			// A transparent selector hides the default highlight on grid items.
			imageGrid.setSelector(new ColorDrawable(0));
			imageAdapter = new PhotoGridAdapter(this, this);
			// The adapter is refreshed before it is attached, so photos already in loadingList
			// show at once.
			imageAdapter.refresh();
			imageGrid.setAdapter(imageAdapter);
			imageGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
		}

		public void takePhoto() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file is named by the current millisecond, for example 1700000000000.jpg. The
			// path is kept in pendingImagePath because, when EXTRA_OUTPUT is given, the camera
			// result does not report where it wrote the file.
			File file2 = new File(cameraDir,String.valueOf(System.currentTimeMillis())+".jpg");
			pendingImagePath = file2.getPath();
			// Creates the camera directory if needed before the camera app tries to write there.
			if(!new File(cameraDir).exists()){
				new File(cameraDir).mkdirs();
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file2));
			startActivityForResult(intent, 3);
		
	    }
		@Override
	    protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			
			// Request 2 returns a topic title in the "title" extra; it is shown and the topic
			// picker entry is hidden. Request 3 is the camera: the photo is added only on
			// RESULT_OK and only while fewer than six are listed. onResume then refreshes the
			// grid.
			switch (requestCode) {
			case 2:
				if (data != null)
					{
						topicTag = data.getStringExtra("title");
						topicTextView.setText(topicTag);
						removeTopicButton.setVisibility(View.VISIBLE);
						topicLayout.setVisibility(View.VISIBLE);
						enterWeibaView.setVisibility(View.GONE);
					}
				break;
			case 3:
				if (BitmapUtils.loadingList.size()<6){
		    		if (resultCode == Activity.RESULT_OK) {
		    			
		    			BitmapUtils.loadingList.add(pendingImagePath);
		    		
		    		}
				}
				break;
			}
			
		}
			
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The order matters: the extras must be read before backToHome uses weibaName, and
			// views must be bound before refresh uses enterWeibaView and imageGrid.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.post_message_layout);
			initGestureDetector();
			backToHome();
			refresh();
			initData();
		}

		

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// These static lists are shared with other classes, so they are cleared here to keep
			// photos from carrying over into the next editor.
			BitmapUtils.cacheList.clear();
			BitmapUtils.loadingList.clear();
			BitmapUtils.angle = 0;
			AvatarRefresher.clearCache();
			CachePrefs.setCurrentTime(this, 0);
		}

		@Override
	    public void onClick(View v) {
	        super.onClick(v);
	        switch(v.getId()) {
			case R.id.tv_enter_weiba:
				 UIHelper.goActiveTopic(this, this.weibaId);
				break;
			case R.id.right_btn: //post
				postTitle = titleInput.getText().toString().trim();
				postContent = contentInput.getText().toString().trim();
				
				// Checks apply in order and show only the first failure: the title must be 5 to 20
				// characters, the content 3 to 300 characters, and weibaId must be set. A
				// 2-character title such as "Hi" is rejected before the content is checked.
				if(checkNetworkAndLogin()) {
					
					if (TextUtils.isEmpty(postTitle)){
						ToastUtil.showToast(this, R.string.wb_tip_no_posttitle);
					} else if (postTitle.length() < 5){
						ToastUtil.showToast(this, R.string.wb_tip_postname_min_limit);
					} else if(postTitle.length()>20){
						ToastUtil.showToast(this, R.string.wb_tip_postname_max_limit);
						
					} else if (TextUtils.isEmpty(postContent)){
						ToastUtil.showToast(this, R.string.wb_tip_no_postcontent);
					} else if (postContent.length() < 3){
						ToastUtil.showToast(this, R.string.wb_tip_postcontent_min_limit);
					} else if(postContent.length()>300){
						ToastUtil.showToast(this, R.string.wb_tip_postcontent_max_limit);
						
					} else if(TextUtils.isEmpty(weibaId)){
				    	ToastUtil.showToast(this, R.string.wb_tip_enter_weiba_before_posting);
				    	
					}else {
		                progressBar.setVisibility(View.VISIBLE);
		                // Publish is disabled until a request fails or is rejected, which stops
		                // double submission.
		                publishButtonView.setClickable(false);
		                // A previous partial publish resumes at the failed image. Otherwise, when
		                // photos are selected, the upload paths are built and the post goes out
		                // with the first one. With no photos, the post is text only.
		                if (uploadIndex > 0) {
		                	uploadPostImage((String)uploadImagePaths.get(uploadIndex));
		                } else if (BitmapUtils.loadingList.size()!=0){
		                	buildUploadPaths();
		                	uploadPost((String)uploadImagePaths.get(0));
		                } else {
		                	    uploadPost("");
		                }
						}
				}
				break;
			
			case R.id.btn_delete_topic:
				// Clears the topic so uploadPost sends the plain title, and shows the topic picker
				// entry again.
				removeTopicButton.setVisibility(View.INVISIBLE);
				topicTextView.setText("");
				topicLayout.setVisibility(View.GONE);
				enterWeibaView.setVisibility(View.VISIBLE);
				topicTag = "";
				break;
		    case R.id.left_btn:
		    	postTitle = titleInput.getText().toString().trim();
				postContent = contentInput.getText().toString().trim();
				// Leaves at once only when the title and content are empty and BitmapUtils.angle
				// is 0. Otherwise it asks for confirmation.
				if (TextUtils.isEmpty(postTitle) && TextUtils.isEmpty(postContent) && BitmapUtils.angle == 0 ) {
		    			finish();
		    			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
		    }else{
		    	exitDialog.show();
		    }
		    	
				break;
			// The dialog button with this id discards the input and closes the editor. The
			// button_yes id below only closes the dialog.
			case R.id.button_no:
				exitDialog.dismiss();
				finish();
				UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
				break;
			case R.id.button_yes:
				exitDialog.dismiss();
				break;

			default:
				break;
			}
	    }


		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key follows the same rule as the left title button. The method returns
			// false for every key without calling super.
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				postTitle = titleInput.getText().toString().trim();
				postContent = contentInput.getText().toString().trim();
				Log.e("title", postTitle);
				Log.e("content", postContent);
				if (TextUtils.isEmpty(postTitle) && TextUtils.isEmpty(postContent) && BitmapUtils.angle == 0) {
			    			finish();
			    			UIHelper.applyTransition(UIHelper.ANIMATE_CLOSE, this);
			    } else {
			    	exitDialog.show();
			    }
					return false;
			}
		
			return false;
		}




		@Override
	public void onResume() {
		
			// Redraws the grid so photos added in onActivityResult appear when the screen returns.
			imageAdapter.refresh();
		super.onResume();
		Log.e("1111111111111111", "1111111111111111");
	}

}
