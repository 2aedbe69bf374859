package com.galnotro.vimatch.widget.pickerview;

/**
 * 数据基类 （WheelView适配器）
 */

public interface WheelAdapter<T> {

    /**
     * @return the count of the items in the list.（Model的总条数）
     */
    int getItemsCount();

    /**
     * @return item (View)
     */
    T getItem(int index);

    /**
     * @return index(view or object)
     */
    int indexOf(T o);

}
