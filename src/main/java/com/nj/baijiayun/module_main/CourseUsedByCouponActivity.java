/*
 * Shows the courses tied to one coupon by hosting a single CouponCourseFragment and handing it the
 * coupon id from the launching intent, with the page title set in initData.
 */
package com.nj.baijiayun.module_main;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.base.BaseAppFragmentActivity;
import com.nj.baijiayun.module_common.util.FragmentUtils;
import com.nj.baijiayun.module_main.fragment.CouponCourseFragment;

public class CourseUsedByCouponActivity extends BaseAppFragmentActivity {
    @Override
    protected void initSuperView() {
        super.initSuperView();
    }

    @Override
    protected BaseAppFragment createFragment() {
        // The fragment reads its coupon from this bundle, so the intent's "couponId" extra is
        // copied across under the same key; an intent without that extra passes 0.
        Bundle bundle = new Bundle();
        bundle.putInt("couponId", getIntent().getIntExtra("couponId", 0));
        return FragmentUtils.newInstance(bundle, CouponCourseFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle("课程列表");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean needAutoInject() {
        return false;
    }
}
