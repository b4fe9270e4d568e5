package com.cytenia.object;

import java.util.ArrayList;

/**
 * One page of the theme service's answer
 */
public class ThemeInfo {

    public int status_code;
    public ArrayList<Theme> listInfo;

    public static class Theme {
        public String theme_id;
        public String t_name;
        public String t_banner;
        public String t_packagename;
    }
}
