/*
 * Drives MainActivity's home menu and embedded browser through their buttons and checks what each
 * one shows, loads, saves or starts. The browser views and the menu layout linearlayoutFag are
 * always checked as opposites. Started activities are read one at a time from the shadow activity,
 * so each assert consumes the intent its own click produced. The file-chooser test feeds results
 * back through receiveResult and covers a picked picture, a cancel and a camera capture.
 */
package zebb.newfaceloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MainActivityTest extends AppTest {

	private void assertBrowserShown(boolean shown) {
		// Hidden means GONE, not INVISIBLE, for the four browser views, and the menu takes the
		// reverse value.
		int browser = shown ? View.VISIBLE : View.GONE;
		for (int id : new int[] { R.id.webView1, R.id.closeBrowser, R.id.downoadsOn, R.id.refresh_image })
			assertEquals(browser, activity.findViewById(id).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, activity.findViewById(R.id.linearlayoutFag).getVisibility());
	}

	@Test
	public void startShowsHomeMenuWithBrowserHiddenOnTheSite() {
		start();
		assertBrowserShown(false);
		// The home page is loaded at start even while the browser is hidden.
		assertEquals("https://m.facebook.com/", browser().getLastLoadedUrl());
	}

	@Test
	public void openAndCloseBrowser() {
		start();
		click(R.id.open_fbrowser);
		assertBrowserShown(true);
		click(R.id.closeBrowser);
		assertBrowserShown(false);
	}

	@Test
	public void refreshReloadsHomeAndSavesSettings() {
		start();
		click(R.id.open_fbrowser);
		((WebView) activity.findViewById(R.id.webView1)).loadUrl("https://m.facebook.com/groups");
		click(R.id.refresh_image);
		assertEquals("https://m.facebook.com/", browser().getLastLoadedUrl());
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		// Both settings are stored as strings in the activity's private preferences, not as an int
		// and a boolean.
		assertEquals("0", prefs.getString("face_ver", null));
		assertEquals("true", prefs.getString("face_image", null));
	}

	@Test
	public void backGoesBackInHistoryElseFinishes() {
		start();
		click(R.id.open_fbrowser);
		// Back steps through history only while the browser is open and can go back; otherwise it
		// finishes the activity.
		browser().setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, browser().getGoBackInvocations());
		assertFalse(activity.isFinishing());
		browser().setCanGoBack(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// start() builds a fresh activity with the browser hidden, so back finishes it at once
		// even with history present, and goBack is never called on the new WebView.
		start();
		browser().setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(0, browser().getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateDialogRatesAndEmails() {
		start();
		click(R.id.rate_from_menu);
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rate_us).performClick();
		assertEquals(Uri.parse("market://details?id=zebb.newfaceloader"), nextStarted().getData());
		assertFalse(rate.isShowing());

		// Rating dismissed the dialog; the test keeps using the same rate object, so the menu
		// button must show that same dialog again.
		click(R.id.rate_from_menu);
		rate.findViewById(R.id.email_us).performClick();
		Intent mail = nextStarted();
		// The email intent names the package com.google.android.gm explicitly instead of leaving
		// the choice to a chooser.
		assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void partnerDialogOpensEachApp() {
		start();
		click(R.id.other_from_menu);
		Dialog partners = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.imgOther, R.id.txtOther, R.id.imgInsta, R.id.txtInsta };
		// Each partner app has an image and a text, and both open the same market page.
		String[] apps = { "musthaveapps.savefromfacebook", "musthaveapps.savefromfacebook",
				"smartapps.easydownloader", "smartapps.easydownloader" };
		for (int i = 0; i < ids.length; i++) {
			partners.findViewById(ids[i]).performClick();
			assertEquals(Uri.parse("market://details?id=" + apps[i]), nextStarted().getData());
		}
	}

	@Test
	public void helpVideoAndDownloadsList() {
		start();
		click(R.id.open_video);
		assertEquals(Uri.parse("https://www.youtube.com/watch?v=-bFvUg3NPq0"), nextStarted().getData());
		click(R.id.open_download);
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
	}

	@Test
	public void disabledDownloadManagerOffersItsSettings() {
		// The download provider exists in Robolectric's package manager only once installed here;
		// being disabled before start() makes MainActivity show an AlertDialog whose positive
		// button opens that package's app details settings.
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(packageManager).installPackage(downloads);
		packageManager.setApplicationEnabledSetting(downloads.packageName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent settings = nextStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(Uri.parse("package:com.android.providers.downloads"), settings.getData());
	}

	@Test
	public void fileChooserHandsPickedPictureToPage() {
		start();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		// A one-element array lets the lambda callback store each value for the asserts.
		Uri[][] received = new Uri[1][];
		ValueCallback<Uri[]> callback = value -> received[0] = value;
		Uri picture = Uri.parse("content://media/external/images/1");

		browser().getWebChromeClient().onShowFileChooser(webView, callback, null);
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(MainActivity.INPUT_FILE_REQUEST_CODE, chooser.requestCode);
		shadowOf(activity).receiveResult(chooser.intent, MainActivity.RESULT_OK, new Intent().setData(picture));
		assertArrayEquals(new Uri[] { picture }, received[0]);

		browser().getWebChromeClient().onShowFileChooser(webView, callback, null);
		// A cancelled result hands null to the callback, so received[0] changes from the picture
		// to null.
		shadowOf(activity).receiveResult(chooser.intent, MainActivity.RESULT_CANCELED, null);
		assertNull(received[0]);

		// a camera app that writes the photo to the given file and answers with an intent without data
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Take");
		// Once an ACTION_IMAGE_CAPTURE activity can be resolved, the chooser carries a
		// take-picture intent as its first EXTRA_INITIAL_INTENTS entry, with the photo file given
		// in EXTRA_OUTPUT; the Pictures directory is made beforehand.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		// Robolectric has no media provider, which Android asks to scan the camera's file below target R
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		browser().getWebChromeClient().onShowFileChooser(webView, callback, null);
		chooser = shadowOf(activity).getNextStartedActivityForResult();
		Intent takePicture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		Uri photo = takePicture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// An OK result whose intent has no data means the photo went to EXTRA_OUTPUT, so the
		// callback receives that path as a file: Uri.
		shadowOf(activity).receiveResult(chooser.intent, MainActivity.RESULT_OK, new Intent());
		assertArrayEquals(new Uri[] { Uri.parse("file:" + photo.getPath()) }, received[0]);
	}
}
