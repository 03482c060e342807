/*
 * Builds the settings window in doOnCreateView. Each section is a grey title plus an inflated
 * layout appended to one vertical column, with a QueryPlus rooted at that section. After the
 * sections exist, it makes the presenter, lets the subclass gather its data, then runs the
 * container inits in a fixed order, so each init can read the presenter and the section queries.
 * The beauty rows keep the levels last set while beauty was on, so switching off then on restores
 * them. The mirror rows compare single-user pushes with the last mode pushed to everyone.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

import java.util.List;
import java.util.Set;

/**
 * The settings panel as a window: camera, beauty, courseware, room control and other settings one
 * under the other, each a section whose rows a subclass wires to its room (the presenter is made by
 * {@link #initPresenter()}). The beauty and other sections work as they stand; a subclass that
 * overrides them calls super first.
 */
public abstract class BaseSettingWindow extends BaseWindow implements BaseSettingContract.BaseSettingView {

    /**
     * Made by initPresenter during doOnCreateView. Every container init and listener below reads
     * it.
     */
    protected BaseSettingPresenter presenter;
    /**
     * One query per section, each rooted at that section's inflated view, so ids are looked up
     * within that section.
     */
    protected QueryPlus $camera;
    protected QueryPlus $beauty;
    protected QueryPlus $ppt;
    protected QueryPlus $roomControl;
    protected QueryPlus $other;

    /**
     * The mirror state last pushed to everyone; a later push for one user keeps it. These fields are
     * set in doOnCreateView, which runs inside the constructor, so they carry no initialisers.
     */
    private LPMirrorModeModel lastMirrorModeModel;
    /**
     * Default to 0.5 below. They are then taken from the presenter when beauty is already on and
     * after each seek bar release, and the on switch sends them back.
     */
    private float lastBeautyLevel;
    private float lastWhitenessLevel;

    public BaseSettingWindow(Context context) {
        super(context);
    }

    public abstract BaseSettingPresenter initPresenter();

    /**
     * Runs before the sections are wired: the subclass finds its room here and subscribes the
     * presenter to it.
     */
    public abstract void initChildData();

    public abstract void initMicContainer();

    public abstract void initCameraContainer();

    public abstract void initPPTContainer();

    public abstract void initRoomControlContainer();

    public abstract void onCloseWindow();

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.uibase_setting_window, null);
    }

    @Override
    public void doOnCreateView(Context context) {
        super.doOnCreateView(context);
        lastMirrorModeModel = new LPMirrorModeModel();
        lastBeautyLevel = 0.5f;
        lastWhitenessLevel = 0.5f;
        // Sections are appended in call order, so this order is the on-screen order from top to
        // bottom.
        LinearLayout sections = view.findViewById(R.id.uibase_setting_window_sections);
        $camera = addSection(sections, R.string.bjy_base_setting_type_camera, R.layout.bjy_base_layout_setting_camera);
        $beauty = addSection(sections, R.string.bjy_base_setting_type_room_beauty, R.layout.bjy_base_layout_setting_beauty);
        $ppt = addSection(sections, R.string.bjy_base_setting_type_courseware_related, R.layout.bjy_base_layout_setting_ppt);
        $roomControl = addSection(sections, R.string.bjy_base_setting_type_room_control, R.layout.bjy_base_layout_setting_room_control);
        $other = addSection(sections, R.string.bjy_base_setting_type_other, R.layout.bjy_base_layout_setting_other);
        $.id(R.id.uibase_setting_window_close).clicked(v -> onCloseWindow());

        // Order matters: the presenter comes first, then the subclass's data, then each section.
        // An init moved before this line would read a null presenter.
        presenter = initPresenter();
        initChildData();
        initMicContainer();
        initCameraContainer();
        initBeautyContainer();
        initPPTContainer();
        initRoomControlContainer();
        initOtherContainer();
    }

    /**
     * The section is inflated against the column without attaching, so it gets LinearLayout params
     * from its XML. Its height is then forced to wrap_content so it takes only the room it needs.
     */
    private QueryPlus addSection(LinearLayout sections, int titleRes, int layoutRes) {
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextColor(0xFFB0B0B0);
        title.setPadding(0, com.baijiayun.bjyutils.kt.UtilsKt.getDp(12), 0, com.baijiayun.bjyutils.kt.UtilsKt.getDp(4));
        sections.addView(title);
        View section = LayoutInflater.from(context).inflate(layoutRes, sections, false);
        section.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        sections.addView(section);
        return QueryPlus.with(section);
    }

    /**
     * Beauty and whiteness: off sets both levels to 0, on restores the levels last set. Beauty needs
     * the camera on.
     */
    public void initBeautyContainer() {
        $beauty.clearRefCache();
        SettingSwitch beautySwitch = $beauty.id(R.id.bjy_base_setting_beauty_switch).view();
        SeekBar beautySeekBar = $beauty.id(R.id.bjy_base_setting_beauty_seekbar).view();
        SeekBar whitenessSeekBar = $beauty.id(R.id.bjy_base_setting_whiteness_seekbar).view();
        beautySeekBar.setOnSeekBarChangeListener(new LevelListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress over max gives a level in [0,1]; 30 of 100 sends 0.3. The saved level
                // is read back from the presenter, so what is restored later is what the presenter
                // holds.
                presenter.setBeautyLevel(1.0f * seekBar.getProgress() / seekBar.getMax());
                lastBeautyLevel = presenter.getBeautyLevel();
            }
        });
        whitenessSeekBar.setOnSeekBarChangeListener(new LevelListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setWhitenessLevel(1.0f * seekBar.getProgress() / seekBar.getMax());
                lastWhitenessLevel = presenter.getWhitenessLevel();
            }
        });
        // When beauty is on, the saved levels come from the presenter so the bars show them. When
        // it is off, they are left as they are, ready for the switch to restore.
        boolean enable = presenter.enableBeauty();
        if (enable) {
            lastBeautyLevel = presenter.getBeautyLevel();
            lastWhitenessLevel = presenter.getWhitenessLevel();
        }
        beautySwitch.setCheckedStatus(enable);
        setEnableBeauty(enable);
        // The switch is enabled only while video is attached, so beauty cannot be toggled with the
        // camera off.
        setWhichCameraEnable(presenter.isVideoAttached());
        // position 0 is "on"
        beautySwitch.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, position) -> {
            boolean on = position == 0;
            // Off sends 0 for both levels but keeps the saved ones. With saved levels 0.7 and 0.4,
            // switching off then on sends 0/0, then 0.7/0.4.
            presenter.setBeautyLevel(on ? lastBeautyLevel : 0f);
            presenter.setWhitenessLevel(on ? lastWhitenessLevel : 0f);
            presenter.getPartnerConfig().enableBeauty = on;
            setEnableBeauty(on);
        });
    }

    /**
     * Music mode, and the writing board's connection where the room allows one.
     */
    public void initOtherContainer() {
        $other.clearRefCache();
        // One partner flag shows or hides all four writing-board rows together; the device rows
        // are then refined below.
        int boardVisibility = presenter.getPartnerConfig().liveEnableUseHandWritingBoard ? View.VISIBLE : View.GONE;
        $other.id(R.id.bjy_base_setting_bluetooth_text).visibility(boardVisibility);
        $other.id(R.id.bjy_base_setting_connect_tv).visibility(boardVisibility);
        $other.id(R.id.bjy_base_setting_connected_device_tv).visibility(boardVisibility);
        $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(boardVisibility);
        if (boardVisibility == View.VISIBLE) {
            List<LPBleDevice> devices = presenter.getRecentBleDevices();
            // With no recent device, the name and check rows are hidden. Otherwise the first
            // device's name is shown, and the check appears only while a device is connected.
            if (devices == null || devices.isEmpty()) {
                $other.id(R.id.bjy_base_setting_connected_device_tv).gone();
                $other.id(R.id.bjy_base_setting_connected_checkbox).gone();
            } else {
                $other.id(R.id.bjy_base_setting_connected_device_tv).text(devices.get(0).name);
                $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(presenter.getConnectedDevice() == null ? View.GONE : View.VISIBLE);
            }
            $other.id(R.id.bjy_base_setting_connect_tv).clicked(v -> presenter.showBleDialog());
        }
        $other.id(R.id.bjy_base_setting_music_mode_debug_tv).gone();
        SettingSwitch musicSwitch = $other.id(R.id.bjy_base_setting_music_mode_switch).view();
        musicSwitch.setCheckedStatus(presenter.isMusicModeOn());
        musicSwitch.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, position) -> {
            // The position is compared with the presenter's current mode first, so an event that
            // matches it changes nothing.
            if ((position == 0) != presenter.isMusicModeOn()) {
                presenter.changeMusicMode(position == 0);
            }
        });
    }

    @Override
    public void setWhichCameraEnable(boolean enable) {
        $beauty.id(R.id.bjy_base_setting_beauty_switch).enable(enable);
    }

    @Override
    public void setEnableBeauty(boolean enable) {
        SeekBar beautySeekBar = $beauty.id(R.id.bjy_base_setting_beauty_seekbar).view();
        SeekBar whitenessSeekBar = $beauty.id(R.id.bjy_base_setting_whiteness_seekbar).view();
        beautySeekBar.setEnabled(enable);
        whitenessSeekBar.setEnabled(enable);
        // The displayed progress is the level times max, truncated; 0.55 on a max of 100 shows 55.
        // Disabled bars show 0, but the saved levels stay.
        beautySeekBar.setProgress(enable ? (int) (lastBeautyLevel * beautySeekBar.getMax()) : 0);
        whitenessSeekBar.setProgress(enable ? (int) (lastWhitenessLevel * whitenessSeekBar.getMax()) : 0);
        $beauty.id(R.id.bjy_base_setting_beauty_icon).view().setSelected(enable);
        $beauty.id(R.id.bjy_base_setting_whiteness_icon).view().setSelected(enable);
    }

    /**
     * A mirror mode set for everyone selects its "open" or "close" row; otherwise "close" can be
     * pressed while anyone is still mirrored on that axis.
     */
    @Override
    public void onMirrorModeChange(LPMirrorModeModel model, Set<String> horizontalSet, Set<String> verticalSet) {
        // A push to everyone sets the all-users rows outright, with mode 1 counting as open.
        if (model != null && model.isToAll) {
            selectMirror(R.id.bjy_base_setting_all_horizontal_mirror_open, R.id.bjy_base_setting_all_horizontal_mirror_close, model.horizonMirrorMode == 1);
            selectMirror(R.id.bjy_base_setting_all_vertical_mirror_open, R.id.bjy_base_setting_all_vertical_mirror_close, model.verticalMirrorMode == 1);
        } else {
            if (model == null || model.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true);
            }
            if (model == null || model.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true);
            }
            // Close on each axis can be pressed only while that axis's set has someone in it; both
            // sets must be non-null here.
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(!horizontalSet.isEmpty());
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(!verticalSet.isEmpty());
        }
        if (model != null && model.isToAll) {
            lastMirrorModeModel = model;
        }
    }

    /**
     * Open and close work as a pair. The current side is selected and disabled, and the other is
     * enabled and unselected, so only a change can be pressed; open=true disables and selects open
     * and enables close.
     */
    private void selectMirror(int openId, int closeId, boolean open) {
        $roomControl.id(openId).enable(!open);
        $roomControl.id(openId).view().setSelected(open);
        $roomControl.id(closeId).enable(open);
        $roomControl.id(closeId).view().setSelected(!open);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only once doOnCreateView reaches initPresenter, hence the null check.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Lets the two seek bars override only onStopTrackingTouch, so a level is sent once per
     * release rather than on every step.
     */
    private abstract static class LevelListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }
}
