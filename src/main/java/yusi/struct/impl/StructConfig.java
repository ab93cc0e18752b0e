package yusi.struct.impl;

import melrilio.AppConfig;
import yusi.struct.base.ApiStruct;
import yusi.struct.base.ParamMap;
import yusi.struct.bean.BaseBean;
import yusi.util.AppInfo;
import yusi.util.Urls;

public class StructConfig extends ApiStruct<StructConfig.StructBean> {
    @Override
    protected String getApiPath() {
        return Urls.CONFIG;
    }

    @Override
    protected ParamMap buildParams() {
        ParamMap params = super.buildParams();
        params.put("code", AppInfo.getInstance().getCode());
        // Strips ".debug" and ".test" so every build variant reports one package. With the current
        // APPLICATION_ID "com.jufeng.melrilio", the value is sent unchanged.
        params.put("baoname", AppConfig.APPLICATION_ID.replace(".debug", "").replace(".test", ""));
        params.put("appname", "melrilio");
        return params;
    }

    public static class StructBean extends BaseBean {

        public int total_count;
        public String qq;
    }
}
