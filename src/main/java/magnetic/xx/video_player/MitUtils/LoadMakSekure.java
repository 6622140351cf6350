/*
 * Loads a native library when the class initialises; MitAdsService returns the ad server base URL.
 */
package magnetic.xx.video_player.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    static {
        System.loadLibrary("MakSekure");
    }
    Context mContext;
    public LoadMakSekure(Context context) {
    mContext = context;
}
    public native String MitAdsService();
}
