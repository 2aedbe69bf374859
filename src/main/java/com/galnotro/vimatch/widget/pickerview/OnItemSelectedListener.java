/*
 * Callback that receives the index of a newly selected item.
 */
package com.galnotro.vimatch.widget.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
