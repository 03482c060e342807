package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.m_2;
import com.nj.baijiayun.module_main.bean.ProfessionsBean;

/**
 * Binds the type argument to ProfessionsBean in a concrete class, so it stays readable at runtime.
 */
public class ProfessionResponse extends m_2<ProfessionsBean> {
}
