/*
 * Gson-mapped description of a school site to switch to, where several Java field names differ
 * from their JSON keys. id reads partner_id, webIco reads logo and companyName reads site_name,
 * while the rest map by the same names. toString prints every field under its Java name.
 */
package com.baijiayun.kqzj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取切换的分校地址
 */
public class SwitchSchoolBean {
    /**
     * Integer rather than int, so a missing partner_id stays null instead of becoming 0.
     */
    @SerializedName("partner_id")
    private Integer id;
    @SerializedName("logo")
    private String webIco;
    @SerializedName("fqdn")
    private String fqdn;
    @SerializedName("site_name")
    private String companyName;
    @SerializedName("pc")
    private String pc;
    @SerializedName("h5")
    private String h5;
    /**
     * show_pc is kept as a String; this class does not parse it into a boolean.
     */
    @SerializedName("show_pc")
    private String showPc;

    public String getCompanyName() {
        return companyName;
    }

    public String getFqdn() {
        return fqdn;
    }

    public String getH5() {
        return h5;
    }

    public Integer getId() {
        return id;
    }

    public String getPc() {
        return pc;
    }

    public String getShowPc() {
        return showPc;
    }

    public String getWebIco() {
        return webIco;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFqdn(String fqdn) {
        this.fqdn = fqdn;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public void setShowPc(String showPc) {
        this.showPc = showPc;
    }

    public void setWebIco(String webIco) {
        this.webIco = webIco;
    }

    @Override
    public String toString() {
        // Labels use the Java field names, so the output shows webIco and companyName rather than
        // the JSON keys logo and site_name.
        return "SwitchSchoolBean{" +
                "id=" + id +
                ", webIco='" + webIco + '\'' +
                ", fqdn='" + fqdn + '\'' +
                ", companyName='" + companyName + '\'' +
                ", pc='" + pc + '\'' +
                ", h5='" + h5 + '\'' +
                ", showPc='" + showPc + '\'' +
                '}';
    }
}
