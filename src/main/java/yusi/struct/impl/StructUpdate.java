/*
 * Checks the UPDATE endpoint for a newer version, sending the package name and reading back the
 * version number, name, path, description, channel and a forced version.
 */
package yusi.struct.impl;

import melrilio.AppConfig;
import yusi.struct.base.ApiStruct;
import yusi.struct.base.ParamMap;
import yusi.struct.bean.BaseBean;
import yusi.util.Urls;

public class StructUpdate extends ApiStruct<StructUpdate.StructBean> {
    @Override
    protected String getApiPath() {
        return Urls.UPDATE;
    }

    @Override
    protected ParamMap buildParams() {
        ParamMap params = super.buildParams();
        // Sends the package under the key app, with .debug and .test stripped as in the other
        // requests.
        params.put("app", AppConfig.APPLICATION_ID.replace(".debug", "").replace(".test", ""));
        return params;
    }

    public static class StructBean extends BaseBean {

        public DataBean data;

        public static class DataBean {

            public String ver_path;
            public String ver_name;
            public int version;
            public String ver_desc;
            public String ver_channel;
            public int ver_force_version;

        }
    }
}
