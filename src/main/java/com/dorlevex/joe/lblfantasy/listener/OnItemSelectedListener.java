/*
 * Callback that receives the index of a newly selected item.
 */
package com.dorlevex.joe.lblfantasy.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
