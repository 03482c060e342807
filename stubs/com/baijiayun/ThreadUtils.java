package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's ThreadUtils: a join that ignores interrupts, and a checker that
 * pins calls to the first thread that makes one.
 */
public class ThreadUtils {

    /**
     * Returns false when the thread is still alive after timeoutMs.
     */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left = timeoutMs;
        while (left > 0 && thread.isAlive()) {
            try {
                thread.join(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            left = deadline - System.currentTimeMillis();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }

    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }
}
