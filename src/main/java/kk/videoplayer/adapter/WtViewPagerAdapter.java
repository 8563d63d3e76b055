/*
 * Provides the status screen's two tabs: page 0 lists image files and page 1 video files of the
 * status folder. Each page reads the folder when its view is built. It turns every file whose
 * lowercased name ends in one of its extensions into a VideoItem row. It then shows those rows
 * with VideoAdapter, where the kind string picks the image viewer or the player.
 */
package kk.videoplayer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kk.videoplayer.activity.PrivateVideoActivity;
import kk.videoplayer.model.VideoItem;

/**
 * Two pages over the status folder, WhatsApp/Media/.Statuses under external storage: its images,
 * then its videos.
 */
public class WtViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count and the tab titles both come from this array, so its order must match the
     * images flag in getItem.
     */
    private static final String[] TITLES = {"Images", "Videos"};

    public WtViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        // Position 0 becomes the images page, and every other position becomes videos.
        args.putBoolean("images", position == 0);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * Lists the status files of one kind with VideoAdapter: tapping an image opens the image
     * viewer, tapping a video plays it.
     */
    public static class Page extends Fragment {
        private static final String[] IMAGES = {".jpg", ".jpeg", ".png"};
        // The extensions that PrivateVideoActivity takes for videos.
        private static final String[] VIDEOS = {".mp4", ".3gp", ".avi", ".rmvb", ".wmv", ".webm", ".gif",
                ".svi", ".m4v", ".mov", ".mkv"};

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The flag is read again on each view creation, so a rebuilt page reads the folder
            // afresh.
            boolean images = requireArguments().getBoolean("images");
            List<VideoItem> list = new ArrayList<>();
            // listFiles gives null when the folder is missing, and the page stays empty.
            File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
            for (File file : files == null ? new File[0] : files) {
                // A file is checked against each extension of its kind. For example, "Clip.MP4" is
                // lowercased and ends with ".mp4", so it lands on the videos page.
                for (String extension : images ? IMAGES : VIDEOS) {
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setDISPLAY_NAME(file.getName());
                        // No duration is read from the file, so the row shows an empty duration.
                        videoItem.setDURATION("");
                        // The byte count goes in as a string, the same as the media store's SIZE
                        // column that MediaQuery passes to this helper.
                        videoItem.setSIZE(PrivateVideoActivity.size(String.valueOf(file.length())));
                        // lastModified is already in milliseconds, so it is formatted without
                        // scaling.
                        videoItem.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(file.lastModified()));
                        videoItem.setDATA(file.getAbsolutePath());
                        // Type 1 makes every row here a file row, and no ad rows are added.
                        videoItem.setViewType(1);
                        list.add(videoItem);
                    }
                }
            }
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // The same list serves as rows and as videos, so a tapped row's index in videos equals
            // its row number.
            recyclerView.setAdapter(new VideoAdapter(requireActivity(), list, list, 0, false, images ? "image" : "video"));
            return recyclerView;
        }
    }
}
