/*
 * The constructor creates and binds a QuizPresenter, gives it the window's router, and shows the
 * title from the model's "title" field. It asks for the current user only when the router is
 * present; the answer comes back through onGetCurrentUser, which fills the user row. onEndArrived
 * keeps the end model and dims and disables the content. The close mark asks the presenter to
 * dismiss, with isSolution as the reset flag.
 */
package com.baijiayun.groupclassui.window.toolbox.quiz;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * The quiz the teacher sent (or its solution): shows the quiz's title and who takes it; an end
 * from the room closes it for answers; the close mark hands the window back through the presenter.
 */
public class QuizWindow extends InteractiveBaseWindow implements QuizContract.View {

    private QuizContract.Presenter presenter;
    private TextView tvTitle;
    private TextView tvUser;
    private LPJsonModel model;
    private boolean isSolution;

    public QuizWindow(Context context, boolean isSolution, LPJsonModel model) {
        super(context);
        this.isSolution = isSolution;
        this.model = model;
        // setPresenter also registers the presenter as the base presenter. It has to run before
        // setRouter and the other presenter calls below, which use the field it sets.
        setPresenter(new QuizPresenter(this));
        presenter.setRouter(iRouter);
        // The title is shown only when "title" is a primitive; an absent, object or array value
        // leaves the row empty.
        if (model != null && model.data != null && model.data.has("title") && model.data.get("title").isJsonPrimitive()) {
            tvTitle.setText(model.data.get("title").getAsString());
        }
        if (!presenter.checkRouterNull()) {
            presenter.getCurrentUser();
        }
    }

    @Override
    public View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvUser = new TextView(context);
        TextView close = new TextView(context);
        close.setText("×");
        // A solution window dismisses with reset true, a quiz window with false.
        close.setOnClickListener(v -> presenter.dismissDlg(isSolution));
        layout.addView(close);
        layout.addView(tvTitle);
        layout.addView(tvUser);
        return layout;
    }

    /**
     * The room ended the quiz: no more answers are taken.
     */
    public void onEndArrived(LPJsonModel model) {
        this.model = model;
        view.setEnabled(false);
        view.setAlpha(0.6f);
    }

    @Override
    public void onGetCurrentUser(IUserModel currentUser) {
        tvUser.setText(currentUser.getName());
    }

    @Override
    public void setPresenter(QuizContract.Presenter presenter) {
        this.presenter = presenter;
        setBasePresenter(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
