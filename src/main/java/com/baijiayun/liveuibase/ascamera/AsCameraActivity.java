/*
 * Turns this phone into a camera for a live room. onCreate takes the room url from the intent, or
 * from a scanned code when the extra is empty, and enterRoom then builds the camera layout once
 * and calls LiveSDK.enterRoom. When the launch succeeds, startCamera hides the placeholder and
 * publishes the recorder's video into cameraView. Launch and living errors go to showError, which
 * records the error and shows an ErrorFragment set up through the activity's ErrorViewModel.
 * reEnterRoom quits the current room and repeats enterRoom, and onDestroy quits whatever room is
 * still held.
 */
package com.baijiayun.liveuibase.ascamera;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.baijiayun.liveuibase.databinding.UibaseActivityAscameraBinding;
import com.baijiayun.liveuibase.databinding.UibaseActivityScannerBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutAscameraMenuHBinding;
import com.baijiayun.liveuibase.databinding.UibaseLayoutAscameraMenuVBinding;

/**
 * Phone as camera: enters the class given by the "url" extra (LiveCameraWithUI.enterRoom) as the
 * camera of the user named in the url, and publishes this phone's camera there. Started without a
 * url, it first scans the class QR code for it. Room errors show the ErrorFragment, whose buttons
 * come back through AsCameraListener.
 */
public class AsCameraActivity extends AppCompatActivity implements AsCameraListener {

    /**
     * Inflated by the first enterRoom and kept across re-entries; it stays null while the scanner
     * is on screen, and showError relies on that to do nothing there.
     */
    private UibaseActivityAscameraBinding binding;
    /**
     * Non-null only while the scanner is on screen: onResume and onPause test it to resume or
     * pause the decoder, and a successful scan clears it.
     */
    private UibaseActivityScannerBinding scannerBinding;
    /**
     * Holds the return of LiveSDK.enterRoom at once, then the room passed to onLaunchSuccess; it
     * is set to null after each quit.
     */
    private LiveRoom liveRoom;
    private String url;
    /**
     * Written only by reEnterRoom and false at first, so the first error screen offers re-enter
     * handling; later screens use whatever the last reEnterRoom passed.
     */
    private boolean reconnect;
    private boolean showTechSupport;
    /**
     * The last error given to showError, kept even when showError returns early;
     * getErrorSuggestion returns its message.
     */
    private LPError lastError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) {
            showScanner();
        } else {
            enterRoom();
        }
    }

    private void showScanner() {
        scannerBinding = UibaseActivityScannerBinding.inflate(getLayoutInflater());
        setContentView(scannerBinding.getRoot());
        scannerBinding.ivBack.setOnClickListener(v -> finish());
        scannerBinding.dbarcodeView.decodeSingle(result -> {
            // A result with empty text is ignored, and the scanner stays on screen.
            if (TextUtils.isEmpty(result.getText())) {
                return;
            }
            url = result.getText();
            // The decoder is paused and scannerBinding cleared before the switch, so the later
            // onPause and onResume no longer reach a view that is leaving the screen.
            scannerBinding.dbarcodeView.pause();
            scannerBinding = null;
            enterRoom();
        });
    }

    private void enterRoom() {
        // The layout and the menu are built only once; a re-entry only brings the placeholder back
        // until the new launch succeeds.
        if (binding == null) {
            binding = UibaseActivityAscameraBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initMenu();
        }
        binding.ivPlaceholder.setVisibility(View.VISIBLE);
        binding.tvPlaceholder.setVisibility(View.VISIBLE);
        // The return value is stored at once, so reEnterRoom and onDestroy can quit a room that is
        // still launching.
        liveRoom = LiveSDK.enterRoom(this, url, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom room) {
                liveRoom = room;
                startCamera();
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError error) {
                showError(error);
            }

            @Override
            public void onLivingError(LPError error) {
                // being on a mobile network is only a notice; the camera goes on
                if (error != null && error.getCode() == LPError.CODE_ERROR_NETWORK_MOBILE) {
                    return;
                }
                // A null error also reaches showError and is shown with an empty message.
                showError(error);
            }

            @Override
            public void onQuitRoom() {
                finish();
            }
        });
    }

    private void initMenu() {
        // Emptied first, so rebuilding the menu (after rotation, through reEnterRoom) leaves
        // exactly one menu in the container.
        binding.menuContainer.removeAllViews();
        View close;
        View switchCamera;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UibaseLayoutAscameraMenuHBinding menu = UibaseLayoutAscameraMenuHBinding.inflate(getLayoutInflater(), binding.menuContainer, true);
            close = menu.ivClose;
            switchCamera = menu.ivSwitchCamera;
        } else {
            UibaseLayoutAscameraMenuVBinding menu = UibaseLayoutAscameraMenuVBinding.inflate(getLayoutInflater(), binding.menuContainer, true);
            close = menu.ivClose;
            switchCamera = menu.ivSwitchCamera;
        }
        close.setOnClickListener(v -> finish());
        switchCamera.setOnClickListener(v -> {
            // Between a quit and the next enterRoom, liveRoom is null and the button does nothing.
            if (liveRoom != null && liveRoom.getRecorder() != null) {
                liveRoom.getRecorder().switchCamera();
            }
        });
    }

    private void startCamera() {
        binding.ivPlaceholder.setVisibility(View.GONE);
        binding.tvPlaceholder.setVisibility(View.GONE);
        // The recorder is given its preview view before the video is attached and published.
        liveRoom.getRecorder().setPreview(binding.cameraView);
        liveRoom.getRecorder().attachVideo();
        liveRoom.getRecorder().publish();
    }

    @Override
    public void showError(@Nullable LPError lpError) {
        lastError = lpError;
        // There is nowhere to show the error before the camera layout exists (while scanning) or
        // while the activity is closing.
        if (binding == null || isFinishing()) {
            return;
        }
        ErrorViewModel errorModel = new ViewModelProvider(this).get(ErrorViewModel.class);
        // Example: after reEnterRoom(..., true), reconnect is true and the type is
        // ERROR_HANDLE_RECONNECT. A null error or a null message becomes "".
        errorModel.init(reconnect ? ErrorFragment.ErrorType.ERROR_HANDLE_RECONNECT : ErrorFragment.ErrorType.ERROR_HANDLE_REENTER,
                lpError == null || lpError.getMessage() == null ? "" : lpError.getMessage(), "", "");
        binding.errorContainer.setVisibility(View.VISIBLE);
        // replace keeps a single error fragment when errors repeat; commitAllowingStateLoss lets a
        // room callback that arrives after the state is saved still commit.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.errorContainer.getId(), new ErrorFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void dismissErrorDlg() {
        // Needs binding, so it must only be called after the camera layout exists.
        Fragment error = getSupportFragmentManager().findFragmentById(binding.errorContainer.getId());
        if (error != null) {
            getSupportFragmentManager().beginTransaction().remove(error).commitAllowingStateLoss();
        }
        binding.errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void reEnterRoom(boolean flagNeedResetLayout, boolean isReconnect) {
        // Stored before re-entering, so an error during the new launch already picks the matching
        // type.
        reconnect = isReconnect;
        dismissErrorDlg();
        if (flagNeedResetLayout) {
            initMenu();
        }
        // The old room is quit and forgotten before enterRoom creates the next one.
        if (liveRoom != null) {
            liveRoom.quitRoom();
            liveRoom = null;
        }
        enterRoom();
    }

    @Override
    public boolean isReconnect() {
        return reconnect;
    }

    @Nullable
    @Override
    public String getErrorSuggestion() {
        return lastError == null ? null : lastError.getMessage();
    }

    @Override
    public boolean getShowTechSupport() {
        return showTechSupport;
    }

    @Override
    public void setShowTechSupport(boolean showTechSupport) {
        this.showTechSupport = showTechSupport;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerBinding != null) {
            scannerBinding.dbarcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scannerBinding != null) {
            scannerBinding.dbarcodeView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room when the activity goes, including a launch that has not finished.
        if (liveRoom != null) {
            liveRoom.quitRoom();
            liveRoom = null;
        }
    }
}
