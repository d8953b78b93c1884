/*
 * Shows a conversation with one friend whose id and name arrive as intent extras. onCreate builds
 * the view, data loader, delete model and a refresh runnable. Each resume posts that runnable and
 * each stop removes it, so refreshing only runs while the page is visible. The ChatController is
 * created lazily in refreshChat and lives until onDestroy cancels it. Sends go through the data
 * loader, and onClick dispatches taps on the buttons, portraits and name.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.baidu.tieba_mini_danbabaoliao.RichTextHostActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatMessage;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatTarget;
import com.baidu.tieba_mini_danbabaoliao.person.PersonInfoActivity;
import com.baidu.tieba_mini_danbabaoliao.view.HeadImageView;

/**
 * 聊天页面
 * 
 */
public class ChatActivity extends RichTextHostActivity implements View.OnLongClickListener {

    ChatController chatModel = null;
    ChatView chatView = null;
    ChatDataLoader dataLoader = null;
    Handler handler = null;
    // 检查登录并更新聊天的任务
    Runnable refreshRunnable = null;
    boolean refreshed = false;
    boolean hasNewMessage = false;
    /**
     * True between onStop and the next onResume.
     */
    boolean stopped = false;
    ChatDeleteModel deleteModel = null;

    /**
     * Read from the intent in onCreate and passed to Long.parseLong, so it must be a decimal
     * number string.
     */
    private String friendId = null;

    /**
     * @param friendId 聊天对象的id
     * @param friendName 聊天对象的名字
     */
    public static void start(Activity activity, String friendId, String friendName) {
        // Both extras are read back later: friend_id in onCreate, and friend_name when the name is
        // tapped.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("friend_id", friendId);
        intent.putExtra("friend_name", friendName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendId = getIntent().getStringExtra("friend_id");
        chatView = new ChatView(this);
        chatView.setPullRefreshListener(new ChatListScrollListener(this));
        chatView.setKeyStateListener(new KeyboardStateHandler(this));
        dataLoader = new ChatDataLoader();
        dataLoader.setCallback(new ChatLoadHandler(this));
        deleteModel = new ChatDeleteModel(friendId);
        handler = new Handler();
        refreshRunnable = new LoginCheckRunnable(this);
    }

    @Override
    protected void applyTheme(int theme) {
        super.applyTheme(theme);
        chatView.applyTheme(theme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        // Removing before posting keeps only one pending run, even if onResume repeats without an
        // onStop in between.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order is the pending runnable, then the load in flight, then the controller's
        // task, then the dialogs, all before the base class tears down.
        handler.removeCallbacks(refreshRunnable);
        dataLoader.cancelLoadData();
        if (chatModel != null) {
            chatModel.cancel();
        }
        chatView.dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a login the chat cannot be shown.
        if (requestCode == 1100029 && resultCode != RESULT_OK) {
            finish();
        }
    }

    /**
     * 更新聊天内容 (the user is logged in)
     */
    void refreshChat() {
        // The controller is built only on the first refresh because it needs the current account
        // id, which must also parse as a number. Later calls just start another refresh.
        if (chatModel == null) {
            chatModel = new ChatController(Long.parseLong(TiebaApplication.getCurrentAccount()), Long.parseLong(friendId));
            chatModel.refreshListener = new ChatRefreshHandler(this);
            chatView.showChatData(chatModel.getChatData());
        }
        chatModel.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == chatView.getBackButton()) {
            finish();
        } else if (v == chatView.getMoreButton()) {
            chatView.showMoreDialog();
        } else if (v == chatView.getSendButton()) {
            String text = chatView.getInputText();
            // Sending needs a controller (created by refreshChat) and text with a non-whitespace
            // character. For example, "  " trims to length 0 and is ignored.
            if (chatModel != null && text != null && text.trim().length() > 0) {
                dataLoader.setRequest(new ChatTarget(Long.parseLong(TiebaApplication.getCurrentAccount()),
                        Long.parseLong(friendId), text));
                dataLoader.LoadData();
            }
        } else if (v.getId() == chatView.getPhotoId()) {
            PersonInfoActivity.start(this, ((HeadImageView) v).getUserId(), null);
        } else if (v.getId() == R.id.name) {
            PersonInfoActivity.start(this, friendId, getIntent().getStringExtra("friend_name"));
        } else if (v == chatView.getDeleteButton()) {
            chatView.dismissMoreDialog();
            new AlertDialog.Builder(this).setMessage(R.string.delete_chat_confirm)
                    .setPositiveButton(R.string.delete_chat, new DeleteChatListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        }
        // super.onClick runs for every click, after the branches here.
        super.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        Object message = v.getTag();
        // Only rows tagged with a ChatMessage offer the copy dialog; returning false lets other
        // long-press handling run.
        if (!(message instanceof ChatMessage)) {
            return false;
        }
        chatView.showOperationDialog(new CopyMessageListener(this, (ChatMessage) message));
        return true;
    }

    @Override
    public int getCount() {
        return chatView.getListView().getCount();
    }

    @Override
    public ListView getListView() {
        return chatView.getListView();
    }
}
