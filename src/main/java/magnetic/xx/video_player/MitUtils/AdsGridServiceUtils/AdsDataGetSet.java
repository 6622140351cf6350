/*
 * Holds the name, package name and icon URL of one ad through plain getters and setters, plus a
 * class-wide list that setArrAdData replaces whole. The field names match the keys app_name,
 * package_name and app_icon in the ad server's JSON.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One ad of the grid, as the ad server sends it.
 */
public class AdsDataGetSet {
	private static ArrayList<AdsDataGetSet> arrAdData = new ArrayList<AdsDataGetSet>();
	private String app_name;
	private String package_name;
	/**
	 * In the stub server this is an absolute URL back at that server, of the form
	 * icon/<package_name>.png.
	 */
	private String app_icon;

	public static void setArrAdData(ArrayList<AdsDataGetSet> arrAdData) {
		AdsDataGetSet.arrAdData = arrAdData;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
}
