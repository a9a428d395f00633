/*
 * Sets up playback once, in onCreate: a MediaController anchored to the VideoView, then the URI
 * from the intent extra and an immediate start. onResume only reports the screen to analytics.
 */
package ir.valrovex.newsimpay.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays the video whose address is in the "VideoUri" extra (a film trailer), with playback
 * controls.
 */
public class VideoPlayer extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping with CalligraphyContextWrapper lets the Calligraphy library apply its fonts to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        String videoUri = getIntent().getStringExtra("VideoUri");
        // Without the extra no video is set, and the screen shows only the empty VideoView.
        if (videoUri != null) {
            videoView.setVideoURI(Uri.parse(videoUri));
            videoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only at creation, so coming back to the player counts
        // again.
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
