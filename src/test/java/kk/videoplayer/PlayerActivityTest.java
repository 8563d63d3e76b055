/*
 * Runs the path from a folder's video list to the player. It scans three videos of one second each
 * and opens VideoListActivity on their bucket. It then taps the row at adapter position 2 and
 * starts PlayerActivity with the intent that the tap produced. It checks the player's items and
 * window, the playlist texts, and a tap on the playlist.
 */
package kk.videoplayer;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import kk.videoplayer.activity.PlayerActivity;
import kk.videoplayer.activity.VideoListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheTappedVideoWithTheListAsPlaylist() throws Exception {
        DeviceMedia.register();
        // The modification seconds fall from a to c, so a newest-first list shows them as a, b, c.
        DeviceMedia.scan(DeviceMedia.file("Movies/a.mp4", 10, 1699963200), 1000L);
        DeviceMedia.scan(DeviceMedia.file("Movies/b.mp4", 10, 1655294400), 1000L);
        String id = DeviceMedia.scan(DeviceMedia.file("Movies/c.mp4", 10, 1599998400), 1000L);
        // Only the bucket id is passed, which is the folder that the list queries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("id", id);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rec);
        // texts idles the main looper, so the rows are laid out and their view holders exist
        // before the tap.
        DeviceMedia.texts(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        Player player = ((PlayerView) controller.get().findViewById(R.id.playerView)).getPlayer();
        assertEquals(3, player.getMediaItemCount());
        // Window 1 is b.mp4. The tapped row at position 2 maps through videos.indexOf to index 1
        // of the ad-free list.
        assertEquals(1, player.getCurrentWindowIndex());
        assertTrue(player.getPlayWhenReady());
        RecyclerView playlist = controller.get().findViewById(R.id.rec);
        // Each 1000 ms duration is under an hour, so it is shown as mm:ss, "00:01".
        assertEquals(Arrays.asList("a.mp4", "00:01", "b.mp4", "00:01", "c.mp4", "00:01"), DeviceMedia.texts(playlist));

        playlist.getChildAt(2).performClick();
        // Tapping the third playlist row moves the same player to window 2. The path check below
        // confirms that this window is c.mp4.
        assertEquals(2, player.getCurrentWindowIndex());
        assertTrue(player.getCurrentMediaItem().playbackProperties.uri.getPath().endsWith("/Movies/c.mp4"));
    }
}
