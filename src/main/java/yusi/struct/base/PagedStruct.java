/*
 * Fills in ListStruct's abstract hooks for replies of type T. Totals are read by reflection from
 * the public fields total_pages and total_count of the parsed reply, and extractItems casts the
 * reply to T before calling the subclass's getItems.
 */
package yusi.struct.base;

import java.util.List;

import yusi.struct.bean.JavaBean;

/** A ListStruct whose reply T carries total_pages and total_count, and its page's items as getItems(T). */
public abstract class PagedStruct<T extends JavaBean> extends ListStruct {

    public abstract List<?> getItems(T bean);

    @Override
    @SuppressWarnings("unchecked")
    public List extractItems(Object data) {
        return getItems((T) data);
    }

    @Override
    protected int getTotalPages(JavaBean bean) {
        return intField(bean, "total_pages");
    }

    @Override
    protected int getTotalCount(JavaBean data) {
        return intField(data, "total_count");
    }

    private static int intField(JavaBean bean, String name) {
        try {
            // getField finds only public fields, and getInt needs an int-compatible type. A reply
            // class without the field ends in IllegalStateException.
            return bean.getClass().getField(name).getInt(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
