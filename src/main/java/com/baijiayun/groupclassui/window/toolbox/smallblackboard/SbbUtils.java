package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;

import java.util.List;

/**
 * Helpers for the small blackboard's paged pulls.
 */
public class SbbUtils {

    /**
     * The number of the last user in a pull response (the participants, else those who submitted):
     * the cursor the next page starts after. Empty when the response lists nobody.
     */
    public static String getLastUserNumber(LPSnippetPullResModel model) {
        String number = lastNumber(model.userParticipatedList);
        return number.isEmpty() ? lastNumber(model.userSubmittedList) : number;
    }

    private static String lastNumber(List<LPUserModel> users) {
        if (users == null || users.isEmpty() || users.get(users.size() - 1) == null) {
            return "";
        }
        String number = users.get(users.size() - 1).getNumber();
        return number == null ? "" : number;
    }
}
