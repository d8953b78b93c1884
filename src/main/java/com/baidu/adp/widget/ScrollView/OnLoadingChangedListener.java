/*
 * Callback interface told through a boolean whether loading is now in progress.
 */
package com.baidu.adp.widget.ScrollView;

public interface OnLoadingChangedListener {

    public void onLoadingChanged(boolean isLoading);
}
