package melrilio;

/**
 * 包含APP的一些常量配置
 */
public final class AppConfig {
    /********************************配置开始*******************************************/
    //是否debug
    public static final boolean IS_DEBUG = false;
    //applicationId
    public static final String APPLICATION_ID = "com.jufeng.melrilio";
    //build type
    public static final String BUILD_TYPE = "release";
    //flavor
    public static final String FLAVOR = "common";
    //版本名
    public static final String VERSION_NAME = "1.0.0";
    //是否test版
    public static final boolean IS_TEST = false;
    /*
     * 限制整数最大值
     * */
    public static final int MAX_LIMIT = 1000000;
}
