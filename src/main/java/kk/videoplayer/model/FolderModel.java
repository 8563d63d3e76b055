package kk.videoplayer.model;

/**
 * One row of the folder list: a media-store bucket and how many videos it holds. viewType 1 is a
 * folder, 2 an ad placeholder whose other values stay null.
 */
public class FolderModel {
    public final String bucket;
    public final String bid;
    public final String size;
    private final int viewType;

    public FolderModel(String bucket, String bid, String size, int viewType) {
        this.bucket = bucket;
        this.bid = bid;
        this.size = size;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
