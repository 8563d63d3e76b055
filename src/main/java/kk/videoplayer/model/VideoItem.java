/*
 * Holds the values of one list row as strings ready for display, plus its viewType. MediaQuery and
 * the status pages fill each item through the setters, and the adapters read it through the
 * getters.
 */
package kk.videoplayer.model;

/**
 * One row of a video or image list. viewType 1 is a real file, 2 an ad placeholder whose other
 * values stay null.
 */
public class VideoItem {
    /**
     * This is set from the media store's _ID column, and no getter is shown for it.
     */
    private String _ID;
    private String DISPLAY_NAME;
    private String DURATION;
    private String DATE;
    private String SIZE;
    /**
     * This is the file's absolute path, which the adapters load thumbnails from and the player
     * builds its media items from.
     */
    private String DATA;
    /**
     * The default of 0 is not 1, so VideoAdapter would show an unset item as an ad row. Every
     * builder shown here sets it to 1.
     */
    private int viewType;

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
