/*
 * Exercises the download path end to end: a tap reported by the page, the player's download
 * button, the rename dialog's OK, VideoDownloadTask against a local server, and the dialog shown
 * once the file is saved. Because AppTest runs AsyncTasks inline, the download finishes during the
 * click on rOk, and idle() then delivers what was posted to the main looper. The other tests check
 * the dialog's play, folder and close buttons, a 404 that leaves no file, and cancelling the
 * progress dialog.
 */
package zebb.newfaceloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTest {
	static final byte[] VIDEO = "not really an mp4, but its bytes".getBytes();

	private File saved(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
	}

	private void saveAs(String name) {
		MainActivity.rename.setText(name);
		// The suffix is added by the app: in the test below, the name holiday is saved as
		// holiday.mp4.
		MainActivity.renameDialog.findViewById(R.id.rOk).performClick();
		idle();
	}

	@Test
	public void tappedVideoIsSavedUnderTypedName() throws Exception {
		String address = serve(200, VIDEO) + "/v/clip.mp4";
		// A cookie set for the site before start() is expected in the request's Cookie header, as
		// VideoDownloadTask copies it from MainActivity.cookie.
		CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=7");
		start();
		callPage("interceptedPlaying", address);
		ActivityController<VideoPlayerActivity> player =
				Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup();
		player.get().findViewById(R.id.download_video).performClick();
		// Destroying the player sets MainActivity.isVidActFinished true, the same state the next
		// test sets by hand before it broadcasts.
		player.destroy();
		saveAs("holiday");

		assertArrayEquals(VIDEO, Files.readAllBytes(saved("holiday.mp4").toPath()));
		assertEquals("c_user=7", requestCookie);
		assertFalse(MainActivity.mProgressDialog.isShowing());
		assertEquals("File downloaded", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivity.downDialog.isShowing());
	}

	@Test
	public void downloadDialogPlaysOpensFolderAndCloses() {
		// Robolectric's MimeTypeMap starts empty, so mp4 is registered here for the play intent to
		// carry video/mp4.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
		start();
		MainActivity.isVidActFinished = true;
		MainActivity.downloadedVideoName = "holiday";
		activity.sendBroadcast(new Intent("pl.example.CHECK_RECEIVER"));
		idle();
		assertTrue(MainActivity.downDialog.isShowing());

		MainActivity.downDialog.findViewById(R.id.play_vid).performClick();
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(saved("holiday.mp4")), play.getData());
		assertEquals("video/mp4", play.getType());
		MainActivity.downDialog.show();
		MainActivity.downDialog.findViewById(R.id.open_downl).performClick();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, nextStarted().getAction());
		MainActivity.downDialog.findViewById(R.id.close_downl).performClick();
		assertFalse(MainActivity.downDialog.isShowing());
	}

	@Test
	public void failedDownloadLeavesNoFileAndSaysSo() throws Exception {
		String address = serve(404, new byte[0]) + "/v/gone.mp4";
		start();
		callPage("interceptedPlaying", address);
		// With a 404 the task returns an error string, so the toast appears and no broadcast is
		// sent, which the final assert checks through the dialog staying hidden.
		saveAs("gone");

		assertFalse(saved("gone.mp4").exists());
		assertFalse(MainActivity.mProgressDialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
		assertFalse(MainActivity.downDialog.isShowing());
	}

	@Test
	public void cancellingProgressCancelsTask() throws Exception {
		start();
		// saveAs is never called here, so the test only checks that cancelling the showing
		// progress dialog marks MainActivity.downloadTask as cancelled.
		callPage("interceptedPlaying", VideoTest.TAPPED);
		MainActivity.mProgressDialog.show();
		MainActivity.mProgressDialog.cancel();
		idle();
		assertTrue(MainActivity.downloadTask.isCancelled());
	}
}
