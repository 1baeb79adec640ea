/*
 * Subclasses are screens that implement the four setup methods and handle clicks, including the
 * back box that initTitleBar registers with the activity itself. initProvinceData runs in two
 * passes. It first parses the asset with an XmlPullParser into province, city and district model
 * objects. It then flattens them into the name array and the three lookup maps, all keyed by plain
 * names.
 */
package com.jalvedex.base;

import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.BaseActivity;
import com.jalvedex.R;
import com.jalvedex.model.CityModel;
import com.jalvedex.model.DistrictModel;
import com.jalvedex.model.ProvinceModel;
import com.jalvedex.util.UIHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens that build themselves in four steps (initData, findViews, initViews,
 * bindListeners) under their own title bar (rl_title_bar, title_text, back_btn_box), and that can
 * offer the province/city/district lists read from assets/province_data.xml.
 */
public abstract class BaseXmlActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Province names in file order. They are null until initProvinceData runs, and each one is a
	 * key of cityMap.
	 */
	protected String[] provinces;
	/** Province name to its city names. */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/** City name to its district names. */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/** District name to its zip code. */
	protected Map<String, String> codeMap = new HashMap<String, String>();
	protected String selectedProvince;
	protected String selectedCity;
	protected String selectedDistrict;
	protected String selectedCode;

	public abstract void initData();

	public abstract void findViews();

	public abstract void initViews();

	public abstract void bindListeners();

	/**
	 * Needs a content view that holds rl_title_bar and back_btn_box. Without them findViewById
	 * returns null and this throws.
	 */
	protected void initTitleBar(int backgroundResId, boolean showBack) {
		findViewById(R.id.rl_title_bar).setBackgroundResource(backgroundResId);
		findViewById(R.id.back_btn_box).setOnClickListener(this);
		showBackButton(showBack);
	}

	protected void showBackButton(boolean visible) {
		findViewById(R.id.back_btn_box).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Does not call super, so the text goes into the layout's title_text instead of the window
	 * title. It needs the title bar in the content view.
	 */
	@Override
	public void setTitle(int titleId) {
		((TextView) findViewById(R.id.title_text)).setText(titleId);
	}

	protected void goBack(View v) {
		finish();
		UIHelper.applyTransition(2, this);
	}

	/**
	 * Reads &lt;province name&gt;&lt;city name&gt;&lt;district name zipcode/&gt; elements from
	 * assets/province_data.xml into provinces, cityMap, districtMap and codeMap.
	 */
	protected void initProvinceData() {
		List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
		try {
			InputStream input = getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "utf-8");
			ProvinceModel province = null;
			CityModel city = null;
			// End tags are ignored, so nesting is inferred from order: a city joins the last
			// province opened and a district the last city opened.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getAttributeValue(null, "name");
				if ("province".equals(parser.getName())) {
					province = new ProvinceModel();
					province.setName(name);
					province.setCityList(new ArrayList());
					provinceList.add(province);
				} else if ("city".equals(parser.getName())) {
					city = new CityModel();
					city.setName(name);
					city.setDistrictList(new ArrayList());
					// A city before any province throws NullPointerException here, and a district
					// before any city throws at the add below. Both are caught after the loop.
					province.getCityList().add(city);
				} else if ("district".equals(parser.getName())) {
					city.getDistrictList().add(new DistrictModel(name, parser.getAttributeValue(null, "zipcode")));
				}
			}
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, province "A" with city "B" holding districts "C" and "D" gives provinces
		// {"A"}, cityMap A to {B}, districtMap B to {C, D}, and codeMap entries for C and D.
		provinces = new String[provinceList.size()];
		for (int i = 0; i < provinces.length; i++) {
			provinces[i] = provinceList.get(i).getName();
			List cities = provinceList.get(i).getCityList();
			String[] cityNames = new String[cities.size()];
			for (int j = 0; j < cityNames.length; j++) {
				CityModel city = (CityModel) cities.get(j);
				cityNames[j] = city.getName();
				List districts = city.getDistrictList();
				String[] districtNames = new String[districts.size()];
				for (int k = 0; k < districtNames.length; k++) {
					DistrictModel district = (DistrictModel) districts.get(k);
					districtNames[k] = district.getName();
					// Keys are names only, so a district or city name that appears twice keeps the
					// entry read last.
					codeMap.put(district.getName(), district.getZipcode());
				}
				districtMap.put(city.getName(), districtNames);
			}
			cityMap.put(provinces[i], cityNames);
		}
	}
}
