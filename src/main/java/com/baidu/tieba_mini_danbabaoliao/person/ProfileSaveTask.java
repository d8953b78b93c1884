/*
 * Sends the edited sex and intro from a PersonChangeModel to the profile modify endpoint in the
 * background while a loading dialog is shown. On success it clears the cached profile, returns the
 * model's person data to the caller as the activity result under data, and closes the activity. On
 * failure it shows the error text from the request. cancel and finishSave both clear the
 * activity's saveTask, and cancel also aborts any request in flight.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.model.PersonChangeModel;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

class ProfileSaveTask extends BdAsyncTask<String, Integer, String>
{
    final PersonChangeActivity activity;
    /**
     * Created only inside saveProfile, so it stays null when nothing was sent, and finishSave then
     * reports no outcome.
     */
    private HttpRequest       httpRequest = null;
    private PersonChangeModel profile     = null;
    
    @Override
    protected String loadInBackground(String... params)
    {
        return saveProfile(params);
    }
    
    @Override
    protected void showResult(String result)
    {
        finishSave(result);
    }
    
    public ProfileSaveTask(PersonChangeActivity activity, PersonChangeModel profile)
    {
        this.activity = activity;
        this.profile = profile;
    }
    
    @Override
    public void cancel()
    {
        activity.saveTask = null;
        if(httpRequest != null)
        {
            httpRequest.cancelRequest();
        }
        super.cancel(true);
    }
    
    protected void finishSave(String result)
    {
        activity.saveTask = null;
        // The dialog closes in every case, including when no request was made and no message
        // follows.
        activity.closeLoadingDialog();
        
        if(httpRequest != null)
        {
            if(httpRequest.isRequestSuccess())
            {
                activity.showToast(activity.getString(R.string.success));
                
                Intent intent = new Intent();
                // The returned data is the model's person data, not anything read from the server
                // reply.
                intent.putExtra("data", profile.getPersonData());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            else
            {
                activity.showToast(httpRequest.getErrorString());
            }
        }
        super.showResult(result);
    }
    
    @Override
    protected void prepareUi()
    {
        // The dialog's cancel listener is supplied by the activity.
        activity.showLoadingDialog(activity.getString(R.string.saving), activity.saveCancelListener);
        super.prepareUi();
    }
    
    protected String saveProfile(String... params)
    {
        // A save cancelled before it got here sends nothing.
        if(profile != null && !isCancelled())
        {
            httpRequest = new HttpRequest(Config.SERVER_ADDRESS + "c/c/profile/modify");
            // Sex is sent as its decimal string.
            httpRequest.addParam("sex", String.valueOf(profile.getPersonData().getSex()));
            httpRequest.addParam("intro", profile.getPersonData().getIntro());
            httpRequest.request();
            if(httpRequest.isRequestSuccess())
            {
                // The cached profile is cleared only after the request succeeds.
                DatabaseService.clearProfileCache();
            }
        }
        // Always returns null; finishSave reads the outcome from httpRequest instead.
        return null;
    }
}
