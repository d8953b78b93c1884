package com.baidu.tieba_mini_danbabaoliao.data;

import java.io.Serializable;

/**
 * A signed-in account: its user id and the token the server gave it.
 */
public class AccountData implements Serializable {

    /**
     * Fixed, so serialized accounts stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String token;

    /**
     * Both values come from the login answer's "user" object.
     */
    public AccountData(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
