/*
 * Checks the update probe that MainActivity runs at start against a local server. An answer
 * containing the marker followed by a package name shows an update dialog; its positive button
 * opens that package's market page, and Rate Us then points there too. Any other answer shows
 * nothing and leaves rating on this app's own package.
 */
package zebb.newfaceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateCheckTest extends AppTest {

	private void assertRateUsOpens(String packageName) {
		click(R.id.rate_from_menu);
		MainActivity.rateDialog.findViewById(R.id.rate_us).performClick();
		assertEquals(Uri.parse("market://details?id=" + packageName), nextStarted().getData());
	}

	@Test
	public void offeredUpdateShowsDialogAndRedirectsRating() throws Exception {
		// The package to offer is the text after the marker, com.example.newer in this answer.
		MainActivity.updateCheckUrl = serve(200, "ok update_fastfb_video000fastfacevieo000com.example.newer".getBytes());
		start();
		idle();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		// The negative button only dismisses, so the dialog is shown again before the positive
		// button is tried.
		update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(update.isShowing());

		update.show();
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.example.newer"), nextStarted().getData());
		assertRateUsOpens("com.example.newer");
	}

	@Test
	public void answerWithoutMarkerOffersNothing() throws Exception {
		MainActivity.updateCheckUrl = serve(200, "nothing new".getBytes());
		start();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertRateUsOpens("zebb.newfaceloader");
	}
}
