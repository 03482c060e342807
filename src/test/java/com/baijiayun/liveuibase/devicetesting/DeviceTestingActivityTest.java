package com.baijiayun.liveuibase.devicetesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * DeviceTestingActivity walks prepare, network (against the room stand-in), camera, speaker and
 * mic to the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DeviceTestingActivityTest {

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not reach a stopped server.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * Polls for up to 30 seconds, idling the main looper every 20 ms so that posted work runs.
     * Unlike StandInRoom.await it never fails on timeout, so the assertions that follow report the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The missing-view assertion uses the resource entry name as its message, and the looper is
     * idled so the click's effects have landed on return.
     */
    private static void click(DeviceTestingActivity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walksEveryPageToTheResultWithTheNetworkMeasuredOnTheStandIn() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<DeviceTestingActivity> controller = Robolectric.buildActivity(DeviceTestingActivity.class).setup();
        DeviceTestingActivity activity = controller.get();
        // A ViewModelProvider on the activity returns the instance the activity's fragments share,
        // not a new one.
        DeviceTestingViewModel viewModel = new ViewModelProvider(activity).get(DeviceTestingViewModel.class);

        click(activity, R.id.bjy_base_fragment_device_testing_prepare_start_btn);
        await(() -> viewModel.getUploadSpeed().getValue() != null && viewModel.getDownloadSpeed().getValue() != null);
        assertEquals("127.0.0.1", viewModel.getNetIp().getValue());
        assertTrue(viewModel.getDownloadSpeed().getValue() > 0f);
        Button next = activity.findViewById(R.id.bjy_base_fragment_device_testing_net_next_step_btn);
        assertTrue(next.isEnabled());

        click(activity, R.id.bjy_base_fragment_device_testing_net_next_step_btn);
        // The network step's next button moves the flow to the camera and records a passing
        // network result.
        assertEquals(DeviceTestingViewModel.TestStep.TestCamera, viewModel.getTestStepChange().getValue());
        assertTrue(viewModel.getNetResult());
        click(activity, R.id.bjy_base_fragment_device_testing_camera_positive_btn);
        click(activity, R.id.bjy_base_fragment_device_testing_speaker_positive_btn);
        click(activity, R.id.bjy_base_fragment_device_testing_mic_positive_btn);

        assertEquals(DeviceTestingViewModel.TestStep.TestEnd, viewModel.getTestStepChange().getValue());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bjy_base_device_testing_fragment_container)
                instanceof DeviceTestingResultFragment);
        // The give-up link is hidden once the flow reaches the result page.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bjy_base_device_testing_give_up_tv).getVisibility());
        // The lifecycle is torn down so that the camera and audio work started by the pages stops.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCameraStepPausedInItsFirstTwoSecondsStillOffersItsAnswers() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<DeviceTestingActivity> controller = Robolectric.buildActivity(DeviceTestingActivity.class).setup();
        DeviceTestingActivity activity = controller.get();
        DeviceTestingViewModel viewModel = new ViewModelProvider(activity).get(DeviceTestingViewModel.class);
        click(activity, R.id.bjy_base_fragment_device_testing_prepare_start_btn);
        // Jumps straight to the camera step, skipping the network measurement.
        viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestCamera);
        shadowOf(Looper.getMainLooper()).idle();

        // the user leaves the app and comes back at once
        controller.pause().resume();
        Button yes = activity.findViewById(R.id.bjy_base_fragment_device_testing_camera_positive_btn);
        // Three seconds is past the two-second window named by the test, so any delayed reveal of
        // the answers has had time to run.
        long past = System.currentTimeMillis() + 3_000;
        await(() -> System.currentTimeMillis() > past);
        assertEquals(View.VISIBLE, yes.getVisibility());
        controller.pause().stop().destroy();
    }
}
