package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;

import magnetic.xx.video_player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AdServer;

/**
 * The start (README): does the launcher's part under Robolectric, the screen's host here, against
 * the ad-server stand-in on stubs/ads.json. Prints the grid's rows and what the server received,
 * and saves the window as target/trending.png. Its name keeps it out of plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendingAppStart {

	@Test
	public void start() throws Exception {
		AdServer server = new AdServer("stubs/ads.json");
		System.setProperty("maksekure.ads.url", server.url());
		TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.ads_gridview);
		// Until every row is laid out and shows its icon.
		TrendingAppActivityTest.waitFor(() -> {
			for (int i = 0; i < 3; i++) {
				View row = grid.getChildAt(i);
				if (row == null || ((ImageView) row.findViewById(R.id.appicon)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});

		for (int i = 0; i < grid.getCount(); i++) {
			AdsDataGetSet ad = (AdsDataGetSet) grid.getItemAtPosition(i);
			System.out.println(ad.getApp_name() + "  " + ad.getPackage_name());
		}
		System.out.println("The ad server received:");
		for (String request : server.received) {
			System.out.println("  " + request);
		}

		View window = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/trending.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/trending.png");
		server.stop();
	}
}
