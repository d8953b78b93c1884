package com.baidu.tieba_mini_danbabaoliao.data;

import java.io.Serializable;

/**
 * A signed-in account: its user id, name and the token the server gave it.
 */
public class AccountData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String token;

    public AccountData(String id, String name, String token) {
        this.id = id;
        this.name = name;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
