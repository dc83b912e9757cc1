/*
 * Gson fills these public fields from JSON of the form msg.info.name and msg.info.id.
 */
package com.github.tvbox.osc.beanry;

/**
 * 服务器返回的用户信息
 */
public class ReUserBean {
    public Msg msg;

    public static class Msg {
        public Info info;
    }

    public static class Info {
        public String name;
        public int id;
    }
}
