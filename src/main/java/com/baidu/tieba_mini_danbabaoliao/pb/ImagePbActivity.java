package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tbadk.emoticon.EmoticonRegistry;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.model.ImagePbModel;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardEventLayout;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardStateListener;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 图片帖: a thread's images page by page, with a reply bar and its emoticon panel.
 */
public class ImagePbActivity extends Activity {
    /** The viewer's page changes: index, or -1 with the pager's state. */
    static final String ACTION_PAGE_CHANGED = "com.baidu.tieba_mini_danbabaoliao.broadcast.imagepb.pagechanged";

    BdAsyncTask<String, Integer, Boolean> sendTask = null;
    BdAsyncTask<String, Integer, JSONObject> loadDataTask = null;
    View facePanel = null;
    EditText replyEdit = null;
    View faceButton = null;
    View replyBar = null;
    View toolBar = null;
    View titleBar = null;
    ViewPager imageContainer = null;
    View titlePopupView = null;
    Dialog titleDialog = null;
    String threadTitle = null;
    boolean isActive = false;
    int currentPosition = 0;
    ImagePbModel imagePbModel = new ImagePbModel();
    ImagePbAdapter imageManager = null;
    KeyboardEventLayout rootLayout = null;
    KeyboardStateListener keyboardStateListener = null;

    private String threadId = null;
    private final Handler handler = new Handler();
    private ProgressDialog progressDialog = null;
    private boolean viewerOpen = false;

    /** Follows the viewer's pages, and gives it more images at its end. */
    private final BroadcastReceiver pageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("index", -1);
            if (index >= 0) {
                imageContainer.setCurrentItem(index, false);
            } else if (intent.getIntExtra("state", -1) == ViewPager.SCROLL_STATE_IDLE
                    && imagePbModel.getNextId() != null && loadDataTask == null) {
                loadData(imagePbModel.getNextId(), 0, 10, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pb_activity);
        threadId = getIntent().getStringExtra("thread_id");
        threadTitle = getIntent().getStringExtra("title");
        rootLayout = (KeyboardEventLayout) findViewById(R.id.root);
        keyboardStateListener = new KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int type) {
                // the keyboard opening closes the emoticon panel
                if (type == 0) {
                    facePanel.setVisibility(View.GONE);
                }
            }
        };
        rootLayout.setOnKeyStateChangedListener(keyboardStateListener);
        titleBar = findViewById(R.id.title_bar);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(threadTitle);
        titleText.setOnClickListener(new TitlePopupClickListener(this));
        toolBar = findViewById(R.id.tool_bar);
        findViewById(R.id.reply).setOnClickListener(new ImagePbClickListener(this));
        findViewById(R.id.more).setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
        replyBar = findViewById(R.id.reply_bar);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        replyEdit.setFilters(new InputFilter[] { new ReplyInputFilter(this) });
        replyEdit.setOnTouchListener(new HideKeyboardTouchListener(this));
        faceButton = findViewById(R.id.face);
        faceButton.setOnClickListener(new ToggleKeyboardClickListener(this, handler, new ShowKeyboardRunnable(this)));
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        initFacePanel();
        imageManager = new ImagePbAdapter(this);
        imageManager.setPagingListener(new ImagePagingListener(this));
        imageContainer = (ViewPager) findViewById(R.id.image_container);
        imageContainer.setAdapter(imageManager);
        imageContainer.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                handler.post(new ImageLoadRunnable(ImagePbActivity.this));
            }
        });
        registerReceiver(pageReceiver, new IntentFilter(ACTION_PAGE_CHANGED));
        refresh();
    }

    /**
     * 表情面板: tapping an emoticon writes its name into the reply.
     */
    private void initFacePanel() {
        final ArrayList<String> names = EmoticonRegistry.getInstance().getNames();
        GridView grid = (GridView) findViewById(R.id.face_panel);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(ImagePbActivity.this);
                view.setImageResource(EmoticonRegistry.getInstance().getResourceId(names.get(position)));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                replyEdit.getText().insert(replyEdit.getSelectionStart(), "[" + names.get(position) + "]");
            }
        });
        facePanel = grid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        viewerOpen = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pageReceiver);
        imageManager.getImageLoader().cancelAllRequests();
        if (loadDataTask != null) {
            loadDataTask.cancel();
        }
        if (sendTask != null) {
            sendTask.cancel();
        }
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Loads count images starting at nextId (null: the first); refresh starts the list again.
     */
    void loadData(String nextId, int direction, int count, final boolean refresh) {
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/pb/picpage");
        request.addParam("tid", threadId);
        if (nextId != null) {
            request.addParam("next", nextId);
        }
        request.addParam("rn", String.valueOf(count));
        loadDataTask = new BdAsyncTask<String, Integer, JSONObject>() {
            @Override
            protected JSONObject loadInBackground(String... params) {
                return request.requestJson();
            }

            @Override
            protected void showResult(JSONObject result) {
                loadDataTask = null;
                if (result == null) {
                    showToast(request.getErrorString());
                    return;
                }
                imagePbModel.addPage(result, refresh);
                threadTitle = imagePbModel.getTitle();
                ((TextView) findViewById(R.id.title_text)).setText(threadTitle);
                imageManager.notifyDataSetChanged();
                handler.post(new ImageLoadRunnable(ImagePbActivity.this));
                if (viewerOpen) {
                    sendBroadcast(new Intent(ImageActivity.ACTION_IMAGE_DATA).putStringArrayListExtra("url", imagePbModel.getUrls())
                            .putExtra("count", imagePbModel.getTotalCount()).putExtra("index", -1));
                }
            }
        };
        loadDataTask.execute();
    }

    void refresh() {
        if (loadDataTask != null) {
            loadDataTask.cancel();
        }
        loadData(null, 0, 10, true);
    }

    /**
     * Opens the viewer at the image; it reports its pages back by broadcast.
     */
    void openViewer(int position) {
        viewerOpen = true;
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putStringArrayListExtra("url", imagePbModel.getUrls());
        intent.putExtra("index", position);
        intent.putExtra("count", imagePbModel.getTotalCount());
        intent.putExtra("broadcast", true);
        startActivity(intent);
    }

    void onMoreClicked() {
        new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.take_photo), getString(R.string.pick_photo) },
                new WriteChoiceListener(this)).show();
    }

    void showReplyBar(boolean show) {
        replyBar.setVisibility(show ? View.VISIBLE : View.GONE);
        toolBar.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            replyEdit.requestFocus();
        } else {
            facePanel.setVisibility(View.GONE);
        }
    }

    boolean isInputBlocked() {
        return sendTask != null;
    }

    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void initTitleDialog() {
        if (titleDialog == null) {
            titleDialog = new Dialog(this, R.style.common_alert_dialog);
            titleDialog.setCanceledOnTouchOutside(true);
            titlePopupView = getLayoutInflater().inflate(R.layout.title_popup, null);
        }
    }

    private void showToast(String text) {
        android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送回复, with a progress that cancels the send; its negative button closes the bar.
     */
    private void sendReply() {
        final String text = replyEdit.getText().toString().trim();
        if (text.length() == 0 || sendTask != null) {
            return;
        }
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/reply");
        request.addParam("tid", threadId);
        request.addParam("content", text);
        final ImageDialogListener dialogListener = new ImageDialogListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.hide), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogListener.onButtonClicked(which);
            }
        });
        progressDialog.show();
        sendTask = new BdAsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean loadInBackground(String... params) {
                request.request();
                return request.isRequestSuccess();
            }

            @Override
            protected void showResult(Boolean result) {
                sendTask = null;
                dismissProgress();
                if (result) {
                    replyEdit.setText("");
                    showReplyBar(false);
                    showToast(getString(R.string.success));
                } else {
                    showToast(request.getErrorString());
                }
            }

            @Override
            public void cancel() {
                request.cancelRequest();
                sendTask = null;
                super.cancel(true);
            }
        };
        sendTask.execute();
    }
}
