/*
 * Checks the image viewer over three files in WhatsApp/Media/.Statuses. setUp wraps each file's
 * path in a VideoItem and hands the list to the static setImageArray before building the activity,
 * which opens at position 1, so two.png is the image shown. The tests read the page counter, save
 * the shown image into DCIM/WhatsappStatus and the media store's images table, and share it
 * through a chooser.
 */
package kk.videoplayer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kk.videoplayer.activity.ViewImageActivity;
import kk.videoplayer.model.VideoItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {
    /**
     * Kept in the same order as the image list, so index 1 is the file on screen.
     */
    private final List<File> files = new ArrayList<>();
    private ViewImageActivity activity;

    @Before
    public void setUp() throws Exception {
        DeviceMedia.register();
        List<VideoItem> images = new ArrayList<>();
        for (String name : new String[]{"one.jpg", "two.png", "three.jpeg"}) {
            // Each size is the name's length times 100: 700, 700 and 1000 bytes.
            File file = DeviceMedia.file("WhatsApp/Media/.Statuses/" + name, name.length() * 100, 1699963200);
            files.add(file);
            VideoItem image = new VideoItem();
            image.setDATA(file.getAbsolutePath());
            images.add(image);
        }
        // Must come before the build below, which starts the viewer on this list.
        ViewImageActivity.setImageArray(images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("position", 1);
        activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    @Test
    public void countsThePagesAndGoesBack() {
        TextView counter = activity.findViewById(R.id.totTextView);
        // The counter is the position plus one over the list size: position 1 of 3 shows 2/3.
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) activity.findViewById(R.id.imageViewPager)).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        activity.findViewById(R.id.backArrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesTheShownImageToTheGallery() throws Exception {
        activity.findViewById(R.id.saveImage).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/WhatsappStatus").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved file holds the shown file's bytes unchanged; only its name is new.
        assertArrayEquals(Files.readAllBytes(files.get(1).toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals("Saved :" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The save is also entered in the media store, with the saved file's path as DATA.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(saved[0].getPath(), cursor.getString(0));
        }
    }

    @Test
    public void aSecondSaveKeepsTheFirstCopy() {
        activity.findViewById(R.id.saveImage).performClick();
        // Moves the clock on 10 ms between the clicks so the two saves happen at different times;
        // the test then expects two files rather than one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        activity.findViewById(R.id.saveImage).performClick();
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "DCIM/WhatsappStatus").listFiles().length);
    }

    @Test
    public void sharesTheShownImageThroughAChooser() {
        activity.findViewById(R.id.shareImage).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The image is shared as a content URI rather than as a file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Querying the URI reports the shown file's name and length, so it points at two.png
        // itself.
        try (Cursor cursor = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("two.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(files.get(1).length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
