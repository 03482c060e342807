/*
 * Declares the contract between a chat screen and its presenter: the view is told to refresh,
 * report errors, toast and show unread counts, while the presenter loads and pages comments, sends
 * messages and replies, and exposes the comment and expression lists the view renders.
 */
package app.comment;

import android.content.Context;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;

import java.util.List;

import base.BasePresenter2;
import base.BaseView2;

public interface ChatContract {

    /**
     * The view is typed on ChatPresenter through BaseView2, so each view is tied to this
     * contract's presenter.
     */
    interface ChatView extends BaseView2<ChatPresenter> {

        void showToast2(String msg);

        void updateList();

        void hideProgress();

        void showUnreadCount(int count);

        void showError(int errCode);

        Context getContext2();
    }

    interface ChatPresenter extends BasePresenter2 {

        void refreshComments();

        void loadMoreComments();

        void sendMessage(String text);

        void sendReply(String text,boolean isPraise,int replyId);

        void updateMessageStatus(String text,int type);

        List<LPExpressionModel> getExpressions();

        boolean isSendingEnabled();

        List<LPCommentDataModel.LPCommentItemModel> getComments();

    }
}
