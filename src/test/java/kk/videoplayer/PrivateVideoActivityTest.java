/*
 * Checks the private-video screen, which scans for videos on a background task. scan() swaps in an
 * executor that only queues each task into scans, so the progress bar can be seen while the scan
 * waits. It then runs the queued tasks on the test thread and idles the main looper, so their
 * results reach the screen and the bar is hidden. The expectations list only videos lying directly
 * in hidden folders, leaving out text files, videos in subfolders of a hidden folder, videos in
 * visible folders and the one in WhatsApp/Media/.Statuses.
 */
package kk.videoplayer;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import kk.videoplayer.activity.PrivateVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PrivateVideoActivityTest {
    /**
     * Tasks held back by the overridden executor until scan() runs them.
     */
    private final List<Runnable> scans = new ArrayList<>();

    /** Starts the screen with its scan held back, checks the progress bar, then lets it run. */
    private PrivateVideoActivity scan() {
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<PrivateVideoActivity> controller = Robolectric.buildActivity(PrivateVideoActivity.class).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.progressBar).getVisibility());
        scans.forEach(Runnable::run);
        // Runs what the tasks posted to the main thread, so the list and the bar are updated
        // before the next check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
        return controller.get();
    }

    @After
    public void tearDown() {
        // Drops the overridden executor so it does not carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listsTheVideosDirectlyInHiddenFolders() throws Exception {
        File one = DeviceMedia.file("Movies/.secret/one.mp4", 2048, 1699963200);
        DeviceMedia.file("Movies/.secret/notes.txt", 10, 1699963200);
        DeviceMedia.file("Movies/.secret/inner/two.mkv", 1572864, 1599998400);
        DeviceMedia.file(".hidden/three.3gp", 1572864, 1599998400);
        DeviceMedia.file("Movies/four.mp4", 10, 1699963200);
        DeviceMedia.file("WhatsApp/Media/.Statuses/five.mp4", 10, 1699963200);
        // getUriForFile throws IllegalArgumentException when the provider's configured paths don't
        // cover a file, so this fails early if a file under a hidden folder is outside them.
        assertNotNull(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "kk.videoplayer.provider", one));

        PrivateVideoActivity activity = scan();
        RecyclerView recyclerView = activity.findViewById(R.id.rec);
        List<String> texts = DeviceMedia.texts(recyclerView);
        List<String> expected = Arrays.asList("one.mp4", "2 KB", "14-11-2023", "three.3gp", "1.5 MB", "13-09-2020");
        // The two hidden folders may come back in either order, so both orders are accepted; each
        // row keeps its name, size and date together, e.g. 2048 bytes as "2 KB".
        if (!texts.get(0).equals("one.mp4")) {
            expected = Arrays.asList("three.3gp", "1.5 MB", "13-09-2020", "one.mp4", "2 KB", "14-11-2023");
        }
        assertEquals(expected, texts);

        Toolbar toolbar = activity.findViewById(R.id.toolbar2);
        assertEquals("Private videos", toolbar.getTitle());
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("THREE", false);
        // Waits until only one row is left before reading the rows; "THREE" matching three.3gp
        // shows that case is ignored.
        DeviceMedia.waitFor(() -> recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("three.3gp", "1.5 MB", "13-09-2020"), DeviceMedia.texts(recyclerView));
    }

    @Test
    public void showsTheNoVideoViewWhenNothingIsFound() throws Exception {
        DeviceMedia.file("Movies/four.mp4", 10, 1699963200);
        assertEquals(View.VISIBLE, scan().findViewById(R.id.noVideoLayout).getVisibility());
    }
}
