package com.baijiayun.kqzj.bean;

import vo.c_2;

/**
 * 获取切换的分校地址
 */
public class SwitchSchoolBean {
    /**
     * A boxed Integer, so id stays null when partner_id is absent instead of defaulting to 0.
     */
    @c_2("partner_id")
    private Integer id;
    /**
     * Field names differ from the JSON keys: webIco holds logo and companyName holds site_name.
     */
    @c_2("logo")
    private String webIco;
    @c_2("fqdn")
    private String fqdn;
    @c_2("site_name")
    private String companyName;
    @c_2("pc")
    private String pc;
    @c_2("h5")
    private String h5;
    /**
     * Kept as a String rather than a boolean, so the raw value passes through unchanged.
     */
    @c_2("show_pc")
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
        // Prints every field. Null values appear as the text null, and string values are wrapped
        // in single quotes.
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
