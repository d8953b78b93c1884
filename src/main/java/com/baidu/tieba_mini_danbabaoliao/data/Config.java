package com.baidu.tieba_mini_danbabaoliao.data;

/**
 * Settings of the program.
 */
public class Config {

    /**
     * Address of the server, ending with "/"; the system property "server.address" sets it.
     */
    public static String SERVER_ADDRESS = System.getProperty("server.address", "http://127.0.0.1:8080/");
}
