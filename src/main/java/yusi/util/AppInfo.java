package yusi.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own package information, read once the app hands over its Context. */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private int code;

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The versionCode of the manifest. */
    public int getCode() {
        return code;
    }
}
