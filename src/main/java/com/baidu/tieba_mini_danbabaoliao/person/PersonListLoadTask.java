/*
 * Loads one page of a user's follow or fans list in the background and appends it to the
 * activity's model. It then updates the adapter's footer and empty state, plus a header showing
 * the total count. fetchPage builds and sends the request, and applyResult later reads the same
 * httpRequest to see whether that request succeeded. cancel and applyResult both hide the
 * activity's progress view and clear its loadTask reference.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.PageInfo;
import com.baidu.tieba_mini_danbabaoliao.data.PersonListData;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

class PersonListLoadTask extends BdAsyncTask<String, Integer, PersonListData>
{
    final PersonListActivity activity;
    /**
     * Created in fetchPage, so null means no request was started; cancel and applyResult both
     * check for that.
     */
    private HttpRequest                 httpRequest   = null;
    private String                      uid;
    private boolean                     isFollowList;
    /**
     * Page number to ask for. 0 sends no pn parameter and is the only page that sets the header.
     */
    private int                         page;

    @Override
    protected PersonListData loadInBackground(String... params)
    {
        return fetchPage(params);
    }
    
    @Override
    protected void showResult(PersonListData result)
    {
        applyResult(result);
    }
    
    public PersonListLoadTask(PersonListActivity activity, String uid, boolean isFollowList, int page)
    {
        this.activity = activity;
        this.uid = uid;
        this.isFollowList = isFollowList;
        this.page = page;
    }

    @Override
    public void cancel()
    {
        // Stops any request still in flight, then switches the footer back from loading before the
        // task itself is cancelled.
        if (httpRequest != null)
        {
            httpRequest.cancelRequest();
        }
        if (activity.adapter != null)
        {
            activity.adapter.setLoading(false);
            activity.adapter.notifyDataSetChanged();
        }
        activity.progressView.setVisibility(View.GONE);
        activity.loadTask = null;
        super.cancel(true);
    }

    protected PersonListData fetchPage(String... params)
    {
        // params are unused; the uid, the list kind and the page all come from the constructor.
        // The method returns parsed data, or null when the request fails.
        httpRequest = new HttpRequest();

        PersonListData itemList = null;

        if (isFollowList)
        {
            httpRequest.setUrl(Config.SERVER_ADDRESS + "c/u/follow/page");
        }
        else
        {
            httpRequest.setUrl(Config.SERVER_ADDRESS + "c/u/fans/page");
        }

        // The uid is sent only when it names someone other than the signed-in account; a null uid
        // sends none.
        if ((uid != null) && !uid.equals(TiebaApplication.getCurrentAccount()))
        {
            httpRequest.addParam("uid", uid);
        }

        // Example: page 2 adds pn=2, and page 0 adds nothing.
        if (page != 0)
        {
            httpRequest.addParam("pn", String.valueOf(page));
        }

        String json = httpRequest.request();

        if (httpRequest.isRequestSuccess())
        {
            itemList = new PersonListData();
            itemList.parseJson(json);
        }
        return itemList;
    }

    protected void applyResult(PersonListData result)
    {
        activity.progressView.setVisibility(View.GONE);
        activity.loadTask = null;

        // With no request made, only the progress view and loadTask are reset, and the base
        // showResult is skipped.
        if (httpRequest != null)
        {
            if (httpRequest.isRequestSuccess())
            {
                if ((activity.personListModel != null) && (result != null))
                {
                    // The new users are appended to the model's list rather than replacing it, so
                    // each page extends the list, while the page info is replaced by the latest
                    // page's.
                    activity.personListModel.getPersonListData().getUserList().addAll(result.getUserList());
                    activity.personListModel.getPersonListData().setPage(result.getPage());

                    if (activity.adapter != null)
                    {
                        PageInfo pageInfo = activity.personListModel.getPersonListData().getPage();
                        // Only hasMore == 1 keeps the load-more footer; any other value, or
                        // missing page info, removes it.
                        if ((pageInfo != null) && (pageInfo.getHasMore() == 1))
                        {
                            activity.adapter.setHasLoadMore(true);
                        }
                        else
                        {
                            activity.adapter.setHasLoadMore(false);
                        }
                        activity.adapter.setLoading(false);
                        // updateEmptyState runs before notifyDataSetChanged, so the row count and
                        // the row types reflect whether the list ended up empty.
                        activity.adapter.updateEmptyState();
                        activity.adapter.notifyDataSetChanged();
                    }

                    // Each successful fans list load resets the application's fans count to 0.
                    if (!isFollowList)
                    {
                        TiebaApplication.getApp().setFansCount(0);
                    }

                    // Only the page 0 result sets the header's total; later pages leave the header
                    // as it is.
                    if (page == 0)
                    {
                        if (result.getPage().getTotalCount() > 0)
                        {
                            activity.headerView.setVisibility(View.VISIBLE);

                            TextView textView = (TextView) activity.headerView.findViewById(R.id.person_num);

                            String prefix = null;
                            String suffix = null;

                            // The prefix and suffix depend on the list kind and on whether the
                            // model's uid is the signed-in account. Example: a total of 12 shows
                            // the prefix, then 12, then the suffix.
                            if (isFollowList)
                            {
                                if ((activity.personListModel.getUid() != null)
                                    && activity.personListModel.getUid().equals(TiebaApplication.getCurrentAccount()))
                                {
                                    prefix = activity.getString(R.string.my_attention_prefix);
                                    suffix = activity.getString(R.string.person);
                                }
                                else
                                {
                                    prefix = activity.getString(R.string.its_attention_prefix);
                                    suffix = activity.getString(R.string.person);
                                }
                            }
                            else
                            {
                                if ((activity.personListModel.getUid() != null)
                                    && activity.personListModel.getUid().equals(TiebaApplication.getCurrentAccount()))
                                {
                                    prefix = activity.getString(R.string.my_fans_prefix);
                                    suffix = activity.getString(R.string.fans);
                                }
                                else
                                {
                                    prefix = activity.getString(R.string.its_fans_prefix);
                                    suffix = activity.getString(R.string.fans);
                                }
                            }
                            textView.setText(prefix + String.valueOf(result.getPage().getTotalCount()) + suffix);
                        }
                        else
                        {
                            // A total of 0 or less hides the header.
                            activity.headerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            else
            {
                // The error text comes from the same request that failed.
                activity.showToast(httpRequest.getErrorString());
                // The page was not loaded, so the next load asks for it again, and the footer
                // goes back to "load more".
                activity.page--;
                if (activity.adapter != null)
                {
                    activity.adapter.setLoading(false);
                    activity.adapter.notifyDataSetChanged();
                }
            }
            super.showResult(result);
        }
    }
}
