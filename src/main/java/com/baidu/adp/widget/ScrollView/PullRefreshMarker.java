package com.baidu.adp.widget.ScrollView;

/**
 * Has no methods; it only marks implementing types.
 */
public interface PullRefreshMarker {
	// Empty Interface (marker)
}
