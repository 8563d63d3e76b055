/*
 * Checks the launcher with three scanned videos, two in Camera and one in Movies. It checks the
 * folder texts and the ad row at the top. It also checks that the folder names use the font that
 * replaced the system serif. Last, it checks the screens started by a folder tap and by each menu
 * item.
 */
package kk.videoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import kk.videoplayer.activity.MainActivity;
import kk.videoplayer.activity.PrivateVideoActivity;
import kk.videoplayer.activity.VideoListActivity;
import kk.videoplayer.activity.WhatsappStatusActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void listsTheFoldersInTheAppFontAndOpensThem() throws Exception {
        DeviceMedia.register();
        DeviceMedia.scan(DeviceMedia.file("Camera/a.mp4", 10, 1000), null);
        // Both Camera files share a parent, so scan returns the same bucket id for each, and only
        // the second is kept.
        String cameraId = DeviceMedia.scan(DeviceMedia.file("Camera/b.mp4", 10, 1000), null);
        DeviceMedia.scan(DeviceMedia.file("Movies/c.mp4", 10, 1000), null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.rec);

        // The folders come by bucket name, Camera before Movies, with counts of 2 and 1. The ad
        // row at position 0 is expected to add no text.
        assertEquals(Arrays.asList("Camera", "2 Videos", "Movies", "1 Video"), DeviceMedia.texts(recyclerView));
        assertEquals(2, recyclerView.getAdapter().getItemViewType(0));
        // Apps has put the asset font in place of the system serif, and the theme's text uses it.
        assertNotSame(Typeface.create("serif", Typeface.NORMAL), Typeface.SERIF);
        // Position 1 is the first folder, Camera, right after the ad at 0.
        TextView name = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertSame(Typeface.SERIF, name.getTypeface());

        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        // The tap must pass the bucket id that scan computed from the folder path, along with the
        // folder's name.
        assertEquals(cameraId, intent.getStringExtra("id"));
        assertEquals("Camera", intent.getStringExtra("name"));
        // Each menu click queues one started activity, which getNextStartedActivity takes off in
        // order.
        shadowOf(activity).clickMenuItem(R.id.privateVideos);
        assertEquals(PrivateVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.status);
        assertEquals(WhatsappStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
