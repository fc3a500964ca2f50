/*
 * Serves wheel items straight from the list passed in. It keeps a reference rather than a copy, so
 * later changes to that list show in the wheel.
 */
package com.dorlevex.joe.lblfantasy.adapter;

import java.util.List;

/**
 * A wheel's items from a list.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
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
    public int indexOf(T t) {
        return items.indexOf(t);
    }
}
