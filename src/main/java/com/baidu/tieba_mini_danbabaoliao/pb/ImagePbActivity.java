/*
 * Shows a thread's images in a ViewPager fed by an ImagePbModel, loaded ten at a time through
 * ImagePageTask, with a bar for writing a reply and an emoticon grid. onCreate wires the views to
 * small listener classes that call back into the fields and methods here, registers for the
 * viewer's page broadcasts and starts the first load; onDestroy undoes these. Opening an image
 * starts ImageActivity in broadcast mode. Its page changes come back through ImagePageReceiver,
 * which can ask for the next page.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.model.ImagePageTask;
import com.baidu.tieba_mini_danbabaoliao.model.ImagePbModel;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.util.RequestTask;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardEventLayout;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardStateListener;

/**
 * 图片帖: a thread's images page by page, with a reply bar and its emoticon panel.
 */
public class ImagePbActivity extends BaseActivity {
    /** The viewer's page changes: index, or -1 with the pager's state. */
    static final String ACTION_PAGE_CHANGED = "com.baidu.tieba_mini_danbabaoliao.broadcast.imagepb.pagechanged";

    /**
     * Non-null while a reply is being sent; sendReply and isInputBlocked read it to refuse a
     * second send.
     */
    RequestTask sendTask = null;
    /**
     * The latest load task; loadData replaces it, and ImagePageReceiver starts no new load while
     * it is set.
     */
    ImagePageTask loadDataTask = null;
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

    final Handler handler = new Handler();
    /**
     * True from openViewer until this page resumes again.
     */
    boolean viewerOpen = false;

    private String threadId = null;
    private ProgressDialog progressDialog = null;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private final ImagePageReceiver pageReceiver = new ImagePageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pb_activity);
        threadId = getIntent().getStringExtra("thread_id");
        threadTitle = getIntent().getStringExtra("title");
        rootLayout = (KeyboardEventLayout) findViewById(R.id.root);
        keyboardStateListener = new FacePanelCloser(this);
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
        // The activity itself handles the send button; onClick picks it out by id.
        findViewById(R.id.send).setOnClickListener(this);
        FaceAdapter faces = new FaceAdapter(this);
        GridView grid = (GridView) findViewById(R.id.face_panel);
        grid.setAdapter(faces);
        grid.setOnItemClickListener(faces);
        // The grid is the panel that FacePanelCloser and showReplyBar hide.
        facePanel = grid;
        imageManager = new ImagePbAdapter(this);
        imageManager.setPagingListener(new ImagePagingListener(this));
        imageContainer = (ViewPager) findViewById(R.id.image_container);
        imageContainer.setAdapter(imageManager);
        imageContainer.setOnPageChangeListener(new ImagePbPageListener(this));
        registerReceiver(pageReceiver, new IntentFilter(ACTION_PAGE_CHANGED));
        // The first load asks for the first ten images, with refresh set so the model starts
        // empty.
        refresh();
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
        // The adapter's pending image downloads are cancelled with the page.
        imageManager.getImageLoader().cancelAllRequests();
        if (loadDataTask != null) {
            loadDataTask.cancel();
        }
        if (sendTask != null) {
            sendTask.cancel();
        }
        // A progress dialog still showing is dismissed with the activity.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Loads count images starting at nextId (null: the first); refresh starts the list again.
     */
    void loadData(String nextId, int direction, int count, boolean refresh) {
        // The previous task is not cancelled here: refresh cancels it first, and ImagePageReceiver
        // calls this only while no task is held. The refresh flag goes along with the callback.
        loadDataTask = new ImagePageTask(threadId, nextId, count, new ImagePbLoadCallback(this, refresh));
        loadDataTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            sendReply();
        }
        // Other views are left to the base class.
        super.onClick(v);
    }

    void refresh() {
        if (loadDataTask != null) {
            loadDataTask.cancel();
        }
        // A null nextId asks for the first page.
        loadData(null, 0, 10, true);
    }

    /**
     * Opens the viewer at the image; it reports its pages back by broadcast.
     */
    void openViewer(int position) {
        viewerOpen = true;
        Intent intent = new Intent(this, ImageActivity.class);
        // Only the urls loaded so far are passed, with the thread's total count for the title;
        // broadcast true makes the viewer report its pages back instead of loading on its own.
        intent.putStringArrayListExtra("url", imagePbModel.getUrls());
        intent.putExtra("index", position);
        intent.putExtra("count", imagePbModel.getTotalCount());
        intent.putExtra("broadcast", true);
        startActivity(intent);
    }

    void onMoreClicked() {
        // Two choices, take a photo or pick one, handled by WriteChoiceListener according to the
        // index.
        new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.take_photo), getString(R.string.pick_photo) },
                new WriteChoiceListener(this)).show();
    }

    void showReplyBar(boolean show) {
        replyBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The reply bar and the tool bar take turns: showing one hides the other.
        toolBar.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            replyEdit.requestFocus();
        } else {
            // Closing the bar also closes the emoticon panel.
            facePanel.setVisibility(View.GONE);
        }
    }

    boolean isInputBlocked() {
        return sendTask != null;
    }

    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so that a second call does nothing.
            progressDialog = null;
        }
    }

    void initTitleDialog() {
        // Built once and kept; later calls reuse the dialog and its inflated popup view.
        if (titleDialog == null) {
            titleDialog = new Dialog(this, R.style.common_alert_dialog);
            titleDialog.setCanceledOnTouchOutside(true);
            titlePopupView = getLayoutInflater().inflate(R.layout.title_popup, null);
        }
    }

    /**
     * 发送回复, with a progress that cancels the send; its negative button closes the bar.
     */
    private void sendReply() {
        String text = replyEdit.getText().toString().trim();
        // The text is trimmed first, so "  hi " sends "hi" and blank text sends nothing; a send in
        // flight also blocks a new one.
        if (text.length() == 0 || sendTask != null) {
            return;
        }
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/reply");
        request.addParam("tid", threadId);
        request.addParam("content", text);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sending));
        // Cancelling the progress dialog goes to DialogCancelListener.
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.hide),
                new DialogButtonForwarder(new ImageDialogListener(this)));
        progressDialog.show();
        // Set before execute, so a second tap while sending returns early above.
        sendTask = new RequestTask(this, request, new ReplySentCallback(this));
        sendTask.execute();
    }
}
