/*
 * Lists video files that sit directly inside hidden folders on external storage and shows them in
 * a searchable list with ad rows mixed in. onCreate sets up the toolbar and list, then starts
 * getAllVideos, which fills the shared list field on a background thread through the recursive
 * findVideos. onPostExecute then runs on the UI thread: it inserts ad rows and installs a
 * VideoAdapter, or shows the empty layout if nothing was found. The search box filters that
 * adapter once it exists.
 */
package kk.videoplayer.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kk.videoplayer.R;
import kk.videoplayer.adapter.VideoAdapter;
import kk.videoplayer.model.VideoItem;
import kk.videoplayer.utils.AdManager;

public class PrivateVideoActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private SearchView searchView;
    /**
     * Full screen width in pixels, handed to each VideoAdapter this screen builds.
     */
    private int  widthPixels;
    /**
     * Filled by findVideos on the background thread, then changed and shown by onPostExecute on
     * the UI thread.
     */
    private List<VideoItem> list;
    ProgressBar progressBar;
    LinearLayout noVideoLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatevideolist);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, system bars included, not just the app
        // window.
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        AdManager.interstitialShow(1);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitle("Private videos");
        setSupportActionBar(toolbar);
        // The toolbar's title view is found by matching its text against the title, so setTitle
        // and setSupportActionBar must run first. The loop stops at the first match.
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
        progressBar = findViewById(R.id.progressBar);
        noVideoLayout = findViewById(R.id.noVideoLayout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView =  findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The spinner stays visible until onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        new getAllVideos().execute();
    }
    /**
     * Depth-first walk that adds a VideoItem to list for each match. It relies on list having been
     * created by doInBackground first.
     */
    private void findVideos(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for unreadable paths and for non-directories, so that branch of
        // the walk just ends.
        if (files == null) {
            return;
        }
        for (File singleFile : files) {
            if (singleFile.isDirectory()) {
                findVideos(singleFile);
            } else {
                // Only files whose direct parent folder is hidden are kept. On Android's file
                // system that means a folder whose name starts with a dot, so files in subfolders
                // of a hidden folder don't match unless those subfolders are hidden too.
                if(singleFile.getParentFile().isHidden()) {
                    // Any path containing ".statuses", in any letter case, is skipped.
                    if (!singleFile.getAbsolutePath().toLowerCase().contains(".statuses")){
                        // Case-sensitive substring test on the whole path, so ".mp4" anywhere in
                        // it counts, including in a folder name.
                        if (singleFile.getAbsolutePath().contains(".mp4") ||
                                singleFile.getAbsolutePath().contains(".3gp") ||
                                singleFile.getAbsolutePath().contains(".avi") ||
                                singleFile.getAbsolutePath().contains(".rmvb") ||
                                singleFile.getAbsolutePath().contains(".wmv") ||
                                singleFile.getAbsolutePath().contains(".webm") ||
                                singleFile.getAbsolutePath().contains(".gif") ||
                                singleFile.getAbsolutePath().contains(".svi") ||
                                singleFile.getAbsolutePath().contains(".m4v") ||
                                singleFile.getAbsolutePath().contains(".mov") ||
                                singleFile.getAbsolutePath().contains(".mkv")) {
                            VideoItem videoItem = new VideoItem();
                            String DURATION = "";
                            videoItem.set_ID("");
                            // Byte count as text, formatted by size(). For example, 1536 bytes
                            // gives "1.5 KB".
                            videoItem.setSIZE(size(String.valueOf(singleFile.length())));
                            // Last-modified time as day-month-year.
                            videoItem.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(singleFile.lastModified()));
                            videoItem.setDATA(singleFile.getAbsolutePath());
                            // View type 1 marks a real video row. Type 2 is used later for ad
                            // rows.
                            videoItem.setViewType(1);
                            videoItem.setDISPLAY_NAME(singleFile.getName());
                            if (singleFile.exists()) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    // The file is given to the retriever as a content Uri from the
                                    // app's FileProvider authority.
                                    retriever.setDataSource(PrivateVideoActivity.this, FileProvider.getUriForFile(PrivateVideoActivity.this, "kk.videoplayer.provider", singleFile));
                                    // A missing or non-numeric duration throws here. The catch
                                    // below leaves DURATION empty, and the item is still added.
                                    long duration = Integer.parseInt(String.valueOf(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                                    // Minutes are total minutes and seconds are the remainder. For
                                    // example, 125000 ms gives "02:05".
                                    String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                                            TimeUnit.MILLISECONDS.toSeconds(duration) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                                    );

                                    // From one hour up, hours are split out. For example, 3725000
                                    // ms gives "01:02:05".
                                    if (TimeUnit.MILLISECONDS.toHours(duration) >= 1) {
                                        hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                                                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                                                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                                    }

                                    DURATION = hms;
                                } catch (Exception ignored) {
                                } finally {
                                    // release is wrapped so that a failure while freeing the
                                    // retriever can't escape findVideos.
                                    try {
                                        retriever.release();
                                    } catch (Exception ignored) {
                                    }
                                }
                                videoItem.setDURATION(DURATION);
                                list.add(videoItem);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Inner AsyncTask: doInBackground scans storage, and onPostExecute touches views, so the order
     * of those two steps matters.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllVideos extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh list on every run, so repeated executions don't pile up items.
            list = new ArrayList<>();
            File file = Environment.getExternalStorageDirectory();
            findVideos(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // An empty scan shows noVideoLayout instead, and no adapter is created, which is why
            // search checks adapter for null.
            if (list.size()>0){
                List<VideoItem> adapterList;
                // This copy is taken before ad rows are added, so it holds only videos.
                adapterList = new ArrayList<>(list);
                // Insert an ad placeholder item every 7 positions
                int ad = 0;
                // list.size() is re-read on every pass, so the loop covers rows added by the
                // insertions. With 10 videos, ads go in at 0 and 7, leaving ad, six videos, ad,
                // four videos (12 rows).
                for (int i = 0; i < list.size(); i++) {
                    if (i == ad) {
                        VideoItem adItem = new VideoItem();
                        adItem.setViewType(2);
                        list.add(i, adItem);
                        ad = ad + 7;
                    }
                }
                // Receives both the list mixed with ads and the video-only copy.
                adapter = new VideoAdapter(PrivateVideoActivity.this, list,adapterList, widthPixels,true,"video");
                recyclerView.setAdapter(adapter);
            }else {
                noVideoLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Turns a byte count given as decimal text into KB, MB or GB. Each unit is 1024 of the one
     * below.
     */
    public static String size(String bytes) {
        double amount;
        String text;
        DecimalFormat df = new DecimalFormat("#.##");
        // FLOOR truncates, so 1.999 KB shows as "1.99 KB", never rounded up.
        df.setRoundingMode(RoundingMode.FLOOR);
        amount = Double.parseDouble(bytes) / 1024;
        // Anything under 1024 KB stays in KB, including values under 1 KB, such as 512 bytes
        // giving "0.5 KB".
        if (amount < 1024) {
            text = df.format(amount) + " KB";
        } else if ((amount = amount / 1024) < 1024) {
            text = df.format(amount) + " MB";
        } else {
            // Reached only at 1024 MB or more. For example, 5368709120 bytes gives "5 GB".
            amount = amount / 1024;
            text = df.format(amount) + " GB";
        }
        return text;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.private_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Styles the SearchView's inner text field, found by its appcompat view id.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHint("Search here");
        searchEditText.setCursorVisible(true);
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorLightGray));
        try {
            // Sets TextView's private cursor drawable field through reflection. If it fails, the
            // stack trace is printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.item_cursor);
        }catch (Exception e){e.printStackTrace();}

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // A MAX_VALUE width lets the expanded search box take the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
               if(adapter!=null) {
                   // Cached row views are discarded before each filter run.
                   recyclerView.getRecycledViewPool().clear();
                   adapter.getFilter().filter(query);
               }

                // Returning false leaves SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(adapter!=null) {
                    recyclerView.getRecycledViewPool().clear();
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });


        return true;
    }
}
