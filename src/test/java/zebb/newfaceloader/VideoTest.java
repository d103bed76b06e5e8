/*
 * Covers how a video reaches the player: the script injected after a page finishes loading, taps
 * the page reports through DPB.interceptedPlaying, a YouTube link routed to the external-video
 * dialog, and the download control that scans the page's HTML. It also checks that only one player
 * opens until the last one is destroyed, and that the player offers the URL's base name for
 * saving.
 */
package zebb.newfaceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends AppTest {
	static final String TAPPED = "https://m.facebook.com/video_redirect/?src="
			+ "https%3A%2F%2Fvideo.example%2Fv%2Fclip.mp4%3Foh%3D1&source=media_collage";

	private void assertPlayerStarted(String videoUrl) {
		Intent player = nextStarted();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(videoUrl, MainActivity.videoUrl);
	}

	@Test
	public void finishedPageGetsVideoScriptFourSecondsLater() throws Exception {
		start();
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		browser().getWebViewClient().onPageFinished(webView, "https://m.facebook.com/");
		// The script must not have loaded after 3900 ms but must have loaded after 4000 ms, which
		// fixes the delay within that window.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertEquals("https://m.facebook.com/", browser().getLastLoadedUrl());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The last loaded URL must equal the trimmed text of videoFetch.js, read by a path
		// relative to the module folder the tests run from.
		String script = new String(Files.readAllBytes(Paths.get("src/main/assets/videoFetch.js"))).trim();
		assertEquals(script, browser().getLastLoadedUrl());
	}

	@Test
	public void tappedVideoOpensPlayerOnce() throws Exception {
		start();
		callPage("interceptedPlaying", TAPPED);
		assertPlayerStarted("https://video.example/v/clip.mp4?oh=1");
		assertEquals("clip", MainActivity.videoFileName);
		// The second tap is ignored because the first player was never destroyed, so
		// videoPlayWindowOpened is still set.
		callPage("interceptedPlaying", TAPPED);
		assertNull(nextStarted());
	}

	@Test
	public void youtubeLinkOpensExternalVideoDialog() throws Exception {
		start();
		callPage("interceptedPlaying", "https://www.youtube.com/watch?v=abc");
		assertTrue(MainActivity.externalWebView.isShowing());
		WebView external = (WebView) MainActivity.externalWebView.findViewById(R.id.ext_webview);
		assertEquals("https://www.youtube.com/watch?v=abc", shadowOf(external).getLastLoadedUrl());
		MainActivity.externalWebView.findViewById(R.id._back).performClick();
		assertFalse(MainActivity.externalWebView.isShowing());
	}

	@Test
	public void downloadControlFindsVideoOnPage() throws Exception {
		start();
		click(R.id.open_fbrowser);
		click(R.id.downoadsOn);
		assertTrue(browser().getLastLoadedUrl().startsWith("javascript:window.DPB.processHTML("));

		// A page with no video_redirect link gives a toast and starts nothing.
		callPage("processHTML", "<head></head><body><a href=\"/story\">story</a></body>");
		assertEquals("No video found", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		callPage("processHTML", "<a href=\"/story\">story</a><a href=\"/video_redirect/?src="
				+ "https%3A%2F%2Fvideo.example%2Fclip.mp4&amp;source=feed\"><img></a>");
		assertPlayerStarted("https://video.example/clip.mp4");
	}

	@Test
	public void playerPlaysAndOffersDownload() throws Exception {
		start();
		callPage("interceptedPlaying", TAPPED);
		ActivityController<VideoPlayerActivity> player =
				Robolectric.buildActivity(VideoPlayerActivity.class, nextStarted()).setup();
		VideoView video = (VideoView) player.get().findViewById(R.id.video_view);
		assertEquals(MainActivity.videoUrl, shadowOf(video).getVideoURIString());

		player.get().findViewById(R.id.download_video).performClick();
		assertTrue(MainActivity.renameDialog.isShowing());
		assertEquals("clip", MainActivity.rename.getText().toString());
		// Download finishes the player, so MainActivity's rename dialog comes back to the front.
		assertTrue(player.get().isFinishing());

		// Destroying the player clears the flag, so the same tap opens a player again.
		player.destroy();
		callPage("interceptedPlaying", TAPPED);
		assertPlayerStarted("https://video.example/v/clip.mp4?oh=1");
	}
}
