/*
 * Handles clicks in the image viewer's back button, save button and image area. The title bar's
 * visibility gates every action. Back and save act only while the bar is showing. Any other click
 * fades the bar in or out, and barAnimationDone blocks a new fade until BarAnimationListener
 * reports that the current one has ended.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.tieba_mini_danbabaoliao.R;

class ImageActivityClickListener implements View.OnClickListener
{
    final ImageActivity activity;
    
    ImageActivityClickListener(final ImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Back returns RESULT_OK with the current index, so the caller can restore its
        // position.
        if (view == this.activity.backButton) {
            if (this.activity.titleBar.getVisibility() != View.GONE) {
                final Intent intent = new Intent();
                intent.putExtra("index", this.activity.currentIndex);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
        else if (view == this.activity.saveButton) {
            // The save button is hidden and a spinner shown until SaveImageTask restores them.
            // With no image bytes loaded, only a toast appears. Any exception in this path is
            // swallowed.
            if (this.activity.titleBar.getVisibility() != View.GONE) {
                try {
                    final byte[] currentImageData = this.activity.multiImageView.getCurrentImageData();
                    if (currentImageData != null) {
                        final String currentImageUrl = this.activity.multiImageView.getCurrentImageUrl();
                        this.activity.saveImageTask = new SaveImageTask(this.activity, currentImageUrl, currentImageData);
                        this.activity.saveImageTask.execute(new String[0]);
                        this.activity.saveButton.setVisibility(View.INVISIBLE);
                        this.activity.savingProgress.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.activity.showToast(this.activity.getString(R.string.no_data));
                    }
                }
                catch (Exception ex) {}
            }
        }
        else if (this.activity.barAnimationDone) {
            // A tap on a hidden bar makes it visible and fades it from alpha 0 to 1. A tap on a
            // visible bar fades it from 1 to 0 and sets hideBarOnAnimationEnd, so the listener
            // marks it GONE afterwards.
            if (this.activity.titleBar.getVisibility() != View.VISIBLE) {
                this.activity.titleBar.setVisibility(View.VISIBLE);
                this.activity.multiImageView.onBarShown();
                this.activity.barAnimation = new AlphaAnimation(0.0f, 1.0f);
            }
            else {
                this.activity.barAnimation = new AlphaAnimation(1.0f, 0.0f);
                this.activity.hideBarOnAnimationEnd = true;
                this.activity.multiImageView.onBarHidden();
            }
            this.activity.barAnimation.setDuration(300L);
            // Fill-after keeps the end alpha once the 300 ms fade stops, so a faded-out bar stays
            // transparent until it is hidden.
            this.activity.barAnimation.setFillAfter(true);
            this.activity.barAnimation.setAnimationListener(new BarAnimationListener(this));
            // Cleared before starting, and set true again only by
            // BarAnimationListener.onAnimationEnd.
            this.activity.barAnimationDone = false;
            this.activity.titleBar.startAnimation(this.activity.barAnimation);
        }
    }
}
