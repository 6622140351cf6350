/*
 * Reports whether the active network is connected, asking ConnectivityManager through the
 * Application held by AppController.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// offline.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
