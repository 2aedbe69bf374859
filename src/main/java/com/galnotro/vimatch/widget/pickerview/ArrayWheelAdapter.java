/*
 * Serves a wheel's items straight from the given list: the count, the item at an index, and the
 * index of an item, which is -1 when the item is absent.
 */
package com.galnotro.vimatch.widget.pickerview;

import java.util.List;

/**
 * 列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private List<T> items;

    /**
     * @param length 可见条目数，滚轮自行决定显示行数，此处不用
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
