package com.baijiayun.liveuibase.ppt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.speaklist.SwitchableType;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import kotlin.Pair;

/**
 * The room's PPT as a switchable item: it sits in the max screen (the PPT area) and trades places
 * with a video in the main-video slot; an external camera of the teacher can take its place for a
 * while (closeByExtCamera).
 */
public class SwitchablePPTView extends PPTView implements Switchable {

    public static final String PPT_IDENTITY = "PPT";

    private final RouterViewModel routerViewModel;
    private SwitchableStatus pptStatus = SwitchableStatus.MaxScreen;
    private boolean closeByExtCamera;
    private boolean closingByExtCamera;

    public SwitchablePPTView(Context context, RouterViewModel routerViewModel) {
        super(context);
        this.routerViewModel = routerViewModel;
    }

    public SwitchableStatus getPptStatus() {
        return pptStatus;
    }

    public void setPptStatus(SwitchableStatus pptStatus) {
        this.pptStatus = pptStatus;
    }

    /** The PPT gave its place to an external camera. */
    public boolean getCloseByExtCamera() {
        return closeByExtCamera;
    }

    public void setCloseByExtCamera(boolean closeByExtCamera) {
        this.closeByExtCamera = closeByExtCamera;
    }

    /** An external camera is taking the PPT's place. */
    public boolean isClosingByExtCamera() {
        return closingByExtCamera;
    }

    public boolean getClosingByExtCamera() {
        return closingByExtCamera;
    }

    public void setClosingByExtCamera(boolean closingByExtCamera) {
        this.closingByExtCamera = closingByExtCamera;
    }

    /** The PPT leaves its place (to the external camera that took it). */
    public void closePPTbyExtCamera() {
        closeByExtCamera = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Takes the status and place of the given item. */
    public void syncPPTExtCamera(Switchable switchable) {
        if (switchable == null) {
            return;
        }
        if (switchable.getSwitchableStatus() == SwitchableStatus.MainVideo) {
            switchToMainScreen();
        } else {
            switchToMaxScreen();
        }
    }

    /** Back to the max screen on this device only. */
    public void switch2MaxScreenLocal() {
        closeByExtCamera = false;
        switchToMaxScreen();
    }

    /** The text typed for the text tool goes onto the current page. */
    public void setEditText(String text) {
        sendDrawTextConfirmed(text, "");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getIdentity() {
        return PPT_IDENTITY;
    }

    @Override
    public SwitchableStatus getSwitchableStatus() {
        return pptStatus;
    }

    @Override
    public void setSwitchableStatus(SwitchableStatus status) {
        pptStatus = status;
    }

    @Override
    public SwitchableType getSwitchableType() {
        return SwitchableType.PPT;
    }

    @Override
    public boolean isPlaceholderItem() {
        return false;
    }

    @Override
    public void replaceVideoSync(Switchable switchable) {
        if (switchable == null) {
            return;
        }
        SwitchableStatus oldStatus = pptStatus;
        SwitchableStatus newStatus = switchable.getSwitchableStatus();
        if (newStatus == SwitchableStatus.MainVideo) {
            switchToMainScreen();
        } else {
            switchToMaxScreen();
        }
        if (oldStatus == SwitchableStatus.MaxScreen) {
            switchable.switchToMaxScreen();
        } else {
            switchable.switchToMainScreen();
        }
    }

    @Override
    public boolean isInFullScreen() {
        Pair<Boolean, Switchable> pair = routerViewModel.getSwitch2FullScreen().getValue();
        // the PPT menu's full-screen button names no item (PPTFragment); a video's own names it
        return pair != null && pair.getFirst() && (pair.getSecond() == null || pair.getSecond() == this);
    }

    @Override
    public void switchToFullScreen(boolean isFullScreen) {
        routerViewModel.getSwitch2FullScreen().setValue(new Pair<>(isFullScreen, this));
    }

    @Override
    public void switchToMaxScreen() {
        pptStatus = SwitchableStatus.MaxScreen;
        routerViewModel.getSwitch2MaxScreen().setValue(this);
    }

    @Override
    public void switchToMainScreen() {
        pptStatus = SwitchableStatus.MainVideo;
        routerViewModel.getSwitch2MainVideo().setValue(this);
    }

    @Override
    public void switchToSpeakList() {
        pptStatus = SwitchableStatus.SpeakList;
        routerViewModel.getSwitch2SpeakList().setValue(this);
    }
}
