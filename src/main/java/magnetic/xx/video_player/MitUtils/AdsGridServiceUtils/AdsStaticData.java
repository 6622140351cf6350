/*
 * Holds the script name, request content type and POST parameter keys used for ad server requests,
 * plus the ad type codes sent with them.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

public class AdsStaticData {
	public static final String GETAD_URL = "getad.php";
	/**
	 * Sent as the body content type, matching the form-encoded body that Volley builds from the
	 * request's getParams map.
	 */
	public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";
	public static final String KEY_PACKAGENAME = "packagename";
	public static final String KEY_ADTYPE = "adtype";
	public static final String KEY_FROMPACKAGENAME = "frompackagename";
	public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";

	// ad type values sent to the server for each view
	public static final String VIEWAS_MAINGRID = "1";
	public static final String VIEWAS_BACKDIALOG = "3";
	public static final String VIEWAS_TRENDING_APPS = "4";   // Equal to Trending activity
	public static final String VIEWAS_SETTINGS = "5";
	public static final String VIEWAS_HOTAPP = "6";
}
