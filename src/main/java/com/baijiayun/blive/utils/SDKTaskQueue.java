package com.baijiayun.blive.utils;

/**
 * The task queue a BLive room runs its steps on; the listener hears how the queue ends.
 */
public class SDKTaskQueue {
    public interface BTaskQueueListener {
    }
}
