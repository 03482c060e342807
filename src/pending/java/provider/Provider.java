/*
 * Declares the contract for a task that is started with a Player, can be cancelled or destroyed,
 * and reports through a Listener carrying events, messages and completion, with CODE_SUCCESS and
 * CODE_ERROR as shared result codes.
 */
package provider;

import android.os.Bundle;

import model.Player;

public interface Provider {
    /**
     * 销毁
     */
    void destroy();

    /**
     * 取消
     */
    void cancel();

    /**
     * 启动
     */
    void start(Player player);

    /**
     * 成功和错误代码
     */
    int CODE_SUCCESS = -77003,
            CODE_ERROR = -77001;

    /**
     * 监听器
     */
    interface Listener {
        /**
         * 事件
         */
        void onEvent(int event, Bundle bundle);

        /**
         * 消息
         */
        void onMessage(int message, Bundle bundle);

        /**
         * 完成
         */
        void onFinish();
    }

    void setOnProviderListener(Provider.Listener listener);
}
