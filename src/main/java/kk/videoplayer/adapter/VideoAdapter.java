/*
 * Shows one list that mixes file rows and ad rows, with each row's type decided by its viewType.
 * Two lists stay fixed: allRows, as given, and videos, the ad-free files. Only rows, the list on
 * screen, changes, and the filter replaces it. A tap stores videos in the target screen's static
 * setter. It then starts that screen with the tapped file's index in videos as the "position"
 * extra, so the index and the list must match.
 */
package kk.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.activity.PlayerActivity;
import kk.videoplayer.activity.ViewImageActivity;
import kk.videoplayer.model.VideoItem;
import kk.videoplayer.utils.AdManager;

/**
 * Mixes video rows and ad rows, chosen by each VideoItem's viewType. Tapping a row opens the
 * player on the list of videos without ads, or the image viewer when the kind is "image".
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private final Activity ctx;
    /**
     * This is what an empty filter restores, ads included.
     */
    private final List<VideoItem> allRows;
    /**
     * Searches run over this list, and every launch passes it on. Its indices are the positions
     * sent to the viewers.
     */
    private final List<VideoItem> videos;
    private final String kind;
    /**
     * This is not final because publishResults swaps in each filter result.
     */
    private List<VideoItem> rows;

    /**
     * rows is what the list shows, ads included; videos the same files without ads. The width and
     * the flag change nothing here.
     */
    public VideoAdapter(Activity context, List<VideoItem> rows, List<VideoItem> videos, int widthPixels, boolean flag, String kind) {
        this.ctx = context;
        this.allRows = rows;
        this.rows = rows;
        this.videos = videos;
        this.kind = kind;
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 1 counts as an ad row. That includes 2 from placeholders and the
        // default 0 of a VideoItem whose type was never set.
        return rows.get(position).getViewType() == 1 ? VIEW_TYPE_ONE : VIEW_TYPE_TWO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (viewType == VIEW_TYPE_ONE) {
            return new holder(inflater.inflate(R.layout.item_video, parent, false));
        }
        View view = inflater.inflate(R.layout.item_adlayout, parent, false);
        // As in FolderAdapter, the ad loads once per created holder.
        AdManager.GoogleNativeAdvancedAds(ctx, view.findViewById(R.id.adLayout));
        // An ad row keeps no fields, so a bare holder is enough. onBindViewHolder skips it through
        // the instanceof check.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof VideoAdapter.holder) {
            VideoAdapter.holder videoHolder = (VideoAdapter.holder) holder;
            VideoItem item = rows.get(pos);
            // Storing the item here is what the click listener built in the constructor reads.
            videoHolder.item = item;
            // Glide loads the thumbnail straight from the file path, so an image file shows
            // itself.
            Glide.with(ctx).load(item.getDATA()).into(videoHolder.thumb);
            videoHolder.nameTxt.setText(item.getDISPLAY_NAME());
            videoHolder.durationTxt.setText(item.getDURATION());
            videoHolder.sizeTxt.setText(item.getSIZE());
            videoHolder.dateTxt.setText(item.getDATE());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Narrows the rows to the videos whose name holds the text, ignoring case; empty text brings
     * back all rows, ads included.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<VideoItem> found = new ArrayList<>();
                // A null constraint is treated like empty text. The query is lowercased once, and
                // each name is lowercased per item, so "CAM" matches "camera.mp4".
                String query = text == null ? "" : text.toString().toLowerCase();
                if (query.isEmpty()) {
                    // Only the empty query brings ads back. A search reads videos, so its results
                    // never hold ad rows.
                    found.addAll(allRows);
                } else {
                    for (VideoItem item : videos) {
                        if (item.getDISPLAY_NAME().toLowerCase().contains(query)) {
                            found.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // publishResults runs on the main thread. Replacing rows and then notifying there
                // keeps getItemCount in step with what is drawn.
                rows = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView nameTxt;
        final TextView durationTxt;
        final TextView sizeTxt;
        final TextView dateTxt;
        VideoItem item;

        holder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            nameTxt = itemView.findViewById(R.id.name);
            durationTxt = itemView.findViewById(R.id.duration);
            sizeTxt = itemView.findViewById(R.id.size);
            dateTxt = itemView.findViewById(R.id.date);
            LinearLayout rootView = itemView.findViewById(R.id.card);
            // item is refreshed on every bind, so a recycled holder opens the file it now shows.
            rootView.setOnClickListener(v -> {
                Intent intent;
                // Any kind other than "image" goes to the player, "video" for example, and so does
                // a null kind.
                if ("image".equals(kind)) {
                    ViewImageActivity.setImageArray(videos);
                    intent = new Intent(ctx, ViewImageActivity.class);
                } else {
                    // The static list must be set before startActivity, because PlayerActivity
                    // reads it in onCreate.
                    PlayerActivity.setVideoArray(videos);
                    intent = new Intent(ctx, PlayerActivity.class);
                }
                // VideoItem does not override equals, so indexOf finds this very object. rows must
                // hold the same objects as videos, or the position is -1.
                intent.putExtra("position", videos.indexOf(item));
                ctx.startActivity(intent);
            });
        }
    }
}
