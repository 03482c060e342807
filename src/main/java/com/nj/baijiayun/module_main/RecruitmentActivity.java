/*
 * Shows the enrollment list inside the shared web-view activity template by giving it a
 * RecruitmentFragment.
 */
package com.nj.baijiayun.module_main;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppWebFragment;
import com.nj.baijiayun.module_common.util.FragmentUtils;
import com.nj.baijiayun.module_main.fragment.RecruitmentFragment;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;

/**
 * desc   ：招生列表
 */
public class RecruitmentActivity extends BaseAppWebViewActivity {

    @Override
    public BaseAppWebFragment createFragment(Bundle extras) {

        // The activity's extras are passed through unchanged as the fragment's arguments.
        return FragmentUtils.newInstance(extras, RecruitmentFragment.class);
    }

}
