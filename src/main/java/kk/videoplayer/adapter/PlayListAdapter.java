/*
 * Lists VideoItem entries as rows, each with a Glide-loaded thumbnail from the item's file path,
 * its display name and its duration text. Tapping a row moves the shared ExoPlayer to that entry.
 * Each bind stores the row index in the holder's position field, which the click listener reads,
 * so the seek targets the row currently shown.
 */
package kk.videoplayer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.model.VideoItem;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.holder> {
    private final Activity ctx;
    private final List<VideoItem> list;
    private final SimpleExoPlayer player;

    public PlayListAdapter(Activity context, List<VideoItem> list, SimpleExoPlayer player) {
        this.ctx = context;
        this.list = list;
        this.player = player;
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.playlist_card, parent, false);
        return new holder(view);
    }

    public void onBindViewHolder(holder holder, int pos) {
        holder.position = pos;
        // Glide loads an image from the video's file path into the thumbnail view and cancels any
        // earlier load on a recycled view.
        Glide.with(ctx).load(list.get(pos).getDATA()).into(holder.thumb);

        holder.nameTxt.setText(list.get(pos).getDISPLAY_NAME());
        // getDURATION() is passed to setText as is, so it has to be text, not a resource id.
        holder.durationTxt.setText(list.get(pos).getDURATION());
    }

    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView nameTxt;
        final TextView durationTxt;
        int position;


        holder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.thumb);
            nameTxt = itemView.findViewById(R.id.name);
            durationTxt = itemView.findViewById(R.id.duration);
            // seekTo(index, 0) jumps to the start of the playlist item at that index, which relies
            // on the player's playlist having the same order as this list.
            itemView.setOnClickListener(v -> player.seekTo(position, 0));

        }
    }
}
