/*
 * Asks the AUTO_IP endpoint for an ip string, sending the app name; the result arrives in data.ip.
 */
package yusi.struct.impl;

import yusi.struct.base.ApiStruct;
import yusi.struct.base.ParamMap;
import yusi.struct.bean.BaseBean;
import yusi.util.Urls;

public class StructAutoIp extends ApiStruct<StructAutoIp.StructBean> {
    @Override
    protected String getApiPath() {
        return Urls.AUTO_IP;
    }

    @Override
    protected ParamMap buildParams() {
        // Starts from a fresh map instead of super.buildParams(), so only name is added here.
        ParamMap params = new ParamMap();
        params.put("name", "melrilio");
        return params;
    }
    public static class StructBean extends BaseBean {


        public DataBean data;

        public static class DataBean {
            public String ip;
        }
    }
}
