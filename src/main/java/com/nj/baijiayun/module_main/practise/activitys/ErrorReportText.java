/*
 * Stateless builder of report text; the private constructor blocks instances.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.nj.baijiayun.module_main.practise.bean.FeedBackErrorItemBean;

import java.util.List;

/**
 * An error report as sent: the chosen tags, then the user's text.
 */
final class ErrorReportText {
    private ErrorReportText() {
    }

    static String of(List<FeedBackErrorItemBean> items, String content) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                text.append(items.get(i).getmTitle()).append(';');
            }
        }
        // Tags A and C selected with content x give A;C;x; null items give only x, and null
        // content ends the text after the last tag.
        return text.append(content == null ? "" : content).toString();
    }
}
