/*
 * Binds a list of FolderModel entries to a RecyclerView that mixes folder rows and ad rows, chosen
 * for each item by its getViewType(). Folder rows show the bucket name and a video count. Tapping
 * one opens VideoListActivity with that folder's bid and name. Ad rows pass their container to
 * AdManager once, when the holder is created, and do nothing when bound later. The list is kept as
 * passed in, not copied.
 */
package kk.videoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kk.videoplayer.R;
import kk.videoplayer.activity.VideoListActivity;
import kk.videoplayer.model.FolderModel;
import kk.videoplayer.utils.AdManager;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private final Activity ctx;
    private final List<FolderModel> list;
    private final int widthPixels;

    public FolderAdapter(Activity context, List<FolderModel> list, int widthPixels) {
        this.ctx = context;
        this.list = list;
        this.widthPixels = widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        FolderModel object = list.get(position);
        // Any viewType other than 1 becomes an ad row, so the exception in onCreateViewHolder
        // cannot be reached through this method.
        if (object.getViewType() == 1) {
            return VIEW_TYPE_ONE;
        } else {
            return VIEW_TYPE_TWO;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (viewType == VIEW_TYPE_ONE) {
            view = inflater.inflate(R.layout.item_folder, parent, false);
            return new holder(view);
        } else if (viewType == VIEW_TYPE_TWO) {
            view = inflater.inflate(R.layout.item_adlayout, parent, false);
            return new ViewHolderADS(view);
        } else {
            throw new RuntimeException("The type has to be ONE or TWO");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ONE:
                FolderAdapter.holder folderholder = (FolderAdapter.holder) holder;
                // Records the bound index so the click listener, made once in the constructor,
                // opens the folder now shown even after the holder is recycled for another row.
                folderholder.pos = pos;
                folderholder.nameTxt.setText(list.get(pos).bucket);
                // size is a string, and only exactly "1" gets the singular: "1" shows "1 Video",
                // while "12" or "0" shows "12 Videos" or "0 Videos".
                if (list.get(pos).size.equals("1")) {
                    folderholder.totTxt.setText(list.get(pos).size + " Video");
                } else {
                    folderholder.totTxt.setText(list.get(pos).size + " Videos");
                }

                break;
            case VIEW_TYPE_TWO:
                // Ad rows need no binding, because their content is requested when the holder is
                // built.
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        final TextView nameTxt;
        final TextView totTxt;
        final LinearLayout rootView;
        int pos;

        holder(@NonNull View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.name);
            totTxt = itemView.findViewById(R.id.duration);
            rootView = itemView.findViewById(R.id.card);
            // pos and list are read when the click happens, not when the listener is created, so
            // rebinding changes the target.
            rootView.setOnClickListener((v) -> {
                // The intent is built with the application context but started from the activity,
                // so no new-task flag is needed.
                Intent intent = new Intent(ctx.getApplicationContext(), VideoListActivity.class);
                intent.putExtra("id", list.get(pos).bid);
                intent.putExtra("name", list.get(pos).bucket);
                ctx.startActivity(intent);
            });
        }
    }

    private class ViewHolderADS extends RecyclerView.ViewHolder {
        RelativeLayout adsLayout;
        CardView adsroot;

        ViewHolderADS(@NonNull View itemView) {
            super(itemView);
            adsLayout = itemView.findViewById(R.id.adLayout);
            adsroot = itemView.findViewById(R.id.adsroot);
            // Called once per created ad holder; recycled ad holders are not asked again.
            AdManager.GoogleNativeAdvancedAds(ctx, adsLayout);
        }
    }
}
