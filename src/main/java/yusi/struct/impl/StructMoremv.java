/*
 * Fetches a paged list of other apps from the MORE_MV endpoint; each page's items are the
 * response's data.app_list.
 */
package yusi.struct.impl;

import java.util.List;

import melrilio.AppConfig;
import yusi.struct.base.ParamMap;
import yusi.struct.base.PagedStruct;
import yusi.struct.bean.BaseBean;
import yusi.util.AppInfo;
import yusi.util.Urls;

public class StructMoremv extends PagedStruct<StructMoremv.StructBean> {


    @Override
    public List<?> getItems(StructBean bean) {
        return bean.data.app_list;
    }

    @Override
    protected String getApiPath() {
        return Urls.MORE_MV;
    }

    @Override
    protected ParamMap buildParams() {
        ParamMap params = super.buildParams();
        // code comes from AppInfo and is sent together with the stripped package name, matching
        // the pair that StructConfig sends.
        params.put("code", AppInfo.getInstance().getCode());
        // baoname carries the application id with any .debug or .test removed; for example,
        // com.jufeng.melrilio.debug would become com.jufeng.melrilio.
        params.put("baoname", AppConfig.APPLICATION_ID.replace(".debug", "").replace(".test", ""));
        return params;
    }
    public static class StructBean extends BaseBean {

        public int total_count;
        public int total_pages;
        public DataBean data;

        public static class ItemBean {

            public String appinfo;
            public String appname;
            public String downurl;
            public String appid;
            public String baoming;
            public String appurl;
            public String appico;
        }

        public static class DataBean {
            public List<ItemBean> app_list;
        }
    }
}
