package com.galnotro.vimatch.widget.pickerview;

/**
 * Items implementing this supply their own label for the wheel.
 */
public interface IPickerViewData {
    /**
     * PickerView the pickerview will invoke this method to show on the wheelview
     */
    public String getPickerViewText();

}
