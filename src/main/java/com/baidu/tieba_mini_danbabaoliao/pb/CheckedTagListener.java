/*
 * Records the tag string of a compound button into the owning PbController's checkedTag whenever
 * that button becomes checked; unchecking leaves the stored value unchanged.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.widget.CompoundButton;

class CheckedTagListener implements CompoundButton.OnCheckedChangeListener {
    final PbController owner;
    CheckedTagListener(PbController controller) {
        this.owner = controller;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.checkedTag = (String) button.getTag();
        } 
    }
}
