/*
 * Binds HomeRecommendCouponAdapter rows built from ChooseBean objects parsed by Gson and checks
 * each row's texts. These are the amount, the category, the validity line, and the receive label
 * chosen by the bean's states field. It also checks that tapping the receive label passes the
 * row's bean and a type code to the registered listener.
 */
package com.nj.baijiayun.module_main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendCouponAdapterTest {

    private HomeRecommendCouponAdapter.CouponViewHolder bind(HomeRecommendCouponAdapter adapter, int position) {
        // A throwaway FrameLayout serves as the parent for a view of type 0. The holder is then
        // bound to the given position.
        HomeRecommendCouponAdapter.CouponViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void couponRowShowsAmountValidityAndStateAndHandsTheTapOn() {
        Gson gson = new Gson();
        // Only the first bean has price, validity and category fields; the other three differ in
        // states (and valid_type) to select the button labels.
        HomeAdBean.ChooseBean byDays = gson.fromJson("{\"id\":7,\"name\":\"满减券\",\"discounted_price\":1999,"
                + "\"valid_type\":1,\"valid_day\":30,\"classfiy_name\":\"课程\"}", HomeAdBean.ChooseBean.class);
        HomeAdBean.ChooseBean used = gson.fromJson("{\"states\":1,\"valid_type\":2}", HomeAdBean.ChooseBean.class);
        HomeAdBean.ChooseBean expired = gson.fromJson("{\"states\":2}", HomeAdBean.ChooseBean.class);
        HomeAdBean.ChooseBean unused = gson.fromJson("{\"states\":0}", HomeAdBean.ChooseBean.class);
        HomeRecommendCouponAdapter adapter = new HomeRecommendCouponAdapter(RuntimeEnvironment.getApplication());
        // Positions follow the list order: 0 byDays, 1 used, 2 expired, 3 unused.
        adapter.addAll(Arrays.asList(byDays, used, expired, unused));

        HomeRecommendCouponAdapter.CouponViewHolder first = bind(adapter, 0);
        // discounted_price 1999 is shown as "19": divided by 100, with the fraction dropped.
        assertEquals("19", ((TextView) first.itemView.findViewById(R.id.coupon_price_txt)).getText().toString());
        assertEquals("限品类：课程", ((TextView) first.itemView.findViewById(R.id.coupon_type_tv)).getText().toString());
        // valid_type 1 with valid_day 30 gives the text counting days from the day the coupon is
        // received.
        assertEquals("自领取之日起30日内有效", ((TextView) first.itemView.findViewById(R.id.validity_period_tv)).getText().toString());
        assertEquals("立即领取", first.receiveTxt.getText().toString());
        // states 1 shows 已使用, 2 shows 已过期 and an explicit 0 shows 去使用. The first bean has no
        // states field and shows 立即领取, so a missing state is told apart from 0.
        assertEquals("已使用", bind(adapter, 1).receiveTxt.getText().toString());
        assertEquals("已过期", bind(adapter, 2).receiveTxt.getText().toString());
        assertEquals("去使用", bind(adapter, 3).receiveTxt.getText().toString());

        HomeAdBean.ChooseBean[] tapped = new HomeAdBean.ChooseBean[1];
        int[] tappedType = new int[1];
        // Results go into one-element arrays because the lambda can only capture effectively final
        // locals.
        adapter.setReceviceClickListener((bean, position, type, holder) -> {
            tapped[0] = bean;
            tappedType[0] = type;
        });
        first.receiveTxt.performClick();
        assertSame(byDays, tapped[0]);
        // Tapping the first row's button passes type 3 and the very same bean instance.
        assertEquals(3, tappedType[0]);
    }
}
