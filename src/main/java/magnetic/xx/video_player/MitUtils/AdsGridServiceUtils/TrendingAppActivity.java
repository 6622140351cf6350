/*
 * Shows a grid of promoted apps fetched from an ad server, and posts install and click counts to
 * that server. onCreate gets the server base URL from native code. Only when the device is
 * connected does it post a one-time download count and request the ad list. The response is parsed
 * into arrAdData, and the grid appears only if at least one entry arrived. Tapping an entry posts
 * a click count for that package and opens its store page. The success field and the shared
 * arrAdData list carry state from the response handler to showAd and to the click listener.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import magnetic.xx.video_player.MitUtils.LoadMakSekure;
import magnetic.xx.video_player.MitUtils.PlayStoreGo;
import magnetic.xx.video_player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingAppActivity extends AppCompatActivity {

	/**
	 * Key of the once-per-install flag, stored in a private preferences file named after the app
	 * package.
	 */
	private static String INSTALL_PREF = "install_pref";
	/**
	 * Last value of the response's "success" field; it stays 0 if parsing fails before getInt,
	 * which keeps the grid hidden.
	 */
	private int success = 0;
	private Activity mContext;
	private String result = "";
	private String clickedpackagename = "";
	private LoadMakSekure loadMakSekure;
	private String APP_URL = "";

	private GridView adsGridView;
	private ArrayList<AdsDataGetSet> arrAdData;
	LinearLayout layoutAdstext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trendind_app);
		this.mContext = this;
		loadMakSekure = new LoadMakSekure(mContext);
		// Must run before setAdsGridContent, since every request URL is this base with a script
		// name appended, for example base + "getad.php".
		APP_URL = loadMakSekure.MitAdsService();


		ImageView btnadsback = findViewById(R.id.btn_Adsback);
		RelativeLayout layoutNoInternet = findViewById(R.id.no_internet_layout);

		layoutAdstext = findViewById(R.id.layout_adstext);

		adsGridView = findViewById(R.id.ads_gridview);
		// Created before any request, so the response handler, the adapter and the click listener
		// all work on this same list.
		arrAdData = new ArrayList<AdsDataGetSet>();

		//*******************  check internet connection ***********************/
		if (ConnectivityReceiver.isConnected()) {

			// Connectivity is checked once, at creation; if the device is offline, no request is
			// made until the activity is created again.
			layoutNoInternet.setVisibility(View.GONE);
			// SET GRID ADS CODE
			setAdsGridContent();

		} else {
			layoutNoInternet.setVisibility(View.VISIBLE);
		}


		btnadsback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}
	private void setAdsGridContent() {
		// checkAlreadyInstalled is false on its first call, so the download counter is posted once
		// per install, unless app data is cleared.
		if (!checkAlreadyInstalled()) {
			updateDownloadCounter();
		}

		getAdData();
	}

	/**
	 * Returns the flag as it was before this call and sets it if it was unset. The first call
	 * reads false, writes true and returns false; every later call returns true. apply() writes to
	 * disk later, but reads in this process see the new value at once.
	 */
	private boolean checkAlreadyInstalled() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				mContext.getPackageName(), MODE_PRIVATE);
		boolean isAlreadyInstalled = preferences.getBoolean(INSTALL_PREF, false);
		if (!isAlreadyInstalled) {
			preferences.edit().putBoolean(INSTALL_PREF, true).apply();
		}
		return isAlreadyInstalled;
	}
	/**
	 * Volley delivers the response and error callbacks on the main thread, so setGridAdsResponse
	 * can touch views directly. Network failures reach only the error listener, which logs them.
	 */
	private void getAdData() {
		try {
			String str_url = APP_URL + AdsStaticData.GETAD_URL;
			StringRequest strReq = new StringRequest(Request.Method.POST,
					str_url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					setGridAdsResponse(response);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("Error Grid Ads",
							"==>" + error.getMessage());
				}
			}) {
				@Override
				protected Map<String, String> getParams() {

					// Volley calls this when it builds the body, and encodes the map as form
					// fields using the declared content type.
					Map<String, String> params = new HashMap<String, String>();
					params.put(AdsStaticData.KEY_PACKAGENAME,
							mContext.getPackageName());
					params.put(AdsStaticData.KEY_ADTYPE,
							AdsStaticData.VIEWAS_TRENDING_APPS);
					return params;
				}

				public String getBodyContentType() {
					return AdsStaticData.STR_ADDHEADER;
				}

			};
			AppController.getInstance().addToRequestQueue(strReq);
		} catch (Exception e) {

			// This catch covers only building and queuing the request, not the network call or the
			// response.
			e.printStackTrace();
		}
	}
	/**
	 * Expects a JSON object with "success" and a "data" array of objects holding app_name,
	 * package_name and app_icon. A missing key throws JSONException, which ends the loop but keeps
	 * the items already added. For example, if the second of three entries lacks app_icon, the
	 * list holds one item, success is 1, and the grid shows one cell.
	 */
	private void setGridAdsResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			success = jsonObject.getInt("success");

			if (success == 1) {

				JSONArray jsonMainArr = jsonObject.getJSONArray("data");

				for (int i = 0; i < jsonMainArr.length(); i++) {

					JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);

					String appName = jsonChildNode.getString("app_name");
					String packageName = jsonChildNode.getString("package_name");
					String appIcon = jsonChildNode.getString("app_icon");

					AdsDataGetSet objAds = new AdsDataGetSet();

					objAds.setApp_name(appName);
					objAds.setPackage_name(packageName);
					objAds.setApp_icon(appIcon);

					// Entries are appended and the list is never cleared. getAdData is reached
					// only from onCreate, so each activity instance fills the list once.
					arrAdData.add(objAds);

					AdsDataGetSet.setArrAdData(arrAdData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs even after a parse error, so the decision to show the grid always rests on success
		// and the list size.
		showAd();
	}

	/**
	 * Shows and fills the grid only when success is 1 and the list is non-empty; otherwise neither
	 * view's visibility is changed here.
	 */
	private void showAd() {
		boolean isEnableGridAds = false;
		if (success == 1 && arrAdData.size() > 0)
			isEnableGridAds = true;

		if (isEnableGridAds && adsGridView != null) {
			adsGridView.setVisibility(View.VISIBLE);
			layoutAdstext.setVisibility(View.VISIBLE);
			adsGridView.setAdapter(new AdsGridAdapter(
					mContext, R.layout.ads_griditem, arrAdData));

			adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The position indexes arrAdData directly; this holds because the adapter was
					// built on this same list.
					String packageName = arrAdData.get(position).getPackage_name();

					//Open GridAds ITEM
					updateCounter(packageName);
					// The click count is only queued before the store opens, and its result is not
					// awaited.
					PlayStoreGo.onClickToGoPlayStore(mContext, packageName);
				}
			});



		}
	}

	/**
	 * Posts only this app's package name. The reply goes into result, and errors are dropped.
	 */
	private void updateDownloadCounter() {
		try {
			String str_url = APP_URL + "updatedownloadcount.php";
			StringRequest strReq = new StringRequest(Request.Method.POST,
					str_url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					result = response;
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {
				@Override
				protected Map<String, String> getParams() {

					Map<String, String> params = new HashMap<String, String>();
					params.put(AdsStaticData.KEY_PACKAGENAME,
							mContext.getPackageName());
					return params;
				}

				public String getBodyContentType() {
					return AdsStaticData.STR_ADDHEADER;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// update counter for clicked ads
	public void updateCounter(final String packagename) {
		// getParams reads the parameter, not the field: Volley builds the body later, after
		// another tap may have changed the field.
		clickedpackagename = packagename;
		try {
			// The body carries both this app's package and the tapped one, so the server can tell
			// which app sent the click.
			String str_url = APP_URL+ "updatecount.php";
			StringRequest strReq = new StringRequest(Request.Method.POST,
					str_url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					result = response;
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {
				@Override
				protected Map<String, String> getParams() {

					Map<String, String> params = new HashMap<String, String>();
					params.put(AdsStaticData.KEY_FROMPACKAGENAME,
							mContext.getPackageName());

					params.put(AdsStaticData.KEY_CLICKEDPACKAGENAME,
							packagename);

					return params;
				}

				public String getBodyContentType() {
					return AdsStaticData.STR_ADDHEADER;
				}
			};
			AppController.getInstance().addToRequestQueue(strReq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
