/*
 * Application subclass that passes "SERIF" and the Montserrat-Light.otf asset to
 * TypefaceUtil.setDefaultFont once when created.
 */
package kk.videoplayer;

import android.app.Application;

import kk.videoplayer.utils.TypefaceUtil;

public class Apps extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceUtil.setDefaultFont(getApplicationContext(),"SERIF","Montserrat-Light.otf");
    }
}
