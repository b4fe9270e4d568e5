/*
 * Plain data holder for one app entry: public fields for path, name, online address and several
 * int values, plus a private Drawable reachable only through accessors.
 */
package com.cytenia.object;

import android.graphics.drawable.Drawable;

public class AppData {

   
    public String path;
    public String name;
    public String onlineurl;
    public int icon;
    public int selectedicon;
    public int type;
    public int wallpaper;

    public int getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(int wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     * Separate from onlineurl; getUrl returns this Drawable, while getOnlineUrl and setOnlineUrl
     * read and write the onlineurl string.
     */
    private Drawable url;

    public Drawable getUrl() {
        return url;
    }

    public void setUrl(Drawable url) {
        this.url = url;
    }

    public String getOnlineUrl() {
        return onlineurl;
    }

    public void setOnlineUrl(String url) {
        this.onlineurl = url;
    }

}
