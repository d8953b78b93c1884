/*
 * Builds the chat screen from one layout and exposes it to the activity: title bar, message list
 * with pull-to-refresh, progress bar, input box and two dialogs. The activity handles every click.
 * This view shows pages through ChatMessageAdapter, handles scrolling and the progress bar, and
 * starts avatar loads whose callbacks search listView by url tag.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.base.BaseView;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;
import com.baidu.tieba_mini_danbabaoliao.util.ImageUtils;
import com.baidu.tieba_mini_danbabaoliao.util.SkinUtil;
import com.baidu.tieba_mini_danbabaoliao.view.ClickableLayout4Frame;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardEventLayout;
import com.baidu.tieba_mini_danbabaoliao.view.KeyboardStateListener;
import com.baidu.tieba_mini_danbabaoliao.view.PullRefreshView;

/**
 * 聊天页面视图类
 * 
 * 
 */
public class ChatView extends BaseView {

    /**
     * All widget fields stay null unless the context passed in is a ChatActivity.
     */
    private ChatActivity activity = null;

    // 返回按钮
    private ImageView backButton = null;
    // 发送按钮
    Button sendButton = null;
    // 更多按钮
    private Button moreButton = null;
    // 标题
    private TextView titleView = null;
    // 聊天消息列表
    BdListView listView = null;
    // 加载进度
    private ProgressBar progressBar = null;
    // 中间内容区域
    private ClickableLayout4Frame centerLayout = null;
    // 回复框
    private EditText inputView = null;
    // 操作对话框
    private Dialog operationDialog = null;
    // 更多弹出对话框
    private Dialog moreDialog = null;
    // 消息列表数据适配器
    private ChatMessageAdapter adapter = null;
    // 下拉刷新控件
    private PullRefreshView pullRefresh = null;
    // 获取键盘状态切换事件
    private KeyboardEventLayout keyboardLayout = null;
    // 页面标题框
    private LinearLayout titleLayout = null;
    // 删除聊天按钮
    private Button deleteButton = null;

    public ChatView(Context context) {
        super(context);
        // Any other context skips all setup, so every later method call depends on a ChatActivity
        // having been passed.
        if (context instanceof ChatActivity) {
            activity = (ChatActivity) context;
            keyboardLayout = (KeyboardEventLayout) LayoutInflater.from(activity).inflate(R.layout.chat_activity, null);
            // The layout is added over the activity's content and fills it.
            activity.addContentView(keyboardLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            titleLayout = (LinearLayout) keyboardLayout.findViewById(R.id.title);
            backButton = (ImageView) keyboardLayout.findViewById(R.id.back);
            titleView = (TextView) keyboardLayout.findViewById(R.id.name);
            moreButton = (Button) keyboardLayout.findViewById(R.id.more);
            listView = (BdListView) keyboardLayout.findViewById(R.id.chat_list);
            progressBar = (ProgressBar) keyboardLayout.findViewById(R.id.progress);
            centerLayout = (ClickableLayout4Frame) keyboardLayout.findViewById(R.id.chat_center);
            sendButton = (Button) keyboardLayout.findViewById(R.id.chat_post);
            inputView = (EditText) keyboardLayout.findViewById(R.id.reply_content);
            inputView.setHint("");
            // 加入事件监听器
            backButton.setOnClickListener(activity);
            titleView.setOnClickListener(activity);
            moreButton.setOnClickListener(activity);
            sendButton.setOnClickListener(activity);
            // textWatcher is a field initializer, so it is already built when this constructor
            // body runs.
            inputView.addTextChangedListener(textWatcher);
            pullRefresh = new PullRefreshView(activity);
            // setPullRefresh comes before setAdapter, so the list's header rows exist ahead of the
            // adapter.
            listView.setPullRefresh(pullRefresh);
            adapter = new ChatMessageAdapter(activity);
            // The list wraps the adapter with its header rows, which is why the positions and
            // counts read back from listView include those headers.
            listView.setAdapter(adapter);
            // 添加点击隐藏键盘的响应
            centerLayout.setOnkeyUpListener(new HideKeyboardListener(this));
        }
    }

    /**
     * 获取返回按钮
     * 
     * @return
     */
    public View getBackButton() {
        return backButton;
    }

    /**
     * 获取更多按钮
     * 
     * @return
     */
    public View getMoreButton() {
        return moreButton;
    }

    /**
     * 获取发送按钮
     * 
     * @return
     */
    public View getSendButton() {
        return sendButton;
    }

    /**
     * 获取照片的ResId
     */
    public int getPhotoId() {
        // Lets the click handler tell which part of a chat row was clicked by comparing view ids.
        return R.id.photo;
    }

    /**
     * 获取文本的ResId
     */
    public int getTextId() {
        return R.id.text;
    }

    /**
     * 获取删除按钮
     * 
     * @return
     */
    public View getDeleteButton() {
        // Null until showMoreDialog runs for the first time, because the button lives in that
        // dialog's layout.
        return deleteButton;
    }

    // 输入框内容变化的监听器
    private TextWatcher textWatcher = new InputTextWatcher(this);

    /**
     * 设置下拉刷新页面数据的监听器
     * 
     * @param listener
     */
    public void setPullRefreshListener(OnPullRefreshListener listener) {
        // Requires the constructor to have built pullRefresh.
        pullRefresh.setListener(listener);
    }

    /**
     * 清空输入内容
     */
    public void clearInput() {
        inputView.setText("");
    }

    /**
     * 滑动到聊天列表的尾部
     */
    public void scrollToBottom() {
        // The adapter is told about new data first, so the list knows the final row count before
        // it scrolls.
        adapter.notifyDataSetChanged();
        // Posted, so the last row is selected once the list has its new item count.
        listView.scrollToBottom();
    }

    /**
     * 清除输入框焦点
     */
    public void clearInputFocus() {
        inputView.clearFocus();
    }

    /**
     * 判断列表的最后一列数据是否完全显示
     * 
     * @return
     */
    public boolean isLastItemVisible() {
        // Both sides count header rows, because getAdapter returns the wrapping adapter. For
        // example, 10 messages and 1 header give a count of 11, so the check is true once position
        // 10 is visible.
        return listView.getLastVisiblePosition() >= listView.getAdapter().getCount() - 1;
    }

    /**
     * 获取输入框的内容
     * 
     * @return
     */
    public String getInputText() {
        // An empty box gives an empty string, not null.
        return inputView.getText() != null ? inputView.getText().toString() : null;
    }

    /**
     * 显示加载等待进度条
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载等待进度条
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        // Also ends a pull gesture, so a failed load does not leave the refresh header showing.
        listView.completePullRefresh();
    }

    /**
     * 显示聊天数据
     * 
     * @param data
     */
    public void showChatData(ChatPage data) {
        // Does the same as hideProgress, then replaces the data.
        progressBar.setVisibility(View.GONE);
        listView.completePullRefresh();
        // A null page or a null name leaves the old title.
        if (data != null) {
            String title = data.getName();
            if (title != null) {
                titleView.setText(title);
            }
        }
        // 设置新的数据至适配器
        adapter.setMessages(data);
        // A null page empties the list, because the adapter then reports zero rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示操作框
     * 
     * @param listener
     */
    public void showOperationDialog(DialogInterface.OnClickListener listener) {
        // 显示复制对话框
        if (operationDialog == null) {
            // Built once and then reused, so the listener given on the first call keeps handling
            // every later choice.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.operation);
            // The dialog has a single item, copy, at index 0.
            builder.setItems(new String[] { activity.getString(R.string.copy) }, listener);
            operationDialog = builder.create();
            operationDialog.setCanceledOnTouchOutside(true);
        }
        operationDialog.show();
    }

    /**
     * 显示更多按钮对话框
     */
    public void showMoreDialog() {
        if (moreDialog == null) {
            // Also built once. The delete button is wired to the activity at the same moment.
            moreDialog = new Dialog(activity, R.style.common_alert_dialog);
            moreDialog.setCanceledOnTouchOutside(true);
            moreDialog.setCancelable(true);

            View layoutView = activity.getLayoutInflater().inflate(R.layout.chat_more_layout, null);
            moreDialog.setContentView(layoutView);

            deleteButton = (Button) layoutView.findViewById(R.id.delete_chat);
            deleteButton.setOnClickListener(activity);

            WindowManager.LayoutParams params = moreDialog.getWindow().getAttributes();
            // The dialog takes 90% of the screen width. For example, 1080 px gives 972 px.
            params.width = (int) (0.9 * ImageUtils.getScreenWidth(activity));
            moreDialog.getWindow().setAttributes(params);
        }
        moreDialog.show();
    }

    /**
     * 关闭更多菜单
     */
    public void dismissMoreDialog() {
        // Only valid after showMoreDialog has created the dialog.
        moreDialog.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        ImageUtils.hideSoftKeyboard(activity, inputView);
    }

    /**
     * 设置当前主题
     * 
     * @param theme
     */
    public void applyTheme(int theme) {
        SkinUtil.applyBackButtonSkin(backButton, theme);
        SkinUtil.applyTitleButtonSkin(moreButton, theme);
        SkinUtil.applyTitleBackground(titleLayout, theme);
        // Passes the theme to the adapter and redraws the rows.
        adapter.setListOffset(theme);
        adapter.notifyDataSetChanged();
        // 下拉刷新皮肤
        pullRefresh.changeSkin(theme);
        // The chat background and send button get the same resources for every theme.
        centerLayout.setBackgroundResource(R.drawable.chat_bg);
        SkinUtil.setBackgroundResource(sendButton, R.drawable.btn_post_dl_selector);
        sendButton.setTextColor(activity.getResources().getColorStateList(R.color.post_image_btn_color));
    }

    /**
     * 关闭所有的对话框
     */
    public void dismissDialogs() {
        if (operationDialog != null) {
            operationDialog.dismiss();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        // Runs after the dialogs are dismissed, but its body is empty.
        reset();
    }

    public void reset() {
    }

    /**
     * 滚动显示到指定的位置
     * 
     * @param position
     */
    public void scrollToPosition(int position) {
        // The position is a message row, while the list's positions include the header rows, so
        // the header count is added before selecting it. For example, row 5 with 1 header
        // selects list position 6.
        int offset = position + ((HeaderViewListAdapter) listView.getAdapter()).getHeadersCount();
        listView.setSelection(offset);
    }

    /**
     * 设置状态监听器
     * 
     * @param listener
     */
    public void setKeyStateListener(KeyboardStateListener listener) {
        // The layout reports keyboard state changes, and the activity passes a
        // KeyboardStateHandler here.
        keyboardLayout.setOnKeyStateChangedListener(listener);
    }

    /**
     * 加载头像
     * 
     * @param friendPortrait
     * @param ownPortrait
     */
    public void loadAvatars(String friendPortrait, String ownPortrait) {
        // The friend's and the user's portraits share the adapter's loader, so a finished image is
        // in the cache bindItemView reads.
        ImageLoader loader = adapter.getImageLoader();
        loadImage(loader, friendPortrait);
        loadImage(loader, ownPortrait);
    }

    /**
     * 加载图片
     * 
     * @param loader
     * @param url
     */
    private void loadImage(ImageLoader loader, String url) {
        if (loader != null && url != null) {
            // Each load gets its own callback. A null url or loader is skipped.
            loader.loadImage(url, new AvatarImageCallback(this));
        }
    }

    /**
     * 获取列表视图
     * 
     * @return
     */
    public ListView getListView() {
        return listView;
    }
}
