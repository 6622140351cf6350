/*
 * Static holders for ad unit and placement identifiers, the developer store page link and the text
 * used when sharing; every field except the package name can be reassigned.
 */
package magnetic.xx.video_player.MitUtils;

public class Constant {
    public static String bnr_admob = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String inter_admob = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String native_fb = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String inter_fb = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static final String appPackageName = "magnetic.xx.video_player";
    public static String strShareText = "Created via - https://play.google.com/store/apps/details?id=magnetic.xx.video_player";
}
