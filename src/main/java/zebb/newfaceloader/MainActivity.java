/*
 * Wraps the mobile Facebook site in a WebView and adds a way to pull video links out of its pages,
 * play them and save them through the download manager. onCreate builds every dialog, registers a
 * download-complete receiver and gives face_browser a JavaScript bridge named "DPB"; four seconds
 * after each page finishes, the videoFetch.js asset is injected, and that script or start_download
 * calls back into interceptedPlaying or processHTML. These fill the static videoUrl and
 * videoFileName fields shared with VideoPlayerActivity, and confirming the rename dialog hands
 * them to a VideoDownloadTask. A background update check and a Supersonic interstitial cycle run
 * alongside, both started from onCreate.
 */
package zebb.newfaceloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.c_2;
import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Acts as the single click listener for the refresh icon, the rename dialog buttons, the
 * partner-app entries and the rate dialog buttons, all dispatched by view id in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so the bridge runnables and other classes can reach the page; it is assigned in
	 * onCreate, and onResume dereferences it, so the layout must contain the view.
	 */
	public static WebView face_browser;
	/**
	 * Result code for the chooser started by onShowFileChooser, kept apart from request code 1,
	 * which the older openFileChooser overloads use with uploadMessage.
	 */
	public static final int INPUT_FILE_REQUEST_CODE = 541;
	private CheckBox downloadsCheckBox;
	private LinearLayout mainLayout;
	public static ProgressDialog mProgressDialog;
	private ImageView logoView;
	public static DownloadManager mgr = null;
	/**
	 * Set by interceptedPlaying to the last path segment in front of ".mp4" in the intercepted
	 * source.
	 */
	static String videoFileName = "";
	/**
	 * Together with videoExtension, the play button uses this to build the saved file's path under
	 * the public Downloads directory.
	 */
	public static String downloadedVideoName = "";
	static Dialog rateDialog;
	static IntentFilter downloadFilter;
	/**
	 * Registered in onCreate with downloadFilter and unregistered in onDestroy.
	 */
	static FileDownloadReceiver downloadReceiver;
	public static Dialog renameDialog;
	public static Dialog videoDialog;
	public WebChromeClient.CustomViewCallback mCustomViewCallback;

	private Activity act;
	String homeUrl = "https://m.facebook.com/";
	static String updateCheckUrl = "https://sodadb.com/YOUR_SODADB_ID";

	/**
	 * Chooses which completion dialog the receiver shows: this activity's downDialog when true,
	 * otherwise the one owned by VideoPlayerActivity.
	 */
	public static boolean isVidActFinished = false;

	/**
	 * Bound to the main looper, so runOnUI works from the JavaScript bridge thread and from the
	 * AsyncTask worker thread alike.
	 */
	public static Handler UIHandler	= new Handler(Looper.getMainLooper());

	
	/**
	 * Returns at once; the runnable runs later on the main thread in posting order.
	 */
	public static void runOnUI(Runnable runnable) {
		UIHandler.post(runnable);
	}
	
	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	private final int DIALOG_EXIT = 0;
	private final int DIALOG_UPDATE = 1;
	
	/**
	 * Set to true just before VideoPlayerActivity is started, so repeated interceptions do not
	 * start a second player while it stays true.
	 */
	public static boolean videoPlayWindowOpened;
	
	String mbasicUrlPrimary = "http://mbasic.facebook.com";
	String mbasicUrlBackup = "http://mbasic.facebook.com";
	String mbasicUrlFallback = "http://mbasic.facebook.com";

	//SUPERSONIC
	private final String logTag = "SUPERSONIC_LOG";
	/**
	 * Stays null until initSupersonic runs at the end of onCreate, which is why onResume and
	 * onPause check for null.
	 */
	private Supersonic supersonic;
	private final String appKey = "YOUR_SUPERSONIC_APP_KEY";
	/**
	 * Cookie header that the WebView holds for facebookHost, captured each time an mp4 source is
	 * intercepted.
	 */
	String cookie;

	/**
	 * Receives both DownloadManager.ACTION_DOWNLOAD_COMPLETE and the custom action in
	 * downloadFilter; it never inspects the intent, so any matching broadcast shows the toast and
	 * a completion dialog.
	 */
	public class FileDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT)
						.show();
				// Fails if the chosen dialog was not created or its window is gone; the catch
				// below only logs that.
				if(isVidActFinished)
					downDialog.show();
				else VideoPlayerActivity.downDialog.show();
			} catch (Exception e) {
				Log.i("fastface", "Exception2 : " + e.toString());
			}

		}

	}
	
	public static Dialog downDialog;
	private Button openFolderButton;
	private Button closeDownloadButton;
	public static Dialog externalWebView;
	private Button playButton;
	/**
	 * While false, every onPageFinished queues another injection of videoScript.
	 */
	private boolean scriptInjected;
	
	/**
	 * File.createTempFile appends random characters to the timestamp prefix, so two photos taken
	 * within the same second still get distinct empty files in the public Pictures directory; an
	 * IOException here makes the callers drop the camera option.
	 */
	private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }


	public void loadAd() {
		isInForeground();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read by the interstitial thread in onInterstitialReady, which waits for this to become
		// true.
		resumed = true;
		if (supersonic != null) {
			supersonic.onResume(this);
		}
		Log.i("fastface", "onResume called " + face_browser.getScale());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("fastface", "onDestroy called ");
		try {
			// unregisterReceiver throws when the receiver was never registered, as when onCreate
			// failed before registering it, so the exception is ignored.
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Volatile because a background thread polls it while the main thread writes it in onResume
	 * and onPause.
	 */
	private volatile boolean resumed;

	public boolean isInForeground() {
		return resumed;
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause so the interstitial thread sees the activity as gone as
		// early as possible.
		resumed = false;
		super.onPause();

		if (supersonic != null) {
			supersonic.onPause(this);
		}

	}

	
	/**
	 * browserClosed starts true, so on the start screen back leaves the app; with the browser open
	 * it walks the WebView history and leaves only once no history remains.
	 */
	@Override
	public void onBackPressed() {
		try {
			if(browserClosed)
			{
				//close app
				c_2.a().b(this);
				finish();
			}else if (face_browser.canGoBack()) //go web back
			{
				face_browser.goBack();
			} else {
				//close app
				c_2.a().b(this);
				finish();
			}
		} catch (Exception e) {
			Log.i("fastface", "Exception3 : " + e.toString());
		}

	}
	ImageView refreshImage;
	
	/**
	 * doInBackground always returns null and onPostExecute is not overridden; results reach the
	 * activity through updateAvailable, newPackageName and the update dialog.
	 */
	class UpdateCheckTask extends AsyncTask<String, Void, Boolean> {
		protected Boolean doInBackground(String... urls) {
			return checkForUpdate(urls);
		}

		/**
		 * The urls argument is ignored; the body of updateCheckUrl is fetched every time.
		 */
		protected Boolean checkForUpdate(String... urls) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(
						updateCheckUrl);
				HttpResponse response = client.execute(getRequest);
				HttpEntity entity = response.getEntity();
				String mString = EntityUtils.toString(entity);

				// Example: a body of "update_fastfb_video000fastfacevieo000pkg.name" splits into
				// two pieces, so newPackageName becomes "pkg.name"; if the separator is missing,
				// the index throws, the inner catch logs it, and updateAvailable still becomes
				// true with the previous package name.
				if (mString.contains("update_fastfb_video"))
				{

					try {
						String[] newPack = mString.split("000fastfacevieo000");
						newPackageName = newPack[1];
						Log.i("MyLogs", "newPackName " + newPackageName);


						// showDialog must run on the main thread, and this code runs on the
						// AsyncTask worker.
						runOnUI(new Runnable() {

							@Override
							public void run() {
								showDialog(DIALOG_UPDATE);

							}
						});
					} catch (Exception e) {
						Log.e("fastface", "error in MainActivity.runOnUI  \n" + e.toString());
					}

					// When true, the rate button opens the store page for newPackageName instead
					// of this app's own id.
					updateAvailable = true;
				}
				else updateAvailable = false;


			} catch (Exception e) {
				// Network or read failures end up here, leaving updateAvailable unchanged, which
				// is false unless an earlier check set it.
				Log.e("fastface",
						"error in SenderDefinitionPlivo class \n"
								+ e.toString() + "");
			}
			return null;
		}

	}


	/**
	 * Managed dialogs: the framework calls this once per id on the first showDialog and reuses the
	 * returned dialog afterwards; a null return means the builder threw and no dialog is shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_EXIT: {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.action_exit));
				builder.setMessage(
						getResources().getString(R.string.is_exit))
						.setCancelable(true)
						.setPositiveButton(
								getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {
										// Preferences are written before finish so the stored
										// version and image flag survive the exit.
										saveSettings();
										MainActivity.this.finish();
										dialog.cancel();

									}
								})
						.setNeutralButton(
								getResources().getString(R.string.rate),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {
										rateDialog.show();
										dialog.cancel();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				return builder.create();
			}catch (Exception e)
			{
				Log.i("fastface", "ExceptionSAAA : " + e.toString());
			}
			return null;
		}
		case DIALOG_UPDATE:
		{

			try {
				Log.i("fastface", "update dialog");

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Update");
				builder.setMessage(
						getResources().getString(R.string.update))
						.setCancelable(true)
						.setPositiveButton(
								getResources().getString(R.string.UPDATE2),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {

										Log.i("fastface", "newPackName " + newPackageName);
										try {
											// A market URI needs a store app to handle it; without
											// one, startActivity throws and the exception is
											// ignored, so the dialog still closes.
											startActivity(new Intent(Intent.ACTION_VIEW,
													Uri.parse("market://details?id=" + newPackageName)));
										} catch (Exception e) {
										}
										dialog.cancel();

									}
								})
						.setNegativeButton(
								getResources().getString(R.string.LATER),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				return builder.create();
			}
			catch (Exception e)
			{
				Log.i("fastface", "ExceptionSAAA : " + e.toString());
			}
			return null;

		}
		default:
			return null;
		}
	}

	/**
	 * Routes chooser results back to whichever WebView callback is waiting: request code 1 feeds
	 * uploadMessage, and INPUT_FILE_REQUEST_CODE feeds filePathCallback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		try {
			if (requestCode == 1) {
				// With no waiting callback the method returns here, and super.onActivityResult is
				// not called either.
				if( null == uploadMessage)
					return;
				// A cancelled pick or missing data delivers null, which tells the page that no
				// file was chosen.
				Uri result = intent == null || resultCode != RESULT_OK ? null
						: intent.getData();
				uploadMessage.onReceiveValue(result);
				// Cleared so a later result cannot be delivered to the same callback twice.
				uploadMessage = null;
			}

			if (requestCode == INPUT_FILE_REQUEST_CODE && filePathCallback != null) {
				Uri[] results = null;

				// Check that the response is a good one
				if (resultCode == Activity.RESULT_OK) {
					// A camera capture writes to the EXTRA_OUTPUT file and usually returns no
					// data, so the path saved in photoPath stands in for the result.
					if (intent == null || intent.getDataString() == null) {
						// If there is not data, then we may have taken a photo
						if (photoPath != null) {
							results = new Uri[]{Uri.parse(photoPath)};
						}
					} else {
						String dataString = intent.getDataString();
						if (dataString != null) {
							results = new Uri[]{Uri.parse(dataString)};
						}

					}
				}
				// Always answered, with null on cancel, and then cleared; a WebView whose callback
				// is never answered will not open its chooser again.
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			} else {
				// Request code 1 also reaches this branch after being handled above.
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}
		catch (Exception e)
		{
			Log.i("fastface", "Exception5 : " + e.toString());

		}

	}
	String videoSource = "";

	final Context context = this;
	SharedPreferences prefs;

	/**
	 * restoreScrollPending makes the next page finish that did not follow a redirect scroll to
	 * scrollHeight once, and then it clears.
	 */
	boolean reloadPending = false, restoreScrollPending = false;
	Handler handler = new Handler();

	Bundle savedState = new Bundle();

	/**
	 * Layout click handler: runs script in the current page that wraps the page's html innerHTML
	 * in head tags and passes the whole string to the bridge's processHTML.
	 */
	public void start_download(View view) {
		try {
			face_browser
					.loadUrl("javascript:window.DPB.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		} catch (Exception e) {
			Toast.makeText(
					this,
					"Error. Probably your device doesn't support our downloader app. Please, contact us.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Set in onCreate; checkDownloadManagerState reads it, so it must be assigned before that
	 * call.
	 */
	private static Activity currentActivity;
	/**
	 * Only the three disabled states of the system download provider show the dialog; enabled or
	 * default states pass silently, and a missing package throws and is logged by the outer catch.
	 */
	public static void checkDownloadManagerState(final Context context)
	{

			try {
				Log.i("fastface", "checkDownloadManagerState called ");
				int state = currentActivity.getPackageManager()
						.getApplicationEnabledSetting("com.android.providers.downloads");
				switch (state) {
					case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
					case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
					case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:

						Log.i("fastface", "1 ");

						String dialogText = "Please, enable your download manager to be able to download files. To make it happen you need to open settings and then enable it.";


						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("DOWNLOAD MANAGER");
						builder.setMessage(dialogText)
								.setCancelable(false)
								.setPositiveButton("OPEN SETTINGS",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {


												try {
													// Opens the provider's own app details page; devices
													// without that screen fall back to the general
													// application list in the catch.
													Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
													intent.setData(Uri.parse("package:com.android.providers.downloads"));
													currentActivity.startActivity(intent);
												} catch (Exception e) {
													Log.e("fastface", "Exception 222 " + e.toString() + "");
													// old phones
													Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
													currentActivity.startActivity(intent);
												}


												dialog.dismiss();

											}
										})
								.setNegativeButton("CANCEL",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						AlertDialog downloadManagerAlert = builder.create();
						downloadManagerAlert.show();
				}
			} catch (Exception e) {
				Log.e("fastface", "Exception 4474 " + e.toString() + "");
			}



	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		currentActivity = this;

		androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Read once and kept; it is injected into each finished page later, and a missing asset
		// leaves it as "".
		videoScript = readAsset(this, "videoFetch.js");

		// Runs after currentActivity is assigned, which this method depends on.
		checkDownloadManagerState(this);
		try {
			videoPlayerIntent = new Intent(this, VideoPlayerActivity.class);

			new UpdateCheckTask().execute();

			// Full-screen dialog that hosts links outside the main site, opened by
			// interceptedPlaying for youtube.com sources.
			externalWebView = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			externalWebView.setContentView(R.layout.external_video_dialog);
			externalWebView.setTitle("EXTERNAL VIDEO");

			backButton = (Button) externalWebView.findViewById(R.id._back);
			backButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// hide keeps the dialog and its WebView alive, so the next link reuses the
					// same browser.
					externalWebView.hide();
				}
			});
			externalBrowser = (WebView) externalWebView.findViewById(R.id.ext_webview);
			externalBrowser.setWebViewClient(new WebViewClient());
			externalBrowser.setWebChromeClient(new WebChromeClient() {


				// Used on newer WebView versions: any earlier callback is answered with null
				// first, the camera is offered as an extra option only if a camera app exists and
				// the photo file was created, and the result comes back through
				// INPUT_FILE_REQUEST_CODE.
				public boolean onShowFileChooser(
						WebView webView, ValueCallback<Uri[]> filePathCallback,
						WebChromeClient.FileChooserParams fileChooserParams) {
					Log.i("choooser", "a onShowFileChooser");

					// Double check that we don't have any existing callbacks
					if (MainActivity.this.filePathCallback != null) {
						MainActivity.this.filePathCallback.onReceiveValue(null);
					}
					MainActivity.this.filePathCallback = filePathCallback;

					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (takePictureIntent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
						// Create the File where the photo should go
						File photoFile = null;
						try {
							photoFile = createImageFile();
							takePictureIntent.putExtra("PhotoPath", photoPath);
						} catch (IOException ex) {
							// Error occurred while creating the File

						}
						// Continue only if the File was successfully created
						if (photoFile != null) {
							// The "file:" prefix lets onActivityResult pass photoPath straight to
							// Uri.parse.
							photoPath = "file:" + photoFile.getAbsolutePath();
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
						} else {
							takePictureIntent = null;
						}
					}

					Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
					contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
					contentSelectionIntent.setType("image/*");

					Intent[] intentArray;
					if (takePictureIntent != null) {
						intentArray = new Intent[]{takePictureIntent};
					} else {
						intentArray = new Intent[0];
					}

					Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
					chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
					chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
					MainActivity.this.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
					return true;

				}

				// Not annotated with @Override because older WebView versions look up these
				// openFileChooser overloads by name; all of them store uploadMessage and use
				// request code 1.
				public void openFileChooser(ValueCallback uploadMsg) {

					uploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

				}



				public void openFileChooser( ValueCallback uploadMsg, String acceptType )
				{
					uploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					// Only the two-argument overload accepts any MIME type; the other two restrict
					// the picker to images.
					i.setType("*/*");
					startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
				{
					uploadMessage = uploadMsg;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
				}

			});
			externalBrowser.getSettings().setJavaScriptEnabled(true);
			externalBrowser.getSettings().setUseWideViewPort(true);
			externalBrowser.getSettings().setLoadWithOverviewMode(true);
			externalBrowser.getSettings().setSupportZoom(true);


			downDialog = new Dialog(MainActivity.this);
			downDialog.setContentView(R.layout.download_dialog);
			downDialog.setTitle("DOWNLOAD FINISHED");
			playButton = (Button) downDialog.findViewById(R.id.play_vid);
			openFolderButton = (Button) downDialog.findViewById(R.id.open_downl);
			closeDownloadButton = (Button) downDialog.findViewById(R.id.close_downl);

			playButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Example: downloadedVideoName "clip" and videoExtension ".mp4" give
					// Download/clip.mp4 opened as video/mp4, the MIME type being looked up from
					// the extension without its dot.
					intent.setDataAndType(
							Uri.fromFile(new File(
									Environment
											.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
											+ "/"
											+ downloadedVideoName
											+ videoExtension)),
							MimeTypeMap.getSingleton()
									.getMimeTypeFromExtension(
											videoExtension.replace(".", "")));
					// NEW_TASK together with MULTIPLE_TASK starts the player as a separate task
					// instead of stacking it above this activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					downDialog.hide();

				}
			});
			openFolderButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(
							DownloadManager.ACTION_VIEW_DOWNLOADS));
				}
			});
			closeDownloadButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					downDialog.hide();
				}
			});

			CookieManager cookieManager = CookieManager.getInstance();
			// Keeps the site's session cookies, which getCookieFromAppCookieManager later reads
			// for downloads.
			cookieManager.setAcceptCookie(true);
            appContext = this;
			mainLayout = (LinearLayout) findViewById(R.id.linearlayoutFag);
			logoView = (ImageView) findViewById(R.id.logo);
			mgr = (DownloadManager) this
					.getSystemService(Context.DOWNLOAD_SERVICE);

			downloadFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// The custom action lets a plain broadcast fire the receiver the same way a finished
			// download does.
			downloadFilter.addAction("pl.example.CHECK_RECEIVER");

			downloadReceiver = new FileDownloadReceiver();
			registerReceiver(downloadReceiver, downloadFilter);



			// Static and shared; cancelling it cancels downloadTask, which therefore has to be
			// assigned before the dialog is shown.
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setMessage("Downloading a video...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// true interrupts the worker thread if the task is already running.
					downloadTask.cancel(true);
				}
			});
			act = this;


			exitDialogBuilder = new AlertDialog.Builder(appContext);
			exitDialogBuilder.setTitle("Exit");
			exitDialogBuilder.setMessage("Are you sure to exit?");

			refreshImage = (ImageView) findViewById(R.id.refresh_image);
			refreshImage.setOnClickListener(this);

			rateDialog = new Dialog(MainActivity.this);
			rateDialog.setContentView(R.layout.rate_us);
			rateDialog.setTitle("Rating");

			renameDialog = new Dialog(MainActivity.this);
			renameDialog.setContentView(R.layout.rename_dialog);
			renameDialog.setTitle("Save as");
			rename = (EditText) renameDialog.findViewById(R.id.rename);
			renameDialog.findViewById(R.id.rOk).setOnClickListener(this);
			renameDialog.findViewById(R.id.rCancel).setOnClickListener(this);

			partnerDialog = new Dialog(MainActivity.this);
			partnerDialog.setContentView(R.layout.partner);
			partnerDialog.setTitle("Our partners' apps");

			otherAppImage = (ImageView) partnerDialog
					.findViewById(R.id.imgOther);
			otherAppText = (TextView) partnerDialog.findViewById(R.id.txtOther);
			otherAppImage.setOnClickListener(this);
			otherAppText.setOnClickListener(this);

			instaImage = (ImageView) partnerDialog.findViewById(R.id.imgInsta);
			instaText = (TextView) partnerDialog.findViewById(R.id.txtInsta);
			instaImage.setOnClickListener(this);
			instaText.setOnClickListener(this);

			rateUsButton = (Button) rateDialog.findViewById(R.id.rate_us);
			rateUsButton.setOnClickListener(this);

			emailUsButton = (Button) rateDialog.findViewById(R.id.email_us);
			emailUsButton.setOnClickListener(this);
			// rate and version
			int loadedModelVersion = 0;
			prefs = getPreferences(MODE_PRIVATE);
			try {
				loadedModelVersion = Integer.parseInt(prefs.getString(
						versionPrefKey, ""));
			} catch (Exception e) {
				loadedModelVersion = 0;
			}
			prefs = getPreferences(MODE_PRIVATE);
			try {
				// Boolean.valueOf returns true only for "true" in any case; a missing key defaults
				// to "true".
				imagesEnabled = Boolean.valueOf(prefs.getString(imagesPrefKey,
						"true"));
			} catch (Exception e) {
				Log.i("Easy_Facebook",
						"Exception in enable images \n" + e.toString());
				imagesEnabled = true; // default enable
			}
			Log.i("Easy_Facebook", "loaded version: " + loadedModelVersion
					+ "\n\n\n\n\n\n");
			Log.i("Easy_Facebook", "Are images enable: " + imagesEnabled
					+ "\n\n\n\n\n\n");

			loadFullscreenAd();
			// Setup webview
			face_browser = (WebView) findViewById(R.id.webView1);

			face_browser.getSettings().setJavaScriptEnabled(true);
			face_browser.getSettings().setUseWideViewPort(true);
			face_browser.getSettings().setLoadWithOverviewMode(true);
			face_browser.getSettings().setSupportZoom(true);
			face_browser.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Fixed user agent that presents the WebView to servers as an older Android mobile
            // browser.
            face_browser.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
            face_browser.getSettings().setBuiltInZoomControls(true);
			face_browser.getSettings().setDisplayZoomControls(false);
            face_browser.getSettings().setDomStorageEnabled(true);

			face_browser.getSettings().setLoadsImagesAutomatically(true);
			// Bridge methods run on a WebView background thread, not the main thread, so
			// everything that touches views goes through runOnUI.
			face_browser.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void interceptedPlaying(final String videoSourceArg) {
					Log.i("zzzzz", "interceptedPlaying called   source = "
									+ videoSourceArg);

					videoSource = videoSourceArg;
					// Only the mp4 branch updates videoUrl; youtube.com links open in the external
					// dialog, and any other source is ignored.
					if(videoSource.contains(".mp4"))
					{
						try {
							cookie = getCookieFromAppCookieManager(facebookHost);
							// If decoding fails the source stays encoded, which is why the name
							// split below also checks for the "%2F" form of the slash.
							videoSource = URLDecoder.decode(videoSource, "UTF-8");
						} catch (Exception e) {
							Log.e("zzzzz", "Exception " + e.toString() + "");
						}
						Log.i("zzzzz", "faceVideoUrl is " + videoSource);


						// split takes a regular expression, so the dot matches any character in
						// front of "mp4", not only a literal dot.
						String[] videoSourceParts = videoSource.split(".mp4");
						String[] videoNameParts = null;
						if(videoSourceParts[0].contains("%2F"))
						{
							videoNameParts = videoSourceParts[0].split("%2F");
						}else videoNameParts = videoSourceParts[0].split("/");
						videoFileName = videoNameParts[videoNameParts.length - 1];
						Log.i("zzzzz", "fileName is " + videoFileName);

						// Created here so a task object exists as soon as a source is known, for
						// instance for the progress dialog's cancel listener.
						downloadTask = new VideoDownloadTask(
								MainActivity.this);

						// Only the text between the first "src=" and any following "src=" is kept.
						if(videoSource.contains("src=")) videoUrl = videoSource.split("src=")[1];
						else videoUrl = videoSource;

						if(videoSource.contains("&source"))
						{
							videoUrl = videoUrl.split("&source")[0];
							Log.i("zzzzz", "new faceVideoUrl is " + videoUrl);
						}



						if(! videoPlayWindowOpened)
						{
							videoPlayWindowOpened = true;
							startActivity(videoPlayerIntent);
						}

					} else if(videoSource.contains("youtube.com"))
					{
						// The dialog and its WebView must be touched on the main thread, while
						// this method runs on the bridge thread.
						runOnUI(new Runnable() {
							@Override
							public void run() {
								externalWebView.show();
								externalBrowser.loadUrl(videoSourceArg);
							}
						});
					}

				}

				@JavascriptInterface
				public void processHTML(String html) {
					Matcher videoLink = Pattern.compile("(?:href|src)=\"([^\"]*(?:video_redirect/\\?src=|\\.mp4)[^\"]*)\"").matcher(html);
					if (videoLink.find())
						interceptedPlaying(videoLink.group(1).replace("&amp;", "&"));
					else runOnUI(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MainActivity.this, "No video found", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, "DPB");

			face_browser.getSettings().setDomStorageEnabled(true);

			lastUrl = "";
			userAgent = "Mozilla/5.0 (Linux; U; Android 2.2.1; en-ca; LG-P505R Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
			downloadsCheckBox = (CheckBox) findViewById(R.id.downoadsOn);
			face_browser.getSettings().setLoadsImagesAutomatically(true);
			// The application cache is switched off and emptied each time the activity is created,
			// so pages are fetched fresh.
			face_browser.getSettings().setAppCacheEnabled(false);
			face_browser.clearCache(true);
			face_browser.getSettings().setAppCacheMaxSize(0);
			// Stays hidden until open_fbrowser shows it with the browser.
			downloadsCheckBox.setVisibility(View.GONE);
			face_browser.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Waits 4000 ms after every page finish, giving the page's own scripts time to
					// build the video elements that videoScript looks for.
					if(!scriptInjected)
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run() {
								face_browser.loadUrl(videoScript);
							}
						}, 4000);

					// isRedirected is true when shouldOverrideUrlLoading ran after the last
					// onPageStarted, so a page finish that follows a redirect does not consume the
					// pending scroll.
					if(!isRedirected && restoreScrollPending)
					{
						Log.i("fastfaced", "!isRedirected   scrollHeight = " + scrollHeight);

						face_browser
								.postDelayed(new Runnable() {
									@Override
									public void run() {
										// The 500 ms delay lets the page lay out before scrolling,
										// otherwise the content could be shorter than
										// scrollHeight.
										face_browser.scrollTo(0, scrollHeight);
									}
								}, 500);

						restoreScrollPending = false;
					}

				}

				@Override
				public void onPageStarted(WebView view, String url,
										  Bitmap favicon) {
					isRedirected = false;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					isRedirected = true;

					// Returning false keeps web links inside the WebView; any other scheme is
					// handed to the system.
					if (url.startsWith("http:") || url.startsWith("https:")) {
						return false;
					}

					// Otherwise allow the OS to handle it
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						// The browsable category with cleared component and selector limits the
						// intent to activities that accept links from a browser; a failed start is
						// ignored, and true still stops the WebView from loading the URL itself.
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
					}

					return true;
				}


			});

			// Same chooser handling as the external browser, sharing the same filePathCallback and
			// uploadMessage fields.
			face_browser.setWebChromeClient(new WebChromeClient() {


				public boolean onShowFileChooser(
						WebView webView, ValueCallback<Uri[]> filePathCallback,
						WebChromeClient.FileChooserParams fileChooserParams) {
					Log.i("choooser", "onShowFileChooser");
					// Double check that we don't have any existing callbacks
					if (MainActivity.this.filePathCallback != null) {
						MainActivity.this.filePathCallback.onReceiveValue(null);
					}
					MainActivity.this.filePathCallback = filePathCallback;

					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (takePictureIntent.resolveActivity(MainActivity.this.getPackageManager()) != null) {
						// Create the File where the photo should go
						File photoFile = null;
						try {
							photoFile = createImageFile();
							takePictureIntent.putExtra("PhotoPath", photoPath);
						} catch (IOException ex) {
							// Error occurred while creating the File

						}
						// Continue only if the File was successfully created
						if (photoFile != null) {
							photoPath = "file:" + photoFile.getAbsolutePath();
							takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
						} else {
							takePictureIntent = null;
						}
					}

					Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
					contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
					contentSelectionIntent.setType("image/*");

					Intent[] intentArray;
					if (takePictureIntent != null) {
						intentArray = new Intent[]{takePictureIntent};
					} else {
						intentArray = new Intent[0];
					}

					Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
					chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
					chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
					MainActivity.this.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
					return true;

				}

				public void openFileChooser(ValueCallback uploadMsg) {

					uploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

				}



				public void openFileChooser( ValueCallback uploadMsg, String acceptType )
				{
					uploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("*/*");
					startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
				{
					uploadMessage = uploadMsg;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
				}
			});

			// The home page is requested first; a saved bundle then replaces it with the restored
			// history.
			face_browser.loadUrl(homeUrl);

			face_browser.setFocusable(true);
			face_browser.setFocusableInTouchMode(true);
			face_browser.requestFocus();
			if (bundle != null) {
				try {
					face_browser.restoreState(bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		catch (Exception e) {
			Log.i("fastface", "Exception occured 2: \n" + e.toString());
		}
		// Outside the try, so ads are set up even when part of the screen setup threw.
		initSupersonic();
	}

	/**
	 * Returns the cookie header for url, or null when there is no cookie manager, the URL is
	 * malformed or the lookup fails.
	 */
	public static String getCookieFromAppCookieManager(String url) {
		String cookies = null;
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			if (cookieManager == null) {
				return null;
			}
			// throws if the url is malformed
			new URL(url);
			cookies = cookieManager.getCookie(url);
		} catch (Exception e) {
			Log.e("fastface", "Exception rawCookieHeader : " + e.toString());
			cookies = null;
		}
		return cookies;
	}


	@Override
	public void onClick(View view) {
		try {

			switch (view.getId()) {
				case R.id.refresh_image:
					// Preferences are saved before the browser reloads the home page.
					saveSettings();
					face_browser.loadUrl(homeUrl);
					break;
				case R.id.imgOther:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=musthaveapps.savefromfacebook")));
					break;
				case R.id.txtOther:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=musthaveapps.savefromfacebook")));
					break;
				case R.id.imgInsta:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=smartapps.easydownloader")));
					break;
				case R.id.txtInsta:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=smartapps.easydownloader")));
					break;
				case R.id.rate_us:
					if (updateAvailable)
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + newPackageName)));
					else
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=zebb.newfaceloader")));
					rateDialog.hide();
					break;

				case R.id.email_us:
					try {

						// Tries one mail app's compose screen by explicit class name; when that
						// app is missing, startActivity throws and the catch sends a generic
						// ACTION_SEND instead.
						Intent newIntent = new Intent(Intent.ACTION_VIEW);
						newIntent.setClassName("com.google.android.gm",
								"com.google.android.gm.ComposeActivityGmail");
						newIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[]{"support@mail.example"});
						newIntent.setData(Uri.parse("support@mail.example"));
						newIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Needs changes!");
						newIntent.setType("plain/text");
						newIntent.putExtra(Intent.EXTRA_TEXT,
								"Write your message here.");

						startActivity(newIntent);

					} catch (Exception e) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[]{"support@mail.example"});
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Needs changes!");
						sendIntent.putExtra(Intent.EXTRA_TEXT,
								"Write your message here.");
						sendIntent.setType("text/plain");
						startActivity(sendIntent);
					}
					rateDialog.hide();

					break;
				case R.id.rOk:
					try {
						Log.i("fastface", "f1");
						// videoUrl must already be set by interceptedPlaying; the download task
						// receives the url, the name typed by the user and a fixed ".mp4"
						// extension.
						_videoName = rename.getText().toString();
						Log.i("fastface", "f2");
						// A new task is needed every time because an AsyncTask can be executed
						// only once.
						downloadTask = new VideoDownloadTask(this);
						Log.i("fastface", "f3");
						renameDialog.hide();
						videoExtension = ".mp4";

						downloadTask.execute(new String[] { videoUrl,
								_videoName, videoExtension });
					} catch (Exception e) {
						Log.i("fastface", "Exception: " + e.toString());
					}

					break;
				case R.id.rCancel:
					renameDialog.hide();
					break;
				default:
					break;
			}

		} catch (Exception e) {
			Log.i("fastface", "ExceptionBBB : " + e.toString());

		}

	}

	// HANDLING MENU CLICKS
	public void rate_from_menu(View view) {
		rateDialog.show();
	}

	/**
	 * Starts true, matching a layout in which mainLayout is shown instead of the browser.
	 */
	private boolean browserClosed = true;

	/**
	 * Returns to the start screen, which also changes what the back button does.
	 */
	public void close_browser(View view) {
		try {
			downloadsCheckBox.setVisibility(View.GONE);
			face_browser.setVisibility(View.GONE);
			findViewById(R.id.closeBrowser).setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			refreshImage.setVisibility(View.GONE);
			browserClosed = true;
		} catch (Exception e) {
			Log.i("fastface", "Exception10 : " + e.toString());

		}

	}

	/**
	 * Shows the browser, hides the start screen and gives the WebView focus, so key input reaches
	 * the page.
	 */
	public void open_fbrowser(View view) {
		try {
			downloadsCheckBox.setVisibility(View.VISIBLE);
			browserClosed = false;
			face_browser.setVisibility(View.VISIBLE);
			findViewById(R.id.closeBrowser).setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			refreshImage.setVisibility(View.VISIBLE);
			face_browser.setFocusable(true);
			face_browser.setFocusableInTouchMode(true);
			face_browser.requestFocus();
		} catch (Exception e) {
			Log.i("fastface", "Exception11 : " + e.toString());

		}

	}

	public void other_from_menu(View view) {
		try {
			partnerDialog.show();
		} catch (Exception e) {
			Log.i("fastface", "Exception12 : " + e.toString());

		}

	}

	public void open_video(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://www.youtube.com/watch?v=-bFvUg3NPq0"));
		startActivity(i);
	}

	public void open_download(View view) {
		try {
			startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
		} catch (Exception e) {
			Log.i("fastface", "OpenDownload : " + e.toString());

		}

	}

	String androidId;

	/**
	 * Joins lines with '\n' without a trailing newline, so lines "a" and "b" give "a\nb"; an
	 * unreadable asset gives "", and the reader is closed in finally on both paths.
	 */
	private String readAsset(Context context, String file)
	{
		BufferedReader reader = null;
		try
		{
			StringBuilder buf = new StringBuilder();
			InputStream input = context.getAssets().open(file);
			reader = new BufferedReader(new InputStreamReader(input));

			// do reading, usually loop until end of file reading
			String line;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if(first)
					first = false;
				else
					buf.append('\n');
				buf.append(line);
			}

			return buf.toString();
		}
		catch (IOException e)
		{
			Log.e("fastfaced2", "Error opening asset " + file );
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					Log.e("fastfaced2", "Error closing asset " + file);
				}
			}
		}

		return "";
	}

	/**
	 * Values are written as strings to match how onCreate parses them; commit writes synchronously
	 * before returning.
	 */
	private void saveSettings() {
		try {
			prefs = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(versionPrefKey, Integer.toString(currentVersion));
			edit.putString(imagesPrefKey, Boolean.toString(imagesEnabled));
			edit.commit();
		} catch (Exception e) {
			Log.i("fastface", "Exception7 : " + e.toString());

		}

	}

	Intent videoPlayerIntent;
	static String videoUrl;
	int currentVersion = 0;
	static Dialog partnerDialog;
	private ImageView otherAppImage, instaImage;
	private TextView instaText, otherAppText;
	private Button rateUsButton, emailUsButton;
	String versionPrefKey = "face_ver";
	String imagesPrefKey = "face_image";
	String userAgent, lastUrl;
	static VideoDownloadTask downloadTask;
	private ValueCallback uploadMessage;
	Context appContext;

	AlertDialog.Builder exitDialogBuilder;


	private boolean updateAvailable = false;
	private String newPackageName = "zebb.newfaceloader";
	/**
	 * scrollHeight is the offset onPageFinished scrolls back to when restoreScrollPending is set.
	 */
	int scrollHeight3 = 0,scrollHeight2 = 0, scrollHeight = 0;
	private boolean imagesEnabled = true;
	int tempState = 0;
	float offsetX = 0.0F, offsetY = 0.0F;
	private boolean adLoaded = false;
	String facebookHost = "https://m.facebook.com";
	Handler delayHandler = new Handler();

	private String videoScript = "";
	public static String _videoName = "facebook_video";
	public static EditText rename;
	Button backButton;
	WebView externalBrowser;

    /**
     * 900000 ms, which is fifteen minutes, between closing one interstitial and loading the next.
     */
    private int closeReloadDelay = 900000;
	public void loadFullscreenAd() {
	}


	static String videoExtension = ".mp4";
	private  boolean  isRedirected;
	private ValueCallback filePathCallback;
	private String photoPath;

	//----------------SUPERSONIC

	private void initSupersonic() {
		supersonic = SupersonicFactory.getInstance();
		com.supersonicads.sdk.a.a.a().a(this);
		supersonic.setInterstitialListener(interstitialListener);
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				supersonic.initInterstitial(MainActivity.this, appKey, androidId);
			}
		}, 10000);

		supersonic.setLogListener(new LogListener()
		{
			@Override
			public void onLog(SupersonicLogger.SupersonicTag tag, String message, int level)
			{
				Log.i(logTag, "onLog: " + message);
			}
		});
		IntegrationHelper.validateIntegration(this);
	}

	/**
	 * Drives a repeating ad cycle: init success loads after 2 s, an init failure retries init, a
	 * ready ad waits for the foreground and is then shown, load or show failures reload, and a
	 * close reloads after closeReloadDelay.
	 */
	InterstitialListener interstitialListener = new InterstitialListener() {

		@Override
		public void onInterstitialInitSuccess() {
			Log.i(logTag, "-> listener called:  onInterstitialInitSuccess");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					supersonic.loadInterstitial();
				}
			}, 2000);
		}

		@Override
		public void onInterstitialInitFailed(SupersonicError error) {
			Log.i(logTag, "-> listener called:  onInterstitialInitFailed");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Retries without limit, one attempt every 2 s, for as long as initialisation
					// keeps failing.
					supersonic.initInterstitial(MainActivity.this, appKey, androidId);
				}
			}, 2000);
		}

		@Override
		public void onInterstitialReady() {
			Log.i(logTag, "-> listener called:  onInterstitialReady");
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A plain thread is used so the sleep loop below does not block the main
					// thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// wait until the activity is in the foreground
							while (!resumed) {
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							supersonic.showInterstitial();
						}
					}).start();
				}
			}, 2000);
		}

		@Override
		public void onInterstitialLoadFailed(SupersonicError error)
		{
			// Initialisation is repeated before the reload, and the load runs again 2 s later.
			supersonic.initInterstitial(MainActivity.this, appKey, androidId);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					supersonic.loadInterstitial();
				}
			}, 2000);
			Log.i(logTag, "-> listener called:  onInterstitialLoadFailed(), message: " + error.getErrorMessage());
		}

		@Override
		public void onInterstitialShowSuccess() {
			Log.i(logTag, "-> listener:  onInterstitialShowSuccess");
		}

		@Override
		public void onInterstitialShowFailed(SupersonicError error) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					supersonic.loadInterstitial();
				}
			}, 2000);
			Log.i(logTag, "-> listener called:  onInterstitialShowFailed, message: " + error.getErrorMessage());
		}

		@Override
		public void onInterstitialClick() {
			Log.i(logTag, "-> listener:  onInterstitialClick");
		}

		@Override
		public void onInterstitialClose() {
			Log.i(logTag, "-> listener:  onInterstitialClose");
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					supersonic.loadInterstitial();
				}
			}, closeReloadDelay);

		}

		@Override
		public void onInterstitialOpen() {
			Log.i(logTag, "-> listener:  onInterstitialOpen");
		}
	};

}
