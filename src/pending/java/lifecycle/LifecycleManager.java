/*
 * Keeps one LifecycleTracker for each LifecycleOwner in a concurrent map, creating it the first
 * time that owner is seen. Listeners and download tasks are then handed to the tracker for their
 * owner. Each new tracker is given the map as well as its owner. destroyAll walks every tracker in
 * the map, and onReset does nothing.
 */
package lifecycle;

import com.nj.baijiayun.downloader.core.LifecycleTracker;

import androidx.lifecycle.LifecycleOwner;

import ft.DownloadTaskFinder;
import ht.Listener;
import ht.Task;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class LifecycleManager {
    public ConcurrentHashMap<LifecycleOwner, LifecycleTracker> trackers = new ConcurrentHashMap();

    public void attachListener(LifecycleOwner lifecycleOwner, Listener listener) {
        LifecycleTracker tracker = this.trackers.get(lifecycleOwner);
        if (tracker == null) {
            tracker = new LifecycleTracker(lifecycleOwner, this.trackers);
            this.trackers.put(lifecycleOwner, tracker);
        }

        // The listener is given its tracker before it is registered with that tracker.
        listener.setLifecycleTracker(tracker);
        tracker.c(listener);
    }

    public void destroyAll() {
        Iterator iterator = this.trackers.values().iterator();
        while (iterator.hasNext()) {
            LifecycleTracker obj = (LifecycleTracker) iterator.next();
            obj.d();

        }
    }

    public void onReset() {

    }

    public Task startRequest(LifecycleOwner lifecycleOwner, String uid, String url, DownloadTaskFinder.Filter[] filters, Integer[] values) {
        LifecycleTracker tracker = this.trackers.get(lifecycleOwner);
        if (tracker == null) {
            tracker = new LifecycleTracker(lifecycleOwner, this.trackers);
            this.trackers.put(lifecycleOwner, tracker);
        }
        // Builds the task from the shared DownloadTaskFinder instance and the caller's uid, url,
        // filters and values, then registers it with the owner's tracker.
        Task task = new Task(DownloadTaskFinder.getInstance(), uid, url, filters, values);
        tracker.c(task);

        return task;
    }
}
