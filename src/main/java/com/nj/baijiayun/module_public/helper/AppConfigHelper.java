package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.module_common.SPUtil;

/**
 * App-level switches. The reminder (privacy/terms) shows until the user agrees to it; agreeing is
 * stored under "is_agree_all_premiss".
 */
public class AppConfigHelper {
    public static final String KEY_AGREE = "is_agree_all_premiss";

    private static final AppConfig CONFIG = new AppConfig();

    public static boolean needShowReminder() {
        return !SPUtil.get(KEY_AGREE, false);
    }

    public static void agreeReminder() {
        SPUtil.put(KEY_AGREE, true);
    }

    public static AppConfig getConfig() {
        return CONFIG;
    }

    public static class AppConfig {
        /** The question-bank (practise) module is on unless the config turns it off. */
        private boolean showQuestionModule = true;

        public boolean needShowQuestionModule() {
            return showQuestionModule;
        }
    }
}
