/*
 * Checks that ImageLoader reports each load to its listener, a LoadedImage for an image it can get
 * and null for one it cannot, and caches only the image it got.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void loadsIntoTheCacheAndReportsAMissingImageWithoutOne() {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        // Results are kept in callback order, so indexes 0 and 1 match the two loadImage calls
        // only when the callbacks come back in request order.
        final ArrayList<LoadedImage> results = new ArrayList<LoadedImage>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onImageLoaded(LoadedImage image, String url, boolean isInCache) {
                results.add(image);
            }
        };
        loader.loadImage("portrait_bob.png", listener);
        loader.loadImage("missing.png", listener);
        standIn.settle();

        assertEquals(2, results.size());
        assertNotNull(results.get(0));
        assertNull(results.get(1));
        assertNotNull(loader.getCachedImage("portrait_bob.png"));
        // A failed load leaves nothing in the cache under its name.
        assertNull(loader.getCachedImage("missing.png"));
    }
}
