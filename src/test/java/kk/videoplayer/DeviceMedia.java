package kk.videoplayer;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kk.videoplayer.utils.MediaStoreStandIn;

/**
 * What the device gives the app, for the start command and the tests: files under external
 * storage, and the media scanner's rows in the media store stand-in.
 */
public final class DeviceMedia {

    /**
     * Registers the media store stand-in for authority "media", and makes FileProvider forget the
     * roots it kept from an earlier test's external storage.
     */
    public static void register() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Makes a file of the given size under external storage, last modified at the given second. */
    public static File file(String path, int bytes, long modifiedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /**
     * Adds a video's row as a media scanner does: path, name, size, date, folder id and name, and
     * the duration where it is known. Returns the folder id.
     */
    public static String scan(File video, Long durationMillis) {
        String bucketId = String.valueOf(video.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, video.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        values.put(MediaStore.Video.Media.SIZE, video.length());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, video.lastModified() / 1000);
        values.put(MediaStore.Video.Media.DURATION, durationMillis);
        values.put(MediaStore.Video.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, video.getParentFile().getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return bucketId;
    }

    /** Runs the main looper until done holds, for work that other threads hand back to it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The shown texts of the TextViews under view, in layout order, after the pending frames. */
    public static List<String> texts(View view) {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
