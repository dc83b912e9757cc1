/*
 * Plain holder for two string fields, id and zt, with getters, setters and a toString that quotes
 * both values.
 */
package com.github.tvbox.osc.bean;

public class DataInfo {
    public String id;
    public String zt;


    public String getId() {
        return id;
    }

    public String getZt() {
        return zt;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }


    @Override
    public String toString() {
        return "DataInfo{" + "id='" + id + '\'' + ", zt='" + zt + '\'' + '}';
    }
}
