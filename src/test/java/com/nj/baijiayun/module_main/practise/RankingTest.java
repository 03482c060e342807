package com.nj.baijiayun.module_main.practise;

import static com.nj.baijiayun.module_main.practise.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.activitys.RankingActivity;
import com.nj.baijiayun.module_main.practise.bean.RankItemBaseBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two rankings: today's daily practice and the bank practice, each ordered by questions
 * answered, the user's own row first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RankingTest {
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = Screens.startApi();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        api.stop();
    }

    /** The names of the rows a ranking tab holds, top to bottom. */
    private static List<String> names(View page) {
        RecyclerView list = page.findViewById(R.id.main_ranking_rv);
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems()) {
            out.add(((RankItemBaseBean) row).getNickname());
        }
        return out;
    }

    @Test
    public void eachTabRanksByQuestionsAnswered() throws Exception {
        RankingActivity ranking = Screens.open(RankingActivity.class, null);
        ViewPager tabs = ranking.findViewById(R.id.vp_rank);
        await("the daily ranking", () -> tabs.getChildCount() > 0 && names(tabs.getChildAt(0)).size() == 4);
        // The user's row, then 李同学 (5 today), 王同学 (1), the user (0).
        assertEquals(Arrays.asList("我", "李同学", "王同学", "我"), names(tabs.getChildAt(0)));
        // The rows are on the screen, below the header and the tabs.
        RecyclerView daily = tabs.getChildAt(0).findViewById(R.id.main_ranking_rv);
        await("the daily rows laid out", () -> daily.getChildCount() > 0);
        assertTrue(daily.getHeight() > 0 && daily.getChildAt(0).isShown() && daily.getChildAt(0).getHeight() > 0);
        assertTrue(ranking.findViewById(R.id.tl_rank).getHeight() > 0);

        tabs.setCurrentItem(1, false);
        await("the bank ranking", () -> tabs.getChildCount() > 1 && names(tabs.getChildAt(1)).size() == 4);
        assertEquals(Arrays.asList("我", "王同学", "李同学", "我"), names(tabs.getChildAt(1)));
        // 王同学's 400 seconds
        await("the bank times", () -> Screens.texts(tabs.getChildAt(1)).contains("06:40"));
    }
}
