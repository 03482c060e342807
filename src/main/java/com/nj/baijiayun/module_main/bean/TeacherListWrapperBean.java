/*
 * Wraps a PublicTeacherBean list handed to its constructor, with no no-argument constructor.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_public.bean.PublicTeacherBean;

import java.util.List;

public class TeacherListWrapperBean {

    private List<PublicTeacherBean> datas;

    public List<PublicTeacherBean> getDatas() {
        return datas;
    }

    public TeacherListWrapperBean(List<PublicTeacherBean> result) {
        // Keeps the same list reference, so later changes to that list show through getDatas.
        datas = result;
    }
}
