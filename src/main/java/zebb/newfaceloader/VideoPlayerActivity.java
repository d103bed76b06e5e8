/*
 * Plays MainActivity.videoUrl in a VideoView with media controls and offers a download button that
 * hands over to MainActivity's rename dialog and closes the player. While open it keeps
 * MainActivity.isVidActFinished false; on destroy it sets that flag true and clears
 * videoPlayWindowOpened, which lets the next tapped video open a player again. Its own downDialog
 * mirrors MainActivity's: play and open-folder clicks are forwarded to the matching buttons of
 * MainActivity.downDialog.
 */
package zebb.newfaceloader;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity implements View.OnClickListener {

	/**
	 * This static field is replaced by a new dialog on every onCreate.
	 */
	public static Dialog downDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MainActivity.isVidActFinished = false;
		setContentView(R.layout.video_player);

		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(MainActivity.videoUrl));
		videoView.start();
		findViewById(R.id.download_video).setOnClickListener(this);

		downDialog = new Dialog(this);
		downDialog.setContentView(R.layout.download_dialog);
		downDialog.setTitle("DOWNLOAD FINISHED");
		downDialog.findViewById(R.id.play_vid).setOnClickListener(this);
		downDialog.findViewById(R.id.open_downl).setOnClickListener(this);
		downDialog.findViewById(R.id.close_downl).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.download_video:
				// The field is prefilled with the name MainActivity derived from the URL, for
				// example clip for .../v/clip.mp4?oh=1; finish() brings MainActivity and its
				// dialog back to the front.
				MainActivity.rename.setText(MainActivity.videoFileName);
				MainActivity.renameDialog.show();
				finish();
				break;
			case R.id.play_vid:
				// MainActivity's dialog holds the play and open-folder actions
				MainActivity.downDialog.findViewById(R.id.play_vid).performClick();
				// Only the play action hides this dialog; opening the folder leaves it showing.
				downDialog.hide();
				break;
			case R.id.open_downl:
				MainActivity.downDialog.findViewById(R.id.open_downl).performClick();
				break;
			case R.id.close_downl:
				downDialog.hide();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.isVidActFinished = true;
		MainActivity.videoPlayWindowOpened = false;
	}
}
