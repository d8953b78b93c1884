/*
 * Passes the result of a person info model load on to the view. The model's current load mode
 * decides which view method handles the result.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import com.baidu.adp.base.LoadDataCallback;

class PersonInfoLoadCallback extends LoadDataCallback
{
    final PersonInfoActivity activity;
    
    PersonInfoLoadCallback(PersonInfoActivity activity)
    {
        super();
        this.activity = activity;
    }
    

    @Override
    public void onDataLoaded(Object loadData)
    {
        // Modes 1 and 2 both go to onPersonInfoLoaded with the mode passed along, and mode 3 goes
        // to onAttentionChanged; any other mode does nothing. loadData is cast to Boolean, so any
        // other type throws ClassCastException.
        if (activity.personInfoModel.getLoadDataMode() == 1 || activity.personInfoModel.getLoadDataMode() == 2)
        {
            activity.personInfoView.onPersonInfoLoaded((Boolean)loadData, activity.personInfoModel, activity.personInfoModel.getLoadDataMode());
        }
        else if(activity.personInfoModel.getLoadDataMode() == 3)
        {
            activity.personInfoView.onAttentionChanged((Boolean)loadData, activity.personInfoModel);
        }
    }
}
