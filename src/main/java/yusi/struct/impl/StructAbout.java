/*
 * Requests the about text and two qq values from the ABOUT endpoint, identifying the app by name.
 */
package yusi.struct.impl;

import yusi.struct.base.ApiStruct;
import yusi.struct.base.ParamMap;
import yusi.struct.bean.JavaBean;
import yusi.util.Urls;

public class StructAbout extends ApiStruct<StructAbout.StructBean> {
    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected String getApiPath() {
        return Urls.ABOUT;
    }

    @Override
    protected ParamMap buildParams() {
        // Starts from an empty map rather than super.buildParams(), so appname is the only
        // parameter put here.
        ParamMap params = new ParamMap();
        params.put("appname", "melrilio");
        return params;
    }

    public static class StructBean implements JavaBean {

        public String about;
        public String qq1;
        public String qq2;

    }
}
