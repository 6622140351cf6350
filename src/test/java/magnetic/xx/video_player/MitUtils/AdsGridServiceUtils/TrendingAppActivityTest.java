/*
 * Tests TrendingAppActivity under Robolectric against the local AdServer stub. Each test starts a
 * fresh server, passes its URL in the maksekure.ads.url system property, opens the activity, then
 * checks the grid, the requests the server logged and the store intents. Volley answers on its own
 * threads and posts back to the main looper, so waitFor pumps that looper until a condition holds.
 * Where a test checks that something was not sent, it sleeps briefly and then reads the log.
 */
package magnetic.xx.video_player.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import magnetic.xx.video_player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {
	/**
	 * The logged form of the ad request: the path, a space, then the form fields sorted, as
	 * AdServer records them.
	 */
	private static final String GETAD = "getad.php adtype=4&packagename=magnetic.xx.video_player";
	private AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer("stubs/ads.json");
		// Set in every test because each AdServer binds port 0 and so gets a new free port.
		System.setProperty("maksekure.ads.url", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each pass advances the main looper's clock by 20 ms and sleeps 10 ms of real time so
		// Volley's threads can run. The assert fails once 10000 ms of wall time have passed.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private TrendingAppActivity open() {
		return Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
	}

	private GridView openAndWaitForRows(int rows) throws InterruptedException {
		GridView grid = open().findViewById(R.id.ads_gridview);
		// With stubs/ads.json the tests expect three rows. In order they are photoeditor,
		// musicplayer and filemanager.
		waitFor(() -> grid.getChildCount() == rows);
		return grid;
	}

	private long count(String request) {
		// Counts exact matches only, so a request with different fields is not counted.
		return server.received.stream().filter(request::equals).count();
	}

	@Test
	public void opensWithTheServedAdsAndTheirIcons() throws Exception {
		GridView grid = openAndWaitForRows(3);
		// Exactly one ad request per open.
		assertEquals(1, count(GETAD));
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.VISIBLE, ((View) grid.getParent()).findViewById(R.id.layout_adstext).getVisibility());
		TextView name = grid.getChildAt(2).findViewById(R.id.txt_grid_appname);
		assertEquals("File Manager", name.getText().toString());
		// The icon is fetched from the URL the stub built, icon/<package>.png.
		waitFor(() -> server.received.contains("icon/com.example.filemanager.png"));
	}

	@Test
	public void postsTheDownloadCounterOnlyOnTheFirstOpen() throws Exception {
		String counter = "updatedownloadcount.php packagename=magnetic.xx.video_player";
		openAndWaitForRows(3);
		waitFor(() -> count(counter) == 1);
		openAndWaitForRows(3);
		// Gives the second open time for a wrongly repeated counter request to reach the server
		// before the count is checked.
		Thread.sleep(300);
		assertEquals(1, count(counter));
	}

	@Test
	public void withoutConnectionShowsNoInternetAndSendsNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, ConnectivityReceiver.isConnected returns false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TrendingAppActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
		// Time for any stray request to arrive, so the empty log means nothing was sent.
		Thread.sleep(300);
		assertTrue(server.received.isEmpty());
	}

	@Test
	public void tappingAnAppCountsTheClickAndOpensItsStorePage() throws Exception {
		GridView grid = openAndWaitForRows(3);
		// Two taps before either count is sent are counted for their own apps.
		AppController.getInstance().getRequestQueue().stop();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		AppController.getInstance().getRequestQueue().start();
		String clicked = "updatecount.php clickedpackagename=com.example.%s&frompackagename=magnetic.xx.video_player";
		// Once the queue restarts, both held click counts go out. Each must name the app that was
		// tapped.
		waitFor(() -> count(String.format(clicked, "musicplayer")) == 1 && count(String.format(clicked, "filemanager")) == 1);
		// As these assertions require, the intents come back newest first: filemanager, tapped
		// second, is taken before musicplayer.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.filemanager", store.getDataString());
		assertEquals("market://details?id=com.example.musicplayer",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// Where no app handles market: links, the web page opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on, nothing resolves the market: intent, so startActivity throws
		// ActivityNotFoundException. Registering a ResolveInfo for only this web intent lets
		// PlayStoreGo's fallback start.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		shadowOf(grid.getContext().getPackageManager()).addResolveInfoForIntent(web, browser);
		// Position 0 is photoeditor, the one app not tapped yet.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(web.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void backButtonFinishesTheScreen() {
		TrendingAppActivity activity = open();
		activity.findViewById(R.id.btn_Adsback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void faultyAnswersShowNoGridAndAFaultyItemEndsTheList() throws Exception {
		// A valid ad whose icon URL points at this server.
		String ad = "{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"" + server.url() + "icon/a.png\"}";
		// One answer has success 0 and the other is not JSON. Both must leave the grid and its
		// header hidden.
		for (String answer : new String[] {"{\"success\":0,\"data\":[" + ad + "]}", "not json"}) {
			server.adList = answer;
			// Cleared so that the wait below sees only this open's request.
			server.received.clear();
			TrendingAppActivity activity = open();
			waitFor(() -> count(GETAD) == 1);
			Thread.sleep(300);
			// Lets the delivered reply be handled before the views are checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(answer, View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
			assertEquals(answer, View.GONE, activity.findViewById(R.id.layout_adstext).getVisibility());
		}

		// The middle item has no app_icon. A grid of one shows that parsing stops at it and does
		// not skip it.
		server.adList = "{\"success\":1,\"data\":[" + ad + ",{\"app_name\":\"B\",\"package_name\":\"b\"}," + ad + "]}";
		assertEquals(1, openAndWaitForRows(1).getAdapter().getCount());
	}
}
