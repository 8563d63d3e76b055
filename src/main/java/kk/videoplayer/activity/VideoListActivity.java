/*
 * Shows the videos of one folder, named by the intent's "id" and "name" extras, in a searchable
 * list with ad rows mixed in. showVideos queries MediaQuery with the saved sort order, then
 * rebuilds the list and the adapter. The options menu checks the item for the saved order. Picking
 * a different order goes through sortOrder, which saves it and calls showVideos again. Search
 * filters whichever adapter is current.
 */
package kk.videoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.adapter.VideoAdapter;
import kk.videoplayer.model.MediaQuery;
import kk.videoplayer.model.VideoItem;
import kk.videoplayer.utils.PreferenceUtil;

public class VideoListActivity extends AppCompatActivity  {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    /**
     * Folder key read from the intent and passed to every MediaQuery lookup.
     */
    private String id;
    private SearchView searchView;
    private MediaQuery mediaQuery;
    private List<VideoItem> list;
    private PreferenceUtil util;
    private int widthPixels;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        // Full display width, system bars included, passed to each new adapter.
        widthPixels = outMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        // Applies the semibold font to the toolbar's title view, matched by text, so it must run
        // after setTitle and setSupportActionBar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-SemiBold.otf");
                    tv.setTypeface(myTypeface);
                    break;
                }
            }
        }
        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off, so the layout never starts a refresh.
        mSwipeRefreshLayout.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        id = getIntent().getStringExtra("id");
        mediaQuery = new MediaQuery(getApplicationContext());
        recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses the sort order saved in preferences.
        showVideos(util.getSortOrder());
    }

    /**
     * Queries the folder's videos in the given order and shows them, with ads added, in a new
     * adapter.
     */
    private void showVideos(int order) {
        list = mediaQuery.getAllVideo(id, order);

        List<VideoItem> adapterList;
        // This copy holds only videos, taken before the ad rows below are inserted.
        adapterList = new ArrayList<>(list);
        // Insert an ad placeholder item every 7 positions
        int ad = 0;
        // The bound is re-read as rows are inserted. Ads land at 0, 7, 14 and so on, so each ad is
        // followed by up to six videos. An empty query result adds no ad.
        for (int i = 0; i < list.size(); i++) {
            if (i == ad) {
                VideoItem adItem = new VideoItem();
                adItem.setViewType(2);
                list.add(i, adItem);
                ad = ad + 7;
            }
        }
        // Each call replaces the adapter, which also drops any filter applied to the old one.
        adapter = new VideoAdapter(this, list,adapterList, widthPixels,true,"video");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.folder_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHint("Search here");
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorLightGray));
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.item_cursor);
        }catch (Exception e){e.printStackTrace();}
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // No null check is needed because showVideos runs in onCreate before the menu is
                // built. Cached row views are cleared before filtering.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                // Returning false lets SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        MenuItem menuItem = null;
        // Stored orders 0 to 7 map to the same menu items that onOptionsItemSelected maps back to
        // them.
        int checkedSortId = util.getSortOrder();
        switch (checkedSortId) {
            case 0:
                menuItem = menu.findItem(R.id.dnf);
                break;
            case 1:
                menuItem = menu.findItem(R.id.dof);
                break;
            case 2:
                menuItem = menu.findItem(R.id.dulf);
                break;
            case 3:
                menuItem = menu.findItem(R.id.dusf);
                break;
            case 4:
                menuItem = menu.findItem(R.id.faz);
                break;
            case 5:
                menuItem = menu.findItem(R.id.fza);
                break;
            case 6:
                menuItem = menu.findItem(R.id.slf);
                break;
            case 7:
                menuItem = menu.findItem(R.id.ssf);
                break;
        }

        menuItem.setChecked(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dnf:
                // Choosing the order that is already checked does nothing, so the list isn't
                // reloaded for no change.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(0);
                }
                break;

            case R.id.dof:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(1);
                }
                break;

            case R.id.dulf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(2);
                }
                break;

            case R.id.dusf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(3);
                }
                break;
            case R.id.faz:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(4);
                }
                break;
            case R.id.fza:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(5);
                }
                break;
            case R.id.slf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(6);
                }
                break;
            case R.id.ssf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(7);
                }
                break;
            // The search item is consumed here, and the SearchView handles it.
            case R.id.search:
                return true;
        }

        // Sort items, once handled, still fall through to the superclass call.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Saves the order first, so the menu shows it checked next time and later loads use it, then
     * shows the list again in the new order.
     */
    private void sortOrder(int order) {
        // The saved value is read by onCreate and onCreateOptionsMenu on later visits.
        util.saveSortOrder(order);
        showVideos(order);
    }
}
