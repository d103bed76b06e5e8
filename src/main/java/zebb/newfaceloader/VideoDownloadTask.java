/*
 * Downloads a video over HTTP into the public Downloads folder on a background thread and reports
 * progress in MainActivity's shared progress dialog. The arguments are the URL, a base name (also
 * stored in MainActivity.downloadedVideoName) and a suffix appended to that name. onPreExecute
 * shows the dialog, doInBackground streams the body and publishes percentages, and onPostExecute
 * dismisses the dialog, then either toasts the error or broadcasts pl.example.CHECK_RECEIVER.
 */
package zebb.newfaceloader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadTask extends AsyncTask<String, Integer, String> {

	private final Context context;

	public VideoDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		MainActivity.mProgressDialog.show();
	}

	// returns null when the file is saved, else what went wrong
	@Override
	protected String doInBackground(String... args) {
		MainActivity.downloadedVideoName = args[1];
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(folder, args[1] + args[2]);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
			// The cast means the task must be created with a MainActivity as its context; when
			// that activity holds a cookie, it is sent with the request.
			String cookie = ((MainActivity) context).cookie;
			if (cookie != null)
				connection.setRequestProperty("Cookie", cookie);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "Server returned HTTP " + connection.getResponseCode();
			// This is -1 when the server sends no length, and then no progress is published at
			// all.
			int length = connection.getContentLength();
			folder.mkdirs();
			try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
				byte[] data = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1 && !isCancelled()) {
					total += count;
					// total is a long, so total * 100 cannot overflow for large files; for
					// example, 2048 of 4096 bytes publishes 50.
					if (length > 0)
						publishProgress((int) (total * 100 / length));
					output.write(data, 0, count);
				}
			}
			// A cancelled download leaves a partial file, so it is removed; AsyncTask then calls
			// onCancelled instead of onPostExecute, so neither the toast nor the broadcast
			// follows.
			if (isCancelled())
				file.delete();
			return null;
		} catch (Exception e) {
			Log.e("fastface", "Download failed: " + e.toString());
			// This also runs when the file was never created, in which case delete just returns
			// false.
			file.delete();
			return e.toString();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		MainActivity.mProgressDialog.setIndeterminate(false);
		MainActivity.mProgressDialog.setMax(100);
		MainActivity.mProgressDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String error) {
		MainActivity.mProgressDialog.dismiss();
		if (error != null)
			Toast.makeText(context, "Download failed: " + error, Toast.LENGTH_LONG).show();
		else
			context.sendBroadcast(new Intent("pl.example.CHECK_RECEIVER"));
	}
}
