/*
 * Lists the users a user follows, or that user's fans, loading server pages one after another into
 * PersonListModel and showing them through PersonListAdapter. onCreate resolves the user and sets
 * the title from the kind of list and whether it is the viewer's own. It then wires the adapter
 * and scroll listener and starts the first load. loadNextPage keeps at most one PersonListLoadTask
 * running, and startChat opens a chat for the row index held in chatPosition.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.chat.ChatActivity;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.model.PersonListModel;

/**
 * 关注/粉丝列表: the users a user follows (extra "follow" true) or its fans, page by page.
 */
public class PersonListActivity extends BaseActivity {
    /**
     * Adapter index read by startChat; it starts at -1, which is no row.
     */
    int chatPosition = -1;
    PersonListAdapter adapter = null;
    Handler handler = new Handler();
    /**
     * Removed from handler in onDestroy, before the load task is cancelled.
     */
    Runnable imageRunnable = new VisibleImageLoader(this);
    ListView listView = null;
    View progressView = null;
    View headerView = null;
    PersonListLoadTask loadTask = null;
    PersonListModel personListModel = null;

    private boolean isFollow = true;
    /** The server page loaded last, 0 before the first. */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_list_activity);
        String uid = getIntent().getStringExtra("uid");
        if (uid == null) {
            uid = TiebaApplication.getCurrentAccount();
        }
        isFollow = getIntent().getBooleanExtra("follow", true);
        // The list counts as the viewer's own when the resolved uid equals the current account,
        // whether none was passed or the viewer's id was.
        boolean isMine = uid != null && uid.equals(TiebaApplication.getCurrentAccount());
        personListModel = new PersonListModel(uid);
        ((TextView) findViewById(R.id.title_text)).setText(isFollow
                ? (isMine ? R.string.my_attention : R.string.his_attention) : (isMine ? R.string.my_fans : R.string.his_fans));
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        progressView = findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.list);
        headerView = getLayoutInflater().inflate(R.layout.person_list_header, null);
        // The header row is not selectable and starts hidden.
        listView.addHeaderView(headerView, null, false);
        headerView.setVisibility(View.GONE);
        adapter = new PersonListAdapter(this, isFollow, isMine, new PersonItemClickListener(this),
                new ChatClickListener(this), new RefreshClickListener(this));
        adapter.setItems(personListModel.getPersonListData().getUserList());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        loadNextPage(false);
    }

    /**
     * Loads the page after the last one.
     *
     * @param refresh true to show the loading state in the "load more" row
     */
    void loadNextPage(boolean refresh) {
        // While a load is in flight further calls do nothing, so scrolling cannot stack requests.
        if (loadTask != null) {
            return;
        }
        // A refresh shows its progress in the load-more row; otherwise the full-screen progress
        // view is used.
        if (refresh) {
            adapter.setLoading(true);
            adapter.notifyDataSetChanged();
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
        page++;
        // The first call sends page 0 and later calls send the counter itself; for example, the
        // second call has page 2 and sends 2.
        loadTask = new PersonListLoadTask(this, personListModel.getUid(), isFollow, page == 1 ? 0 : page);
        loadTask.execute();
    }

    /**
     * Opens the chat with the user of the row at chatPosition.
     */
    void startChat() {
        UserData user = (UserData) adapter.getItem(chatPosition);
        // A null item leaves the chat unopened.
        if (user != null) {
            ChatActivity.start(this, user.getId(), user.getName_show());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 1100028 opens the chat for the row at chatPosition.
        if (requestCode == 1100028 && resultCode == RESULT_OK) {
            startChat();
        }
    }

    @Override
    protected void onDestroy() {
        // The image runnable and the load are stopped before the adapter releases its progress
        // bars.
        handler.removeCallbacks(imageRunnable);
        if (loadTask != null) {
            loadTask.cancel();
        }
        adapter.releaseProgressBars();
        super.onDestroy();
    }
}
