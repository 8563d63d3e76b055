/*
 * Pages through a list of images with FragmentStatePagerAdapter. Each page is a fresh fragment
 * that gets its file path through its arguments and loads it into a plain ImageView with Glide.
 */
package kk.videoplayer.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import kk.videoplayer.model.VideoItem;

/**
 * One page per image, showing the file at its DATA.
 */
public class ViewImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<VideoItem> list;

    public ViewImagePagerAdapter(FragmentManager fm, List<VideoItem> list) {
        // With this behavior, only the page on screen reaches the resumed state, and the pages
        // beside it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        // Passing the path in the arguments, not in a field, lets the pager rebuild the page from
        // saved state.
        args.putString("path", list.get(position).getDATA());
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            // Glide.with(this) ties the load to the page fragment, so the load stops when the page
            // goes away.
            Glide.with(this).load(requireArguments().getString("path")).into(imageView);
            return imageView;
        }
    }
}
