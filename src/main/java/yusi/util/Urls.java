package yusi.util;

/** The API server's paths, and its address. */
public final class Urls {

    public static final String ABOUT = "about";
    public static final String AUTO_IP = "auto_ip";
    public static final String CONFIG = "config";
    public static final String HOME_RECOMMEND = "home_recommend";
    public static final String TYPE_VIDEO_LIST = "type_video_list";
    public static final String MORE_MV = "more_mv";
    public static final String UPDATE = "update";

    /** host:port of the API server: this machine until StructAutoIp's answer replaces it. */
    public static String host = "127.0.0.1:8080";

    private Urls() {
    }
}
