/*
 * Loads the home video list in pages. It switches between a recommendation feed when no type is
 * chosen and a per-type list otherwise. currentTypeId decides the endpoint, the request parameters
 * and which response list becomes the items. The first page of a response can replace both the
 * type list and the current type. The type list and the loaded items can be passed through a
 * Parcel.
 */
package yusi.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.base.ParamMap;
import yusi.struct.bean.BaseBean;
import yusi.struct.bean.JavaBean;
import yusi.struct.bean.VideoBean;
import yusi.util.Urls;

public class StructHome extends ListStruct implements Parcelable {

    public List<StructBean.DataBean.TypeBean> typeList;
    public long currentTypeId;
    private boolean sortByHit;

    // 未选择类型，或当前类型为类型列表中的第一个
    public boolean hasSelectedType() {
        // && binds tighter than ||, so an id of 0 returns true even when typeList is null. With
        // types [5, 7], id 5 returns true and id 7 returns false.
        return typeList != null && typeList.size() > 0 && typeList.get(0).tid == currentTypeId ||
                currentTypeId == 0;
    }

    /**
     * getApiPath, buildParams and extractItems all read these fields, so they are set before
     * reload().
     */
    public void setFilter(long currentTypeId, boolean sortByHit) {
        this.currentTypeId = currentTypeId;
        this.sortByHit = sortByHit;
        reload();
    }

    @Override
    protected String getApiPath() {
        return currentTypeId == 0 ? Urls.HOME_RECOMMEND : Urls.TYPE_VIDEO_LIST;
    }

    @Override
    protected ParamMap buildParams() {
        ParamMap params = super.buildParams();
        // The order key is only added for a chosen type; with id 0, sortByHit has no effect on the
        // request.
        if (currentTypeId != 0) {
            params.put("type_id", currentTypeId);
            if (sortByHit) {
                params.put("order", "hit");
            }
        }
        return  params;
    }

    @Override
    public List extractItems(Object data) {
        return extractItems((StructBean) data);
    }

    public List<?> extractItems(StructBean bean) {
        // Uses the same test as getApiPath, so id 0 reads recommend_list and any other id reads
        // tv_list.
        return currentTypeId == 0 ? bean.data.recommend_list : bean.data.tv_list;
    }

    @Override
    protected int getTotalPages(JavaBean bean) {
        return getTotalPages((StructBean) bean);
    }

    protected int getTotalPages(StructBean bean) {
        return bean.total_pages;
    }

    @Override
    protected int getTotalCount(JavaBean data) {
        return getTotalCount((StructBean) data);
    }

    protected int getTotalCount(StructBean data) {
        return data.total_count;
    }

    @Override
    protected void onDataLoaded(boolean append, JavaBean data) {
        onDataLoaded(append, (StructBean) data);
    }

    /**
     * Because currentTypeId changes here, a first load with id 0 whose response lists types [3, 8]
     * leaves the id at 3. The endpoint, type_id and item list chosen after that all follow type 3.
     */
    protected void onDataLoaded(boolean append, StructBean bean) {
        super.onDataLoaded(append, bean);
        // On the first page, a returned non-empty type_list replaces typeList and resets
        // currentTypeId to its first tid. This also overwrites an id set by setFilter.
        if (getPage() <= 1 && bean.data.type_list != null && !bean.data.type_list.isEmpty()) {
            typeList = bean.data.type_list;
            currentTypeId = bean.data.type_list.get(0).tid;
        }

    }

    public static class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;
        public DataBean data;

        public static class DataBean {
            public List<TypeBean> type_list;
            public List<VideoBean> tv_list;
            public List<VideoBean> recommend_list;

            public static class TypeBean implements Parcelable {

                public long tid;
                public String tname;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written as tid then tname; TypeBean(Parcel) must read them back in the same
                    // order.
                    dest.writeLong(this.tid);
                    dest.writeString(this.tname);
                }

                public TypeBean() {
                }

                protected TypeBean(Parcel in) {
                    this.tid = in.readLong();
                    this.tname = in.readString();
                }

                public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
                    @Override
                    public TypeBean createFromParcel(Parcel source) {
                        return new TypeBean(source);
                    }

                    @Override
                    public TypeBean[] newArray(int size) {
                        return new TypeBean[size];
                    }
                };
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only typeList and items are written, in this order, and the Parcel constructor reads
        // them back the same way. currentTypeId and sortByHit are not saved, so a restored
        // instance starts at 0 and false.
        dest.writeList(this.typeList);
        dest.writeList(this.items);
    }

    public StructHome() {
    }

    protected StructHome(Parcel in) {
        this.typeList = new ArrayList<StructBean.DataBean.TypeBean>();
        in.readList(this.typeList, StructBean.DataBean.TypeBean.class.getClassLoader());
        this.items = new ArrayList<VideoBean>();
        in.readList(this.items, VideoBean.class.getClassLoader());
    }

    public static final Creator<StructHome> CREATOR = new Creator<StructHome>() {
        @Override
        public StructHome createFromParcel(Parcel source) {
            return new StructHome(source);
        }

        @Override
        public StructHome[] newArray(int size) {
            return new StructHome[size];
        }
    };
}
