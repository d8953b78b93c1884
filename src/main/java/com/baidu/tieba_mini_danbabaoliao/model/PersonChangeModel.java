/*
 * Holds the user data under edit; the object given to the constructor is kept and returned as it
 * is.
 */
package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.tieba_mini_danbabaoliao.data.UserData;

/**
 * 个人资料修改: the user data being edited.
 */
public class PersonChangeModel {
    private final UserData personData;

    public PersonChangeModel(UserData personData) {
        this.personData = personData;
    }

    public UserData getPersonData() {
        return personData;
    }
}
