/*
 * Builds the launcher's folder list once, in onCreate, from MediaQuery's bucket rows and puts ad
 * placeholders into it before FolderAdapter gets it along with the screen width. The toolbar menu
 * starts PrivateVideoActivity or WhatsappStatusActivity, depending on which item was chosen.
 */
package kk.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.adapter.FolderAdapter;
import kk.videoplayer.model.FolderModel;
import kk.videoplayer.model.MediaQuery;

/**
 * The launcher screen: lists the folders that hold videos, with ad placeholders added, and leads
 * to the private videos and the status screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        setSupportActionBar(findViewById(R.id.toolbar2));
        // This screen offers no pull-to-refresh, so the list changes only when the activity is
        // created again.
        findViewById(R.id.swipeToRefresh).setEnabled(false);
        List<FolderModel> list = new MediaQuery(getApplicationContext()).getAllFolder();
        // Ads at 0, 7, 14 and so on, as in the video lists.
        for (int i = 0, ad = 0; i < list.size(); i++) {
            // The list grows with each insert, so the loop also passes the new rows. For 8
            // folders, i=0 adds an ad (9 rows, next at 7), then i=7 adds one before the seventh
            // folder (10 rows). That gives ad, six folders, ad, two folders. An empty list gets no
            // ad.
            if (i == ad) {
                // The placeholder's name, id and count stay null, and viewType 2 marks it as an ad
                // row.
                list.add(i, new FolderModel(null, null, null, 2));
                ad = ad + 7;
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FolderAdapter(this, list, getResources().getDisplayMetrics().widthPixels));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privateVideos) {
            startActivity(new Intent(this, PrivateVideoActivity.class));
        } else if (item.getItemId() == R.id.status) {
            startActivity(new Intent(this, WhatsappStatusActivity.class));
        }
        // Any other item, and also the two handled here, still goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
