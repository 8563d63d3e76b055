package kk.videoplayer.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kk.videoplayer.activity.PrivateVideoActivity;

/**
 * Reads the videos of MediaStore.Video.Media: the folders that hold them, and the videos of one
 * folder in one of the sort orders of the folder menu.
 */
public class MediaQuery {
    /**
     * Indexed by the saved sort order: 0 date newest first, 1 date oldest first, 2 duration
     * longest first, 3 duration shortest first, 4 name A-Z, 5 name Z-A, 6 size largest first,
     * 7 size smallest first.
     */
    private static final String[] ORDERS = {
            MediaStore.Video.Media.DATE_MODIFIED + " DESC", MediaStore.Video.Media.DATE_MODIFIED + " ASC",
            MediaStore.Video.Media.DURATION + " DESC", MediaStore.Video.Media.DURATION + " ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " ASC", MediaStore.Video.Media.DISPLAY_NAME + " DESC",
            MediaStore.Video.Media.SIZE + " DESC", MediaStore.Video.Media.SIZE + " ASC"};
    private final Context ctx;

    public MediaQuery(Context context) {
        this.ctx = context;
    }

    /**
     * One folder row per bucket that holds videos, by bucket name, with its video count.
     */
    public List<FolderModel> getAllFolder() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new HashMap<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bid = cursor.getString(0);
                names.put(bid, cursor.getString(1));
                counts.merge(bid, 1, Integer::sum);
            }
        }
        List<FolderModel> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            list.add(new FolderModel(names.get(entry.getKey()), entry.getKey(), String.valueOf(entry.getValue()), 1));
        }
        return list;
    }

    /**
     * The videos of bucket bucketId in the given sort order (0 to 7), as video rows.
     */
    public List<VideoItem> getAllVideo(String bucketId, int order) {
        List<VideoItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        try (Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucketId}, ORDERS[order])) {
            while (cursor != null && cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                videoItem.set_ID(cursor.getString(0));
                videoItem.setDISPLAY_NAME(cursor.getString(1));
                videoItem.setDURATION(duration(cursor.getLong(2)));
                // DATE_MODIFIED is in seconds.
                videoItem.setDATE(new SimpleDateFormat("dd-MM-yyyy").format(cursor.getLong(3) * 1000));
                videoItem.setSIZE(PrivateVideoActivity.size(cursor.getString(4)));
                videoItem.setDATA(cursor.getString(5));
                videoItem.setViewType(1);
                list.add(videoItem);
            }
        }
        return list;
    }

    /**
     * mm:ss under an hour, hh:mm:ss from an hour on.
     */
    private static String duration(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        if (hours >= 1) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
