package com.dorlevex.joe.lblfantasy.model;

/**
 * The interface which is used for item data when it is a custom object.
 */
public interface IPickerViewData {
    /**
     * Text to show for this item in the picker view.
     *
     * @return Text
     */
    String getPickerViewText();
}
