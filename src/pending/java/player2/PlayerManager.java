/*
 * Holds process-wide player settings in static fields: a registry of PlayerInfo entries keyed by
 * id, the current player id, the progress interval and the background-playback flags. The static
 * block runs when the class is initialized. It registers SysMediaPlayer's class name under id 0
 * and selects that id, so getCurrentPlayer finds an entry before any other register call.
 * PlayerFactory reads the class paths from this registry.
 */
package player2;

import androidx.collection.SparseArrayCompat;

import com.kk.taurus.playerbase.player.SysMediaPlayer;

import playerinfo.PlayerInfo;

/**
 * 播放器管理类
 *
 */

public class PlayerManager {
    //默认播放器id
    public static final int defaultPlayerId = 0;

    /**
     * The raw value may hold anything; getProgressIntervalMs applies the minimum when the value is
     * read.
     */
    public static int progressIntervalMs = 1000;

    //是否允许后台播放
    public static boolean enableBackground;
    //前后台播放状态
    public static boolean playing;
    //当前播放器id
    public static int currentPlayerId;

    //播放器集合
    public static SparseArrayCompat<PlayerInfo> players = new SparseArrayCompat<>(2);

    static {
        //初始值注册默认播放器
        register(new PlayerInfo(defaultPlayerId, SysMediaPlayer.class.getName(), "MediaPlayer"));
        // Registration comes first, so the current id refers to an existing entry.
        setCurrentPlayerId(defaultPlayerId);
    }

    /**
     * 获取进度间隔时间，最小为50
     * @return 进度间隔时间
     */
    public static int getProgressIntervalMs() {
        // Values at or below 50 are overwritten in the field. Setting 20 makes this return 50 and
        // leaves 50 stored, while 1000 is returned unchanged.
        if (progressIntervalMs <= 50) {
            progressIntervalMs = 50;
        }
        return progressIntervalMs;
    }

    /**
     * 注册播放器
     */
    public static void register(PlayerInfo player) {
        // Entries are keyed by player id, so registering an id again replaces the earlier entry,
        // including the default at 0.
        players.put(player.getId(), player);
    }

    /**
     * 获取当前的播放器
     * @return 播放器
     */
    public static PlayerInfo getCurrentPlayer() {
        // Returns null when the current id is not registered.
        return getPlayer(currentPlayerId);
    }

    /**
     * 获取播放器ID
     * @return 获取当前播放器ID
     */
    public static int getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * 获取播放实例
     * @param playerId 播放器id
     * @return 播放器实例
     */
    public static PlayerInfo getPlayer(int playerId) {
        return players.get(playerId);
    }

    /**
     * 是否存在播放器实例
     * @param playerId 播放器id
     * @return 是否存在
     */
    public static boolean hasPlayer(int playerId) {
        return getPlayer(playerId) != null;
    }

    /**
     * 是否后台播放
     * @return true播放
     */
    public static boolean getPlaying() {
        return playing;
    }


    /**
     * 是否允许后台播放
     * @return true允许后台播放
     */
    public static boolean getEnableBackground() {
        return enableBackground;
    }

    /**
     * 设置前/后台播放
     * @param playing boolean
     */
    public static void setPlaying(boolean playing) {
        PlayerManager.playing = playing;
    }

    /**
     * 设置播放器ID
     * @param currentPlayerId 播放器ID
     */
    public static void setCurrentPlayerId(int currentPlayerId) {
        // The id is not checked against the registry, so getCurrentPlayer may then return null.
        PlayerManager.currentPlayerId = currentPlayerId;
    }

    /**
     * 设置进度间隔时间
     * @param progressIntervalMs 进度间隔时间
     */
    public static void setProgressIntervalMs(int progressIntervalMs) {
        PlayerManager.progressIntervalMs = progressIntervalMs;
    }

    /**
     * 设置是允许后台播放
     * @param enableBackground boolean
     */
    public static void setEnableBackground(boolean enableBackground) {
        PlayerManager.enableBackground = enableBackground;
    }
}
