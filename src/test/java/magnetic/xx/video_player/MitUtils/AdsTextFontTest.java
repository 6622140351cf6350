/*
 * Checks that the app-name TextView inflated from ads_griditem gets a typeface different from a
 * plain TextView's. An AdsTextFont built in code keeps the default one, so the typeface change
 * depends on inflation from the layout.
 */
package magnetic.xx.video_player.MitUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import magnetic.xx.video_player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTextFontTest {

	@Test
	public void takesTheAssetTypefaceOnlyWhenInflated() {
		Context context = RuntimeEnvironment.getApplication();
		Typeface plain = new TextView(context).getTypeface();
		TextView inflated = LayoutInflater.from(context).inflate(R.layout.ads_griditem, null)
				.findViewById(R.id.txt_grid_appname);

		assertNotEquals(plain, inflated.getTypeface());
		// Built with only a Context, so no layout attributes reach it.
		assertEquals(plain, new AdsTextFont(context).getTypeface());
	}
}
