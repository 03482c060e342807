/*
 * Builds Intents that open the room or video player activities and starts them from the given
 * Context. Each short form fills in a default PlayerConfig and delegates to a fuller form. The
 * room methods validate their ids and tokens and report a rejection through an optional
 * ErrorCallback. The video methods start without any validation. The config is always sent under
 * videoPlayerConfig. The video and offline methods also set isOffline: true when download models
 * are passed, and false when a video id or album number is passed.
 */
package navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.syvonia.videoplayer.ui.activity.PBRoomActivity;
import com.syvonia.videoplayer.ui.activity.VideoPlayActivity;
import com.syvonia.videoplayer.ui.activity.VideoPlayTripleActivity;

import app.live.model.PlayerConfig;

/**
 * 视频导航工具类
 */
public class VideoNavigator {
  /**
   * Receives a short reason string when a room method rejects its input; in that case the activity
   * is not started.
   */
  public interface ErrorCallback {
    void onError(String msg);
  }

  public static void openRoom(Context context, String roomId, String authCode, String sessionId, ErrorCallback callback) {
    // Uses a fresh default PlayerConfig and goes through openRoomWithConfig.
    openRoomWithConfig(context, roomId, authCode, sessionId, new PlayerConfig(), callback);
  }

  public static void openRoomWithConfig(Context context, String roomId, String authCode, String sessionId, PlayerConfig config, ErrorCallback callback) {
    // -1 becomes the version extra when the caller gives no version.
    openRoomVersioned(context, roomId, authCode, sessionId, -1, config, callback);
  }

  /**
   * Validates the input, then starts PBRoomActivity with the id, token, session and version
   * extras; it returns early without starting when validation fails.
   */
  public static void openRoomVersioned(Context context, String roomId, String authCode, String sessionId, int version, PlayerConfig config, ErrorCallback callback) {
    try {
      // roomId must parse as a positive long. "123" passes, while "0" or "-5" fails here. "abc" or
      // null throws NumberFormatException, which the catch below treats the same way.
      if (Long.parseLong(roomId) <= 0) {
        // The callback is optional; when it is null, a rejected call ends silently.
        if (callback != null) callback.onError("invalid room id");
        return;
      }
    } catch (Exception e) {
      if (callback != null) callback.onError("invalid room id");
      return;
    }
    // TextUtils.isEmpty rejects both a null token and an empty one; sessionId is passed on
    // unchecked.
    if (TextUtils.isEmpty(authCode)) {
      if (callback != null) callback.onError("invalid room token");
      return;
    }
    // A null config is replaced, so a non-null config is always sent.
    if (config == null) config = new PlayerConfig();
    Intent intent = new Intent(context, PBRoomActivity.class);
    intent.putExtra("pb_room_id", roomId);
    intent.putExtra("pb_room_token", authCode);
    intent.putExtra("pb_room_session_id", sessionId);
    intent.putExtra("pb_room_version", version);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  public static void openMixedRoom(Context context, String roomId, String authCode, ErrorCallback callback) {
    openMixedRoomWithConfig(context, roomId, authCode, new PlayerConfig(), callback);
  }

  public static void openMixedRoomWithConfig(Context context, String roomId, String authCode, PlayerConfig config, ErrorCallback callback) {
    // Mixed ids are only checked for emptiness; unlike openRoomVersioned, they are not parsed as
    // numbers.
    if (TextUtils.isEmpty(roomId)) {
      if (callback != null) callback.onError("invalid mixed id");
      return;
    }
    if (TextUtils.isEmpty(authCode)) {
      if (callback != null) callback.onError("invalid mixed token");
      return;
    }
    Intent intent = new Intent(context, PBRoomActivity.class);
    intent.putExtra("pb_room_mixed_id", roomId);
    intent.putExtra("pb_room_mixed_token", authCode);
    // pb_room_is_mixed marks a mixed room, whose id and token travel under their own keys instead
    // of pb_room_id and pb_room_token.
    intent.putExtra("pb_room_is_mixed", true);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 使用专辑id播放
   */
  public static void openAlbumRoom(Context context, String albumNo, PlayerConfig config, ErrorCallback callback) {
    // Only the album number is checked before PBRoomActivity is started.
    if (TextUtils.isEmpty(albumNo)) {
      if (callback != null) callback.onError("invalid albumNo");
      return;
    }
    Intent intent = new Intent(context, PBRoomActivity.class);
    intent.putExtra("album_no", albumNo);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 离线课程回放
   */
  public static void openOfflineRoom(Context context, DownloadModel videoModel, DownloadModel signalModel) {
    // Delegates to openOfflineRoomWithConfig with a default PlayerConfig.
    openOfflineRoomWithConfig(context, videoModel, signalModel, new PlayerConfig());
  }

  /**
   * 离线课程回放
   */
  public static void openOfflineRoomWithConfig(Context context, DownloadModel videoModel, DownloadModel signalModel, PlayerConfig config) {
    if (config == null) config = new PlayerConfig();
    Intent intent = new Intent(context, PBRoomActivity.class);
    intent.putExtra("isOffline", true);
    // videoModel is dereferenced for its record types, so it must be non-null; signalModel is only
    // stored as an extra.
    intent.putExtra("pb_room_record_type", videoModel.recordType);
    intent.putExtra("pb_room_small_course_record_type", videoModel.smallCourseRecordType);
    intent.putExtra("videoDownloadModel", videoModel);
    intent.putExtra("signalDownloadModel", signalModel);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 离线视频
   */
  public static void openOfflineVideo(Context context, DownloadModel videoModel, PlayerConfig config) {
    // Local playback sends the download model to VideoPlayActivity, with no validation.
    if (config == null) config = new PlayerConfig();
    Intent intent = new Intent(context, VideoPlayActivity.class);
    intent.putExtra("isOffline", true);
    intent.putExtra("videoDownloadModel", videoModel);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  public static void openVideo(Context context, long videoId, String token, PlayerConfig config) {
    if (config == null) config = new PlayerConfig();
    Intent intent = new Intent(context, VideoPlayActivity.class);
    // Network playback by video id and token; neither value is checked before the activity starts.
    intent.putExtra("isOffline", false);
    intent.putExtra("videoId", videoId);
    intent.putExtra("token", token);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 使用专辑id播放
   */
  public static void openAlbumVideo(Context context, String albumNo, PlayerConfig config) {
    // Album playback passes album_no in place of videoId and token.
    if (config == null) config = new PlayerConfig();
    Intent intent = new Intent(context, VideoPlayActivity.class);
    intent.putExtra("isOffline", false);
    intent.putExtra("album_no", albumNo);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 网络视频回放
   *
   * @param context  上下文
   * @param videoId  回放id
   * @param session  token
   */
  public static void openTripleVideo(Context context, long videoId, String session, PlayerConfig config) {
    if (config == null) config = new PlayerConfig();
    // Uses the same extras as openVideo but targets VideoPlayTripleActivity; session is stored
    // under the token key.
    Intent intent = new Intent(context, VideoPlayTripleActivity.class);
    intent.putExtra("isOffline", false);
    intent.putExtra("videoId", videoId);
    intent.putExtra("token", session);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }

  /**
   * 使用专辑id播放视频
   */
  public static void openAlbumTripleVideo(Context context, String albumNo, PlayerConfig config) {
    if (config == null) config = new PlayerConfig();
    // Album variant of openTripleVideo, using the same keys as openAlbumVideo.
    Intent intent = new Intent(context, VideoPlayTripleActivity.class);
    intent.putExtra("isOffline", false);
    intent.putExtra("album_no", albumNo);
    intent.putExtra("videoPlayerConfig", config);
    context.startActivity(intent);
  }
}
