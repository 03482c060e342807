/*
 * Defines the two sides of the chat screen: the presenter changes its message list and reports
 * each change to the view as a row insert or remove, a full refresh, or a status update.
 */
package com.baijiayun.groupclassui.chat;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.List;
import java.util.Map;

public interface IChatContract {
    interface View {
        void notifyMessageItemRemove(int pos);

        void notifyMessageDataSetChange();

        /**
         * The index is the row's position after it was added; toScroll asks the view to scroll to
         * it.
         */
        void notifyMessageItemInsert(int insertIndex, boolean toScroll);

        void notifyQuickReplyList(List<String> list);

        void notifyOnlineUserCountChange();

        void notifyForbidStatus(boolean forbid);

        void notifyTranslateMessage(LPMessageTranslateModel originMessageModel);
    }

    interface Presenter extends BaseGroupPresenter {
        void reCallMessage(IMessageModel messageModel);

        void getQuickReplyList();

        /**
         * Returns 0, 1 or 2 as ChatPresenter computes it.
         */
        int getRecallStatus(IMessageModel messageModel);

        void sendTranslateMessage(String msg, String srcLan, String targetLan, String userId, String userName, String identity);

        Map<String, String> getExpressions();
    }
}
