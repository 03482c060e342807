/*
 * Feeds microphone audio to native code: native calls initRecording to size and bind a direct
 * buffer, startRecording to open a capture source, and stopRecording to end it. Meanwhile a
 * dedicated thread reads 10 ms chunks into that shared buffer and reports each full chunk through
 * nativeDataIsRecorded. Capture goes through IAudioRecordWrap, backed by either a VloudAudioRecord
 * or a VloudFakeAudioRecord. The active source can be swapped at run time under switchRecordLock,
 * and a failed read falls back to the fake one automatically. A pre-create mode opens and starts
 * capture before native code calls initRecording and keeps it running across stopRecording until
 * release. Platform callbacks report silencing of the session and routing changes to registered
 * listeners.
 */
package com.baijiayun.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioRouting;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.baijiayun.CalledByNative;
import com.baijiayun.ThreadUtils;
import com.baijiayun.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;

class WebRtcAudioRecord {
    public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private static final String TAG = "WebRtcAudioRecord";
    /**
     * Each buffer covers 10 ms, so BUFFERS_PER_SECOND is 1000 / 10 = 100 and a buffer holds
     * sampleRate / 100 frames.
     */
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
    private static final long AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS = 2000L;
    /**
     * Shared by every scheduler made by newDefaultScheduler; it advances once per created thread,
     * not once per scheduler.
     */
    private static final AtomicInteger nextSchedulerId = new AtomicInteger(0);
    /**
     * Static, so one route listener serves every instance; each routing listener below notifies
     * it.
     */
    @Nullable
    private static AudioRecordRouteCallback recordRouteCallback = null;
    private final Context context;
    private final ScheduledExecutorService executor;
    private final AudioManager audioManager;
    private final int audioSource;
    private final int audioFormat;
    /**
     * One effects object is handed to the real capture wrapper and released on a full stop.
     */
    private final WebRtcAudioEffects effects = new WebRtcAudioEffects();
    @Nullable
    private final JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback;
    @Nullable
    private final JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback;
    @Nullable
    private final JavaAudioDeviceModule.AudioRecordStateCallback stateCallback;
    @Nullable
    private AudioRecordThread audioThread;
    @Nullable
    private ByteBuffer byteBuffer;
    private int sampleRate;
    private int channels;
    private int bufferSize;
    /**
     * Currently active wrapper, real or fake; it is swapped and cleared under switchRecordLock and
     * read by the capture thread on every pass.
     */
    @Nullable
    private IAudioRecordWrap audioRecord;
    /**
     * Zero-filled array the size of the buffer, written over each chunk while the microphone is
     * muted.
     */
    private byte[] emptyBytes;
    @Nullable
    private AudioManager.AudioRecordingCallback recordingCallback;
    @Nullable
    private AudioDeviceInfo preferredDevice;
    /**
     * Start time in ms of the current run of zero-byte reads; 0 means no run is in progress.
     */
    private long lastReadZeroTime;
    private final boolean isAcousticEchoCancelerSupported;
    private final boolean isNoiseSuppressorSupported;
    private final boolean isAutomaticGainControlSupported;
    /**
     * Handle passed as the first argument of every native call; it stays 0 until
     * setNativeAudioRecord is called.
     */
    private long nativeAudioRecord;
    /**
     * Volatile because the read thread polls it on every chunk while other threads set it.
     */
    private volatile boolean microphoneMute;
    private JavaAudioDeviceModule.AudioModeMaintainer audioModeMaintainer;

    /**
     * Set by preCreateAudioRecord and stays set; it makes initRecording rebind an existing buffer
     * and makes a non-release stopRecording keep capture running.
     */
    private boolean wantToPreCreateAudioRecord;
    /**
     * True only while preCreateAudioRecord runs, so that its initRecording call does not hand the
     * buffer address to native code.
     */
    private boolean isPreCreatedAudioRecord;
    private VloudAudioRecord realAudioRecord;
    private VloudFakeAudioRecord fakeAudioRecord;

    /**
     * Chooses which kind of source startRecording tries first; false, the initial value, picks the
     * fake wrapper.
     */
    private boolean isRealRecord = false;
    /**
     * Guards isRealRecord and swaps of audioRecord between the switching caller, the read thread
     * and stopRecording.
     */
    private final Object switchRecordLock = new Object();

    /**
     * Set once the buffer address has reached native code; startNewAudioThread refuses to start a
     * read thread until then.
     */
    private boolean isAudioBufferBinded;
    private String audioThreadName = "AudioRecordJavaThread";


    /**
     * Passes the device's own effect support as the requested flags, so the checks in the full
     * constructor cannot throw; all callbacks are null.
     */
    @CalledByNative
    public WebRtcAudioRecord(Context context, AudioManager audioManager) {
        this(context, newDefaultScheduler(), audioManager, DEFAULT_AUDIO_SOURCE, DEFAULT_AUDIO_FORMAT,
                (JavaAudioDeviceModule.AudioRecordErrorCallback) null, (JavaAudioDeviceModule.AudioRecordStateCallback) null,
                (JavaAudioDeviceModule.SamplesReadyCallback) null, WebRtcAudioEffects.isAcousticEchoCancelerSupported(),
                WebRtcAudioEffects.isNoiseSuppressorSupported(),
                WebRtcAudioEffects.isAutomaticGainControlSupported());
    }

    /**
     * Maps the thread-reported state, 0 when the read loop starts and 1 after the source stops,
     * onto the state callback; other values only log.
     */
    private void doAudioRecordStateCallback(int audioState) {
        LogUtil.d(TAG, "doAudioRecordStateCallback: " + audioStateToString(audioState));
        if (this.stateCallback != null) {
            if (audioState == 0) {
                this.stateCallback.onWebRtcAudioRecordStart();
            } else if (audioState == 1) {
                this.stateCallback.onWebRtcAudioRecordStop();
            } else {
                LogUtil.e(TAG, "Invalid audio state");
            }
        }

    }

    /**
     * These three toggles forward to the shared effects object and return its result unchanged.
     */
    @CalledByNative
    private boolean enableBuiltInAEC(boolean enable) {
        LogUtil.i(TAG, "enableBuiltInAEC(" + enable + ')');
        return this.effects.setAEC(enable);
    }

    @CalledByNative
    private boolean enableBuiltInAGC(boolean enable) {
        LogUtil.i(TAG, "enableBuiltInAGC(" + enable + ')');
        return this.effects.setAGC(enable);
    }

    @CalledByNative
    private boolean enableBuiltInNS(boolean enable) {
        LogUtil.i(TAG, "enableBuiltInNS(" + enable + ')');
        return this.effects.setNS(enable);
    }

    /**
     * Lazily creates and caches one wrapper of each kind, so repeated calls for the same kind
     * return the same instance until a full stop clears them.
     */
    private IAudioRecordWrap initAudioRecordWrap(boolean isRealRecord) {
        if (isRealRecord) {
            if (null == realAudioRecord) {
                realAudioRecord = new VloudAudioRecord(context, executor, audioManager, audioSource, audioFormat,
                        errorCallback, stateCallback, effects);
            }
            return realAudioRecord;
        } else {
            if (null == fakeAudioRecord) {
                fakeAudioRecord = new VloudFakeAudioRecord(CALLBACK_BUFFER_SIZE_MS, audioFormat);
            }
            return fakeAudioRecord;
        }
    }

    /**
     * Returns the frame count of one 10 ms buffer, or -1 on error. Example: 48000 Hz stereo with 2
     * bytes per sample gives 480 frames of 4 bytes, a 1920-byte buffer, and returns 480.
     */
    @CalledByNative
    private int initRecording(int sampleRate, int channels) {
        LogUtil.i(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" + channels + ", audioSource=" + WebRtcAudioUtils.audioSourceToString(audioSource) + ")");
        if(audioRecord != null){
            // audioRecord is still set here when capture was pre-created or stopRecording was not
            // called first; in pre-create mode the buffer sized earlier is reused, only its
            // address is passed on, and sampleRate / 100 equals the normal framesPerBuffer.
            if(wantToPreCreateAudioRecord && byteBuffer != null){
                // For pre-created audio record mode, just set direct buffer address.
                LogUtil.i(TAG, "Pre-created audio record mode, set buffer address only.");
                nativeCacheDirectBufferAddress(nativeAudioRecord, byteBuffer);
                isAudioBufferBinded = true;
                return sampleRate / 100;
            }else{
                reportVloudAudioRecordInitError("InitRecording called twice without StopRecording.");
                return -1;
            }
        }else{
            int bytesPerFrame = channels * getBytesPerSample(audioFormat);
            int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
            this.byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
            // The read thread copies samples out through array(), so a buffer without a backing
            // array is rejected.
            if (!this.byteBuffer.hasArray()) {
                this.reportVloudAudioRecordInitError("ByteBuffer does not have backing array.");
                return -1;
            } else {
                BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "initRecording, sampleRate=" + sampleRate + ", channels=" + channels + ", byteBuffer.capacity=" + this.byteBuffer.capacity());
                this.emptyBytes = new byte[this.byteBuffer.capacity()];
                // During pre-creation the address is withheld, which keeps startNewAudioThread
                // from starting a thread; native code binds it later through the pre-create branch
                // above.
                if (!isPreCreatedAudioRecord) {
                    nativeCacheDirectBufferAddress(nativeAudioRecord, byteBuffer);
                    isAudioBufferBinded = true;
                }
                // Stored so startRecording, stopRecording and maybeSwitchRecord can open either
                // wrapper with the same parameters.
                this.sampleRate = sampleRate;
                this.channels = channels;
                this.bufferSize = this.byteBuffer.capacity();
                return framesPerBuffer;
            }
        }
    }

    /**
     * Picks a suffix from 0 to 999 and stores the name for later log lines; names may repeat.
     */
    private String makeRandomThreadName() {
        Random random = new Random();
        int randomNumber = random.nextInt(1000);
        audioThreadName = "AudioRecordTh-" + randomNumber;
        return audioThreadName;
    }

    /**
     * Flips the flag first; if nothing is capturing, that alone decides what the next
     * startRecording opens. Otherwise the target wrapper is started outside the lock with the
     * stored parameters, and on failure the flag is rolled back so it still matches the running
     * source.
     */
    private void maybeSwitchRecord(boolean targetRealRecord) {
        LogUtil.d(TAG, "maybeSwitchRecord " + targetRealRecord);
        synchronized (switchRecordLock) {
            if (isRealRecord == targetRealRecord) {
                LogUtil.d(TAG, "Current record type(" + isRealRecord + ") not changed, skip");
                return;
            } else {
                isRealRecord = targetRealRecord;
                if (null == audioRecord) {
                    return;
                }
            }
        }

        IAudioRecordWrap audioRecordToUse = initAudioRecordWrap(targetRealRecord);
        if (!audioRecordToUse.startRecording(sampleRate, channels, bufferSize, preferredDevice)) {
            audioRecordToUse.stopRecording();
            synchronized (switchRecordLock) {
                isRealRecord = !targetRealRecord;
            }
            BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM,
                    "maybeSwitchRecord(" + targetRealRecord + ") switch failed");
            return;
        }

        // If stopRecording cleared audioRecord while the new source was starting, the new one is
        // stopped instead of being installed.
        IAudioRecordWrap oldAudioRecord = audioRecord;
        synchronized (switchRecordLock) {
            if (null == audioRecord) {
                audioRecordToUse.stopRecording();
                return;
            }
            audioRecord = audioRecordToUse;
        }
        // The old source is stopped only after the swap, so the new source is already in place
        // when it stops.
        if (oldAudioRecord != null) {
            oldAudioRecord.stopRecording();
        }
        // A read thread that has ended, for example after a -3 read or 30 s of empty reads, is
        // replaced so capture resumes on the new source.
        if (null != audioThread) {
            if (!audioThread.isAlive()) {
                LogUtil.w(TAG, "Audio thread is not alive, current state is " + audioThread.getState());
                try {
                    stopAndClearAudioThread();
                    startNewAudioThread();
                } catch (IllegalThreadStateException tse) {
                    LogUtil.e(TAG, "Audio thread restart failed: " + tse.getMessage());
                }
            }
        }

        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "maybeSwitchRecord(" + targetRealRecord + ")" + " done");
    }

    /**
     * Core pool size is 0. Both counters advance once per new thread, the first across all
     * schedulers and the second per scheduler, so two schedulers that each make one thread name
     * them with suffixes -0-0 and -1-0.
     */
    public static ScheduledExecutorService newDefaultScheduler() {
        AtomicInteger nextThreadId = new AtomicInteger(0);
        return Executors.newScheduledThreadPool(0, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setName(String.format("VloudAudioRecordScheduler-%s-%s", WebRtcAudioRecord.nextSchedulerId.getAndIncrement(), nextThreadId.getAndIncrement()));
                return thread;
            }
        });
    }


    /**
     * The three reporters share one pattern: log at error level, dump audio state, then call the
     * matching error callback if one was given.
     */
    private void reportVloudAudioRecordError(String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Run-time recording error: " + errorMessage);
        WebRtcAudioUtils.logAudioState(TAG, this.context, this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioRecordError(errorMessage);
        }
    }

    private void reportVloudAudioRecordInitError(String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Init recording error: " + errorMessage);
        WebRtcAudioUtils.logAudioState(TAG, this.context, this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioRecordInitError(errorMessage);
        }
    }

    private void reportVloudAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Start recording error: " + errorCode + ", " + errorMessage);
        WebRtcAudioUtils.logAudioState(TAG, this.context, this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioRecordStartError(errorCode, errorMessage);
        }
    }

    /**
     * Replaces the single static listener for every instance; null stops notifications, since the
     * listeners check for it.
     */
    public static void setRecordRouteCallback(AudioRecordRouteCallback callback) {
        LogUtil.d(TAG, "setRecordRouteCallback");
        recordRouteCallback = callback;
    }

    /**
     * Does nothing unless the buffer is bound and no thread exists, which is how pre-creation
     * defers the read thread until native code binds the buffer.
     */
    private void startNewAudioThread() {
        if (isAudioBufferBinded) {
            if (null == audioThread) {
                audioThread = new AudioRecordThread(makeRandomThreadName());
                LogUtil.i(TAG, "Create a new audio thread named " + audioThreadName);
                audioThread.start();
            }
        }
    }

    /**
     * Under the lock, tries the preferred kind of source, falls back to the other kind and flips
     * isRealRecord to match; returns false only when both fail. Example: with isRealRecord true, a
     * failed real start followed by a started fake source leaves isRealRecord false.
     */
    @CalledByNative
    private boolean startRecording() {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "WebRtcAudioRecord.startRecording, isRealRecord=" + isRealRecord);
        synchronized (switchRecordLock) {
            // The mode maintainer is told before any source is opened.
            if (audioModeMaintainer != null) {
                audioModeMaintainer.onAudioRecordPreCreate();
            }

            IAudioRecordWrap audioRecordToUse = initAudioRecordWrap(isRealRecord);

            if (!audioRecordToUse.startRecording(sampleRate, channels, bufferSize, preferredDevice)) {
                audioRecordToUse.stopRecording();
                audioRecordToUse = initAudioRecordWrap(!isRealRecord);
                if (!audioRecordToUse.startRecording(sampleRate, channels, bufferSize, preferredDevice)) {
                    audioRecordToUse.stopRecording();
                    return false;
                } else {
                    isRealRecord = !isRealRecord;
                }
            }
            audioRecord = audioRecordToUse;
        }

        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM,
                "AudioRecord is " + (audioRecord instanceof VloudAudioRecord ? "real" : "fake"));

        // Runs outside the lock; a thread starts only if the buffer is already bound.
        startNewAudioThread();

        return true;
    }

    /**
     * Signals the loop, waits up to 2000 ms, and drops the reference even on timeout so a later
     * start creates a fresh thread.
     */
    private void stopAndClearAudioThread() {
        if (this.audioThread != null) {
            this.audioThread.stopThread();
            if (!ThreadUtils.joinUninterruptibly(this.audioThread, 2000L)) {
                LogUtil.e(TAG, "Join of " + audioThreadName + " timed out");
                WebRtcAudioUtils.logAudioState(TAG, this.context, this.audioManager);
            }
            this.audioThread = null;
        }
    }

    @CalledByNative
    private boolean stopRecording() {
        return stopRecording(false);
    }

    /**
     * release is true only from release(). When it is false in pre-create mode, the read thread
     * stops but the current source is started again and kept, so the next native start reuses it.
     */
    private boolean stopRecording(boolean release) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "WebRtcAudioRecord.stopRecording");
        stopAndClearAudioThread();
        if (wantToPreCreateAudioRecord && !release) {
            // For pre-created audio record mode, keep the audio record running.
            LogUtil.w(TAG, "Pre-created audio record mode, do not stop recording. Current audio record is physical? " + (audioRecord instanceof VloudAudioRecord));
            if (audioRecord != null) {
                audioRecord.startRecording(sampleRate, channels, bufferSize, preferredDevice);
            }
            return true;
        }
        // 停止效果器
        effects.release();
        // All three references are stopped and cleared, so the next initRecording sees audioRecord
        // null and allocates a new buffer, and initAudioRecordWrap builds new wrappers.
        synchronized (switchRecordLock) {
            if (audioRecord != null) {
                audioRecord.stopRecording();
                audioRecord = null;
            }
            if (realAudioRecord != null) {
                realAudioRecord.stopRecording();
                realAudioRecord = null;
            }
            if (fakeAudioRecord != null) {
                fakeAudioRecord.stopRecording();
                fakeAudioRecord = null;
            }
        }
        return true;
    }

    /**
     * Only the real wrapper supplies a session id; -1 means none, which makes the recording
     * callback ignore every change.
     */
    public int getSessionId() {
        if (realAudioRecord != null) {
            return realAudioRecord.getSessionId();
        }
        return -1;
    }

    @CalledByNative
    public boolean isAudioConfigVerified() {
        // Verified means the wrapper has produced a non-null Boolean for its source check,
        // whatever its value.
        return audioRecord != null && audioRecord.getAudioSourceMatchingRecordingSession() != null;
    }

    @CalledByNative
    public boolean isAudioSourceMatchingRecordingSession() {
        // Both an unverified check and the absence of a source read as false, after a warning.
        Boolean audioSourceMatchingRecordingSession = audioRecord != null ? audioRecord.getAudioSourceMatchingRecordingSession() : null;
        if (audioSourceMatchingRecordingSession == null) {
            LogUtil.w(TAG, "Audio configuration has not yet been verified");
            return false;
        }
        return audioSourceMatchingRecordingSession;
    }

    /**
     * Returns false only when microphone permission is missing; otherwise it returns true even if
     * init or start failed. The want flag is set before the permission check, so initRecording and
     * stopRecording switch to pre-create behaviour either way.
     */
    public boolean preCreateAudioRecord(JavaAudioDeviceModule.PrecreateAudioRecordParam param) {
        LogUtil.i(TAG, "Pre-create audio record with " + param.sampleRate + "Hz, " + param.channelCount + " channels");
        wantToPreCreateAudioRecord = true;
        if (!BRTCUtils.hasMicPhonePermission(context)) {
            BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_ADM, "No micphone permission, cannot pre-create audio record");
            return false;
        }
        isPreCreatedAudioRecord = true;
        // A positive frame count needs a sample rate of at least 100 Hz, since frames are
        // sampleRate / 100; the real source is then tried first.
        if (initRecording(param.sampleRate, param.channelCount) > 0) {//初始化录音参数与缓冲区
            isRealRecord = true;
            if (startRecording()) {//启动audioRecord并启动收集线程
                LogUtil.i(TAG, "Success to pre-create AudioRecord");
            }
        }
        // Cleared even on failure, so later initRecording calls bind the buffer normally.
        isPreCreatedAudioRecord = false;
        return true;
    }

    /**
     * Unregisters the platform callback added in the constructor, then does a full stop that
     * bypasses pre-create mode.
     */
    public void release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.recordingCallback != null) {
            this.audioManager.unregisterAudioRecordingCallback(this.recordingCallback);
        }

        this.stopRecording(true);
    }

    /**
     * Muting leaves capture running; the read thread overwrites each chunk with zeros.
     */
    public void setMicrophoneMute(boolean mute) {
        LogUtil.w(TAG, "setMicrophoneMute(" + mute + ")");
        this.microphoneMute = mute;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(Build.VERSION_CODES.M)
    public void setPreferredDevice(@Nullable AudioDeviceInfo preferredDevice) {
        // The device is stored even when null, so later starts use it; an active source is updated
        // at once, and a failure there is only logged.
        if (preferredDevice != null) {
            BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "setPreferredDevice: (" + preferredDevice.getId() + ", " + WebRtcAudioUtils.deviceTypeToString(preferredDevice.getType()) + ")");
        }
        this.preferredDevice = preferredDevice;
        if (this.audioRecord != null) {
            if (!this.audioRecord.setPreferredDevice(preferredDevice)) {
                LogUtil.e(TAG, "setPreferredDevice failed");
            }
        }
    }


    /**
     * Rejects any requested effect the device does not support by throwing
     * IllegalArgumentException before fields are set. On Android N and later it registers the
     * recording callback so silencing of this session can be reported.
     */
    public WebRtcAudioRecord(Context context, ScheduledExecutorService scheduler, AudioManager audioManager, int audioSource, int audioFormat, @Nullable JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback, @Nullable JavaAudioDeviceModule.AudioRecordStateCallback stateCallback, @Nullable JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback, boolean isAcousticEchoCancelerSupported, boolean isNoiseSuppressorSupported, boolean isAutomaticGainControlSupported) {
        if (isAcousticEchoCancelerSupported && !WebRtcAudioEffects.isAcousticEchoCancelerSupported()) {
            throw new IllegalArgumentException("HW AEC not supported");
        } else if (isNoiseSuppressorSupported && !WebRtcAudioEffects.isNoiseSuppressorSupported()) {
            throw new IllegalArgumentException("HW NS not supported");
        } else if (isAutomaticGainControlSupported && !WebRtcAudioEffects.isAutomaticGainControlSupported()) {
            throw new IllegalArgumentException("HW AGC not supported");
        } else {
            this.context = context;
            this.executor = scheduler;
            this.audioManager = audioManager;
            this.audioSource = audioSource;
            this.audioFormat = audioFormat;
            this.errorCallback = errorCallback;
            this.stateCallback = stateCallback;
            this.audioSamplesReadyCallback = audioSamplesReadyCallback;
            this.isAcousticEchoCancelerSupported = isAcousticEchoCancelerSupported;
            this.isNoiseSuppressorSupported = isNoiseSuppressorSupported;
            this.isAutomaticGainControlSupported = isAutomaticGainControlSupported;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.createRecordingCallback();
                audioManager.registerAudioRecordingCallback(this.recordingCallback, (Handler) null);
            }
            LogUtil.i(TAG, "Ctor" + WebRtcAudioUtils.getThreadInfo() + ", source:" + WebRtcAudioUtils.audioSourceToString(this.audioSource) + ", format:" + this.audioFormat);
        }
    }

    private static String audioStateToString(int state) {
        switch (state) {
            case 0:
                return "START";
            case 1:
                return "STOP";
            default:
                return "INVALID";
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private void createRecordingCallback() {
        // On each platform change, finds configurations whose client session id matches the real
        // source and reports silenced or un-silenced. This needs Android Q; without a real source
        // the id is -1 and nothing is reported.
        this.recordingCallback = new AudioManager.AudioRecordingCallback() {
            @Override
            public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                int sessionId = WebRtcAudioRecord.this.getSessionId();
                if (sessionId != -1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Iterator<AudioRecordingConfiguration> iter = configs.iterator();
                        while (iter.hasNext()) {
                            AudioRecordingConfiguration config = iter.next();
                            if (config.getClientAudioSessionId() == sessionId) {
                                if (config.isClientSilenced()) {
                                    if (WebRtcAudioRecord.this.stateCallback != null) {
                                        WebRtcAudioRecord.this.stateCallback.onAudioRecordSilenced();
                                    }
                                } else {
                                    if (WebRtcAudioRecord.this.stateCallback != null) {
                                        WebRtcAudioRecord.this.stateCallback.onAudioRecordSilenceCancelled();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Maps the format value to bytes per sample: 3 gives 1, 4 gives 4, and 13, 1 and 2 give 2; any
     * other value throws out of initRecording.
     */
    private static int getBytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case 3:
                return 1;
            case 4:
                return 4;
            case 13:
                return 2;
            case 1:
            case 2:
                return 2;
            default:
                throw new IllegalArgumentException("Bad audio format " + audioFormat);
        }
    }

    /**
     * Each native entry point takes the handle from setNativeAudioRecord as its first argument.
     */
    private native void nativeCacheDirectBufferAddress(long nativeAudioRecord, ByteBuffer byteBuffer);

    private native void nativeDataIsRecorded(long nativeAudioRecord, int bytes);

    private native int nativeGetRecordVolume(long nativeAudioRecord);

    private native void nativeSetRecordVolume(long nativeAudioRecord, int volume);

    /**
     * Reads go through native code with the stored handle, which is 0 until setNativeAudioRecord
     * runs.
     */
    public int getRecordVolume() {
        return nativeGetRecordVolume(nativeAudioRecord);
    }

    @CalledByNative
    public boolean isAcousticEchoCancelerSupported() {
        return this.isAcousticEchoCancelerSupported;
    }

    @CalledByNative
    public boolean isAutomaticGainControlSupported() {
        return this.isAutomaticGainControlSupported;
    }

    @CalledByNative
    public boolean isNoiseSuppressorSupported() {
        return this.isNoiseSuppressorSupported;
    }

    public void setAudioModeMaintainer(JavaAudioDeviceModule.AudioModeMaintainer maintainer) {
        audioModeMaintainer = maintainer;
    }

    @CalledByNative
    public void setNativeAudioRecord(long nativeAudioRecord) {
        this.nativeAudioRecord = nativeAudioRecord;
    }

    /**
     * Public entry to maybeSwitchRecord: true asks for the real source, false for the fake one.
     */
    public void setRealRecordEnable(boolean realMode) {
        maybeSwitchRecord(realMode);
    }

    public void setRecordVolume(int volume) {
        nativeSetRecordVolume(nativeAudioRecord, volume);
    }

    @Override
    public String toString() {
        return "VloudAudioRecord:" + "[micMute:" + microphoneMute
                + ", isAcousticEchoCancelerSupported:" + isAcousticEchoCancelerSupported
                + ", isNoiseSuppressorSupported:" + isNoiseSuppressorSupported
                + ", isAutomaticGainControlSupported:" + isAutomaticGainControlSupported
                + "]";
    }

    /**
     * Read loop over the shared buffer: it runs at urgent-audio priority, reports start, and exits
     * when keepAlive is cleared by stopThread or by its own error handling.
     */
    public class AudioRecordThread extends Thread {
        private volatile boolean keepAlive = true;

        public AudioRecordThread(String name) {
            super(name);
        }

        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            LogUtil.d(WebRtcAudioRecord.TAG, "AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());
            WebRtcAudioRecord.this.doAudioRecordStateCallback(0);

            while (this.keepAlive) {
                // Reads from whatever source is current, so a switch takes effect on the next
                // read; anything short of a full buffer is treated as a failure and is not passed
                // on.
                int bytesRead = WebRtcAudioRecord.this.audioRecord.read(WebRtcAudioRecord.this.byteBuffer, WebRtcAudioRecord.this.byteBuffer.capacity());
                if (bytesRead != WebRtcAudioRecord.this.byteBuffer.capacity()) {
                    String errorMessage = "AudioRecord.read failed: " + bytesRead;

                    Log.e(TAG, errorMessage);
                    // Zero-byte reads start a timer and only a full read resets it, so 30 s (30 *
                    // 1000 ms) without a full chunk ends the loop with an error.
                    if (bytesRead == 0) {
                        if (lastReadZeroTime == 0) {
                            lastReadZeroTime = Calendar.getInstance().getTimeInMillis();
                        } else if (Calendar.getInstance().getTimeInMillis() - lastReadZeroTime > 30 * 1000) {
                            keepAlive = false;
                            reportVloudAudioRecordError("Not capture any audio data about 30 seconds");
                        }
                    }

                    // -3 ends the loop at once; because it is negative, it also triggers the
                    // fallback below.
                    if (bytesRead == -3) {
                        this.keepAlive = false;
                        reportVloudAudioRecordError(errorMessage);
                    }

                    // Any negative result switches to the fake source; continue then rechecks
                    // keepAlive before the next read.
                    if (bytesRead < 0) {
                        maybeSwitchRecord(false);
                    }
                    continue;
                } else {
                    lastReadZeroTime = 0;
                }

                // 麦克风静音
                if (microphoneMute) {
                    ((Buffer) WebRtcAudioRecord.this.byteBuffer).clear();
                    // clear() resets the position to 0 and put writes zeros across the whole
                    // capacity, so native code receives silence of the same length.
                    WebRtcAudioRecord.this.byteBuffer.put(emptyBytes);
                }

                // Skipped if stopThread cleared the flag during this read.
                if (this.keepAlive) {
                    WebRtcAudioRecord.this.nativeDataIsRecorded(WebRtcAudioRecord.this.nativeAudioRecord, bytesRead);
                }

                // 回调录制的采样数据
                if (WebRtcAudioRecord.this.audioSamplesReadyCallback != null) {
                    // Copies exactly one buffer's bytes, shifted by arrayOffset, so the callback
                    // gets its own array; with mute on, the copy is all zeros.
                    byte[] data = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.capacity() + byteBuffer.arrayOffset());
                    // Format details come from the current source under the lock; if a stop has
                    // cleared the source, the loop exits instead of reading again.
                    synchronized (switchRecordLock) {
                        if (audioRecord != null) {
                            WebRtcAudioRecord.this.audioSamplesReadyCallback.onWebRtcAudioRecordSamplesReady(new JavaAudioDeviceModule.AudioSamples(audioRecord.getAudioFormat(), audioRecord.getChannelCount(), audioRecord.getSampleRate(), data));
                            continue;
                        }
                    }

                    break;
                }
            }

            // On exit, stops the current source and reports state 1; if no source remains, no stop
            // state is reported.
            try {
                if (WebRtcAudioRecord.this.audioRecord != null) {
                    WebRtcAudioRecord.this.audioRecord.stop();
                    WebRtcAudioRecord.this.doAudioRecordStateCallback(1);
                }
            } catch (IllegalStateException e) {
                BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "AudioRecord.stop failed: " + e.getMessage());
            }

        }

        /**
         * Only clears the flag; the thread finishes its current read before it sees the change.
         */
        public void stopThread() {
            LogUtil.d(WebRtcAudioRecord.TAG, "stopThread");
            this.keepAlive = false;
        }
    }

    /**
     * Each listener in this class passes route 1 together with the routed device.
     */
    public interface AudioRecordRouteCallback {
        void onAudioRecordRouteNotify(int route, AudioDeviceInfo config);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public class AudioRecordRoutingListener implements AudioRouting.OnRoutingChangedListener {
        private AudioRecordRoutingListener() {
        }

        /**
         * The log shows the routed device type only when no preferred device is set, otherwise the
         * preferred type; the static callback fires only when both a routed device and a callback
         * exist.
         */
        public void onRoutingChanged(AudioRouting router) {
            int targetType = -1;
            AudioDeviceInfo preferredDevice = router.getPreferredDevice();
            if (preferredDevice != null) {
                targetType = preferredDevice.getType();
            }
            AudioDeviceInfo routedDevice = router.getRoutedDevice();
            LogUtil.d(TAG, "[AudioRecord-audioRouting] onRoutingChanged: " + WebRtcAudioUtils.deviceTypeToString(routedDevice != null && targetType == -1 ? routedDevice.getType() : targetType));
            if (routedDevice != null && recordRouteCallback != null) {
                recordRouteCallback.onAudioRecordRouteNotify(1, routedDevice);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public class AudioRecordRoutingListenerForAPI23 implements AudioRecord.OnRoutingChangedListener {
        private AudioRecordRoutingListenerForAPI23() {
        }

        /**
         * Same logic as the routing listener above, read from the AudioRecord itself for API 23.
         */
        public void onRoutingChanged(AudioRecord audioRecordLoc) {
            int targetType = -1;
            AudioDeviceInfo preferredDevice = audioRecordLoc.getPreferredDevice();
            if (preferredDevice != null) {
                targetType = preferredDevice.getType();
            }
            AudioDeviceInfo routedDevice = audioRecordLoc.getRoutedDevice();
            LogUtil.d(TAG, "[AudioRecord-audioRecord] onRoutingChanged: " + WebRtcAudioUtils.deviceTypeToString(routedDevice != null && targetType == -1 ? routedDevice.getType() : targetType));
            if (routedDevice != null && recordRouteCallback != null) {
                recordRouteCallback.onAudioRecordRouteNotify(1, routedDevice);
            }
        }

        /**
         * Overload for the AudioRouting form on API 24 and later, with identical behaviour.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void onRoutingChanged(AudioRouting router) {
            int targetType = -1;
            AudioDeviceInfo preferredDevice = router.getPreferredDevice();
            if (preferredDevice != null) {
                targetType = preferredDevice.getType();
            }
            AudioDeviceInfo routedDevice = router.getRoutedDevice();
            LogUtil.d(TAG, "[AudioRecord-audioRouting] onRoutingChanged: " + WebRtcAudioUtils.deviceTypeToString(routedDevice != null && targetType == -1 ? routedDevice.getType() : targetType));
            if (routedDevice != null && recordRouteCallback != null) {
                recordRouteCallback.onAudioRecordRouteNotify(1, routedDevice);
            }
        }
    }

    /**
     * Common face of the real and fake sources, so the owner can swap them without the read loop
     * changing.
     */
    public interface IAudioRecordWrap {
        int getSessionId();

        AudioDeviceInfo getPreferredDevice();

        boolean setPreferredDevice(AudioDeviceInfo preferredDevice);

        AudioDeviceInfo getRoutedDevice();

        void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener);

        void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler);

        /**
         * Returns the bytes read; the read loop treats anything but a full buffer as a failure, 0
         * as an empty read and negatives as errors.
         */
        int read(ByteBuffer audioDataUsingByteBuffer, int sizeInBytes);

        int getAudioFormat();

        int getChannelCount();

        int getSampleRate();

        Boolean getAudioSourceMatchingRecordingSession();

        /**
         * Returns false when the source cannot start; callers then call stopRecording on it before
         * trying another.
         */
        boolean startRecording(int sampleRate, int channelCount, int bufferSizeInBytes, @Nullable AudioDeviceInfo preferredDevice);

        void stopRecording();

        /**
         * The read thread calls stop() when its loop ends, while stopRecording() is used when a
         * source is swapped out or torn down.
         */
        void stop();
    }
}
