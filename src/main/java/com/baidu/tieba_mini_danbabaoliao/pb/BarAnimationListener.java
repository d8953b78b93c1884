/*
 * Ends the title bar's fade animation. It re-enables bar toggling, and after a fade-out it removes
 * the bar from the layout.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;
import android.view.animation.Animation;

class BarAnimationListener implements Animation.AnimationListener
{
    final ImageActivityClickListener clickListener;
    
    BarAnimationListener(final ImageActivityClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    /**
     * Setting barAnimationDone here lets the next tap start a new toggle. The bar becomes GONE
     * only when the click handler flagged a fade-out, so a fade-in leaves it visible.
     */
    public void onAnimationEnd(final Animation animation) {
        this.clickListener.activity.barAnimationDone = true;
        if (this.clickListener.activity.hideBarOnAnimationEnd) {
            this.clickListener.activity.hideBarOnAnimationEnd = false;
            this.clickListener.activity.titleBar.setVisibility(View.GONE);
        }
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
    
    public void onAnimationStart(final Animation animation) {
    }
}
