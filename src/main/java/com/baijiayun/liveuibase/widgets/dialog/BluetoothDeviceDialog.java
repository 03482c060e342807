/*
 * Scans for Bluetooth LE devices through the live room's ZXYB view model, lists them in a dialog
 * and connects to one, either on its own or when a row is tapped. bleDeviceList backs the
 * RecyclerView: connected and whitelisted devices first, then a divider entry whose address is the
 * tag string, then other scanned devices; bleDeviceWhitelist and otherDeviceQueue track the two
 * groups. onViewCreated subscribes on the main thread to scan-status, scanned-device and
 * connect-status streams, then starts a 10-second scan whose one-second timer prunes devices
 * unseen for over 5 seconds. Scan results pass through onScanDevice, which may pick a whitelisted
 * device and call connectDevice; connect-status events then rewrite the status of every row. The
 * divider row exists only after setData, the one place that fills the whitelist.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zxyb.ConnectedBleDevice;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import ble.BleScanResult;

public class BluetoothDeviceDialog extends BaseDialogFragment {

    private static final String TAG = "zxyb-ble";
    /**
     * Address and name of the placeholder entry that marks the divider row; getItemViewType and
     * checkBleDeviceAvailable recognise it by address alone.
     */
    private static final String BLUETOOTH_DIV_TAG = "tag";
    /**
     * Null only when the no-arg constructor is used; onViewCreated then dismisses before any room
     * call, and onDestroyView checks it before stopping the scan.
     */
    private final LiveRoom liveRoom;
    /**
     * The adapter reads bleDeviceList directly, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private final BluetoothAdapter bluetoothAdapter = new BluetoothAdapter();
    // 蓝牙设备列表 已连接 -> 自定义 -> 其它
    private final List<LPBleDevice> bleDeviceList = new ArrayList<>();
    // 自定义设备列表
    private final List<LPBleDevice> bleDeviceWhitelist = new ArrayList<>();
    // 扫描过程中扫到过的设备
    private final List<LPBleDevice> scanningBleDeviceList = new ArrayList<>();
    // 其它设备列表
    private final PriorityQueue<LPBleDevice> otherDeviceQueue = new PriorityQueue<>(11, (o1, o2) -> 0);
    private Context context;
    /**
     * Per-second timer from startScan; disposed when it reaches the timeout, when the view model
     * reports the scan stopped, on a rescan and in onDestroyView.
     */
    private Disposable timerDisposable;
    /**
     * Created in onViewCreated just before intZXYBListener adds to it, so the listener must not be
     * set up earlier.
     */
    private CompositeDisposable disposables;
    /**
     * Set by startScan and by scan-status events; drives the divider spinner and whether the timer
     * prunes stale devices.
     */
    private boolean isScanning = false;
    // 扫描超时时间 10s
    private static final int BLUETOOTH_SCAN_TIMEOUT = 10;
    // 蓝牙扫描保活时间 5s
    private static final int BLUETOOTH_SCAN_CHECK_TIME = 5;

    /**
     * The system recreates the dialog with no arguments: it then has no room and closes in onViewCreated.
     */
    public BluetoothDeviceDialog() {
        this(null);
    }

    public BluetoothDeviceDialog(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * 重新刷新蓝牙设备列表
     */
    public void refresh() {
        // 重新扫描
        startScan();
    }

    /**
     * 设置蓝牙白名单设备
     */
    public BluetoothDeviceDialog setData(List<LPBleDevice> data) {
        // Clearing all three lists first makes a repeated call replace the whitelist and divider
        // instead of adding a second copy.
        bleDeviceList.clear();
        otherDeviceQueue.clear();
        bleDeviceWhitelist.clear();

        // Every whitelisted device gets the same start time, so it survives the stale check for 5
        // seconds; stamped at t=0 and not rescanned, it is removed at the first timer tick after
        // t=5000 ms.
        long scanTime = System.currentTimeMillis();
        // 预先给列表设置扫到的时间
        for (LPBleDevice bleDevice : data) {
            bleDevice.setScanTimestamp(scanTime);
        }

        bleDeviceWhitelist.addAll(data);
        bleDeviceList.addAll(data);
        // The divider goes after the whitelist, so devices that onScanDevice appends later land
        // below it.
        bleDeviceList.add(new LPBleDevice(BLUETOOTH_DIV_TAG, BLUETOOTH_DIV_TAG));

        bluetoothAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 定时移除5秒内未扫到且未连接的设备
     */
    private void checkBleDeviceAvailable() {
        // Set when any entry is removed, so the list is redrawn once per pass rather than once per
        // removal.
        boolean isNeedToNotify = false;
        Iterator<LPBleDevice> bleDeviceIterator = bleDeviceList.iterator();
        // 检测设备是否一直收到扫描消息
        while (bleDeviceIterator.hasNext()) {
            LPBleDevice bleDevice = bleDeviceIterator.next();
            long now = System.currentTimeMillis();
            // The limit is 5 * 1000 = 5000 ms: a device last seen 5200 ms ago is removed, one seen
            // 4800 ms ago stays; the divider and a connected device are never removed.
            if (!BLUETOOTH_DIV_TAG.equals(bleDevice.address) && now - bleDevice.getScanTimestamp() > BLUETOOTH_SCAN_CHECK_TIME * 1000 &&
                    bleDevice.status != LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                isNeedToNotify = true;
                // Removing through the iterator keeps the loop valid while the list shrinks.
                bleDeviceIterator.remove();
                otherDeviceQueue.remove(bleDevice);
                // 白名单中的设备标记为未激活
                int whiteListIndex = bleDeviceWhitelist.indexOf(bleDevice);
                if (whiteListIndex != -1) {
                    // The entry stays in the whitelist but becomes inactive, so the fallback in
                    // onScanDevice skips it until it is scanned again.
                    bleDeviceWhitelist.get(whiteListIndex).isActive = false;
                }
            }
        }

        if (isNeedToNotify) {
            bluetoothAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void connectDevice(LPBleDevice lpBleDevice) {
        // The chosen row shows the spinner at once, while every other row, including a previously
        // connected one, drops back to the initial state.
        lpBleDevice.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING;
        // 其它设备连接时，原已连接的变成已断开
        for (LPBleDevice item : bleDeviceList) {
            if (!lpBleDevice.equals(item)) {
                item.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
            }
        }
        // 使该设备加入白名单，已连接设备保持在最上方。
        insertConnectedDevice(lpBleDevice);
        // 连接设备
        liveRoom.getZXYBVM().connectZXYB(lpBleDevice.address);
    }

    private void intZXYBListener() {
        // A true event marks scanning; false means the view model stopped, whatever the cause, and
        // ends the timer so pruning halts.
        disposables.add(liveRoom.getZXYBVM().getObservableOfScanStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(isScanningEvent -> {
            LPLogger.d(TAG, "scan:" + isScanningEvent);
            if (isScanningEvent) {
                isScanning = true;
            } else {
                // stop scan
                RxUtils.dispose(timerDisposable);
                isScanning = false;
            }
            // Redrawing on both values rebinds the divider, which starts or stops its spinner from
            // isScanning.
            bluetoothAdapter.notifyDataSetChanged();
        }));
        disposables.add(liveRoom.getZXYBVM().getObservableOfScanDevice().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onScanDevice));
        disposables.add(liveRoom.getZXYBVM().getObservableOfConnectStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(connectStatus -> {
            // 连接成功：地址与已连接设备一致的标记为已连接，其余为未连接，并刷新界面
            if (connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                // With no connected device reported, statuses are left as they are and nothing is
                // redrawn.
                ConnectedBleDevice connectedBleDevice = liveRoom.getZXYBVM().getConnectedDevice();
                if (null == connectedBleDevice) {
                    return;
                }
                for (LPBleDevice device : bleDeviceList) {
                    // Matching by address marks exactly the rows whose address equals the
                    // connected one; every other row is reset.
                    device.status = device.address.equals(connectedBleDevice.address) ? LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS : LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
                }
                bluetoothAdapter.notifyDataSetChanged();
                // 连接失败、断开连接 将列表连接都变成未连接 状态
            } else if (connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL || connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_DISCONNECT) {
                for (LPBleDevice device : bleDeviceList) {
                    device.status = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNIT;
                }
                bluetoothAdapter.notifyDataSetChanged();
            }
        }));
    }

    private void onScanDevice(BleScanResult scanResult) {
        LPLogger.d(TAG, "scan:" + scanResult.name + "----" + scanResult.address);
        // A new object is built for each result, so contains and indexOf find the stored entry
        // only through LPBleDevice.equals, and stored entries must be updated by index.
        LPBleDevice bleDevice = new LPBleDevice(scanResult);
        long now = System.currentTimeMillis();
        bleDevice.setScanTimestamp(now);
        // 本次是否已发起连接
        boolean startConnect = false;
        // 首次扫到的设备
        if (!bleDeviceList.contains(bleDevice)) {
            // 不在其它设备队列和白名单中的加入其它设备队列
            if (!otherDeviceQueue.contains(bleDevice) && !bleDeviceWhitelist.contains(bleDevice)) {
                otherDeviceQueue.add(bleDevice);
            }
            // 白名单设备重新扫到时标记为激活
            if (bleDeviceWhitelist.contains(bleDevice)) {
                int indexOfWhiteDevice = bleDeviceWhitelist.indexOf(bleDevice);
                bleDeviceWhitelist.get(indexOfWhiteDevice).isActive = true;
            }
            // 加入展示列表
            bleDeviceList.add(bleDevice);
            // 更新以展示扫描结果
            bluetoothAdapter.notifyDataSetChanged();
        } else {
            int indexOfBleDeviceList = bleDeviceList.indexOf(bleDevice);
            // 更新扫到设备的时间戳
            if (indexOfBleDeviceList != -1) {
                // The stored entry's timestamp is refreshed, since the new object is not the one
                // the stale check reads.
                bleDeviceList.get(indexOfBleDeviceList).setScanTimestamp(now);
            }
            // 设备处于其它设备队列时重新入队
            if (otherDeviceQueue.remove(bleDevice)) {
                otherDeviceQueue.add(bleDevice);
            } else if (bleDeviceWhitelist.contains(bleDevice)) {
                // 设备处于白名单列表，更新时间戳并标记为激活
                int indexOfWhiteDevice = bleDeviceWhitelist.indexOf(bleDevice);
                if (indexOfWhiteDevice != -1) {
                    LPBleDevice wlBleDevice = bleDeviceWhitelist.get(indexOfWhiteDevice);
                    wlBleDevice.setScanTimestamp(now);
                    wlBleDevice.isActive = true;
                }
            }
        }

        // 扫到的是白名单第一个设备时直接连接
        if (bleDeviceWhitelist.indexOf(bleDevice) == 0) {
            connectDevice(bleDevice);
            startConnect = true;
            liveRoom.getZXYBVM().stopScan();
        }

        // A device's first sighting ends here, so the fallback below runs only on a repeat
        // sighting; a whitelisted device at index 1 seen once does not trigger a connection.
        if (!scanningBleDeviceList.contains(bleDevice)) {
            scanningBleDeviceList.add(bleDevice);
            return;
        }
        // 已经尝试连接过啦，不再重复连接
        if (startConnect) {
            // Prevents a second connectDevice and stopScan when the index 0 rule already fired for
            // this result.
            return;
        }
        // Picks the first active whitelist entry in list order, which need not be the device just
        // scanned.
        if (!bleDeviceWhitelist.isEmpty()) {
            LPBleDevice bestDevice = null;
            // 查找第一个已扫到的白名单设备
            for (LPBleDevice device : bleDeviceWhitelist) {
                if (device.isActive) {
                    bestDevice = device;
                    break;
                }
            }
            // 存在已扫到的白名单设备时连接该白名单设备
            if (bestDevice != null) {
                connectDevice(bestDevice);
                liveRoom.getZXYBVM().stopScan();
            }
        }
    }

    private void insertConnectedDevice(LPBleDevice connectedDevice) {
        // Removing from every list before inserting at index 0 leaves exactly one copy, at the top
        // of the rows and first in the whitelist, so later sightings of it hit the index 0 rule.
        connectedDevice.updateConnectTime();
        otherDeviceQueue.remove(connectedDevice);
        // 列表中将其删除
        bleDeviceList.remove(connectedDevice);
        // 白名单中将其置前
        bleDeviceWhitelist.remove(connectedDevice);
        bleDeviceWhitelist.add(0, connectedDevice);
        // 将连接设备置于最上方
        bleDeviceList.add(0, connectedDevice);
        bluetoothAdapter.notifyDataSetChanged();
    }

    private void startScan() {
        // 10s 停止扫描，每秒检测一次
        LPLogger.d(TAG, "startScan");
        // isScanning is set at once rather than waiting for the scan-status event, so the first
        // timer tick already prunes.
        liveRoom.getZXYBVM().startScan();
        isScanning = true;

        // Disposing the old timer means a refresh restarts the 10-second window instead of running
        // two timers.
        RxUtils.dispose(timerDisposable);
        timerDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // interval emits 0 after the first second, so aLong reaches 9 at the tenth
                    // second, i.e. 10 - 1; the scan stops there and the timer ends, though this
                    // tick still prunes if isScanning is true.
                    if (aLong == BLUETOOTH_SCAN_TIMEOUT - 1) {
                        // stop scan
                        LPLogger.d(TAG, BLUETOOTH_SCAN_TIMEOUT + "s stopScan");
                        liveRoom.getZXYBVM().stopScan();
                        RxUtils.dispose(timerDisposable);
                    }
                    // 扫描中时，移除 5s 内未再扫到的设备
                    if (isScanning) {
                        checkBleDeviceAvailable();
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A system-recreated dialog has no room to scan with, so it closes before touching any
        // view or stream.
        if (liveRoom == null) {
            dismissAllowingStateLoss();
            return;
        }

        title(context.getString(R.string.base_live_bluetooth));

        showCross();

        RecyclerView recyclerView = $.id(R.id.base_bluetooth_recyclerView).view();
        recyclerView.setAdapter(bluetoothAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Order matters: disposables must exist before intZXYBListener adds to it, and listeners
        // are subscribed before startScan so the first scan-status and device events are received.
        disposables = new CompositeDisposable();
        intZXYBListener();
        startScan();
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams layoutParams) {
        // A fixed 460 by 285 dp window, centred on screen.
        layoutParams.width = UtilsKt.getDp(460);
        layoutParams.height = UtilsKt.getDp(285);
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    public void init(Bundle state, Bundle savedStateInstance) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.uibase_bluetooth_list_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Neither an outside touch nor the back key closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // The window background has all corners rounded, and the title background rounds only
            // its top corners so it matches the window's top edge.
            window.setBackgroundDrawable(new DrawableBuilder().rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build()
            );

            setTitleBackground(new DrawableBuilder().rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .topLeftRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .topRightRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.onDestroyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (liveRoom != null) {
            // Stops the scan so it does not continue after the view is gone, then ends the timer
            // and all three stream subscriptions.
            liveRoom.getZXYBVM().stopScan();
        }
        RxUtils.dispose(timerDisposable);
        RxUtils.dispose(disposables);
    }

    /**
     * Draws bleDeviceList as two row kinds: device rows with name and connection state, and the
     * divider row with a scan spinner.
     */
    public class BluetoothAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int DIVIDER_TYPE = 0;
        private static final int BLUETOOTH_TYPE = 1;

        @Override
        public int getItemViewType(int position) {
            int type;
            LPBleDevice lpBleDevice = bleDeviceList.get(position);
            // The divider is recognised by its placeholder address; every other entry is a device
            // row.
            if (BLUETOOTH_DIV_TAG.equals(lpBleDevice.address)) {
                type = DIVIDER_TYPE;
            } else {
                type = BLUETOOTH_TYPE;
            }
            return type;
        }

        @NonNull
        @Override
        @NotNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            if (viewType == DIVIDER_TYPE) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.uibase_bluetooth_divider, parent, false);
                return new DividerViewHolder(view);
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.uibase_bluetooth_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
            // The row type is recomputed from the list, so the cast below matches the holder
            // created for that type.
            if (getItemViewType(position) == BLUETOOTH_TYPE) {
                ViewHolder bleHolder = (ViewHolder) holder;
                LPBleDevice bleDevice = bleDeviceList.get(position);
                bleHolder.deviceNameTv.setText(bleDevice.name);
                // Connected shows the check icon, connecting shows the spinner, and any other
                // status shows the initial state.
                if (bleDevice.status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                    bleHolder.showConnected();
                } else if (bleDevice.status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                    bleHolder.showLoading();
                } else {
                    bleHolder.showInitStatus(bleDevice);
                }
                // The listener is set on every bind so it holds the device now at this position;
                // tapping any row, even a connected one, calls connectDevice.
                bleHolder.itemView.setOnClickListener(v -> {
                    // 连接已选择的设备
                    connectDevice(bleDevice);
                });
            } else {
                DividerViewHolder dividerHolder = (DividerViewHolder) holder;
                // The divider spinner mirrors isScanning and is re-evaluated on every redraw,
                // including those triggered by scan-status events.
                if (isScanning) {
                    dividerHolder.imageView.setVisibility(View.VISIBLE);
                    dividerHolder.animator.start();
                } else {
                    dividerHolder.imageView.setVisibility(View.GONE);
                    dividerHolder.animator.cancel();
                }
            }
        }

        @Override
        public int getItemCount() {
            return bleDeviceList.size();
        }

        /**
         * Holds the name, status text and status icon of one device row, plus a spinner animation
         * reused across binds.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView deviceNameTv;
            TextView connectStatusTv;
            AppCompatImageView connectStatusIv;
            RotateAnimation animator;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                deviceNameTv = itemView.findViewById(R.id.ui_base_ble_device_name);
                connectStatusTv = itemView.findViewById(R.id.ui_base_ble_device_status_tv);
                connectStatusIv = itemView.findViewById(R.id.ui_base_ble_device_status_iv);
                // 动画对象 创建
                animator = new RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                // 设置动画时长
                animator.setDuration(1500);
                // 设置动画插值器
                animator.setInterpolator(new LinearInterpolator());
                // 设置无限重复
                animator.setRepeatCount(Animation.INFINITE);
            }

            /**
             * Hides the text and spins the icon while a connection is in progress.
             */
            public void showLoading() {
                connectStatusIv.setVisibility(View.VISIBLE);
                connectStatusIv.setImageResource(R.drawable.base_course_ware_loading);
                connectStatusTv.setVisibility(View.GONE);
                connectStatusIv.setAnimation(animator);
                animator.start();
            }

            /**
             * Cancelling and clearing the animation stops a spinner left from the connecting
             * state.
             */
            public void showConnected() {
                connectStatusIv.setVisibility(View.VISIBLE);
                connectStatusIv.setImageResource(R.drawable.base_live_connected_checkbox);
                connectStatusTv.setVisibility(View.GONE);
                animator.cancel();
                connectStatusIv.clearAnimation();
            }

            /**
             * The not-connected text appears only when isWhitelistDevice returns true; other
             * devices show neither text nor icon.
             */
            public void showInitStatus(LPBleDevice bleDevice) {
                connectStatusIv.setVisibility(View.GONE);
                connectStatusTv.setText(context.getString(R.string.base_live_not_connected));
                connectStatusTv.setVisibility(bleDevice.isWhitelistDevice() ? View.VISIBLE : View.GONE);
                animator.cancel();
                connectStatusIv.clearAnimation();
            }
        }

        /**
         * Divider row whose image spins while scanning.
         */
        public class DividerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            ObjectAnimator animator;

            public DividerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.window_course_ware_loading);
                // Rotates the image a full turn every 1500 ms, repeating until cancelled.
                animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(1500);
                // A recycled divider is started again when reattached during a scan and cancelled
                // when detached, so the animator runs only while the row is on screen.
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (isScanning && !animator.isStarted()) {
                            animator.start();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        animator.cancel();
                    }
                });
            }
        }

    }
}
