package com.baijiayun.livecore.utils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;

/**
 * 建立可以异步运行的任务队列
 */
public class LPSDKTaskQueue {
    /**
     * 任务单元，可以被扩展以实现自已的任务单元
     *
     * @param <T> 任务执行体产生的结果
     */
    public static abstract class TaskItem<T> {
        /**
         * Links of a doubly linked list that starts at the queue's header item. The addTaskItem
         * and append methods refuse an item whose parent is another queue.
         */
        private TaskItem next;
        private TaskItem previous;

        //the queue the task belong to
        private LPSDKTaskQueue parent;

        private LPError error;
        private T result;
        private LPTaskItemListener listener;

        public TaskItem(LPTaskItemListener listener) {
            this.listener = listener;
        }

        /**
         * set the task unit cancel, it's not the same as task error
         */
        public final void setCancel() {
            onCancel();
            // A cancel advances the queue the same way a finish does. Cancelling the current item
            // moves on to the next one.
            if (parent != null) {
                parent.setItemCancelled(this);
            }
        }

        /**
         * 设置任务的错误并结束该任务
         *
         * @param error
         */
        public final void setError(LPError error) {
            this.error = error;
            // The queue moves on after an error just as after success. Only
            // areYouNeedPauseTheTaskQueue can hold it on this item.
            if (this.parent != null) {
                this.parent.setItemFinish(this);
            }
        }

        /**
         * 设置任务执行成功结果
         *
         * @param result
         */
        public final void setResult(T result) {
            this.result = result;
            // Clears an error left by an earlier failed run, so getError() returns null after
            // success.
            this.error = null;
            if (this.parent != null) {
                this.parent.setItemFinish(this);
            }
        }

        /**
         * 清除任务关联的队列，调用后setCancel()、setError()和setResult()不再通知队列
         */
        public void clearQueue() {
            parent = null;
        }

        public LPError getError() {
            return error;
        }

        public TaskItem getNextTaskItem() {
            return next;
        }

        public TaskItem getPreviousTaskItem() {
            return previous;
        }

        public LPSDKTaskQueue getQueue() {
            return parent;
        }

        public T getResult() {
            return result;
        }

        /**
         * 获取任务名
         *
         * @return 任务名
         */
        public abstract String getTaskName();

        /**
         * 任务单元执行体，这里使用异步接口
         */
        public abstract void run();

        /**
         * when task item unit cancelled by call the {@link #setCancel()}. this method will be post once.
         */
        public void onCancel() {
        }
    }


    /**
     * 任务单元监听器
     */
    public interface LPTaskItemListener {
        //该任务单元开始运行的前时立即执行
        void onTaskShouldRun(TaskItem item);

        //任务单元运行结束,并且任务单元成功或者失败
        void onTaskCompleted(TaskItem item);
    }


    public enum TaskQueueState {
        //未初时状态
        Initial,

        //开始状态
        Started,

        //暂停状态
        Paused,

        //执行完成状态
        Completed
    }


    /**
     * 任务队列监听器
     */
    public interface LPTaskQueueListener {

        /**
         * 任务队列运行即将开始时回调
         *
         * @param queue 当前任务队列
         */
        void onTaskQueueShouldStart(LPSDKTaskQueue queue);


        /**
         * 任务队列运行已经结束调
         *
         * @param queue
         */
        void onTaskQueueFinished(LPSDKTaskQueue queue);


        /**
         * 是否需要暂停当前的任务队列
         *
         * @param queue 当前任务队列
         * @param item  当前任务单元
         * @return 是否需要暂停当前任务队列
         */
        boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, TaskItem item);
    }

    private TaskQueueState state = TaskQueueState.Initial;
    private LPTaskQueueListener listener;

    /**
     * The current item while running. Before start it is the last item added, or the header if
     * none. It becomes null once every item has run.
     */
    private TaskItem pointTaskItem;
    /**
     * Header item. It never runs, so the first real task is always taskQueue.next.
     */
    private TaskItem<Object> taskQueue;
    /**
     * Only addTaskItem and appendTaskItemAtTailDuringProcessing change this, and they only
     * increment it.
     */
    private int mTaskCount;
    /**
     * True from the start of pointTaskItem's run until its finish.
     */
    private boolean isItemRunning;


    public LPSDKTaskQueue(LPTaskQueueListener listener) {
        this.listener = listener;
        taskQueue = new TaskItem<Object>(null) {
            @Override
            public String getTaskName() {
                return "Header of taskQueue";
            }

            @Override
            public void run() {
            }
        };
        pointTaskItem = taskQueue;

    }


    /**
     * A null item means the list is exhausted, so the queue is marked Completed and the finish
     * callback fires.
     */
    private void runTaskItem(TaskItem item) {
        if (item == null) {
            this.state = TaskQueueState.Completed;
            if (listener != null) {
                listener.onTaskQueueFinished(this);
            }
            return;
        }

        if (item.listener != null) {
            item.listener.onTaskShouldRun(item);
        }

        // An exception from run() becomes the item's error, which finishes the item and advances
        // the queue. A task that calls setResult inside run() re-enters here before run() returns,
        // so a chain of such tasks nests one call per task.
        isItemRunning = true;
        try {
            item.run();
        } catch (Exception e) {
            item.setError(LPError.getNewError(e));
            LPLogger.e(e);
        }
    }


    private void setItemFinish(TaskItem item) {
        // Only the current item may advance the queue. A second finish from the same item, or a
        // finish from an item not yet reached, is ignored.
        if (pointTaskItem != item) {
            return;
        }
        isItemRunning = false;

        if (item.listener != null) {
            item.listener.onTaskCompleted(item);
        }

        boolean isPause = false;
        if (listener != null) {
            isPause = listener.areYouNeedPauseTheTaskQueue(this, item);
        }

        // When paused, here or by pause() while the item ran, pointTaskItem stays on the finished
        // item, so resume() continues with the item after it.
        if (isPause || state == TaskQueueState.Paused) {
            state = TaskQueueState.Paused;
        } else {
            pointTaskItem = pointTaskItem.next;
            runTaskItem(pointTaskItem);
        }
    }


    private void setItemCancelled(TaskItem item) {
        setItemFinish(item);
    }


    /***********************************************完成任务对外接口*******************************************************/
    /**
     * 添加任务单元，在 TaskQueueState.Initial / TaskQueueState.Paused状态时有效
     *
     * @param item
     */
    public <T> void addTaskItem(TaskItem<T> item) {
        // Before start, pointTaskItem is the last item added, so the new item goes on the end.
        // start() rewinds to the header. While paused, pointTaskItem stays on the current item and
        // the new item goes after the last one still queued.
        if (state != TaskQueueState.Initial && state != TaskQueueState.Paused) {
            throw new IllegalStateException("Cannot add task item while state is not initial");
        }

        // An item belongs to at most one queue; adding it to its own queue again is allowed.
        if (item.parent != null && item.parent != this) {
            throw new IllegalArgumentException("item has parent.");
        }

        TaskItem tail = pointTaskItem;
        while (state == TaskQueueState.Paused && tail.next != null) {
            tail = tail.next;
        }
        tail.next = item;
        item.previous = tail;
        item.next = null;
        item.parent = this;
        if (state == TaskQueueState.Initial) {
            pointTaskItem = item;
        }

        mTaskCount++;
    }


    /**
     * 末尾增加任务项，直接在尾部执行
     *
     * @param item
     * @param <T>
     */
    public <T> void appendTaskItemAtTailDuringProcessing(TaskItem<T> item) {
        if (item.parent != null && item.parent != this) {
            throw new IllegalArgumentException("item has parent.");
        }
        // No state check. It walks from the current item to the end, so it can extend a running
        // queue, and the new item runs in turn. A completed queue has no current item, so the walk
        // starts at the header and restart() runs the new item with the others.
        TaskItem p = pointTaskItem != null ? pointTaskItem : taskQueue;
        while (p.next != null) {
            p = p.next;
        }
        p.next = item;
        item.previous = p;
        item.parent = this;

        mTaskCount++;
    }


    /**
     * 查找某个任务单元在队列中的位置
     *
     * @param item 任务单元
     * @return 前面的任务单元个数
     */
    public int getIndexOfTask(TaskItem item) {
        // Counts previous links back to the header, so the first added item gives 1 and the third
        // gives 3.
        int index = 0;
        while (item.previous != null) {
            item = item.previous;
            index++;
        }
        return index;
    }


    /**
     * 暂停当前的任务队列
     */
    public void pause() {
        // pointTaskItem is null once the queue has completed.
        if (pointTaskItem == null) {
            //cannot start and not called restart, just return
            return;
        }
        // Only the state changes. Paused allows addTaskItem, holds the queue when the running item
        // finishes, and lets start() move past the finished item.
        state = TaskQueueState.Paused;
    }

    /**
     * 恢复任务队列执行
     */
    public void resume() {
        // From Paused, start() skips the rewind and advances from the item that finished when the
        // pause was chosen. While that item still runs, only the pause is lifted, and its finish
        // advances the queue.
        if (state == TaskQueueState.Paused && isItemRunning) {
            state = TaskQueueState.Started;
            return;
        }
        start();
    }

    /**
     * 重置任务，从第一个任务单元开始
     */
    public void restart() {
        // Rewinds to the header without clearing item results or errors. start() then fires
        // onTaskQueueShouldStart again.
        pointTaskItem = taskQueue;
        state = TaskQueueState.Initial;

        start();
    }


    public void retry() {
        // Runs the current item again without advancing, so its onTaskShouldRun fires again. The
        // queue runs again, so the item's finish advances it.
        state = TaskQueueState.Started;
        pointTaskItem.error = null;
        runTaskItem(pointTaskItem);
    }


    /**
     * 开始执行任务队列
     */
    public void start() {
        if (state == TaskQueueState.Started) {
            return;
        }

        if (state == TaskQueueState.Completed) {
            return;
        }

        // Only a fresh, restarted or stopped queue rewinds to the header and reports the start.
        if (this.state == TaskQueueState.Initial) {
            pointTaskItem = taskQueue;

            if (this.listener != null) {
                this.listener.onTaskQueueShouldStart(this);
            }
        }

        this.state = TaskQueueState.Started;
        pointTaskItem = pointTaskItem.next;
        // With no items, header.next is null and the queue completes at once.
        runTaskItem(pointTaskItem);
    }


    /**
     * 停止任务队列执行，与resume()/start()对应，并清空任务列表。
     */
    public void stop() {
        TaskItem taskItem = taskQueue.next;
        pointTaskItem = taskItem;
        // pointTaskItem holds the next item before the current one is unlinked.
        while (pointTaskItem != null) {
            pointTaskItem = pointTaskItem.next;
            taskItem.previous = null;
            taskItem.next = null;
            // parent and listener are cleared before setCancel, so setCancel only calls onCancel.
            // It neither advances the queue nor fires onTaskCompleted.
            taskItem.parent = null;
            taskItem.result = null;
            taskItem.listener = null;
            taskItem.error = null;
            taskItem.setCancel();
            taskItem = pointTaskItem;
        }

        // The header lets go of the unlinked items, so a start with none added completes at once.
        pointTaskItem = taskQueue;
        taskQueue.next = null;
        state = TaskQueueState.Initial;
        isItemRunning = false;
    }

    public TaskItem getPointTaskItem() {
        return pointTaskItem;
    }

    public TaskQueueState getState() {
        return state;
    }

    public int getTaskCount() {
        return mTaskCount;
    }

    public LPTaskQueueListener getTaskQueueListener() {
        return listener;
    }
}
