package com.baijiayun.kqzj.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baijiayun.kqzj.MainApplication;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A chapter's study time, reported to the app API stand-in in slices of at most ten seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class VideoStudyTimeRecordHelperTest {
    private PractiseApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new PractiseApiStandIn().start();
        System.setProperty("app.api.base_url", api.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.api.base_url");
        api.stop();
    }

    private void awaitReport(String chapter) throws InterruptedException {
        for (int i = 0; i < 200 && !api.chapterStudySeconds.containsKey(chapter); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void firstReportCountsTenSecondsAndASubSecondGapNothing() throws Exception {
        VideoStudyTimeRecordHelper helper = VideoStudyTimeRecordHelper.getInstance();
        // nothing was timed yet: the slice is the full ten seconds
        helper.submitStudyRecord("c9", 120);
        awaitReport("c9");
        assertEquals(10, (int) api.chapterStudySeconds.get("c9"));

        // right after it: less than a second has passed, nothing is sent
        helper.submitStudyRecord("c8", 121);
        Thread.sleep(300);
        assertFalse(api.chapterStudySeconds.containsKey("c8"));
    }
}
