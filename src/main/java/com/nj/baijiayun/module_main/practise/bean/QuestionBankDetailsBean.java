/*
 * Summary of question banks: the bank list, the highest benefit, several counts and rank info, all
 * read-only through getters. The bank list comes from the list key and the benefit from
 * max_prerogative_info.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_main.bean.QuestionBankItemBean;

import java.util.List;

public class QuestionBankDetailsBean {
    /**
     * The JSON key is list while the Java name is banks; renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("list")
    private List<QuestionBankItemBean> banks;
    /**
     * Filled from max_prerogative_info; the field stays null if nothing assigns it.
     */
    @SerializedName("max_prerogative_info")
    private PrerogativeItemBean mVipInfo;
    private int bank_count;
    private int do_exercise_count;
    private int open_count;
    private int question_count;
    private int self_question_count;
    private RankItemBaseBean rank_info;

    public int getBank_count() {
        return bank_count;
    }

    public List<QuestionBankItemBean> getBanks() {
        return banks;
    }

    public int getDo_exercise_count() {
        return do_exercise_count;
    }

    public int getOpen_count() {
        return open_count;
    }

    public int getQuestion_count() {
        return question_count;
    }


    public RankItemBaseBean getRank_info() {
        return rank_info;
    }

    public int getSelf_question_count() {
        return self_question_count;
    }

    public PrerogativeItemBean getmVipInfo() {
        return mVipInfo;
    }
}
