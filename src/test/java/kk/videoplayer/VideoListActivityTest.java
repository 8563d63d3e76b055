/*
 * Checks the folder screen against four scanned videos, three under Movies and one under Other.
 * setUp keeps the id returned for c.mkv, and open() passes it as the "id" extra with the title
 * "Movies"; only the three Movies videos are expected. Each list constant holds one row's texts
 * (name, duration, size and date), e.g. 3725000 ms gives 01:02:05 and 1500 bytes gives 1.46 KB
 * (1500 / 1024 = 1.465).
 */
package kk.videoplayer;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import kk.videoplayer.activity.VideoListActivity;
import kk.videoplayer.model.MediaQuery;
import kk.videoplayer.model.VideoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private static final List<String> B = Arrays.asList("b.mp4", "01:02:05", "1.46 KB", "14-11-2023");
    private static final List<String> C = Arrays.asList("c.mkv", "00:05", "2 KB", "15-06-2022");
    private static final List<String> A = Arrays.asList("a.mp4", "02:05", "1.5 MB", "13-09-2020");
    /**
     * Set in setUp from the c.mkv scan; every open() and query in these tests uses it.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        DeviceMedia.register();
        DeviceMedia.scan(DeviceMedia.file("Movies/a.mp4", 1572864, 1599998400), 125000L);
        DeviceMedia.scan(DeviceMedia.file("Movies/b.mp4", 1500, 1699963200), 3725000L);
        id = DeviceMedia.scan(DeviceMedia.file("Movies/c.mkv", 2048, 1655294400), 5000L);
        DeviceMedia.scan(DeviceMedia.file("Other/d.mp4", 10, 1699963200), 1000L);
    }

    private VideoListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("id", id).putExtra("name", "Movies");
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /**
     * Joins the rows' texts in the order given.
     */
    private static List<String> rows(List<String>... videos) {
        return Arrays.stream(videos).flatMap(List::stream).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void listsTheFolderNewestFirstWithAnAdRow() {
        VideoListActivity activity = open();
        RecyclerView recyclerView = activity.findViewById(R.id.rec);
        // The default order falls with the third argument of file(): 1699963200, 1655294400 and
        // 1599998400 give b, c, a.
        assertEquals(rows(B, C, A), DeviceMedia.texts(recyclerView));
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        // Three video rows plus one row of view type 2 at the top make four items.
        assertEquals(2, recyclerView.getAdapter().getItemViewType(0));
        assertEquals("Movies", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());
    }

    @Test
    public void aChosenSortShowsAtOnceAndStaysChosen() {
        VideoListActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.fza);
        assertEquals(rows(C, B, A), DeviceMedia.texts(activity.findViewById(R.id.rec)));

        // A fresh activity still sorts by the chosen item and shows it checked, so the choice
        // outlives the activity that made it.
        activity = open();
        assertEquals(rows(C, B, A), DeviceMedia.texts(activity.findViewById(R.id.rec)));
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.fza).isChecked());
    }

    @Test
    public void eachSortOrderSortsByItsColumn() {
        // Each string holds the first letters in the order returned, e.g. order 2 ranks the
        // durations 3725000, 125000 and 5000 as b, a, c, and order 6 ranks the sizes 1572864, 2048
        // and 1500 as a, c, b.
        String[] expected = {"bca", "acb", "bac", "cab", "abc", "cba", "acb", "bca"};
        for (int order = 0; order < 8; order++) {
            StringBuilder names = new StringBuilder();
            for (VideoItem video : new MediaQuery(RuntimeEnvironment.getApplication()).getAllVideo(id, order)) {
                names.append(video.getDISPLAY_NAME().charAt(0));
            }
            assertEquals("order " + order, expected[order], names.toString());
        }
    }

    @Test
    public void searchNarrowsTheRowsAndClearingRestoresThem() throws Exception {
        VideoListActivity activity = open();
        RecyclerView recyclerView = activity.findViewById(R.id.rec);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.search).getActionView();
        // Matching ignores case: "A.MP" keeps only a.mp4, and the filtered list has no ad row.
        searchView.setQuery("A.MP", false);
        DeviceMedia.waitFor(() -> recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(A, DeviceMedia.texts(recyclerView));
        // An empty query brings back all four items, ad row included, in the default order.
        searchView.setQuery("", false);
        DeviceMedia.waitFor(() -> recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(rows(B, C, A), DeviceMedia.texts(recyclerView));
    }
}
