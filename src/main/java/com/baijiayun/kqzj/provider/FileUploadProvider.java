/*
 * Sets the connect, read and write timeouts each to 60000 ms (60 seconds), overriding the values
 * NetWorkProvider would otherwise supply.
 */
package com.baijiayun.kqzj.provider;

public class FileUploadProvider extends NetWorkProvider {
    public FileUploadProvider(boolean isLog) {
        super(isLog);
    }

    @Override
    public long configConnectTimeoutMills() {
        return 60000;
    }

    @Override
    public long configReadTimeoutMills() {
        return 60000;
    }

    @Override
    public long configWriteTimeoutMills() {
        return 60000;
    }
}
