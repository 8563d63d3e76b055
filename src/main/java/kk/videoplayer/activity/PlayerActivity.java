package kk.videoplayer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.adapter.PlayListAdapter;
import kk.videoplayer.model.VideoItem;

/**
 * Plays the videos of the static videoList, starting at the "position" extra, with the same list
 * below the player as a playlist. The list must be set through setVideoArray before this screen
 * starts.
 */
public class PlayerActivity extends AppCompatActivity {
    private static List<VideoItem> videoList;
    private SimpleExoPlayer player;

    public static void setVideoArray(List<VideoItem> videos) {
        videoList = videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.playerView);
        playerView.setPlayer(player);
        // The playlist keeps the order of videoList, which PlayListAdapter's rows rely on.
        List<MediaItem> items = new ArrayList<>();
        for (VideoItem video : videoList) {
            items.add(MediaItem.fromUri(video.getDATA()));
        }
        player.setMediaItems(items, getIntent().getIntExtra("position", 0), 0);
        player.prepare();
        player.play();
        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlayListAdapter(this, videoList, player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
