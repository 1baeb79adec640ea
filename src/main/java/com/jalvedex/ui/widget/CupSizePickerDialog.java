/*
 * Builds a three-page pager dialog for bust measurements, plus a bottom wheel picker that edits
 * them. The constructor inflates the pages and one indicator dot per page, then fills the first
 * page's rows from the static UserProfile fields. Row clicks, pager paging and page changes go to
 * listener objects that receive this dialog. showPicker opens the wheels seeded from UserProfile,
 * and applyAndDismiss recomputes the derived cup and bra sizes, copies them into UserProfile and
 * closes the picker. All values live in static UserProfile fields, so this dialog reads and writes
 * state shared with the rest of the app.
 */
package com.jalvedex.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.R;
import com.jalvedex.model.UserProfile;
import com.jalvedex.ui.wheel.widget.ArrayWheelAdapter;
import com.jalvedex.ui.wheel.widget.WheelView1;
import com.jalvedex.util.LoginChecker;
import com.jalvedex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused","unchecked"})
public class CupSizePickerDialog extends Dialog {
	// Wheel letters in display order, with "--" at 0; a stored cup's index here is its wheel
	// position.
	String[] cupLetters = { "--","A",  "B", "C", "D", "E", "F", "G" };
	Activity activity;
	 // The three inflated page views in the order the pager shows them; dots gets one entry per
	 // page.
	 ArrayList pages;
	 private MyViewPager pager;
	 private ViewGroup pageContainer;
	 private ImageView leftArrow;
	 ImageView rightArrow;
	 ImageView dots[];
	private ViewGroup dotContainer;
		private TextView tip1, tip2, tip3;
	  TextView cupText,underbustText,bandText;
	    private View cupRow;
		private View bandRow;
		private View hipRow;
		private ImageView dot;
		Dialog pickerDialog;
		WheelView1 cupWheel, bandWheel, hipWheel;
		public CupSizePickerDialog(Activity activity, String title) {			
			super(activity, R.style.TransparentDialog);
			this.activity = activity;
			LayoutInflater inflater = getLayoutInflater();
			pages = new ArrayList();
			/** 初始化三个视图的资源 **/
			 View cup_view = inflater.inflate(R.layout.layout_health_grid_cup_page1, null);
			 View band_view = inflater.inflate(R.layout.layout_health_grid_cup_page2, null);
			 View hip_view = inflater.inflate(R.layout.layout_health_grid_cup_page3, null);			
			/*** 将三个View 加到ArrayList中 **/
			pages.add(cup_view);
			pages.add(band_view);
			pages.add(hip_view);
			/*** 添加主布局 **/
			pageContainer = (ViewGroup) inflater.inflate(R.layout.layout_gift_panel_pages, null);			
			 pager = (MyViewPager)pageContainer.findViewById(R.id.gift_view_pager);
			 leftArrow = (ImageView)pageContainer.findViewById(R.id.btn_cup_cancel);
			 rightArrow = (ImageView)pageContainer.findViewById(R.id.btn_cup_upload);			
			 // One dot per page: the first is drawn with dot_gray and the others with dot_yellow,
			 // so page 0 starts out distinct.
			 dots = new ImageView[pages.size()];			
			 dotContainer = (ViewGroup)pageContainer.findViewById(R.id.gift_dots_container);
			for (int i=0;i<pages.size();i++) {
	    		dot = new ImageView(activity);  
		        dot.setLayoutParams(new ViewGroup.LayoutParams(20,20));  
		        dot.setPadding(20, 0, 20, 0);  
		        dots[i] = dot;  
		        if (i == 0) {
		      		  dots[i].setBackgroundResource(R.drawable.dot_gray);
		      		} else {
		      		  dots[i].setBackgroundResource(R.drawable.dot_yellow);
		      		}   	
		        dotContainer.addView(dots[i]);  	       			
			}				
			tip1 = (TextView)hip_view.findViewById(R.id.hip_tip1);
			tip1.setText(Html.fromHtml("<font color='#e87aab'>情况一，</FONT>"+activity.getString(R.string.hip_tips1)));
			tip2 = (TextView)hip_view.findViewById(R.id.hip_tip2);
			tip2.setText(Html.fromHtml("<font color='#e87aab'>情况二，</FONT>"+activity.getString(R.string.hip_tips2)));
			tip3 = (TextView)hip_view.findViewById(R.id.hip_tip3);
			tip3.setText(Html.fromHtml("<font color='#e87aab'>情况三，</FONT>"+activity.getString(R.string.hip_tips3)));	
			setContentView (pageContainer);			
			setCancelable (true);			
			// The summary rows sit on the first page; each shows its stored value with a unit
			// appended, e.g. "75" becomes "75cm", and keeps its layout text when the value is
			// empty.
			cupText = (TextView)cup_view.findViewById(R.id.cup_coll);
			underbustText = (TextView)cup_view.findViewById(R.id.underbust_coll);
			bandText = (TextView)cup_view.findViewById(R.id.band_coll);			
			cupRow = cup_view.findViewById(R.id.cup_screen);
			bandRow = cup_view.findViewById(R.id.band_screen);
			hipRow = cup_view.findViewById(R.id.underbust_screen);
			if(!TextUtils.isEmpty(UserProfile.cup)){
				cupText.setText(UserProfile.cup+"cup");
			}
			if(!TextUtils.isEmpty(UserProfile.onTheChest)){
				bandText.setText(UserProfile.onTheChest+"cm");
			}
			if(!TextUtils.isEmpty(UserProfile.underbust)){
				underbustText.setText(UserProfile.underbust+"cm");
			}
			// Derived sizes need both measures; with either missing, the derived values already in
			// UserProfile are left as they are.
			if(!TextUtils.isEmpty(UserProfile.onTheChest) && !TextUtils.isEmpty(UserProfile.underbust)){
				updateCupSize(UserProfile.onTheChest, UserProfile.underbust);
			}
			// The forward arrow only appears once at least one of the three values is set;
			// applyAndDismiss repeats this check after edits.
			if(TextUtils.isEmpty(UserProfile.cup) && TextUtils.isEmpty(UserProfile.underbust) 
					&& TextUtils.isEmpty(UserProfile.onTheChest)){
				rightArrow.setVisibility(View.GONE);
			}else{
				rightArrow.setVisibility(View.VISIBLE);
			}
			cupRow.setOnClickListener(new CupRowClickListener(this));
			bandRow.setOnClickListener(new BandRowClickListener(this));
			hipRow.setOnClickListener(new UnderbustRowClickListener(this));			
			/**数据源 ，ViewPager通过Adapter显示数据**/				
		     pager.setAdapter(new ImagePagerAdapter(this));
		     pager.setOnPageChangeListener(new PageChangeListener(this));		     
		}
		// Fills the three wheels and wires the picker buttons. The band wheel covers 62..128 and
		// the underbust wheel 52..117, each with its lowest slot shown as "--", so a wheel index
		// is the value minus 62 or minus 52.
		private void setupWheels(View view, String cup, String band, String underbust) {
			List bandRange = new ArrayList(65);
			// Slot 0 takes the place of 62 and shows "--"; slots 1..66 hold "63" through "128".
			for (int i = 62; i < 129; i++) {
				if (i == 62) {
					bandRange.add("--");
				} else {
					bandRange.add(String.valueOf(i));
				}
			}
			String[] bandStrings = new String[bandRange.size()];
			bandRange.toArray(bandStrings);
			
			List hipRange = new ArrayList(64);
			// Same pattern: slot 0 shows "--" in place of 52, and slots 1..65 hold "53" through
			// "117".
			for (int i = 52; i < 118; i++) {
				if (i == 52) {
					hipRange.add("--");
				} else {
					hipRange.add(String.valueOf(i));
				}
			}
			String[] hipStrings = new String[hipRange.size()];
			hipRange.toArray(hipStrings);
					
			  cupWheel = (WheelView1) view.findViewById(R.id.cup);
		        cupWheel.setAdapter(new ArrayWheelAdapter(new String[]{ "--","A",  "B", "C", "D", "E", "F", "G" }));
		        cupWheel.setLabel("cup");
		        // Selects the slot whose letter equals the stored cup; a stored cup matching no
		        // letter leaves the selection untouched.
		        if(!TextUtils.isEmpty(UserProfile.cup)){
		        	if(UserProfile.cup.equals(cupLetters[0])){
						cupWheel.setCurrentItem(0);
					}else if(UserProfile.cup.equals(cupLetters[1])){
						cupWheel.setCurrentItem(1);
					}else if(UserProfile.cup.equals(cupLetters[2])){
						cupWheel.setCurrentItem(2);
					}else if(UserProfile.cup.equals(cupLetters[3])){
						cupWheel.setCurrentItem(3);
					}else if(UserProfile.cup.equals(cupLetters[4])){
						cupWheel.setCurrentItem(4);
					}else if(UserProfile.cup.equals(cupLetters[5])){
						cupWheel.setCurrentItem(5);
					}else if(UserProfile.cup.equals(cupLetters[6])){
						cupWheel.setCurrentItem(6);
					}else if(UserProfile.cup.equals(cupLetters[7])){
						cupWheel.setCurrentItem(7);
					}
		        }else{
		        	cupWheel.setCurrentItem(0);
		        }						
		     bandWheel = (WheelView1) view.findViewById(R.id.band);
		     bandWheel.setAdapter(new ArrayWheelAdapter(bandStrings));
		     bandWheel.setLabel("cm");
		     if(!TextUtils.isEmpty(UserProfile.onTheChest)){
		    	 // A stored band of 85 maps to slot 85 - 62 = 23, which shows "85"; the string
		    	 // must parse as an integer or Integer.valueOf throws NumberFormatException.
		    	 bandWheel.setCurrentItem(Integer.valueOf(UserProfile.onTheChest)-62);
		     }else{
		    	 bandWheel.setCurrentItem(0);
		     }
		        hipWheel = (WheelView1) view.findViewById(R.id.underbust);
		        hipWheel.setAdapter(new ArrayWheelAdapter(hipStrings));
		        hipWheel.setLabel("cm");
		        if(!TextUtils.isEmpty(UserProfile.underbust)){
				    	 // A stored underbust of 70 maps to slot 70 - 52 = 18, which shows "70".
				    	 hipWheel.setCurrentItem(Integer.valueOf(UserProfile.underbust)-52);
				     }else{
				    	 hipWheel.setCurrentItem(0);
				     }	
		     // 设置字体大小
		    int typeTextSize = ScreenUtil.getScreenValue(LoginChecker.getScreenWidth(activity));
		    cupWheel.textSize = typeTextSize;
		    bandWheel.textSize = typeTextSize;
		    hipWheel.textSize = typeTextSize;
		        
		       // 设置确定按钮的监听
		       Button btn_ok = (Button) view.findViewById(R.id.set);
		       Button btn_cancel = (Button) view.findViewById(R.id.cancel);
		       // The Cancel and OK handlers are given this dialog as their owner.
		       btn_cancel.setOnClickListener(new DismissClickListener(this));
		       btn_ok.setOnClickListener(new SizeSubmitClickListener(this));
				
				
		}	
		// Derives the cup letter from band minus underbust and the bra sizes from the underbust,
		// writing all of them to UserProfile. Example: band 85 and underbust 70 give 15, so cup
		// "C"; 70 falls in 68..72, so metric "70C" and imperial "32C". Both strings must parse as
		// integers.
		private void updateCupSize(String band, String underbust) {
			Integer realCup = Integer.valueOf(band)-Integer.valueOf(underbust);
			Log.e("realcup",""+realCup);
			// A difference of 8 or less, negatives included, gives "A"; anything above 25 gives
			// "H", a letter that is not on the cup wheel.
			if(realCup<=8){
				UserProfile.calculatedCup = "A";
			}else if( 9<= realCup && realCup <= 12){
				UserProfile.calculatedCup = "B";
			}else if( 13<= realCup && realCup <= 15){
				UserProfile.calculatedCup = "C";
			}else if( 16<= realCup && realCup <= 17){
				UserProfile.calculatedCup = "D";
			}else if( 18<= realCup && realCup <= 20){
				UserProfile.calculatedCup = "E";
			}else if( 21<= realCup && realCup <= 22){
				UserProfile.calculatedCup = "F";
			}else if( 23<= realCup && realCup <= 25){
				UserProfile.calculatedCup = "G";
			}else{
				UserProfile.calculatedCup = "H";
			}
			 // Each 5 cm underbust range maps to a metric band in steps of 5 and an imperial band
			 // in steps of 2. An underbust below 53 or above 117 matches no branch and leaves the
			 // earlier metricBraSize and imperialBraSize in place.
			 if( Integer.valueOf(underbust)>=53  && Integer.valueOf(underbust) <=57 ){
				 // An int plus a String concatenates, so 55 + "B" gives "55B".
				 UserProfile.metricBraSize = (55)+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 26+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=58  && Integer.valueOf(underbust) <=62 ){
				 UserProfile.metricBraSize = 60+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 28+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=63  && Integer.valueOf(underbust) <=67 ){
				 UserProfile.metricBraSize = 65+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 30+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=68  && Integer.valueOf(underbust) <=72 ){
				 UserProfile.metricBraSize = 70+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 32+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=73  && Integer.valueOf(underbust) <=77 ){
				 UserProfile.metricBraSize = 75+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 34+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=78  && Integer.valueOf(underbust) <=82 ){
				 UserProfile.metricBraSize = 80+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 36+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=83  && Integer.valueOf(underbust) <=87 ){
				 UserProfile.metricBraSize = 85+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 38+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=88  && Integer.valueOf(underbust) <=92 ){
				 UserProfile.metricBraSize = 90+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 40+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=93  && Integer.valueOf(underbust) <=97 ){
				 UserProfile.metricBraSize = 95+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 42+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=98  && Integer.valueOf(underbust) <=102 ){
				 UserProfile.metricBraSize = 100+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 44+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=103  && Integer.valueOf(underbust) <=107 ){
				 UserProfile.metricBraSize = 105+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 46+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=108  && Integer.valueOf(underbust) <=112 ){
				 UserProfile.metricBraSize = 110+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 48+UserProfile.calculatedCup;
			 }else if( Integer.valueOf(underbust)>=113  && Integer.valueOf(underbust) <=117 ){
				 UserProfile.metricBraSize = 115+UserProfile.calculatedCup;
				 UserProfile.imperialBraSize = 50+UserProfile.calculatedCup;
			 }
			}
		
		/*** Shows the wheel picker in a full-width dialog anchored at the bottom ***/
		 final void showPicker() {
				View layout = getLayoutInflater().inflate(R.layout.new_cup_size_picker, null);
				pickerDialog = new Dialog(activity, R.style.CupPickerDialog);
				pickerDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));				
				Window window = pickerDialog.getWindow();
				window.setWindowAnimations(R.style.CupPickerDialogAnim);				
				WindowManager.LayoutParams params = window.getAttributes();				
				params.x = 0;
				// Setting y to the display height pushes the window down to the bottom edge of the
				// screen.
				params.y = activity.getWindowManager().getDefaultDisplay().getHeight();				
				params.width = ViewGroup.LayoutParams.FILL_PARENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The wheels are filled before show, so the picker opens already set to the stored
				// values.
				setupWheels(layout, UserProfile.cup, UserProfile.onTheChest, UserProfile.underbust);
				// Pushes the modified attributes to the picker's window.
				pickerDialog.onWindowAttributesChanged(params);
				pickerDialog.setCanceledOnTouchOutside(true);
				pickerDialog.show();
			}
			// Must run after showPicker, which creates pickerDialog. It recomputes or clears the
			// derived sizes from the current UserProfile values, updates the arrow and closes the
			// picker.
			final void applyAndDismiss() {
				if(!TextUtils.isEmpty(UserProfile.onTheChest) && !TextUtils.isEmpty(UserProfile.underbust)){
					updateCupSize(UserProfile.onTheChest, UserProfile.underbust);
				}else{
					// With either measure missing, all derived sizes are cleared to empty instead
					// of keeping an earlier result.
					UserProfile.calculatedCup = "";
					UserProfile.metricBraSize = "";
					UserProfile.imperialBraSize = "";
				}
				// The result and the save request read the derived sizes as realCup, braSize and intSize.
				UserProfile.realCup = UserProfile.calculatedCup;
				UserProfile.braSize = UserProfile.metricBraSize;
				UserProfile.intSize = UserProfile.imperialBraSize;
				if(TextUtils.isEmpty(UserProfile.cup) && TextUtils.isEmpty(UserProfile.onTheChest) && TextUtils.isEmpty(UserProfile.underbust)){
					rightArrow.setVisibility(View.GONE);
				}else{
					rightArrow.setVisibility(View.VISIBLE);
				}
				pickerDialog.dismiss();
			}

			public ImageView getLeftArrow() {
				return leftArrow;
			}

			public ImageView getRightArrow() {
				return rightArrow;
			}
		
}
