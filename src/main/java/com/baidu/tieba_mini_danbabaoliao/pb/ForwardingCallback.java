/*
 * Adapts the ActionCallback interface by passing each onAction call straight to the owning
 * PbController's onAction.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.tieba_mini_danbabaoliao.view.ActionCallback;

class ForwardingCallback implements ActionCallback {
    final PbController owner;
    ForwardingCallback(PbController controller) {
        owner = controller;
    }
    @Override
    public void onAction() {
        owner.onAction();
    }
}
