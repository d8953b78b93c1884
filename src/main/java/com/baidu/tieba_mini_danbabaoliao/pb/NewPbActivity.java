package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;
import com.baidu.tbadk.widget.richText.RichTextHost;
import com.baidu.tbadk.widget.richText.RichTextImageListener;
import com.baidu.tbadk.widget.richText.RichTextElement;
import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.data.PbData;
import com.baidu.tieba_mini_danbabaoliao.data.PostData;
import com.baidu.tieba_mini_danbabaoliao.person.PersonInfoActivity;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 帖子页: a thread's posts with their sub-posts; reply, copy, delete and manage them, and keep a
 * bookmark in the thread.
 */
public class NewPbActivity extends BaseActivity implements View.OnLongClickListener, RichTextHost {
    String threadId = null;
    private String postId = null;
    private MarkData mark = null;
    private PbData pbData = null;
    private ListView listView = null;
    private PbListAdapter adapter = null;
    private View progress = null;
    private TextView titleText = null;
    private Button markButton = null;
    private PbController controller = null;

    /**
     * Opens the thread of the bookmark at its post; the result (request 1700001) is the updated
     * bookmark, or 1 when it was removed.
     */
    public static void start(Activity activity, MarkData mark, String from) {
        Intent intent = new Intent(activity, NewPbActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 1700001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity);
        mark = (MarkData) getIntent().getSerializableExtra("mark");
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
        adapter.setImageClickListener(new RichTextImageListener() {
            @Override
            public void onClick(View v, String src, int index) {
                openImages(src);
            }
        });
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        load();
    }

    /**
     * Loads the thread again.
     */
    void load() {
        progress.setVisibility(View.VISIBLE);
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/pb/page");
        request.addParam("tid", threadId);
        new BdAsyncTask<String, Integer, PbData>() {
            @Override
            protected PbData loadInBackground(String... params) {
                String json = request.request();
                try {
                    PbData data = new PbData();
                    data.parseJson(new JSONObject(json));
                    return request.isRequestSuccess() ? data : null;
                } catch (Exception ex) {
                    return null;
                }
            }

            @Override
            protected void showResult(PbData result) {
                progress.setVisibility(View.GONE);
                if (result == null) {
                    showToast(request.getErrorString());
                    return;
                }
                pbData = result;
                titleText.setText(result.getThread().getTitle());
                markButton.setText(result.isCollected() ? R.string.mark_remove : R.string.mark_add);
                adapter.setThreadData(result);
                adapter.notifyDataSetChanged();
                loadPortraits(result.getPostList());
                for (int i = 0; postId != null && i < result.getPostList().size(); i++) {
                    if (postId.equals(result.getPostList().get(i).getId())) {
                        listView.setSelection(i);
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the authors' portraits; the list shows each one once it is in the cache.
     */
    private void loadPortraits(ArrayList<PostData> posts) {
        for (PostData post : posts) {
            adapter.getImageLoader().loadImage(post.getAuthor().getPortrait(), new ImageLoadListener() {
                @Override
                public void onImageLoaded(LoadedImage image, String url, boolean isInCache) {
                    if (image != null && !isInCache) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            if (post.getSubPostList() != null) {
                loadPortraits(post.getSubPostList());
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        Object tag = v.getTag();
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
    private void showReplyDialog(final PostData floor) {
        final EditText input = new EditText(this);
        input.setId(R.id.reply_content);
        new AlertDialog.Builder(this).setTitle(R.string.reply).setView(input)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (text.length() > 0) {
                            HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/reply");
                            request.addParam("pid", floor.getId());
                            request.addParam("content", text);
                            send(request, false, null);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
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
        if (pbData.isCollected()) {
            request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/rmstore");
        } else {
            PostData post = (PostData) adapter.getItem(Math.max(0, listView.getFirstVisiblePosition()));
            newMark = new MarkData(threadId, post.getId(), pbData.getThread().getTitle(),
                    pbData.getThread().getAuthor().getName_show());
            if (mark != null) {
                newMark.setHostMode(mark.getHostMode());
                newMark.setSequence(mark.getSequence());
            }
            request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/addstore");
            request.addParam("pid", post.getId());
        }
        send(request, newMark == null, newMark);
    }

    /**
     * Sends a change of the thread, then loads it again; a bookmark change also sets the result.
     */
    private void send(final HttpRequest request, final boolean markRemoval, final MarkData newMark) {
        request.addParam("tid", threadId);
        new BdAsyncTask<String, Integer, String>() {
            @Override
            protected String loadInBackground(String... params) {
                return request.request();
            }

            @Override
            protected void showResult(String result) {
                if (!request.isRequestSuccess()) {
                    showToast(request.getErrorString());
                    return;
                }
                if (newMark != null) {
                    DatabaseService.saveMark(newMark);
                    setResult(RESULT_OK, new Intent().putExtra("mark", newMark));
                } else if (markRemoval) {
                    DatabaseService.deleteMark(threadId);
                    setResult(1);
                }
                load();
            }
        }.execute();
    }

    private void openImages(String src) {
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

    @Override
    public void openLink(Context context, String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void openUser(Context context, String userId) {
        if (userId != null) {
            PersonInfoActivity.start(this, userId, null);
        }
    }

    @Override
    public void openVideo(Context context, String url) {
        openLink(context, url);
    }

    @Override
    public void openPost(Context context, String postId) {
    }

    @Override
    public void openTopic(Context context, String topicName) {
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public ObjectPool getImagePool() {
        return null;
    }

    @Override
    public ObjectPool getTextPool() {
        return null;
    }
}
