/*
 * Holds one theme for the theme lists: its id, banner name and image, package name, and a
 * downloaded flag. Equality and hash are by theme_id alone, so two entries with the same id count
 * as one in a HashSet or in ArrayList.contains. String.valueOf turns a null id into "null", so two
 * themes with null ids are equal and hash alike.
 */
package com.cytenia.object;

public class ThemeData {

    public String theme_id;
    public String banner_name;
    public String banner_img;
    public String packagename;
    public boolean is_download;

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean getIs_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    // Themes are the same theme when their ids are the same
    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeData && String.valueOf(theme_id).equals(String.valueOf(((ThemeData) o).theme_id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(theme_id).hashCode();
    }
}
