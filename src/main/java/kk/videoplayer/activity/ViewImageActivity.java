/*
 * Shows a swipeable pager of images from the static list that callers fill through setImageArray,
 * opening at the index given by the "position" extra. The position field tracks the page on
 * screen. It starts from the extra, and the page-change listener keeps it up to date. The share
 * and save buttons both read the current item's path through it. Sharing wraps the file in a
 * content URI from FileProvider. Saving copies the file into a folder under external storage and
 * records the copy in the media store.
 */
package kk.videoplayer.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.adapter.ViewImagePagerAdapter;
import kk.videoplayer.model.VideoItem;
import kk.videoplayer.utils.AdManager;

public class ViewImageActivity extends AppCompatActivity {
    int position;
    TextView totTextView;
    ImageView backImage;
    ImageView saveImage;
    ImageView shareImage;
    ViewPager imageViewPager;
    //global list of images shown in the pager
    public static List<VideoItem> wtsupImageList;
    RelativeLayout adLayout;
    CardView adsroot;

    /**
     * Stores the caller's list reference as is, so later changes by the caller show up here; it
     * must be set before onCreate, which calls size() and get() on it.
     */
    public static void setImageArray(List<VideoItem> all_images) {
        wtsupImageList = all_images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Falls back to 0, the first image, when the starting intent carries no "position" extra.
        position = getIntent().getIntExtra("position", 0);

        adsroot = findViewById(R.id.adsroot);
        adLayout = findViewById(R.id.adLayout);
        AdManager.GoogleNativeAdvancedAds(this, adLayout);

        totTextView = findViewById(R.id.totTextView);
        backImage = findViewById(R.id.backArrow);
        saveImage = findViewById(R.id.saveImage);
        shareImage = findViewById(R.id.shareImage);
        imageViewPager = findViewById(R.id.imageViewPager);
        imageViewPager.setAdapter(new ViewImagePagerAdapter(getSupportFragmentManager(), wtsupImageList));
        // For position 2 in a list of 5, page 2 is shown and the counter below reads "3/5",
        // because the text is one-based.
        imageViewPager.setCurrentItem(position);
        //showing the current position out of the total number of images
        totTextView.setText(position + 1 + "/" + wtsupImageList.size());
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this screen and returns to whatever started it.
                finish();
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without this grant the receiving app could not open the content URI put in
                // EXTRA_STREAM.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for this authority in the provider setup.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImageActivity.this, "kk.videoplayer.provider", new File(wtsupImageList.get(position).getDATA())));
                // Sends a text line with a link built from this app's package name along with the
                // image.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this application \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("image/*");
                // The chooser lets the user pick the target app each time.
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });
        saveImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure, including a path without a '.', is printed and shows the failure
                // toast.
                try {

                    // The folder and any missing parents are created under the external storage
                    // root before the copy is opened.
                    File mydir = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/DCIM/WhatsappStatus");
                    if (!mydir.exists())
                        mydir.mkdirs();
                    //making out a output file for saving the image
                    final File outputFile = new File(mydir,
                            "WhatsappImage_" + System.currentTimeMillis()
                                    + wtsupImageList.get(position).getDATA().substring(wtsupImageList.get(position).getDATA().lastIndexOf(".")));
                    //creating a in stream for reading image from image path
                    InputStream in = new FileInputStream(
                            wtsupImageList.get(position).getDATA());
                    // Opening the output truncates any file with the same name. The name uses
                    // currentTimeMillis, so each later save gets a name of its own.
                    OutputStream out = new FileOutputStream(outputFile);
                    //creating a byte buffer object with buffer size as 1024
                    byte[] buf = new byte[1024];
                    // For a source ending in "photo.jpg", the copy gets the fixed prefix, the
                    // current millisecond count and ".jpg", because the suffix runs from the last
                    // '.' to the end.
                    int len;
                    //writing into output stream until end
                    while ((len = in.read(buf)) > 0) {
                        // Copies in chunks of up to 1024 bytes; read returns -1 at end of stream,
                        // which ends the loop.
                        out.write(buf, 0, len);
                    }
                    in.close();
                    // Closing the output flushes the data before the file is checked and
                    // registered below.
                    out.close();
                    // If the file is missing after the copy, the failure toast is shown and
                    // nothing is inserted into the media store.
                    if (outputFile.exists()) {
                        ContentValues values = new ContentValues();
                        // Registers the copy by its file path, with its modification time in
                        // milliseconds as DATE_TAKEN, so gallery apps can list it.
                        values.put(MediaStore.MediaColumns.DATA, outputFile.getPath());
                        values.put(MediaStore.MediaColumns.DATE_TAKEN, outputFile.lastModified());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast.makeText(ViewImageActivity.this, "Saved :" + outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    } else {
                        //if image save failed
                        Toast.makeText(ViewImageActivity.this, "Save Failed,Please try again !", Toast.LENGTH_SHORT).show();
                    }
                    // Reached on both outcomes of the exists check, but skipped when an exception
                    // is thrown above.
                    AdManager.interstitialShow(3);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ViewImageActivity.this, "Save Failed,Please try again !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int p) {
                // Keeps position in step with the visible page, so share and save act on the image
                // now shown.
                position = p;
                //updating the counter text whenever page is changed
                totTextView.setText(position + 1 + "/" + wtsupImageList.size());
            }

            // The parameter shadows the field; this method and the next stay empty because only
            // page selection matters here.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
