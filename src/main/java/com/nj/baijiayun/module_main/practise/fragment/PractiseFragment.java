package com.nj.baijiayun.module_main.practise.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;
import com.nj.baijiayun.module_main.bean.ProfessionsItemBean;
import com.nj.baijiayun.module_main.mvp.contract.practise.PractiseMainPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.PractiseMainView;
import com.nj.baijiayun.module_main.practise.activitys.SelectProfessionActivity;
import com.nj.baijiayun.module_main.practise.bean.CourseRecommendItemWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.ExamWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseListTitleBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankWrapperBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of MainActivity: the practice page of the saved profession. The banner with the daily
 * practice and daily exam entries, then the question banks, the exams and the recommended courses,
 * each section under its title. With no saved profession it opens the profession choice first;
 * reloads when another profession is chosen, and when it is shown again after a page was loaded.
 */
public class PractiseFragment extends BaseAppFragment<PractiseMainPresenter> implements PractiseMainView {
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_practise;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.main_practise_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        LiveDataBus.get().with("change_profession", String.class).observe(getViewLifecycleOwner(), id -> mPresenter.getPractiseMain());
    }

    @Override
    protected void initData() {
        mPresenter.getPractiseMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the first load is initData's; an empty tab (no profession chosen yet) asks for none again
        if (adapter.getItemCount() > 0) {
            mPresenter.getPractiseMain();
        }
    }

    @Override
    public void showPractiseMain(NewPractiseMainBean data) {
        List<Object> items = new ArrayList<>();
        items.add(data);
        if (!data.getQuestion_bank_area().isEmpty()) {
            items.add(new PractiseListTitleBean(getString(R.string.main_practise_question_bank), R.drawable.main_practise_title_icon));
            items.add(new QuestionBankWrapperBean(data.getQuestion_bank_area()));
        }
        if (!data.getExam_classify_area().isEmpty()) {
            items.add(new PractiseListTitleBean(getString(R.string.main_practise_exam), R.drawable.main_practise_title_icon));
            items.add(new ExamWrapperBean(data.getExam_classify_area()));
        }
        if (!data.getCourse_recommend().isEmpty()) {
            items.add(new PractiseListTitleBean(getString(R.string.main_practise_course_recommend), R.drawable.main_practise_title_icon));
            items.add(new CourseRecommendItemWrapperBean(data.getCourse_recommend()));
        }
        adapter.addAll(items, true);
    }

    @Override
    public void selectProfession(List<ProfessionsItemBean> professions) {
        startActivity(new Intent(getContext(), SelectProfessionActivity.class)
                .putParcelableArrayListExtra("professions", new ArrayList<>(professions)));
    }
}
