package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_main.practise.activitys.ExamRankActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseDailyExamActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankChapterListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankNodeListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankPractiseActivity;
import com.nj.baijiayun.module_main.practise.activitys.VipDetailsActivity;
import java.util.Map;

/**
 * Route table of group "practise", in the form arouter-compiler writes it.
 */
public class ARouter$$Group$$practise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/practise/answer_details", RouteMeta.build(RouteType.ACTIVITY, PractiseAnswerDetailsActivity.class, "/practise/answer_details", "practise", null, -1, -2147483648));
    atlas.put("/practise/result", RouteMeta.build(RouteType.ACTIVITY, PractiseResultActivity.class, "/practise/result", "practise", null, -1, -2147483648));
    atlas.put("/practise/exam_rank", RouteMeta.build(RouteType.ACTIVITY, ExamRankActivity.class, "/practise/exam_rank", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_bank/chapterlist", RouteMeta.build(RouteType.ACTIVITY, QuestionBankChapterListActivity.class, "/practise/question_bank/chapterlist", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_bank/nodelist", RouteMeta.build(RouteType.ACTIVITY, QuestionBankNodeListActivity.class, "/practise/question_bank/nodelist", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_bank_practise", RouteMeta.build(RouteType.ACTIVITY, QuestionBankPractiseActivity.class, "/practise/question_bank_practise", "practise", null, -1, -2147483648));
    atlas.put("/practise/vip_details", RouteMeta.build(RouteType.ACTIVITY, VipDetailsActivity.class, "/practise/vip_details", "practise", null, -1, -2147483648));
    atlas.put("/practise/daily_exam", RouteMeta.build(RouteType.ACTIVITY, PractiseDailyExamActivity.class, "/practise/daily_exam", "practise", null, -1, -2147483648));
  }
}
