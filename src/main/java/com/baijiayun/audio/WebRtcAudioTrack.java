/*
 * Plays PCM audio pulled from native code through an Android AudioTrack, and manages the audio
 * focus, audio mode and routing around that track. Native code drives the lifecycle in order:
 * setNativeAudioTrack, then initPlayout, then startPlayout, then stopPlayout. initPlayout
 * allocates the shared 10 ms direct buffer and creates the track through VloudAudioTrackManager,
 * and startPlayout plays it and starts AudioTrackThread. On each pass that thread has native code
 * fill byteBuffer, zeroes it when muted, and writes it to the current track under audioTrackLock,
 * the same lock that focus callbacks, resetAudioTrack and the release paths hold while they stop,
 * pause, replace or null the track. The static usageAttribute and useLegacyAudioTrack are shared
 * by all instances and decide both the track's attributes and whether the call slot or the media
 * slot of the manager is used.
 */
package com.baijiayun.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import com.baijiayun.CalledByNative;
import com.baijiayun.ContextUtils;
import com.baijiayun.ThreadUtils;
import com.baijiayun.utils.LogUtil;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.util.Utils;

public class WebRtcAudioTrack {
    private static final long AUDIO_TRACK_THREAD_JOIN_TIMEOUT_MS = 2000L;
    /**
     * Sample width of the 16-bit PCM encoding; getBufferSizeInFrames divides by BITS_PER_SAMPLE /
     * 8, which is 2 bytes per sample.
     */
    private static final int BITS_PER_SAMPLE = 16;
    private static final int BUFFERS_PER_SECOND = 100;
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    /**
     * Evaluated during class initialization while useLegacyAudioTrack still holds its default
     * false, so it always takes the non-legacy value from getDefaultUsageAttribute.
     */
    private static final int DEFAULT_USAGE = getDefaultUsageAttribute();
    private static final boolean useMediaAudioMode = true;
    /**
     * Retry task that tryToGetAudioFocusDelayed creates once and reposts each time;
     * releaseAudioResources removes it from audioFocusHandler.
     */
    private Runnable runnable;
    @Nullable
    private IAudioTrackWrap audioTrack;
    private final AudioManager audioManager;
    /**
     * Selects the Oreo low-latency creation path and turns on buffer-size adjustment in the writer
     * thread; initPlayout clears it for the rest of the object's life whenever bufferSizeFactor
     * exceeds 1.0.
     */
    private boolean useLowLatency;
    /**
     * Set to null by release(); every use in this class checks it for null first.
     */
    private AudioRoutingController routingController;
    /**
     * Owns the call track and the media track; only release() sets it to null.
     */
    @Nullable
    private VloudAudioTrackManager vloudAudioTrackManager;
    /**
     * Playout parameters cached by initPlayout and reused by resetAudioTrack to rebuild a track
     * with the same format; minBufferSizeInBytes is the scaled minimum, not the raw platform
     * value.
     */
    private int sampleRate;
    private int channelConfig;
    private int minBufferSizeInBytes;
    /**
     * Zero-filled array with the same capacity as byteBuffer, copied over the native data while
     * speakerMute is set so that the write carries silence of the same length.
     */
    private byte[] emptyBytes;
    @Nullable
    private AudioTrackThread audioThread;
    /**
     * Started by startPlayout and stopped by stopPlayout.
     */
    private final VolumeLogger volumeLogger;
    /**
     * Set by each of the three report methods and by short writes. The writer thread clears it
     * after the next full write and then calls onWebRtcAudioTrackRun, so that callback marks
     * recovery.
     */
    private boolean haveError = false;
    /**
     * When false, the foreground listener makes no focus request, and AUDIOFOCUS_LOSS neither
     * stops the track nor schedules a retry; a transient loss still pauses the track.
     */
    private boolean enableAutoRequestAudioFocus = true;
    /**
     * Updated from app lifecycle callbacks; focus retries are scheduled only while it is false.
     */
    private boolean isBackground;
    /**
     * Static, so setting it through any instance switches all instances to stream-type track
     * creation and to the matching default usage.
     */
    private static boolean useLegacyAudioTrack;
    /**
     * Receives each mode chosen by updateAudioMode; until one is set, mode changes are dropped.
     */
    private JavaAudioDeviceModule.AudioModeMaintainer audioModeMaintainer;
    /**
     * Static usage shared by all instances. It feeds getAudioAttributes, the legacy stream-type
     * mapping and isVoiceCallMode, and through isVoiceCallMode it decides which manager slot is
     * used.
     */
    private static int usageAttribute = DEFAULT_USAGE;
    @Nullable
    private static AudioTrackRouteCallback trackRouteCallback;
    /**
     * Optional receiver for init errors, start errors, run-time errors and recovery after a
     * run-time error.
     */
    @Nullable
    private final JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback;
    @Nullable
    private final JavaAudioDeviceModule.AudioTrackStateCallback stateCallback;
    private static final String TAG = "WebRtcAudioTrack";
    /**
     * Last request built on API 26 and higher; each non-null requestAudioFocus call rebuilds it.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * Held weakly; the logging helpers receive whatever get() returns, which is null once the
     * context has been collected.
     */
    private final WeakReference<Context> mContext;
    private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    /**
     * Opaque native handle passed to both native methods; setNativeAudioTrack must run before
     * initPlayout caches the buffer against it.
     */
    private long nativeAudioTrack;
    /**
     * Optional per-instance attributes merged by getAudioAttributes. When their usage is known,
     * that usage also decides between the voice slot and the media slot.
     */
    @Nullable
    private final AudioAttributes audioAttributes;
    /**
     * Buffer size in frames of the most recently created track, or -1 below API 23; native code
     * reads it through getInitialBufferSizeInFrames.
     */
    private int initialBufferSizeInFrames;
    @Nullable
    private AudioTrackRoutingListenerForAPI23 trackRouteListenerForAPI23;
    @Nullable
    private AudioTrackRoutingListener trackRouteListener;
    /**
     * Guards reads and swaps of audioTrack across the writer thread, the focus callbacks,
     * resetAudioTrack, stopPlayout and the release paths.
     */
    private final Object audioTrackLock = new Object();
    /**
     * Volatile because other threads set it while the writer thread reads it on every 10 ms pass.
     */
    private volatile boolean speakerMute;
    /**
     * True while resetAudioTrack swaps tracks; during that time the native-called getters return
     * fixed values instead of touching the track.
     */
    private volatile boolean isPaused;

    /**
     * Builds a streaming 16-bit PCM track with a newly generated session and the attributes merged
     * by getAudioAttributes; bufferSizeInBytes is the already scaled minimum from initPlayout. If
     * the constructor throws IllegalArgumentException, createAudioTrackUnified turns it into an
     * init error.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static AudioTrack createAudioTrackOnLollipopOrHigher(int sampleRateInHz, int channelConfig, int bufferSizeInBytes, @Nullable AudioAttributes overrideAttributes) {
        logNativeOutputSampleRate(sampleRateInHz);
        AudioAttributes attributes = getAudioAttributes(overrideAttributes);
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "createAudioTrackOnLollipopOrHigher with usage: " + WebRtcAudioUtils.usageToString(attributes.getUsage()) + ", overrideAttributes: " + overrideAttributes);
        return new AudioTrack(attributes, (new AudioFormat.Builder()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRateInHz).setChannelMask(channelConfig).build(), bufferSizeInBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    /**
     * Uses the same format and attributes as the Lollipop path, but builds with AudioTrack.Builder
     * so it can request PERFORMANCE_MODE_LOW_LATENCY. createAudioTrackUnified uses it only when
     * useLowLatency is set on API 26 or higher.
     */
    @SuppressLint({"Range"})
    @TargetApi(Build.VERSION_CODES.O)
    private static AudioTrack createAudioTrackOnOreoOrHigher(int sampleRateInHz, int channelConfig, int bufferSizeInBytes, @Nullable AudioAttributes overrideAttributes) {
        logNativeOutputSampleRate(sampleRateInHz);
        AudioAttributes attributes = getAudioAttributes(overrideAttributes);
        LogUtil.i(TAG, "createAudioTrackOnOreoOrHigher with usage: " + WebRtcAudioUtils.usageToString(attributes.getUsage()) + ", overrideAttributes: " + overrideAttributes);
        return (new AudioTrack.Builder()).setAudioAttributes(attributes).setAudioFormat((new AudioFormat.Builder()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRateInHz).setChannelMask(channelConfig).build()).setBufferSizeInBytes(bufferSizeInBytes).setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY).setTransferMode(AudioTrack.MODE_STREAM).setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE).build();
    }

    /**
     * Maps usage to a legacy stream type. USAGE_VOICE_COMMUNICATION becomes STREAM_VOICE_CALL
     * and USAGE_MEDIA becomes STREAM_MUSIC. Any other usage value is passed on
     * unchanged as the stream type.
     */
    private static AudioTrack createAudioTrackOnLowerThanLollipop(int sampleRateInHz, int channelConfig, int bufferSizeInBytes) {
        int streamType;
        if (usageAttribute == AudioAttributes.USAGE_VOICE_COMMUNICATION) {
            streamType = AudioManager.STREAM_VOICE_CALL;
        } else if (usageAttribute == AudioAttributes.USAGE_MEDIA) {
            streamType = AudioManager.STREAM_MUSIC;
        } else {
            streamType = usageAttribute;
        }

        LogUtil.i(TAG, "createAudioTrackOnLowerThanLollipop, usage: " + WebRtcAudioUtils.usageToString(usageAttribute) + ", streamType:" + WebRtcAudioUtils.usageToString(streamType));
        return new AudioTrack(streamType, sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, AudioTrack.MODE_STREAM);
    }

    /**
     * A usage from audioAttributes wins unless it is USAGE_UNKNOWN; otherwise the static
     * usageAttribute decides. A resulting USAGE_UNKNOWN also counts as voice call, so only a known
     * usage other than voice communication selects media mode.
     */
    private static boolean isVoiceCallMode(AudioAttributes audioAttributes) {
        int mode = usageAttribute;
        if (audioAttributes != null && audioAttributes.getUsage() != AudioAttributes.USAGE_UNKNOWN) {
            mode = audioAttributes.getUsage();
        }

        return mode == AudioAttributes.USAGE_VOICE_COMMUNICATION || mode == AudioAttributes.USAGE_UNKNOWN;
    }

    /**
     * Reads the static flag at call time: 1 on the non-legacy path and 3 on the legacy path.
     */
    private static int getDefaultUsageAttribute() {
        return !useLegacyAudioTrack ? 1 : 3;
    }

    @CalledByNative
    private int getInitialBufferSizeInFrames() {
        return this.initialBufferSizeInFrames;
    }

    /**
     * The return values let native code tell the cases apart: -2 below API 24, -3 while
     * resetAudioTrack has playout paused, -1 with no track, and otherwise the track's underrun
     * count.
     */
    @CalledByNative
    private int GetPlayoutUnderrunCount() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (this.isPaused ? -3 : (this.audioTrack != null ? this.audioTrack.getUnderrunCount() : -1)) : -2;
    }

    /**
     * Starts from the static usageAttribute with speech content. A non-null override then replaces
     * usage and content type only where they are known, always has its flags copied, and on API 29
     * and higher also has its capture policy copied. Example: an override with USAGE_UNKNOWN and
     * CONTENT_TYPE_MUSIC keeps usageAttribute but switches the content type to music.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static AudioAttributes getAudioAttributes(@Nullable AudioAttributes overrideAttributes) {
        AudioAttributes.Builder builder = (new AudioAttributes.Builder()).setUsage(usageAttribute).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        if (overrideAttributes != null) {
            LogUtil.d(TAG, "overrideAttributes: " + WebRtcAudioUtils.usageToString(overrideAttributes.getUsage()) + " " + overrideAttributes.getContentType());
            if (overrideAttributes.getUsage() != AudioAttributes.USAGE_UNKNOWN) {
                builder.setUsage(overrideAttributes.getUsage());
            }

            if (overrideAttributes.getContentType() != AudioAttributes.CONTENT_TYPE_UNKNOWN) {
                builder.setContentType(overrideAttributes.getContentType());
            }

            builder.setFlags(overrideAttributes.getFlags());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder = applyAttributesOnQOrHigher(builder, overrideAttributes);
            }
        }

        return builder.build();
    }

    /**
     * Reached only from getAudioAttributes, after that method's API 29 check.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private static AudioAttributes.Builder applyAttributesOnQOrHigher(AudioAttributes.Builder builder, AudioAttributes overrideAttributes) {
        return builder.setAllowedCapturePolicy(overrideAttributes.getAllowedCapturePolicy());
    }

    /**
     * Native entry point with no attributes, no callbacks and low latency off, so the track takes
     * its usage from usageAttribute alone.
     */
    @CalledByNative
    public WebRtcAudioTrack(Context context, AudioManager audioManager) {
        this(context, audioManager, null, null, null, false);
    }

    /**
     * Registers an app foreground and background listener and picks the routing listener type for
     * the running API level; no AudioTrack exists until initPlayout.
     */
    public WebRtcAudioTrack(Context context, AudioManager audioManager, @Nullable AudioAttributes audioAttributes,
            @Nullable JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback,
            @Nullable JavaAudioDeviceModule.AudioTrackStateCallback stateCallback, boolean useLowLatency) {
        this.threadChecker.detachThread();
        this.mContext = new WeakReference<>(context);
        this.audioManager = audioManager;
        this.audioAttributes = audioAttributes;
        this.errorCallback = errorCallback;
        this.stateCallback = stateCallback;
        this.volumeLogger = new VolumeLogger(audioManager);
        this.useLowLatency = useLowLatency;
        this.routingController = new AudioRoutingController(this.mContext.get(), this);
        this.vloudAudioTrackManager = new VloudAudioTrackManager();
        // Registered with the class object as its key. The callbacks keep isBackground current
        // and, on return to the foreground, try to regain focus that was lost.
        Utils.getActivityLifecycle().addOnAppStatusChangedListener(WebRtcAudioTrack.class, new Utils.OnAppStatusChangedListener() {
            @Override
            public void onBackground() {
                LogUtil.i("WebRtcAudioTrack", "AppToggleBackground: true");
                isBackground = true;
            }

            @Override
            public void onForeground() {
                LogUtil.i("WebRtcAudioTrack", "AppToggleBackground: false");
                // Without a routing controller the state stays 0, which matches neither loss
                // constant, so no focus request is made.
                int focusState = 0;
                isBackground = false;
                if (routingController != null) {
                    focusState = routingController.getAudioFocusState();
                }
                // Only a full or transient loss triggers a request; a ducking loss or held focus
                // leaves things as they are.
                if (enableAutoRequestAudioFocus && (focusState == AudioManager.AUDIOFOCUS_LOSS || focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
                    BRTCUtils.reportAndLogout2("WebRtcAudioTrack", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "Request audio focus after app toggle foreground");
                    if (requestAudioFocus(audioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        BRTCUtils.reportAndLogout2("WebRtcAudioTrack", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "Success get audio focus after app toggle foreground, current audioMode: " + audioManager.getMode());
                        // After focus is regained the mode is forced to the voice-call mode for
                        // the current track type, whatever usage the track was built with.
                        updateAudioMode(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
                        // This path reads audioTrack outside audioTrackLock, so the field can be
                        // nulled between the check and play(); the NullPointerException catch
                        // covers that race.
                        if (audioTrack != null) {
                            try {
                                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                    audioTrack.play();
                                }
                            } catch (NullPointerException e) {
                                LogUtil.d("WebRtcAudioTrack", "audioTrack is null because thread is not synchronization: " + e.getMessage());
                            }
                        }
                        if (routingController != null) {
                            routingController.setAudioFocusState(AudioManager.AUDIOFOCUS_GAIN);
                        }
                    } else {
                        BRTCUtils.reportAndLogout2("WebRtcAudioTrack", BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_ADM, "Failed to get audio focus after app toggle foreground");
                        // A failed request is retried every 2 seconds for as long as the app stays
                        // in the foreground.
                        if (!isBackground) {
                            tryToGetAudioFocusDelayed();
                        }
                    }
                }
            }
        });
        // API 23 gets the AudioTrack listener type and API 24 and higher get the AudioRouting one;
        // below 23 neither is created, so no routing changes are reported.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            this.trackRouteListenerForAPI23 = new AudioTrackRoutingListenerForAPI23();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            this.trackRouteListener = new AudioTrackRoutingListener();
        }
        LogUtil.d(TAG, "ctor" + WebRtcAudioUtils.getThreadInfo());
    }

    /**
     * Must be called before initPlayout, which passes this handle when it hands over the direct
     * buffer.
     */
    @CalledByNative
    public void setNativeAudioTrack(long nativeAudioTrack) {
        this.nativeAudioTrack = nativeAudioTrack;
    }

    /**
     * The volume queries and setStreamVolume always act on STREAM_VOICE_CALL, whatever usage the
     * track has.
     */
    @CalledByNative
    private int getStreamMaxVolume() {
        this.threadChecker.checkIsOnValidThread();
        LogUtil.d(TAG, "getStreamMaxVolume");
        return this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    @CalledByNative
    private int getStreamVolume() {
        this.threadChecker.checkIsOnValidThread();
        LogUtil.d(TAG, "getStreamVolume");
        return this.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Allocates one 10 ms direct buffer, hands it to native code, and then creates the track sized
     * by the scaled platform minimum. It returns that size in bytes, or -1 if the minimum is
     * smaller than one buffer, a track already exists, or creation fails. Example: 48000 Hz stereo
     * gives a buffer of 2 * 2 * 480 = 1920 bytes, and a platform minimum of 3840 with factor 1.5
     * gives 5760.
     */
    @CalledByNative
    private int initPlayout(int sampleRate, int channels, double bufferSizeFactor) {
        this.threadChecker.checkIsOnValidThread();
        LogUtil.i(TAG, "initPlayout(sampleRate=" + sampleRate + ", channels=" + channels + ", bufferSizeFactor=" + bufferSizeFactor + ")");
        // sampleRate / 100 frames is 10 ms. Integer division drops the remainder, so 44100 Hz
        // gives 441 frames and 22050 Hz gives 220.
        this.byteBuffer = ByteBuffer.allocateDirect(channels * 2 * (sampleRate / 100));
        LogUtil.d(TAG, "byteBuffer.capacity: " + this.byteBuffer.capacity());
        this.emptyBytes = new byte[this.byteBuffer.capacity()];
        // The writer thread writes byteBuffer straight after each nativeGetPlayoutData call, so
        // native code must fill this same buffer; a new buffer from another initPlayout is handed
        // over again here.
        nativeCacheDirectBufferAddress(this.nativeAudioTrack, this.byteBuffer);
        this.sampleRate = sampleRate;
        this.channelConfig = this.channelCountToConfiguration(channels);
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, this.channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Truncates after scaling: a minimum of 3841 with factor 1.5 gives 5761.5, stored as 5761.
        this.minBufferSizeInBytes = (int) ((double) minBufferSize * bufferSizeFactor);
        LogUtil.d(TAG, "minBufferSizeInBytes: " + this.minBufferSizeInBytes);
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "initPlayout(sampleRate=" + sampleRate + ", channels=" + channels +
                ", bufferSizeFactor=" + bufferSizeFactor + ", byteBuffer.capacity=" + this.byteBuffer.capacity() + ", minBufferSizeInBytes=" + this.minBufferSizeInBytes + ")");
        WebRtcAudioUtils.reportPlayOutAudioState(TAG, audioManager);
        // The track buffer must hold at least one full 10 ms chunk. The negative error codes from
        // getMinBufferSize stay negative after scaling, so they also fail this test.
        if (this.minBufferSizeInBytes < this.byteBuffer.capacity()) {
            this.reportWebRtcAudioTrackInitError("AudioTrack.getMinBufferSize returns an invalid value.");
            return -1;
        } else {
            // Any factor above 1.0 turns off low latency for good, so later tracks take the
            // non-low-latency creation path and the writer thread skips buffer adjustment.
            if (bufferSizeFactor > 1.0) {
                this.useLowLatency = false;
            }
            // Routing monitoring begins before the track exists; stopPlayout stops and disposes
            // it.
            if (routingController != null) {
                routingController.initialize();
                routingController.startMonitoring();
            }
            synchronized (audioTrackLock) {
                // Initializing again without stopPlayout is refused here; the
                // releaseAudioResources call in stopPlayout is what nulls the field.
                if (this.audioTrack != null) {
                    this.reportWebRtcAudioTrackInitError("Conflict with existing AudioTrack.");
                    return -1;
                }

                // Created with the instance's own audioAttributes, so the static usageAttribute
                // decides usage and slot unless those attributes carry a known usage.
                this.audioTrack = vloudAudioTrackManager.createAudioTrackWrapUnified(this.sampleRate, this.channelConfig, this.minBufferSizeInBytes, this.audioAttributes);
                // isValid makes the voice or media choice again from the same inputs and checks
                // the slot just filled; on failure focus is abandoned and both slots are released.
                if (!vloudAudioTrackManager.isValid()) {
                    releaseAudioResources();
                    return -1;
                }

            }
            // Focus is requested only after the track exists, and the result is not checked here;
            // a delayed or lost focus is handled later by the listener and the retry task.
            requestAudioFocus(this.audioFocusChangeListener);
            this.logMainParameters();
            this.logMainParametersExtended();
            // Reports the initial device to trackRouteCallback: the preferred device if one is
            // set, else the currently routed one. Nothing is sent when neither exists or the
            // device lacks the audio output feature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ContextUtils.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)) {
                AudioDeviceInfo device = audioTrack.getPreferredDevice();
                if (device != null) {
                    LogUtil.d(TAG, "initPlayout: audio track default deviceType = " + device.getType());
                } else {
                    LogUtil.d(TAG, "initPlayout: audioTrack has no preferred device");
                    device = audioTrack.getRoutedDevice();
                    if (device != null) {
                        LogUtil.d(TAG, "initPlayout: getRoutedDevice deviceType = " + device.getType());
                    }
                }

                if (device != null) {
                    if (trackRouteCallback != null) {
                        trackRouteCallback.onAudioTrackRouteNotify(1, device);
                    }
                }
            } else {
                LogUtil.d(TAG, "initPlayout: audioTrack has no PackageManager.FEATURE_AUDIO_OUTPUT");
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                if (trackRouteListenerForAPI23 != null) {
                    audioTrack.addOnRoutingChangedListener(trackRouteListenerForAPI23, null);
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (trackRouteListener != null) {
                    audioTrack.addOnRoutingChangedListener(trackRouteListener, null);
                }
            }

            return this.minBufferSizeInBytes;
        }
    }

    /**
     * Returns 1 when the usage changed and a track rebuild was attempted, and 0 when the usage
     * already matched; the rebuild's own result is not passed on. The usage is static, so the
     * change also applies to tracks created later by any instance.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int setSystemVolumeType(int usage) {
        if (usage != usageAttribute) {
            setAudioTrackUsageAttribute(usage);
            resetAudioTrack();
            return 1;
        }
        return 0;
    }

    /**
     * Swaps the playing track for one built with the current usage while the writer thread stays
     * alive. The order is: pause the writer thread, set isPaused under the lock, stop the old
     * track, create and play the new one, clear isPaused, then resume. Returns 0 on success or
     * when no track exists, -1 when creation fails and -2 when play fails.
     */
    private int resetAudioTrack() {
        if (audioThread != null) {
            // With pausePlayout set, the writer thread still pulls native data on every pass but
            // skips the locked write block, so it does not write to the track being swapped.
            audioThread.pausePlayout();
        }
        synchronized (audioTrackLock) {
            if (audioTrack == null) {
                return 0;
            }
            isPaused = true;
            // Only a playing track is stopped; a paused or stopped one is left as it is before the
            // swap.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
            } else {
                LogUtil.w(TAG, "Previous AudioTrack is not playing");
            }
            // If the voice or media choice and the parameters are unchanged, the manager returns
            // the same wrapper, which was just stopped and is restarted below. Otherwise the other
            // slot is used, and the old slot's track stays stopped but is not released.
            audioTrack = vloudAudioTrackManager.createAudioTrackWrapUnified(this.sampleRate, this.channelConfig, this.minBufferSizeInBytes, this.audioAttributes);
            if (!vloudAudioTrackManager.isValid()) {
                LogUtil.d(TAG, "audioTrack is null");
                return -1;
            }

            try {
                // On a play failure, releaseAudioResources abandons focus, empties both slots and
                // nulls audioTrack.
                audioTrack.play();
            } catch (IllegalStateException e) {
                reportWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode.AUDIO_TRACK_START_EXCEPTION, "AudioTrack.play failed: " + e.getMessage());
                releaseAudioResources();
                return -2;
            }

            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                reportWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode.AUDIO_TRACK_START_STATE_MISMATCH, "AudioTrack.play failed - incorrect state :" + audioTrack.getPlayState());
                releaseAudioResources();
                return -2;
            }

            // isPaused is cleared only on this success path.
            isPaused = false;

        }
        if (audioThread != null) {
            audioThread.resumePlayout();
        }
        return 0;
    }

    private boolean isVolumeFixed() {
        return this.audioManager.isVolumeFixed();
    }

    /**
     * Returns false and changes nothing on fixed-volume devices; otherwise it sets
     * STREAM_VOICE_CALL with no flags, so no volume UI is shown.
     */
    @CalledByNative
    private boolean setStreamVolume(int volume) {
        this.threadChecker.checkIsOnValidThread();
        LogUtil.d(TAG, "setStreamVolume(" + volume + ")");
        if (this.isVolumeFixed()) {
            LogUtil.e(TAG, "The device implements a fixed volume policy.");
            return false;
        } else {
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
            return true;
        }
    }

    /**
     * Preconditions: initPlayout has created a track and no writer thread exists. The track must
     * reach PLAYSTATE_PLAYING before the thread starts, because the thread asserts it. On
     * either failure, audio resources and focus are released and false is returned.
     */
    @CalledByNative
    private boolean startPlayout() {
        this.threadChecker.checkIsOnValidThread();
        // The volume logger runs from here until stopPlayout.
        this.volumeLogger.start();
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "startPlayout");
        // These checks throw AssertionError instead of returning false, so calling without
        // initPlayout, or twice without stopPlayout, fails hard.
        assertTrue(this.audioTrack != null);
        assertTrue(this.audioThread == null);
        try {
            this.audioTrack.play();
        } catch (IllegalStateException e) {
            this.reportWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode.AUDIO_TRACK_START_EXCEPTION, "AudioTrack.play failed: " + e.getMessage());
            this.releaseAudioResources();
            return false;
        }

        if (this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            this.reportWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode.AUDIO_TRACK_START_STATE_MISMATCH, "AudioTrack.play failed - incorrect state: " + this.audioTrack.getPlayState());
            this.releaseAudioResources();
            return false;
        } else {
            this.audioThread = new AudioTrackThread("AudioTrackJavaThread");
            this.audioThread.start();
            return true;
        }
    }

    /**
     * Undoes startPlayout in order: end the writer loop, wait for the thread, stop the track, stop
     * routing monitoring, detach the routing listeners, then release the tracks and abandon focus.
     * Always returns true; a join timeout or a failed stop is only logged.
     */
    @CalledByNative
    private boolean stopPlayout() {
        this.threadChecker.checkIsOnValidThread();
        this.volumeLogger.stop();
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "stopPlayout");
        assertTrue(this.audioThread != null);
        this.logUnderrunCount();
        // stopThread ends the loop after the current pass; an interrupt is also sent before the
        // join, which waits at most 2 seconds.
        this.audioThread.stopThread();
        LogUtil.d(TAG, "Stopping the AudioTrackThread...");
        this.audioThread.interrupt();
        // On a timeout the audio state is logged and shutdown carries on regardless.
        if (!ThreadUtils.joinUninterruptibly(this.audioThread, 2000L)) {
            LogUtil.e(TAG, "Join of AudioTrackThread timed out.");
            WebRtcAudioUtils.logAudioState(TAG, this.mContext.get(), this.audioManager);
        }

        LogUtil.d(TAG, "AudioTrackThread has now been stopped.");
        // Cleared even after a join timeout, so a later startPlayout passes its assertion.
        this.audioThread = null;
        synchronized (audioTrackLock) {
            if (this.audioTrack != null) {
                LogUtil.d(TAG, "Calling AudioTrack.stop...");

                try {
                    // An IllegalStateException from stop is logged, and STOP is then not reported.
                    this.audioTrack.stop();
                    LogUtil.d(TAG, "AudioTrack.stop is done.");
                    this.doAudioTrackStateCallback(AUDIO_TRACK_STATE.STOP);
                } catch (IllegalStateException e) {
                    LogUtil.e(TAG, "AudioTrack.stop failed: " + e.getMessage());
                }

            }
        }

        // Monitoring is stopped and disposed here, and the next initPlayout initializes it again.
        if (routingController != null) {
            routingController.stopMonitoring();
            routingController.dispose();
        }
        // The listeners are removed before releaseAudioResources, because that call nulls
        // audioTrack and these removals are skipped when the field is null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (trackRouteListenerForAPI23 != null && audioTrack != null) {
                audioTrack.removeOnRoutingChangedListener(trackRouteListenerForAPI23);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (trackRouteListener != null && audioTrack != null) {
                audioTrack.removeOnRoutingChangedListener(trackRouteListener);
            }
        }
        this.releaseAudioResources();
        return true;
    }

    private void doAudioTrackStateCallback(AUDIO_TRACK_STATE audioState) {
        this.doAudioTrackStateCallback(audioState, "");
    }

    /**
     * Maps each state to one stateCallback method. Only CREATED carries data, namely the static
     * usageAttribute and the message; without a stateCallback the method only logs.
     */
    private void doAudioTrackStateCallback(AUDIO_TRACK_STATE audioState, String msg) {
        LogUtil.d(TAG, "doAudioTrackStateCallback: " + audioState);
        if (this.stateCallback != null) {
            if (audioState == AUDIO_TRACK_STATE.CREATED) {
                this.stateCallback.onWebRtcAudioTrackCreated(usageAttribute, msg);
            } else if (audioState == AUDIO_TRACK_STATE.START) {
                this.stateCallback.onWebRtcAudioTrackStart();
            } else if (audioState == AUDIO_TRACK_STATE.STOP) {
                this.stateCallback.onWebRtcAudioTrackStop();
            } else if (audioState == AUDIO_TRACK_STATE.PAUSE) {
                this.stateCallback.onWebRtcAudioTrackPaused();
            } else if (audioState == AUDIO_TRACK_STATE.RESUME) {
                this.stateCallback.onWebRtcAudioTrackResumed();
            } else {
                LogUtil.w(TAG, "Unknown audio state");
            }
        }
    }

    /**
     * Abandons focus, cancels the delayed focus retry, and releases both the call and the media
     * track. requestAudioFocus(null) keeps audioFocusChangeListener, so later calls that pass
     * that field request focus again.
     */
    private void releaseAudioResources() {
        LogUtil.d(TAG, "releaseAudioResources");
        requestAudioFocus(null);
        if (runnable != null)
            audioFocusHandler.removeCallbacks(runnable);
        // The manager's release stops any playing slot track before releasing it, and the manager
        // itself stays in place for later use, unlike with release().
        synchronized (audioTrackLock) {
            if (vloudAudioTrackManager != null) {
                vloudAudioTrackManager.release();
                this.audioTrack = null;
            }
        }
    }

    /**
     * All three report methods follow one pattern: report and log, set haveError, log the audio
     * state, then call the matching errorCallback method if one was given.
     */
    private void reportWebRtcAudioTrackInitError(String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Init playout error: " + errorMessage);
        this.haveError = true;
        WebRtcAudioUtils.logAudioState(TAG, this.mContext.get(), this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioTrackInitError(errorMessage);
        }

    }

    private void reportWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Start playout error: " + errorCode + ". " + errorMessage);
        this.haveError = true;
        WebRtcAudioUtils.logAudioState(TAG, this.mContext.get(), this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioTrackStartError(errorCode, errorMessage);
        }

    }

    /**
     * Called only by the writer thread when a write returns a negative code; that thread then
     * leaves its loop.
     */
    private void reportWebRtcAudioTrackError(String errorMessage) {
        BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_ADM, "Run-time playback error: " + errorMessage);
        this.haveError = true;
        WebRtcAudioUtils.logAudioState(TAG, this.mContext.get(), this.audioManager);
        if (this.errorCallback != null) {
            this.errorCallback.onWebRtcAudioTrackError(errorMessage);
        }

    }

    /**
     * Throws whether or not JVM assertions are enabled, unlike the assert keyword.
     */
    private static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    private int channelCountToConfiguration(int channels) {
        // Any count other than 1 is treated as stereo.
        return channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
    }

    /**
     * Receives the direct buffer allocated in initPlayout together with the native handle.
     */
    private static native void nativeCacheDirectBufferAddress(long nativeAudioTrack, ByteBuffer byteBuffer);

    /**
     * Called once per writer-thread pass with the buffer size; afterwards the thread writes
     * byteBuffer from position 0.
     */
    private static native void nativeGetPlayoutData(long nativeAudioTrack, int sizeInBytes);

    private static void logNativeOutputSampleRate(int requestedSampleRateInHz) {
        // A rate other than the native one rules out the fast path, hence the warning.
        int nativeOutputSampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_VOICE_CALL);
        LogUtil.d(TAG, "nativeOutputSampleRate: " + nativeOutputSampleRate);
        if (requestedSampleRateInHz != nativeOutputSampleRate) {
            LogUtil.w(TAG, "Unable to use fast mode since requested sample rate is not native");
        }

    }

    /**
     * These logging helpers read audioTrack without a null check; they are called from initPlayout
     * only after the track has been created.
     */
    private void logBufferSizeInFrames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.d(TAG, "AudioTrack: buffer size in frames: " + this.audioTrack.getBufferSizeInFrames());
        }

    }

    private void logBufferCapacityInFrames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.d(TAG, "AudioTrack: buffer capacity in frames: " + this.audioTrack.getBufferCapacityInFrames());
        }

    }

    /**
     * Returns -1 both while paused and when there is no track, so native code cannot tell those
     * apart; otherwise it returns the playback head position in frames.
     */
    @CalledByNative
    private int getAudioTrackPlayoutPosition() {
        this.threadChecker.checkIsOnValidThread();
        return this.isPaused ? -1 : (this.audioTrack != null ? this.audioTrack.getPlaybackHeadPosition() : -1);
    }

    /**
     * Example for the paused branch: with minBufferSizeInBytes 5760 and stereo, 5760 / (2 * 2) =
     * 1440 frames.
     */
    @CalledByNative
    private int getBufferSizeInFrames() {
        // Returns -1 below API 23. While paused it answers minBufferSizeInBytes converted to
        // frames instead of querying the track being swapped.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (this.isPaused ? minBufferSizeInBytes / ((channelConfig == AudioFormat.CHANNEL_OUT_MONO ? 1 : 2) * (BITS_PER_SAMPLE / 8)) : this.audioTrack.getBufferSizeInFrames()) : -1;
    }

    private void logMainParameters() {
        LogUtil.d(TAG, "AudioTrack: format: " + audioTrack.getAudioFormat() + ", stream Type: " + this.audioTrack.getStreamType() + ", session ID: " + this.audioTrack.getAudioSessionId() + ", channels: " + this.audioTrack.getChannelCount() + ", sample rate: " + this.audioTrack.getSampleRate() + ", max gain: " + AudioTrack.getMaxVolume());
    }

    private void logMainParametersExtended() {
        this.logBufferSizeInFrames();
        this.logBufferCapacityInFrames();
    }

    /**
     * Skipped while paused, matching the -3 case of GetPlayoutUnderrunCount.
     */
    private void logUnderrunCount() {
        if (!isPaused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.d(TAG, "underrun count: " + this.audioTrack.getUnderrunCount());
        }
    }

    /**
     * Only changes the stored value; existing tracks keep their usage until resetAudioTrack or a
     * new initPlayout builds another one.
     */
    public static synchronized void setAudioTrackUsageAttribute(int usage) {
        LogUtil.i(TAG, "AudioTrack usage attribute is changed from " + WebRtcAudioUtils.usageToString(usageAttribute) + " to " + WebRtcAudioUtils.usageToString(usage));
        usageAttribute = usage;
    }

    public static void setTrackRouteCallback(AudioTrackRouteCallback callback) {
        LogUtil.d(TAG, "setTrackRouteCallback");
        trackRouteCallback = callback;
    }

    /**
     * Writes static state, so it switches every instance. The usage is reset to the default for
     * the new mode, which discards any value set by setAudioTrackUsageAttribute.
     */
    public void setUseLegacyAudioTrack(boolean useLegacy) {
        useLegacyAudioTrack = useLegacy;
        usageAttribute = getDefaultUsageAttribute();
    }

    /**
     * When isVoiceCallMode holds, it picks MODE_IN_COMMUNICATION on the non-legacy path or
     * MODE_IN_CALL on the legacy one; otherwise it picks MODE_NORMAL. A null argument falls back
     * to usageAttribute, and without a maintainer the chosen mode is dropped.
     */
    public void updateAudioMode(AudioAttributes audioAttributes) {
        int expectMode = AudioManager.MODE_NORMAL;
        if (!useLegacyAudioTrack) {
            expectMode = AudioManager.MODE_IN_COMMUNICATION;
        } else {
            expectMode = AudioManager.MODE_IN_CALL;
        }
        if (!isVoiceCallMode(audioAttributes)) {
            expectMode = AudioManager.MODE_NORMAL;
        }
        if (audioModeMaintainer != null) {
            audioModeMaintainer.updateMode(expectMode);
        }
    }

    public void setEnableAutoRequestAudioFocus(boolean enable) {
        BRTCUtils.reportAndLogout2("WebRtcAudioTrack", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "setEnableAutoRequestAudioFocus: " + enable);
        this.enableAutoRequestAudioFocus = enable;
    }

    public boolean getEnableAutoRequestAudioFocus() {
        return this.enableAutoRequestAudioFocus;
    }

    /**
     * Reports Speakerphone once the controller is gone, for example after release().
     */
    public AudioRoutingController.AudioRoute getCurrentAudioRoute() {
        return routingController != null ? routingController.getCurrentAudioRoute() : AudioRoutingController.AudioRoute.Speakerphone;
    }

    /**
     * Used only for logging; any value not listed maps to AUDIOFOCUS_INVALID.
     */
    private String audioFocusTypeToString(int focusChange) {
        String focusType = "";
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                focusType = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                focusType = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusType = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusType = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                focusType = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            default:
                focusType = "AUDIOFOCUS_INVALID";
        }
        return focusType;

    }

    /**
     * Field initializers run before the constructor body, so this listener exists before the
     * app-status callbacks can use it. Focus results drive the track directly: a gain restores the
     * voice-call mode, the user's route and playback; a full loss stops the track and schedules a
     * retry; a transient loss pauses it; ducking is ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "onAudioFocusChange: " + audioFocusTypeToString(focusChange));
            if (routingController != null) {
                routingController.setAudioFocusState(focusChange);
            }

            switch (focusChange) {
                // GAIN_TRANSIENT falls through and is handled like a full gain.
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:

                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtil.d(TAG, "onAudioFocusChange:  detect current audioMode is media, auto change to voiceCall");
                    updateAudioMode(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
                    if (routingController != null) {
                        // Reapplies the user's chosen route when the actual route differs from it.
                        if (routingController.mActualRouting != routingController.mUserRouting) {
                            LogUtil.d(TAG, "onAudioFocusChange gain focus, actualRoute-" + routingController.mActualRouting + ", userRoute-" + routingController.mUserRouting);
                            LogUtil.d(TAG, "onAudioFocusChange: gain focus, detect current route is not user select, switch to user route-" + routingController.getCurrentAudioRoute());
                            setAudioRoute(routingController.getCurrentAudioRoute());
                        }
                    }
                    synchronized (audioTrackLock) {
                        if (audioTrack != null) {
                            try {
                                // play() runs only when the track is not already playing, which
                                // resumes a track paused by a transient loss or stopped by a full
                                // loss.
                                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                    audioTrack.play();
                                }
                            } catch (NullPointerException e) {
                                LogUtil.e(TAG, "audioTrack is null because thread is not synchronization: " + e.getMessage());
                            }
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // With automatic focus requests disabled, a full loss leaves the track
                    // untouched and schedules nothing.
                    if (enableAutoRequestAudioFocus) {
                        synchronized (audioTrackLock) {
                            if (audioTrack != null) {
                                try {
                                    // While stopped, the track is skipped by the writer thread
                                    // until a later gain plays it again.
                                    if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                                        audioTrack.stop();
                                    }
                                } catch (NullPointerException e) {
                                    LogUtil.e(TAG, "audioTrack is null because thread is not synchronization: " + e.getMessage());
                                }
                            }
                        }
                        if (!isBackground) {
                            LogUtil.w(TAG, "onAudioFocusChange: app is foreground, but audio focus is lost!");
                            tryToGetAudioFocusDelayed();
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // This branch takes audioTrackLock like the others.
                    synchronized (audioTrackLock) {
                        if (audioTrack != null) {
                            try {
                                // A paused track makes the writer thread skip its writes; a later
                                // GAIN or GAIN_TRANSIENT resumes it through play().
                                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
                                    audioTrack.pause();
                                }
                            } catch (NullPointerException e) {
                                LogUtil.e(TAG, "audioTrack is null because thread is not synchronization: " + e.getMessage());
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A null argument abandons the focus held by the stored listener, returns
     * AUDIOFOCUS_REQUEST_FAILED and keeps the stored listener. A non-null argument replaces the
     * stored listener and requests exclusive transient focus for voice communication, returning
     * the system's result.
     */
    public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        if (audioFocusChangeListener == null) {
            if (this.audioFocusChangeListener != null) {
                this.audioManager.abandonAudioFocus(this.audioFocusChangeListener);
                LogUtil.d(TAG, "Abandoned audio focus for VOICE_CALL streams");
            } else {
                LogUtil.w(TAG, "audioFocusChangeListener is null, Abandoned audio focus for VOICE_CALL streams warning");
            }

            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        } else {
            this.audioFocusChangeListener = audioFocusChangeListener;
            int focusType = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.d(TAG, "Initialize requestAudioFocus in AudioFocusRequest");
                AudioAttributes focusAttributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                // Because delayed gain is accepted, a DELAYED result is
                // followed by a later GAIN on the listener.
                this.audioFocusRequest = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)).setAudioAttributes(focusAttributes).setAcceptsDelayedFocusGain(true).setWillPauseWhenDucked(true).setOnAudioFocusChangeListener(this.audioFocusChangeListener).build();
                focusType = this.audioManager.requestAudioFocus(this.audioFocusRequest);
            } else {
                LogUtil.d(TAG, "Initialize requestAudioFocus in AudioFocusChangeListener");
                // Below API 26 focus is requested for STREAM_VOICE_CALL directly, with no
                // delayed-gain option.
                focusType = this.audioManager.requestAudioFocus(this.audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            }

            if (focusType == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtil.d(TAG, "Audio focus request granted for VOICE_CALL streams");
            } else if (focusType == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                LogUtil.e(TAG, "Audio focus request granted for VOICE_CALL streams, but authorization was delayed");
            } else {
                LogUtil.e(TAG, "Audio focus request failed");
            }
            return focusType;
        }
    }

    /**
     * Drops the routing controller, releases both slot tracks and discards the manager. Unlike
     * releaseAudioResources, it neither abandons focus nor nulls audioTrack.
     */
    public void release() {
        if (routingController != null) {
            routingController = null;
        }
        synchronized (audioTrackLock) {
            if (vloudAudioTrackManager != null) {
                vloudAudioTrackManager.release();
                vloudAudioTrackManager = null;
            }
        }
    }

    /**
     * Converts the chosen stream's volume to the range 0 to 100 by scaling with 100 / max and
     * truncating. Example: volume 7 of 15 gives 7 * 6.667 = 46.67, returned as 46. A zero maximum
     * yields 0 instead of dividing by zero.
     */
    public int getSpeakerVolume(boolean isMusic) {
        LogUtil.d(TAG, "getSpeakerVolume: " + isMusic);
        int maxVolume;
        int volume;
        if (isMusic) {
            int streamType = AudioManager.STREAM_MUSIC;
            maxVolume = this.audioManager.getStreamMaxVolume(streamType);
            if (maxVolume == 0) {
                volume = 0;
            } else {
                volume = (int) ((float) this.audioManager.getStreamVolume(streamType) * (100.0F / (float) maxVolume));
            }
            return volume;
        } else {
            int streamType = AudioManager.STREAM_VOICE_CALL;
            maxVolume = this.audioManager.getStreamMaxVolume(streamType);
            if (maxVolume == 0) {
                volume = 0;
            } else {
                volume = (int) ((float) this.audioManager.getStreamVolume(streamType) * (100.0F / (float) maxVolume));
            }
            return volume;
        }
    }

    /**
     * Clamps the input to 0 to 100, then sets the music and voice-call streams to that percentage
     * of their own maxima, rounded half up. Example: 50 with maxima 15 and 5 gives round(7.5) = 8
     * and round(2.5) = 3. FLAG_PLAY_SOUND plays the system feedback sound on each change.
     */
    public void setSpeakerVolume(int volume) {
        volume = Math.max(Math.min(volume, 100), 0);
        int musicMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int voiceMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        int musicVolume = (int) Math.round((double) musicMaxVolume * (double) volume / 100.0D);
        int voiceVolume = (int) Math.round((double) voiceMaxVolume * (double) volume / 100.0D);
        LogUtil.i(TAG, "setSpeakerVolume, music: " + musicVolume + ", voice_call: " + voiceVolume);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, AudioManager.FLAG_PLAY_SOUND);
        this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceVolume, AudioManager.FLAG_PLAY_SOUND);

    }

    public void setSpeakerPhoneOn(boolean on) {
        LogUtil.d(TAG, "setSpeakerPhoneOn, wasOn: " + audioManager.isSpeakerphoneOn() + "; on: " + on);
        this.audioManager.setSpeakerphoneOn(on);
    }

    public void setAudioRouteStateCallback(JavaAudioDeviceModule.AudioRouteStateCallback audioRouteStateCallback) {
        if (routingController != null) {
            routingController.setAudioRouteStateCallback(audioRouteStateCallback);
        }
    }

    /**
     * Ignored while the controller is null, as it is after release().
     */
    public void setAudioRoute(AudioRoutingController.AudioRoute route) {
        if (routingController != null) {
            routingController.setAudioRoute(route);
        }
    }

    public void setAudioModeMaintainer(JavaAudioDeviceModule.AudioModeMaintainer audioModeMaintainer) {
        this.audioModeMaintainer = audioModeMaintainer;
    }

    /**
     * Takes effect on the writer thread's next pass, which then replaces the native data with
     * silence while native playout keeps advancing.
     */
    public void setSpeakerMute(boolean mute) {
        LogUtil.w(TAG, "setSpeakerMute(" + mute + ")");
        this.speakerMute = mute;
    }

    /**
     * Every call from this class passes 1 as typeTrack, with either the preferred or the routed
     * device.
     */
    public static interface AudioTrackRouteCallback {
        void onAudioTrackRouteNotify(int typeTrack, AudioDeviceInfo audioDeviceInfo);
    }

    /**
     * Posts the shared retry task 2 seconds ahead. The task first removes any other pending copies
     * of itself, then requests focus; on success it restores the voice-call mode and playback, and
     * on failure it reposts itself while the app stays in the foreground, giving one attempt every
     * 2 seconds.
     */
    private void tryToGetAudioFocusDelayed() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (audioFocusHandler != null) {
                        audioFocusHandler.removeCallbacks(this);
                    }
                    int focusType = requestAudioFocus(audioFocusChangeListener);
                    if (focusType == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        LogUtil.i("WebRtcAudioTrack", "tryToGetAudioFocusDelayed: get audio focus success");
                        if (routingController != null) {
                            routingController.setAudioFocusState(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
                        }

                        LogUtil.d(TAG, "onForeground:  detect current audioMode not voice call, auto change to voiceCall");
                        updateAudioMode(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
                        if (audioTrack != null) {
                            try {
                                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                    audioTrack.play();
                                }
                            } catch (NullPointerException e) {
                                LogUtil.d(TAG, "audioTrack is null because thread is not synchronization: " + e.getMessage());
                            }
                        }
                    } else {
                        LogUtil.i("WebRtcAudioTrack", "tryToGetAudioFocusDelayed: get audio focus failed");
                        if (!isBackground) {
                            tryToGetAudioFocusDelayed();
                        }
                    }
                }
            };
        }
        audioFocusHandler.postDelayed(runnable, 2000L);
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object, and construction throws on a thread without a Looper.
     */
    private final Handler audioFocusHandler = new Handler();

    /**
     * Writer loop started by startPlayout and ended by stopThread. pausePlayout and resumePlayout,
     * called from resetAudioTrack, skip writes without ending the loop.
     */
    public class AudioTrackThread extends Thread {
        /**
         * Cleared by stopThread or by a negative write result.
         */
        private volatile boolean keepAlive = true;
        private volatile boolean pausePlayout;
        /**
         * Used after each write, and only when useLowLatency is set.
         */
        private LowLatencyAudioBufferManager bufferManager = new LowLatencyAudioBufferManager();

        public AudioTrackThread(String name) {
            super(name);
        }

        /**
         * Only sets the flag and reports PAUSE; a write already in progress holds audioTrackLock,
         * so resetAudioTrack waits for it to finish.
         */
        public void pausePlayout() {
            LogUtil.i(TAG, "pausePlayout");
            pausePlayout = true;
            doAudioTrackStateCallback(AUDIO_TRACK_STATE.PAUSE);
        }

        public void resumePlayout() {
            LogUtil.i(TAG, "resumePlayout");
            pausePlayout = false;
            doAudioTrackStateCallback(AUDIO_TRACK_STATE.RESUME);
        }

        /**
         * Returns the number of bytes queued, which can be fewer than requested, or a negative
         * error code that ends the loop in run.
         */
        private int writeBytes(IAudioTrackWrap audioTrackWrap, ByteBuffer byteBuffer, int sizeInBytes) {
            // The call returns once the chunk is queued or an error occurs.
            return audioTrackWrap.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
        }

        @Override
        public void run() {
            // Urgent-audio priority asks the scheduler to favour this thread, so the track's
            // buffer is refilled on time.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            LogUtil.d(TAG, "AudioTrackThread" + WebRtcAudioUtils.getThreadInfo());
            synchronized (audioTrackLock) {
                if (audioTrack != null) {
                    // startPlayout starts this thread only after play() has put the track in
                    // PLAYSTATE_PLAYING.
                    assertTrue(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
                } else {
                    LogUtil.e(TAG, "audioThread run error: audioTrack is null!!!");
                }
            }
            // START is reported even when the track was found to be null above.
            doAudioTrackStateCallback(AUDIO_TRACK_STATE.START);

            // Each pass moves one full buffer, which is 10 ms of audio as sized by initPlayout.
            int sizeInBytes = byteBuffer.capacity();

            while (this.keepAlive) {
                nativeGetPlayoutData(nativeAudioTrack, sizeInBytes);
                // Holds because every pass ends with the position back at 0, through either the
                // rewind at the bottom or the rewind before continue.
                assertTrue(sizeInBytes <= byteBuffer.remaining());
                if (speakerMute) {
                    byteBuffer.clear();
                    byteBuffer.put(emptyBytes);
                    byteBuffer.position(0);
                }
                int bytesWritten;
                if (!pausePlayout) {
                    synchronized (audioTrackLock) {
                        // A track that is not playing is not written, so a blocking write never
                        // holds the lock while a paused or stopped track cannot drain.
                        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            // continue skips the bottom rewind, so the position is reset here
                            // instead, and the 10 ms just pulled are dropped.
                            byteBuffer.rewind();
                            continue;
                        }
                        bytesWritten = this.writeBytes(audioTrack, byteBuffer, sizeInBytes);
                        // A short but non-negative write only flags an error and the loop goes on;
                        // a negative result ends the loop.
                        if (bytesWritten != sizeInBytes) {
                            haveError = true;
                            if (bytesWritten < 0) {
                                this.keepAlive = false;
                                reportWebRtcAudioTrackError("AudioTrack.write failed: " + bytesWritten);
                            }
                        } else if (haveError) {
                            haveError = false;
                            if (errorCallback != null)
                                errorCallback.onWebRtcAudioTrackRun();
                        }
                        // Runs inside audioTrackLock, so the track cannot be swapped during the
                        // adjustment.
                        if (useLowLatency) {
                            bufferManager.maybeAdjustBufferSize(audioTrack);
                        }
                    }
                }
                // Resets the position to 0 so the next native fill and the remaining() check start
                // at the buffer's beginning.
                byteBuffer.rewind();
            }

        }

        public void stopThread() {
            LogUtil.d(TAG, "stopThread");
            // Takes effect after the current pass, which may be waiting inside a blocking write.
            this.keepAlive = false;
        }
    }

    /**
     * Keeps one call track and one media track, chosen by isVoiceCallMode, and rebuilds a slot
     * only when it is empty or the parameters differ from the last ones used. Those last
     * parameters are shared by both slots, so creating one slot with new parameters makes the
     * other slot rebuild on its next request even if its own track already matches.
     */
    public class VloudAudioTrackManager {
        VloudCallAudioTrack callAudioTrack = null;
        VloudMediaAudioTrack mediaAudioTrack = null;

        static final String TAG = "VloudAudioTrackManager";
        int sampleRateInHZ;
        int channelConfig;
        int minBufferSizeInBytes;


        /**
         * The two wrapper types differ only in which slot they mark; the manager's isValid reads
         * validity from the slot wrapper.
         */
        public class VloudCallAudioTrack extends IAudioTrackWrap {
            public VloudCallAudioTrack(AudioTrack track) {
                super(track);
            }

            public boolean isValid() {
                return (audioTrack != null);
            }
        }

        public class VloudMediaAudioTrack extends IAudioTrackWrap {
            public VloudMediaAudioTrack(AudioTrack track) {
                super(track);
            }

            public boolean isValid() {
                return (audioTrack != null);
            }
        }

        /**
         * alterParamDiff records, and checkParamDiff compares against, the single parameter set
         * shared by both slots; a difference in any one of the three values forces a rebuild.
         */
        private void alterParamDiff(int sampleRateInHZ, int channelConfig, int minBufferSizeInBytes) {
            this.sampleRateInHZ = sampleRateInHZ;
            this.channelConfig = channelConfig;
            this.minBufferSizeInBytes = minBufferSizeInBytes;
        }

        private boolean checkParamDiff(int sampleRateInHZ, int channelConfig, int minBufferSizeInBytes) {
            return this.sampleRateInHZ != sampleRateInHZ ||
                    this.channelConfig != channelConfig ||
                    this.minBufferSizeInBytes != minBufferSizeInBytes;
        }

        /**
         * Chooses one of three builders: stream-type construction when useLegacyAudioTrack is set,
         * the low-latency builder when useLowLatency is set on API 26 or higher, and otherwise the
         * attributes constructor. The legacy and default paths update the audio mode first; the
         * low-latency path does not. Returns null after reporting an init error when construction
         * throws IllegalArgumentException or the track is not STATE_INITIALIZED.
         */
        @RequiresApi(
                api = Build.VERSION_CODES.LOLLIPOP
        )
        private AudioTrack createAudioTrackUnified(int sampleRate, int channelConfig, int bufferSizeInBytes, @Nullable AudioAttributes audioAttributes) {
            AudioTrack audioTrack = null;
            try {
                // Once the flag is set, the legacy path is taken on every API level.
                if (useLegacyAudioTrack) {
                    BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "Force to create legacy AudioTrack");
                    updateAudioMode(audioAttributes);
                    audioTrack = WebRtcAudioTrack.createAudioTrackOnLowerThanLollipop(sampleRate, channelConfig, bufferSizeInBytes);
                } else if (useLowLatency && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioTrack = createAudioTrackOnOreoOrHigher(sampleRate, channelConfig, bufferSizeInBytes, audioAttributes);
                } else {
                    updateAudioMode(audioAttributes);
                    audioTrack = createAudioTrackOnLollipopOrHigher(sampleRate, channelConfig, bufferSizeInBytes, audioAttributes);
                }
            } catch (IllegalArgumentException e) {
                reportWebRtcAudioTrackInitError(e.getMessage());
                return null;
            }

            // These two failures also call releaseAudioResources, which abandons focus and empties
            // both slots of this manager before the caller stores its wrapper; the
            // IllegalArgumentException path above does neither.
            if (audioTrack == null) {
                reportWebRtcAudioTrackInitError("Initialization of audio track failed, audioTrack is null.");
                releaseAudioResources();
                return null;
            } else if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                reportWebRtcAudioTrackInitError("Initialization of audio track failed, audioTrack state is " + audioTrack.getState());
                releaseAudioResources();
                return null;
            } else {
                String logInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Recorded at creation only, so later changes to the track's buffer size do
                    // not update it.
                    WebRtcAudioTrack.this.initialBufferSizeInFrames = audioTrack.getBufferSizeInFrames();
                } else {
                    WebRtcAudioTrack.this.initialBufferSizeInFrames = -1;
                }

                // For null attributes Usage is logged as "default", although usageAttribute was
                // applied.
                logInfo = "AudioTrack created with (" + "SampleRate: " + sampleRate + ", ChannelConfig: " + channelConfig + ", MinBufferSize: " + bufferSizeInBytes + ", Usage: " + (audioAttributes == null ? "default" : audioAttributes.getUsage()) + ")";
                WebRtcAudioTrack.this.doAudioTrackStateCallback(AUDIO_TRACK_STATE.CREATED, logInfo);
                return audioTrack;
            }
        }

        /**
         * Returns the slot wrapper for the mode chosen by isVoiceCallMode, rebuilding it first
         * when needed. On a rebuild the new track is created before the old one in that slot is
         * stopped and released, and the wrapper is stored even if creation returned null, so
         * callers check isValid afterwards. Example: two calls with the same parameters and mode
         * return the same wrapper without touching the track.
         */
        public IAudioTrackWrap createAudioTrackWrapUnified(int sampleInHZ, int channelConfig, int bufferSizeInBytes, @Nullable AudioAttributes audioAttributes) {
            if (isVoiceCallMode(audioAttributes)) {
                if (callAudioTrack == null || this.checkParamDiff(sampleInHZ, channelConfig, bufferSizeInBytes)) {
                    this.alterParamDiff(sampleInHZ, channelConfig, bufferSizeInBytes);
                    AudioTrack audioTrack = createAudioTrackUnified(sampleInHZ, channelConfig, bufferSizeInBytes, audioAttributes);
                    if (callAudioTrack != null) {
                        if (callAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                            callAudioTrack.stop();
                        callAudioTrack.release();
                    }
                    callAudioTrack = new VloudCallAudioTrack(audioTrack);
                }
                return callAudioTrack;
            } else {
                if (mediaAudioTrack == null || this.checkParamDiff(sampleInHZ, channelConfig, bufferSizeInBytes)) {

                    this.alterParamDiff(sampleInHZ, channelConfig, bufferSizeInBytes);
                    AudioTrack audioTrack = createAudioTrackUnified(sampleInHZ, channelConfig, bufferSizeInBytes, audioAttributes);

                    if (mediaAudioTrack != null) {
                        if (mediaAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                            mediaAudioTrack.stop();
                        mediaAudioTrack.release();
                    }
                    mediaAudioTrack = new VloudMediaAudioTrack(audioTrack);
                }
                return mediaAudioTrack;
            }
        }

        /**
         * Points the outer audioTrack at the media slot for streamType 1 and at the call slot for
         * any other value, without creating anything; returns false when that slot is empty.
         */
        public boolean switchAudioTrackMode(int streamType) {
            if (streamType == 1) {
                audioTrack = mediaAudioTrack;
            } else {
                audioTrack = callAudioTrack;
            }
            return audioTrack != null;
        }

        /**
         * Reads the outer audioAttributes and the current usageAttribute, so it checks the slot
         * just created only if the usage has not changed since createAudioTrackWrapUnified.
         */
        public boolean isValid() {
            if (isVoiceCallMode(audioAttributes)) {
                return (callAudioTrack != null && callAudioTrack.isValid());
            } else {
                return (mediaAudioTrack != null && mediaAudioTrack.isValid());
            }
        }

        /**
         * Stops a playing track before releasing it and then empties the slot; empty slots are
         * skipped.
         */
        public void release() {
            if (callAudioTrack != null) {
                if (callAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    callAudioTrack.stop();
                callAudioTrack.release();
                callAudioTrack = null;
            }
            if (mediaAudioTrack != null) {
                if (mediaAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                    mediaAudioTrack.stop();
                mediaAudioTrack.release();
                mediaAudioTrack = null;
            }
        }
    }

    /**
     * Direct buffer allocated by initPlayout and shared with native code; during playout the
     * writer thread owns its position.
     */
    private ByteBuffer byteBuffer;

    /**
     * States passed to doAudioTrackStateCallback: CREATED from track creation, START from the
     * writer thread, PAUSE and RESUME from resetAudioTrack through the thread, and STOP from
     * stopPlayout.
     */
    public enum AUDIO_TRACK_STATE {
        CREATED,
        START,
        STOP,
        PAUSE,
        RESUME
    }

    /**
     * Logs the preferred device type, or the routed one when no device is preferred, but notifies
     * trackRouteCallback with the routed device only, and only when one exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public class AudioTrackRoutingListener implements AudioRouting.OnRoutingChangedListener {
        private AudioTrackRoutingListener() {
        }

        @Override
        public void onRoutingChanged(AudioRouting audioRouting) {
            int preferredDeviceType = -1;//NONE
            AudioDeviceInfo preferredDevice = audioRouting.getPreferredDevice();
            if (preferredDevice != null)
                preferredDeviceType = preferredDevice.getType();
            AudioDeviceInfo routedDevice = audioRouting.getRoutedDevice();
            int realDeviceType = preferredDeviceType;
            if (routedDevice != null && preferredDeviceType == -1) {
                realDeviceType = routedDevice.getType();
            }
            String deviceTypeString = WebRtcAudioUtils.deviceTypeToString(realDeviceType);
            LogUtil.d(TAG, "[AudioTrack-audioRouting] onRoutingChanged: " + deviceTypeString);

            if (routedDevice != null && trackRouteCallback != null) {
                trackRouteCallback.onAudioTrackRouteNotify(1, routedDevice);
            }
        }
    }

    /**
     * Attached only on API 23. Both onRoutingChanged overloads use the same preferred-then-routed
     * logging and routed-device notification, and differ only in their log prefix.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public class AudioTrackRoutingListenerForAPI23 implements AudioTrack.OnRoutingChangedListener {
        private AudioTrackRoutingListenerForAPI23() {
        }

        @Override
        public void onRoutingChanged(AudioTrack audioTrack) {
            int preferredDeviceType = -1;//NONE
            AudioDeviceInfo preferredDevice = audioTrack.getPreferredDevice();
            if (preferredDevice != null)
                preferredDeviceType = preferredDevice.getType();
            AudioDeviceInfo routedDevice = audioTrack.getRoutedDevice();
            int realDeviceType = preferredDeviceType;
            if (routedDevice != null && preferredDeviceType == -1) {
                realDeviceType = routedDevice.getType();
            }
            String deviceTypeString = WebRtcAudioUtils.deviceTypeToString(realDeviceType);
            LogUtil.d(TAG, "[AudioTrack-audioTrack] onRoutingChanged: " + deviceTypeString);

            if (routedDevice != null && trackRouteCallback != null) {
                trackRouteCallback.onAudioTrackRouteNotify(1, routedDevice);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onRoutingChanged(AudioRouting audioRouting) {
            int preferredDeviceType = -1;//NONE
            AudioDeviceInfo preferredDevice = audioRouting.getPreferredDevice();
            if (preferredDevice != null)
                preferredDeviceType = preferredDevice.getType();
            AudioDeviceInfo routedDevice = audioRouting.getRoutedDevice();
            int realDeviceType = preferredDeviceType;
            if (routedDevice != null && preferredDeviceType == -1) {
                realDeviceType = routedDevice.getType();
            }
            String deviceTypeString = WebRtcAudioUtils.deviceTypeToString(realDeviceType);
            LogUtil.d(TAG, "[AudioTrack-audioRouting] onRoutingChanged: " + deviceTypeString);

            if (routedDevice != null && trackRouteCallback != null) {
                trackRouteCallback.onAudioTrackRouteNotify(1, routedDevice);
            }
        }
    }
}
