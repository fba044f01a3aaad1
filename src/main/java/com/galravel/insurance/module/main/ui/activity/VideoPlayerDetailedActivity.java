/*
 * Plays the video whose address comes in the intent extra "url", with standard media controls. A
 * missing or empty address shows a toast and closes the screen before any view is wired up. When
 * the screen is destroyed, playback is stopped only if onCreate got as far as creating the player.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.galravel.insurance.R;

/**
 * 视频预览（H5 previewVideo）：播放 intent 中 url 指向的视频
 */
public class VideoPlayerDetailedActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_detailed);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "视频地址无效！", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here leaves videoView null, and the null check in onDestroy relies on
            // that.
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        // Playback starts at once, and the MediaController lets the user pause or seek.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
