/*
 * Holds the profession list from "profession_list" and the current choice from
 * "select_profession". Neither field gets a default, so both getters can return null.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfessionsBean {

    @SerializedName("profession_list")
    private List<ProfessionsItemBean> professions;
    @SerializedName("select_profession")
    private SelectProfessionBean select;

    public List<ProfessionsItemBean> getProfessions() {
        return professions;
    }

    public SelectProfessionBean getSelect() {
        return select;
    }

}
