package com.dorlevex.joe.lblfantasy.listener;

/**
 * Callback which is fired on dismissal
 */
public interface OnDismissListener {
    /**
     * The dismissed object arrives as Object, so receivers must cast it.
     */
    void onDismiss(Object o);
}
