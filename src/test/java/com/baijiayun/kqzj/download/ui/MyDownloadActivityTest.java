/*
 * Fills Realm with download records and opens the native download screen by its ARouter route or
 * directly, then reads what its lists show. item builds one record per file, owned by a user uid
 * and placed under course "c1", "Course one", and chapter "Chapter one"; DownloadTaskFinder.setUid
 * selects whose records are listed. texts collects the visible text of a laid-out list, so the
 * checks read what a user would see. The second test ensures that a destroyed earlier screen no
 * longer reacts to a folder tap.
 */
package com.baijiayun.kqzj.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import download.DownloadChapter;
import download.DownloadItem;
import download.DownloadParent;
import downloader.DownloadTaskFinder;
import downloader.RealmHelper;

/** The native download screens, opened by route as the RN side's toPage("download/my_downloaded") does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MyDownloadActivityTest {

    /**
     * uid is the owning user; a completed status sets the current size to the full 2048 bytes,
     * while any other status gives 512 of 2048.
     */
    private static DownloadItem item(String uid, String name, int status, String note) {
        DownloadParent parent = new DownloadParent();
        parent.setParentId("c1");
        parent.setParentName("Course one");
        DownloadChapter chapter = new DownloadChapter();
        chapter.setTitle("Chapter one");
        DownloadItem item = new DownloadItem();
        item.setUid(uid);
        item.setFileType(DownloadTaskFinder.DownloadType.TYPE_CUSTOM.value());
        item.setFileName(name);
        item.setFileUrl("http://127.0.0.1/" + name);
        item.setFileSize(2048);
        item.setCurrentSize(status == DownloadItem.STATUS_COMPLETED ? 2048 : 512);
        item.setDownloadStatus(status);
        item.setNote(note);
        item.setParent(parent);
        item.setChapter(chapter);
        // The key is generated last, once every field is set.
        item.generateKey();
        return item;
    }

    /**
     * Depth first, in child order; a TextView that is not VISIBLE adds nothing, and since a
     * TextView is never a ViewGroup no text is counted twice.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void routeOpensScreenWithFinishedDownloadInItsFolder() {
        MainApplication app = MainApplication.getApplication();
        // Only records of this uid are listed, which is why "someone-else" does not appear.
        DownloadTaskFinder.setUid("u-folder");
        RealmHelper.getInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(item("u-folder", "lesson1.pdf", DownloadItem.STATUS_COMPLETED, "BjyVideoCourseFile"));
            realm.copyToRealmOrUpdate(item("u-folder", "lesson2.pdf", DownloadItem.STATUS_DOWNLOADING, "BjyVideoCourseFile"));
            realm.copyToRealmOrUpdate(item("someone-else", "other.pdf", DownloadItem.STATUS_COMPLETED, "BJYClassWareFile"));
        });

        // green channel: ARouter's state lives on across tests in one sandbox, and an Application of
        // another test may have started it without its interceptor service or with its own context
        ARouter.getInstance().build("/download/my_download").greenChannel().navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MyDownloadActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MyDownloadActivity> controller = Robolectric.buildActivity(MyDownloadActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MyDownloadActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates its rows only during layout, so without measure and layout
        // getChildAt would find no row to read or tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the running download's row, then one folder: the other user's download is not listed
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        // Both the fixed section text and the course name "Course one" must be visible.
        assertTrue(shown.toString(), shown.contains("课程下载"));
        assertTrue(shown.toString(), shown.contains("Course one"));

        // opening the folder stacks the list of its finished files
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back stack reaches two entries once the folder's list is stacked.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The stacked fragment is the second in the manager's list.
        MyDownloadedFragment files = (MyDownloadedFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView cards = files.requireView().findViewById(R.id.recycler_view);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        List<String> fileNames = texts(cards);
        assertTrue(fileNames.toString(), fileNames.contains("lesson1.pdf"));
        // Only completed files appear in the folder; the downloading lesson2.pdf is left out.
        assertTrue(fileNames.toString(), !fileNames.contains("lesson2.pdf"));
    }

    @Test
    public void reopenedScreenAloneAnswersAFolderTap() {
        DownloadTaskFinder.setUid("u-again");
        RealmHelper.getInstance().executeTransaction(realm ->
                realm.copyToRealmOrUpdate(item("u-again", "lesson1.pdf", DownloadItem.STATUS_COMPLETED, "BjyVideoCourseFile")));
        // A first screen is opened and fully destroyed, so any listener it left behind would hit
        // its destroyed FragmentManager on the tap below.
        Robolectric.buildActivity(MyDownloadActivity.class).setup().pause().stop().destroy();
        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the bus hands a listener's failure to its error handler, which prints it
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // Auto-flushing capture of System.err, so anything printed during the tap is in printed
        // before the check.
        System.setErr(new java.io.PrintStream(printed, true));
        try {
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so a failing tap cannot leave System.err redirected.
            System.setErr(err);
        }
        // The captured output is the failure message, so a failure shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("FragmentManager has been destroyed"));
        // Only the live screen handled the tap, stacking its folder list.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
