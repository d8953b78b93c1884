package com.baidu.tieba_mini_danbabaoliao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.tbadk.widget.richText.RichTextHost;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba_mini_danbabaoliao.person.PersonInfoActivity;

/**
 * A screen that shows rich text: what its links, @names and videos open, and the text and image
 * views that its rows share, made once for the screen.
 */
public abstract class RichTextHostActivity extends BaseActivity implements RichTextHost {

    /**
     * Made with the activity, before onCreate, and shared by every rich-text view on this screen.
     */
    private final ObjectPool imagePool = TbRichTextView.createImagePool(this);
    private final ObjectPool textPool = TbRichTextView.createTextPool(this);

    @Override
    public void openLink(Context context, String link) {
        // If no installed app handles the link, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void openUser(Context context, String userId) {
        // A null user id does nothing.
        if (userId != null) {
            PersonInfoActivity.start(this, userId, null);
        }
    }

    @Override
    public void openVideo(Context context, String url) {
        // Videos open the same way as links, through a view intent.
        openLink(context, url);
    }

    @Override
    public void openPost(Context context, String postId) {
    }

    @Override
    public void openTopic(Context context, String topicName) {
    }

    @Override
    public ObjectPool getImagePool() {
        return imagePool;
    }

    @Override
    public ObjectPool getTextPool() {
        return textPool;
    }
}
