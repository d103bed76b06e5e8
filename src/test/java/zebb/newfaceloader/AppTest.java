/*
 * Base for the Robolectric tests: each test builds MainActivity itself, with AsyncTasks run inline
 * on the calling thread and the update check pointed at this machine. serve starts a JDK
 * HttpServer on a free loopback port and records the Cookie header of the latest request, and
 * stopServer shuts it down after each test. callPage invokes the page's JavaScript interface from
 * a separate thread and then idles the main looper, so any work the interface posts back runs
 * before the test checks its results.
 */
package zebb.newfaceloader;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity under Robolectric, with AsyncTasks run at once and the update check on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	MainActivity activity;
	HttpServer server;
	String requestCookie;

	@Before
	public void runTasksInlineOnThisMachine() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// This keeps the update check off the network unless a test points updateCheckUrl at a
		// served address.
		MainActivity.updateCheckUrl = "http://127.0.0.1:9/";
		// Static fields of MainActivity outlive a single activity, so the flag that blocks a
		// second player is cleared before every test.
		MainActivity.videoPlayWindowOpened = false;
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	/** Serves status and body at every path; returns the server's address. */
	String serve(int status, byte[] body) throws Exception {
		// Port 0 lets the system choose a free port, which is read back for the returned address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requestCookie = exchange.getRequestHeaders().getFirst("Cookie");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		// Runs everything queued on the paused main looper, including results that tasks posted.
		shadowOf(getMainLooper()).idle();
	}

	ShadowWebView browser() {
		return shadowOf((WebView) activity.findViewById(R.id.webView1));
	}

	/** Calls the page's JavaScript interface DPB as videoFetch.js does, on a thread of its own as WebView does. */
	void callPage(String method, String argument) throws Exception {
		Object dpb = browser().getJavascriptInterface("DPB");
		Method call = dpb.getClass().getMethod(method, String.class);
		call.setAccessible(true);
		// A one-element array carries the exception out of the lambda, which can only capture
		// effectively final locals; rethrowing it makes the test fail with the interface's error.
		Exception[] thrown = new Exception[1];
		Thread bridge = new Thread(() -> {
			try {
				call.invoke(dpb, argument);
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		bridge.start();
		// join waits until the call has finished before the looper is idled.
		bridge.join();
		if (thrown[0] != null)
			throw thrown[0];
		idle();
	}

	Intent nextStarted() {
		// Each call consumes one started intent and gives null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
