package com.cytenia.object;

import java.util.ArrayList;

/**
 * One page of the wallpaper service's answer
 */
public class WallpaperInfo {

    public int status_code;
    public ArrayList<Wallpaper> wallpaperList;

    public static class Wallpaper {
        public String url;
    }
}
