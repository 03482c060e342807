/* Stand-in for Alibaba ACCS (the channel of Umeng push; not served here): keeps the configs by tag;
 * no connection is made. */
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    public static synchronized void init(Context context, AccsClientConfig config) throws Exception {
        if (config.getAppKey() == null || config.getAppKey().isEmpty()) {
            throw new Exception("ACCS: no app key");
        }
        CONFIGS.put(config.getTag(), config);
    }
}
