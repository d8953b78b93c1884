package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.tieba_mini_danbabaoliao.data.PersonListData;

/**
 * 关注/粉丝列表: whose list it is and the users loaded so far.
 */
public class PersonListModel {
    private final String uid;
    /**
     * Created once with the model; callers fill it through getPersonListData.
     */
    private final PersonListData personListData = new PersonListData();

    public PersonListModel(String uid) {
        this.uid = uid;
    }

    public PersonListData getPersonListData() {
        return personListData;
    }

    public String getUid() {
        return uid;
    }
}
