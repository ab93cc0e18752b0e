/*
 * Pages through an API list. reload() requests page 1, and loadNextPage() requests the page after
 * the last one loaded. On a successful reply, onLoaded records the page and total pages and then
 * replaces items for page 1 or appends them for later pages. requestedPage is read by
 * buildParams() inside load(), so it must be set before load() is called.
 */
package yusi.struct.base;

import java.util.ArrayList;
import java.util.List;

import yusi.struct.bean.JavaBean;

/**
 * A paged request: reload() loads page 1 and replaces items, loadNextPage() appends the next page
 * while pages remain.
 */
public abstract class ListStruct extends ApiStruct<JavaBean> {

    public List items = new ArrayList();

    /**
     * Stays 0 until a reply arrives, with totalPages also 0, so loadNextPage does nothing before a
     * reload succeeds.
     */
    private int page;

    private int requestedPage = 1;

    private int totalPages;

    public int getPage() {
        return page;
    }

    public void reload() {
        requestedPage = 1;
        load();
    }

    public void loadNextPage() {
        // For example, with page 2 of 2 nothing is sent. isLoading() also keeps a second request
        // from going out while one is pending.
        if (page < totalPages && !isLoading()) {
            requestedPage = page + 1;
            load();
        }
    }

    @Override
    protected ParamMap buildParams() {
        ParamMap params = super.buildParams();
        params.put("page", requestedPage);
        return params;
    }

    public abstract List extractItems(Object data);

    protected abstract int getTotalPages(JavaBean bean);

    protected abstract int getTotalCount(JavaBean data);

    @Override
    protected void onLoaded(JavaBean bean) {
        // page moves only on success, so a failed request leaves page and items as they were.
        page = requestedPage;
        totalPages = getTotalPages(bean);
        onDataLoaded(page > 1, bean);
    }

    @SuppressWarnings("unchecked")
    protected void onDataLoaded(boolean append, JavaBean data) {
        if (!append) {
            items.clear();
        }
        items.addAll(extractItems(data));
    }
}
