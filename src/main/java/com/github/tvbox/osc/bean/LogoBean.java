/*
 * Gson-mapped holder for a logo string and an integer sq, each bound by @SerializedName to the
 * JSON key of the same name.
 */
package com.github.tvbox.osc.bean;

import com.google.gson.annotations.SerializedName;

public class LogoBean {
    @SerializedName("logo")
    private String logo;
    
    @SerializedName("sq")
    private int sq;
    
    public String getLogo() {
        return logo;
    }

    public int getSq() {
        return sq;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }
}
