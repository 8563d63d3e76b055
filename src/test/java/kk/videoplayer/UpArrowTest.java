/*
 * Opens each of three screens with an "id" extra of "1", clicks android.R.id.home as the toolbar's
 * up arrow does, and expects the screen to be finishing; the screen's simple name labels any
 * failure.
 */
package kk.videoplayer;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kk.videoplayer.activity.PrivateVideoActivity;
import kk.videoplayer.activity.VideoListActivity;
import kk.videoplayer.activity.WhatsappStatusActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpArrowTest {

    @Test
    public void everyToolbarArrowGoesBack() throws Exception {
        DeviceMedia.register();
        for (Class<? extends Activity> screen : new Class[]{VideoListActivity.class, PrivateVideoActivity.class, WhatsappStatusActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen, new android.content.Intent().putExtra("id", "1")).setup().get();
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
