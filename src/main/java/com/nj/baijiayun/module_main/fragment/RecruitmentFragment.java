package com.nj.baijiayun.module_main.fragment;

import com.nj.baijiayun.module_common.base.BaseAppWebFragment;
import com.nj.baijiayun.module_public.consts.RouteUrls;

/**
 * The enrolment list page: the "url" argument when given, else the site's recruitment list.
 */
public class RecruitmentFragment extends BaseAppWebFragment {

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url == null || url.isEmpty() ? RouteUrls.recruitment() : url;
    }
}
