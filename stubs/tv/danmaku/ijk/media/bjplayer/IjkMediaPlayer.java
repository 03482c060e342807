// Stand-in for the native ijkplayer fork's IjkMediaPlayer (not served by any registry). It decodes
// nothing: prepareAsync reads the source (local file or http(s), with an "ijkio:cache:ffio:" prefix
// dropped) on a worker thread and takes the duration and frame size from the MP4 header boxes
// (mvhd, tkhd). It then reports prepared on the thread that created it, advances the position by
// the clock (times the speed) while playing, reports completion at the end, and reports errors:
// -10002 with the HTTP status for an HTTP failure, -10000 for an I/O failure, 1 for a source
// without a readable MP4 header.
package tv.danmaku.ijk.media.bjplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    private static final String CACHE_PREFIX = "ijkio:cache:ffio:";
    private static final int HEADER_LIMIT = 1 << 20;

    private final Handler handler;
    private final Map<String, String> options = new HashMap<>();
    private String dataSource;
    private long durationMs;
    private int videoWidth, videoHeight;
    private boolean prepared, playing, looping, released;
    private boolean firstFrameSent;
    private float speed = 1.0f;
    private long basePositionMs;
    private long baseClockMs;
    private int generation;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Empty here, so the native log level that the real ijkplayer sets is never changed.
     */
    public static void native_setLogLevel(int level) {
    }

    /**
     * Options are only stored by name here, with the category ignored, and nothing reads them
     * back. The real player passes each option to its native core under its category.
     */
    public void setOption(int category, String name, long value) {
        options.put(name, String.valueOf(value));
    }

    public void setOption(int category, String name, String value) {
        options.put(name, value);
    }

    public void setLogFilePath(String path) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDataSource(String path, char[] xorSource, long fileLength) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setAudioStreamType(int streamType) {
    }

    /**
     * Ignored here, while the real player keeps the screen on during playback. It and setDisplay
     * and setSurface below change nothing, because this stub draws no frames on any surface.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    /**
     * Ignored here: the real player sets the output volume, but this stub plays no audio.
     */
    public void setVolume(float left, float right) {
    }

    /**
     * Fixed at 0 here, where the real player returns the session id of its audio output.
     */
    public int getAudioSessionId() {
        return 0;
    }

    public void prepareAsync() {
        if (dataSource == null || released) {
            throw new IllegalStateException("no data source");
        }
        final int gen = ++generation;
        final String source = dataSource.startsWith(CACHE_PREFIX) ? dataSource.substring(CACHE_PREFIX.length()) : dataSource;
        Thread worker = new Thread(() -> {
            int what = 0, extra = 0;
            try {
                readHeader(source);
            } catch (HttpStatusException e) {
                what = -10002;
                extra = e.status;
            } catch (IOException e) {
                what = -10000;
            } catch (IllegalArgumentException e) {
                what = 1;
            }
            final int errWhat = what, errExtra = extra;
            handler.post(() -> {
                if (gen != generation || released) return;
                if (errWhat != 0) {
                    notifyOnError(errWhat, errExtra);
                    return;
                }
                prepared = true;
                basePositionMs = 0;
                notifyOnBufferingUpdate(100);
                if (videoWidth > 0 && videoHeight > 0) {
                    notifyOnVideoSizeChanged(videoWidth, videoHeight, 1, 1);
                }
                notifyOnPrepared();
            });
        }, "IjkMediaPlayer-prepare");
        worker.start();
    }

    private void readHeader(String source) throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Range", "bytes=0-" + (HEADER_LIMIT - 1));
            int status = conn.getResponseCode();
            if (status >= 400) {
                conn.disconnect();
                throw new HttpStatusException(status);
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(new File(source));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while (out.size() < HEADER_LIMIT && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        parseBoxes(out.toByteArray(), 0, out.size());
        if (durationMs <= 0) {
            throw new IllegalArgumentException("no mvhd box");
        }
    }

    /**
     * Walks MP4 boxes (size, type), descending into moov and trak.
     */
    private void parseBoxes(byte[] b, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = readUInt(b, pos);
            String type = new String(b, pos + 4, 4);
            if (size < 8 || pos + size > to) {
                break;
            }
            int body = pos + 8;
            if ("moov".equals(type) || "trak".equals(type)) {
                parseBoxes(b, body, (int) (pos + size));
            } else if ("mvhd".equals(type)) {
                boolean v1 = b[body] == 1;
                long timescale = readUInt(b, body + (v1 ? 20 : 12));
                long duration = v1 ? (readUInt(b, body + 24) << 32) | readUInt(b, body + 28) : readUInt(b, body + 16);
                if (timescale > 0) {
                    durationMs = duration * 1000 / timescale;
                }
            } else if ("tkhd".equals(type)) {
                int end = (int) (pos + size);
                int w = (int) (readUInt(b, end - 8) >> 16);
                int h = (int) (readUInt(b, end - 4) >> 16);
                if (w > 0 && h > 0) {
                    videoWidth = w;
                    videoHeight = h;
                }
            }
            pos += size;
        }
    }

    private static long readUInt(byte[] b, int p) {
        return ((b[p] & 0xFFL) << 24) | ((b[p + 1] & 0xFFL) << 16) | ((b[p + 2] & 0xFFL) << 8) | (b[p + 3] & 0xFFL);
    }

    public void start() {
        if (!prepared || playing) return;
        if (basePositionMs >= durationMs) {
            basePositionMs = 0;
        }
        playing = true;
        baseClockMs = SystemClock.uptimeMillis();
        if (!firstFrameSent) {
            firstFrameSent = true;
            notifyOnInfo(3, 0);
        }
        scheduleCompletion();
    }

    public void pause() {
        if (!playing) return;
        basePositionMs = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        generation++;
        prepared = playing = firstFrameSent = false;
        dataSource = null;
        durationMs = basePositionMs = 0;
        videoWidth = videoHeight = 0;
        options.clear();
    }

    public void release() {
        reset();
        released = true;
    }

    /**
     * Seeking only moves the stub's clock and reads nothing from the source. The seek-complete
     * callback is then posted at once, with no demuxing in between.
     */
    public void seekTo(long msec) {
        if (!prepared) return;
        basePositionMs = Math.max(0, Math.min(msec, durationMs));
        baseClockMs = SystemClock.uptimeMillis();
        if (playing) scheduleCompletion();
        handler.post(this::notifyOnSeekComplete);
    }

    public void setSpeed(float speed) {
        if (playing) {
            basePositionMs = getCurrentPosition();
            baseClockMs = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) scheduleCompletion();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) return basePositionMs;
        long pos = basePositionMs + (long) ((SystemClock.uptimeMillis() - baseClockMs) * speed);
        return Math.min(pos, durationMs);
    }

    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Fixed at 1 here, as is the denominator below, instead of the sample aspect ratio a decoder
     * would report.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        long remaining = (long) ((durationMs - getCurrentPosition()) / speed);
        handler.postDelayed(completion, Math.max(0, remaining));
    }

    private final Runnable completion = () -> {
        if (!playing) return;
        if (looping) {
            basePositionMs = 0;
            baseClockMs = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        basePositionMs = durationMs;
        playing = false;
        notifyOnCompletion();
    };

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
