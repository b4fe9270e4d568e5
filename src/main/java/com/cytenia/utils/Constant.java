/*
 * Collects process-wide values in one class. Some are mutable static fields that any code can
 * overwrite at run time and that are shared without synchronization. Others are final strings
 * grouped by feature, together with two service addresses and a nested Extra class of two more
 * keys. Nothing here is computed except LIST_THEME.
 */
package com.cytenia.utils;

/**
 * Class for all static variables
 */
public class Constant {


    /**
     * Start as empty strings, so they read as "" rather than null before anything assigns them;
     * the Strings declared below without initializers start as null.
     */
    public static String email = "", name = "", package_name = "", track_country = "";
    /**
     * Both stay 0 until some code assigns the real dimensions.
     */
    public static int screenWidth, screenHeight;
    /**
     * The three arrays start null and have no length until assigned.
     */
    public static String[] IMAGES_MDOWNLOAD, IMAGES_POPULAR, IMAGES_NEWEST;
    public static int pos;
    public static String Position;
    public static String imageName;
    /**
     * Two fixed labels, at index 0 and 1.
     */
    public static String[] listMenu = {"Download List", "About us"};
    public static String result, width, image_message;
    public static int totalClick;
    /**
     * Starts at 1 rather than the int default of 0.
     */
    public static int app_permission = 1;
    /**
     * Empty string until assigned, like the strings above.
     */
    public static String DeviceId = "";

    // Name of Shared Preference for storing Data
    public static final String SHARED_PREFS = "ApplockPreferences";

    public static final String FEEL_DOT = "feel_dot";
    public static final String OPEN_DOT = "open_dot";

    public static final String FILE_NAME = "file_name";
    public static final String GALLARY_IMAGE = "gallary_image";
    public static final String FILE_NAME_TEMP = "file_name_temp";

    public static final String APP_NAME = "app_name";

    /**
     * Ten keys, IMG_0 to IMG_9, each paired with an _PRESS key below, so digit n maps to "image_n"
     * and "image_n_press".
     */
    public static final String IMG_0 = "image_0";
    public static final String IMG_1 = "image_1";
    public static final String IMG_2 = "image_2";
    public static final String IMG_3 = "image_3";
    public static final String IMG_4 = "image_4";
    public static final String IMG_5 = "image_5";
    public static final String IMG_6 = "image_6";
    public static final String IMG_7 = "image_7";
    public static final String IMG_8 = "image_8";
    public static final String IMG_9 = "image_9";

    public static final String IMG_0_PRESS = "image_0_press";
    public static final String IMG_1_PRESS = "image_1_press";
    public static final String IMG_2_PRESS = "image_2_press";
    public static final String IMG_3_PRESS = "image_3_press";
    public static final String IMG_4_PRESS = "image_4_press";
    public static final String IMG_5_PRESS = "image_5_press";
    public static final String IMG_6_PRESS = "image_6_press";
    public static final String IMG_7_PRESS = "image_7_press";
    public static final String IMG_8_PRESS = "image_8_press";
    public static final String IMG_9_PRESS = "image_9_press";

    public static final String PATTERN_BG = "pattern_bg";
    public static final String PATTERN_NORMAL = "pattern_normal";
    public static final String PATTERN_ACTIVE = "pattern_active";
    public static final String LOGIN_TYPE = "login_type";
    public static final String APP_INSTALL_ALERT = "app_install_alert";

    /**
     * Only six entries, 0 through 5, for both digit names and digit backgrounds, unlike the ten
     * image keys.
     */
    public static final String DIGIT_NAME_0 = "digit_name_0";
    public static final String DIGIT_NAME_1 = "digit_name_1";
    public static final String DIGIT_NAME_2 = "digit_name_2";
    public static final String DIGIT_NAME_3 = "digit_name_3";
    public static final String DIGIT_NAME_4 = "digit_name_4";
    public static final String DIGIT_NAME_5 = "digit_name_5";

    public static final String DIGIT_BG_0 = "digit_bg_0";
    public static final String DIGIT_BG_1 = "digit_bg_1";
    public static final String DIGIT_BG_2 = "digit_bg_2";
    public static final String DIGIT_BG_3 = "digit_bg_3";
    public static final String DIGIT_BG_4 = "digit_bg_4";
    public static final String DIGIT_BG_5 = "digit_bg_5";

    public static final String PHOTO_COUNT = "photo_count";
    public static final String VIDEOS_COUNT = "videos_count";
    public static final String IS_FIRST = "is_first";
    public static final String PIN = "pin";
    public static final String WAllPAPAER_NAME = "wallpapaer_name";
    public static final String FAKE_ICON_NO = "fake_icon_no";

    /**
     * Unlike its neighbours, APP_ID is not final and can be reassigned at run time.
     */
    public static String APP_ID = "app_id";
    public static final String SECURITY_QUESTION = "security_question";
    public static final String SECURITY_ANSWER = "security_answer";
    public static final String CLEAR = "clear";

    public static final String SEND_EMAIL = "send_email";
    public static final String NEW_APP_REMINDER = "new_app_reminder";
    public static final String CLEANUP_REMINDER = "cleanup_reminder";
    public static final String NOT_NOW = "is_not_now";
    public static final String RATE_TIME = "rate_time";
    public static final String CLEAR_SELECTED = "clear_selected";

    public static final String PHOTO_HIDE = "photo_hide";
    public static final String VIDEOS_HIDE = "videos_hide";

    public static final String App_Open_FirstTime = "app_open_firsttime";
    public static final String THEME_TYPE = "theme_type";
    public static final String IS_SERVICE_FIRSTTIME = "is_service_firsttime";

    /**
     * Not final, so it can be replaced at run time.
     */
    public static String BASE_URL = "http://theme-service.example/index.php/api_theme/";
    /**
     * Built once when the class initializes; reassigning BASE_URL afterwards leaves LIST_THEME
     * with the old prefix, so both must be set together.
     */
    public static String LIST_THEME = BASE_URL+"list_themes3";

    public static final String COMAPRE_DATE = "compare_date";
    /**
     * Not final; its value is its own name in capitals, unlike the lower-case keys around it.
     */
    public static String CLEAN_SIZE = "CLEAN_SIZE";

    public static final String PARAM_VALID_EMAIL = "valid_email";
    public static final String PARAM_VALID_PASSWORD = "valid_password";

    public static final String PARAM_VALID_THEME= "valid_teme";

    public static final String PARAM_VALID_BACKGROUND= "valid_background";

    public static final String PARAM_VALID_EDAPPLOCK= "valid_edapplock";

    public static final String PARAM_VALID_IVDONE= "param_valid_doneimage";

    public static final String PARAM_VALID_IVDONETHEME= "param_valid_doneimagetheme";

    public static final String PARAM_VALID_SOUND= "param_valid_sound";
    /**
     * Not final and not derived from BASE_URL, so it is changed on its own.
     */
    public static String ONLINE_WALLPAPER = "http://wallpaper-service.example/index.php/api/list_bg_img";
    /**
     * Both counters start at 0 and, as plain statics, are shared by all code in the process.
     */
    public static int LIST_HEADER_ADDED = 0;
    public static int ADDLOADEDCOUNTER = 0;

    /**
     * Nested holder for two keys sharing one dotted prefix, referenced as Constant.Extra.IMAGES
     * and Constant.Extra.IMAGE_POSITION.
     */
    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }
}
