/*
 * Checks the status screen, whose pager holds an Images tab and a Videos tab, each a fragment
 * whose view is a RecyclerView. page() reaches a tab's list through the pager adapter's
 * instantiateItem, which hands back the fragment already made for that position. Clicking an image
 * row opens the image viewer at that row's position with the static image list filled in, and
 * clicking a video row opens the player.
 */
package kk.videoplayer;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kk.videoplayer.activity.PlayerActivity;
import kk.videoplayer.activity.ViewImageActivity;
import kk.videoplayer.activity.WhatsappStatusActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusActivityTest {

    /**
     * The cast holds only while the fragment's root view is the list itself and setup() has
     * already created the fragment.
     */
    private static RecyclerView page(WhatsappStatusActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.wtViewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return (RecyclerView) page.getView();
    }

    @Test
    public void tabsListTheStatusImagesAndVideos() throws Exception {
        DeviceMedia.file("WhatsApp/Media/.Statuses/one.jpg", 10, 1699963200);
        DeviceMedia.file("WhatsApp/Media/.Statuses/two.png", 10, 1699963200);
        DeviceMedia.file("WhatsApp/Media/.Statuses/three.mp4", 10, 1699963200);
        WhatsappStatusActivity activity = Robolectric.buildActivity(WhatsappStatusActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.wtTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals("Whatsapp status", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());

        RecyclerView images = page(activity, 0);
        List<String> texts = DeviceMedia.texts(images);
        assertEquals(2, images.getAdapter().getItemCount());
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // Only the two images go into the viewer's list; three.mp4 stays on the Videos tab.
        assertEquals(2, ViewImageActivity.wtsupImageList.size());
        // The fourth text read from the list is compared with the second image's name, tying the
        // clicked row to the list entry at position 1.
        assertEquals(texts.get(3), ViewImageActivity.wtsupImageList.get(1).getDISPLAY_NAME());

        RecyclerView videos = page(activity, 1);
        DeviceMedia.texts(videos);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEmptyPagesWithoutAStatusFolder() {
        // No files are made here, so there is no status folder, and both tabs must still come up
        // with zero rows.
        WhatsappStatusActivity activity = Robolectric.buildActivity(WhatsappStatusActivity.class).setup().get();
        DeviceMedia.texts(activity.getWindow().getDecorView());
        assertEquals(0, page(activity, 0).getAdapter().getItemCount());
        assertEquals(0, page(activity, 1).getAdapter().getItemCount());
    }
}
