/*
 * Shows one thread. onCreate reads the bookmark or the thread and post ids and wires the adapter's
 * clicks back to this activity; load then runs a PbLoadTask, whose result comes back through
 * showThread. The PbController it creates sends every change (reply, delete, forbid, bookmark)
 * and, when asked, calls load again, so a change shows as a fresh load of the whole thread. pbData
 * stays null until the first successful load, and bookmarking does nothing before then.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tbadk.widget.richText.RichTextElement;
import com.baidu.tieba_mini_danbabaoliao.RichTextHostActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.data.PbData;
import com.baidu.tieba_mini_danbabaoliao.data.PostData;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

import java.util.ArrayList;

/**
 * 帖子页: a thread's posts with their sub-posts; reply, copy, delete and manage them, and keep a
 * bookmark in the thread.
 */
public class NewPbActivity extends RichTextHostActivity implements View.OnLongClickListener {
    /**
     * PbController reads this and adds it as tid to every request it sends.
     */
    String threadId = null;
    private String postId = null;
    private MarkData mark = null;
    private PbData pbData = null;
    private ListView listView = null;
    private PbListAdapter adapter = null;
    private View progress = null;
    private TextView titleText = null;
    private Button markButton = null;
    PbController controller = null;

    /**
     * Opens the thread of the bookmark at its post; the result (request 1700001) is the updated
     * bookmark, or 1 when it was removed.
     */
    public static void start(Activity activity, MarkData mark, String from) {
        Intent intent = new Intent(activity, NewPbActivity.class);
        intent.putExtra("mark", mark);
        activity.startActivityForResult(intent, 1700001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity);
        mark = (MarkData) getIntent().getSerializableExtra("mark");
        // A bookmark in the intent wins over the thread_id and post_id extras, which
        // AllPostItemClickListener sets.
        threadId = mark != null ? mark.getThreadId() : getIntent().getStringExtra("thread_id");
        postId = mark != null ? mark.getPostId() : getIntent().getStringExtra("post_id");
        titleText = (TextView) findViewById(R.id.title_text);
        progress = findViewById(R.id.progress);
        markButton = (Button) findViewById(R.id.mark);
        markButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        controller = new PbController(this);
        adapter = new PbListAdapter(this);
        adapter.setUserClickListener(this);
        adapter.setReplyClickListener(this);
        adapter.setLongClickListener(this);
        adapter.setManageClickListener(this);
        adapter.setImageClickListener(new PbImageClickListener(this));
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        load();
    }

    /**
     * Loads the thread again.
     */
    void load() {
        progress.setVisibility(View.VISIBLE);
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/pb/page");
        // Only the thread id is sent; postId is used after the load, and only to scroll to that
        // post.
        request.addParam("tid", threadId);
        new PbLoadTask(this, request).execute();
    }

    /**
     * Shows the loaded thread; null shows the error.
     */
    void showThread(PbData result, String error) {
        progress.setVisibility(View.GONE);
        if (result == null) {
            showToast(error);
            return;
        }
        pbData = result;
        titleText.setText(result.getThread().getTitle());
        markButton.setText(result.isCollected() ? R.string.mark_remove : R.string.mark_add);
        adapter.setThreadData(result);
        adapter.notifyDataSetChanged();
        loadPortraits(result.getPostList());
        // The loop runs through the whole list, so if several rows matched, the last one would be
        // selected. A null postId skips the loop.
        for (int i = 0; postId != null && i < result.getPostList().size(); i++) {
            if (postId.equals(result.getPostList().get(i).getId())) {
                listView.setSelection(i);
            }
        }
    }

    /**
     * Loads the authors' portraits; the list shows each one once it is in the cache.
     */
    private void loadPortraits(ArrayList<PostData> posts) {
        // Recursion into sub-posts gives every author at any depth a portrait load; posts without
        // an author are skipped.
        for (PostData post : posts) {
            if (post.getAuthor() != null) {
                adapter.getImageLoader().loadImage(post.getAuthor().getPortrait(), new PortraitLoadListener(adapter));
            }
            if (post.getSubPostList() != null) {
                loadPortraits(post.getSubPostList());
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        Object tag = v.getTag();
        // The first matching branch wins, in this order: back, mark button, portrait, user name,
        // manage button, then any view whose SparseArray tag holds a post to reply to.
        // super.onClick runs afterwards in every case.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v == markButton) {
            changeMark();
        } else if (v instanceof HeadImageView) {
            openUser(this, ((HeadImageView) v).getUserId());
        } else if (v.getId() == R.id.user_name) {
            openUser(this, (String) tag);
        } else if (v.getId() == R.id.manage_btn) {
            controller.manage((SparseArray<Object>) tag);
        } else if (tag instanceof SparseArray && ((SparseArray<Object>) tag).get(R.id.tag_load_sub_data) != null) {
            showReplyDialog((PostData) ((SparseArray<Object>) tag).get(R.id.tag_load_sub_data));
        }
        super.onClick(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onLongClick(View v) {
        // A view counts for copying only if its tag is a SparseArray with a post under
        // tag_clip_board. Otherwise false is returned, so the long click is not consumed.
        Object post = v.getTag() instanceof SparseArray ? ((SparseArray<Object>) v.getTag()).get(R.id.tag_clip_board) : null;
        if (post == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((PostData) post).getContent().getText()));
        showToast(getString(R.string.copied));
        return true;
    }

    /**
     * 回复: the reply goes to the floor of the post.
     */
    private void showReplyDialog(PostData floor) {
        EditText input = new EditText(this);
        input.setId(R.id.reply_content);
        // Nothing is sent from here. The send button hands the input and the floor to
        // ReplyDialogListener.
        new AlertDialog.Builder(this).setTitle(R.string.reply).setView(input)
                .setPositiveButton(R.string.send, new ReplyDialogListener(this, input, floor))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 收藏: keeps the bookmark at the first post shown, or removes it.
     */
    private void changeMark() {
        if (pbData == null) {
            return;
        }
        HttpRequest request;
        MarkData newMark = null;
        // Removal sends rmstore with no pid and no new mark, so send gets markRemoval true. Adding
        // builds the new mark from the first visible row.
        if (pbData.isCollected()) {
            request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/rmstore");
        } else {
            // The position is clamped to 0, so a negative first-visible position still picks the
            // first row.
            PostData post = (PostData) adapter.getItem(Math.max(0, listView.getFirstVisiblePosition()));
            newMark = new MarkData(threadId, post.getId(), pbData.getThread().getTitle(),
                    pbData.getThread().getAuthor().getName_show());
            if (mark != null) {
                // An existing bookmark's host mode and sequence carry over to the new mark.
                newMark.setHostMode(mark.getHostMode());
                newMark.setSequence(mark.getSequence());
            }
            request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/addstore");
            request.addParam("pid", post.getId());
        }
        // This always reloads afterwards. The third argument is true only on removal and the
        // fourth is non-null only on adding; together they decide how PbController sets the
        // result.
        controller.send(request, true, newMark == null, newMark);
    }

    /**
     * Collects the source of every element with a payload, across the top-level posts in order;
     * sub-posts are not read. If src is not in the list, indexOf gives -1 and the viewer starts at
     * 0.
     */
    void openImages(String src) {
        ArrayList<String> urls = new ArrayList<String>();
        for (PostData post : pbData.getPostList()) {
            for (RichTextElement element : post.getContent().getElements()) {
                if (element.getPayload() != null) {
                    urls.add(element.getPayload().getSrc());
                }
            }
        }
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putStringArrayListExtra("url", urls);
        intent.putExtra("index", Math.max(0, urls.indexOf(src)));
        startActivity(intent);
    }

    /**
     * Gives RichTextHostActivity this adapter's row count and this page's ListView.
     */
    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public ListView getListView() {
        return listView;
    }
}
