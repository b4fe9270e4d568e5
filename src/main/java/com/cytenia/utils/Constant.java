package com.cytenia.utils;

/**
 * Class for all static variables
 */
public class Constant {


    public static String email = "", name = "", package_name = "", track_country = "";
    public static int screenWidth, screenHeight;
    public static String[] IMAGES_MDOWNLOAD, IMAGES_POPULAR, IMAGES_NEWEST;
    public static int pos;
    public static String Position;
    public static String imageName;
    public static String[] listMenu = {"Download List", "About us"};
    public static String result, width, image_message;
    public static int totalClick;
    public static int app_permission = 1;
    public static String DeviceId = "";

    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }
}
