/*
 * Shows one app-wide floating video window and manages the single shared player behind it.
 * showFloatingPlayer builds the window; its layout callback calls initFloatingView, which binds
 * the lazily created player from getOrCreatePlayer and routes component events to onPlayerEvent.
 * The window's show and hide callbacks flip a boolean tag on the root view, so the player is
 * rebound and restarted only when the window comes back. Closing from the player releases and
 * nulls the static player and dismisses the window, while dismissing the window only pauses the
 * player.
 */
package player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.syvonia.sdk_player_ui.R;
import com.syvonia.sdk_player_ui.ui.FullScreenVideoPlayActivity;
import com.syvonia.sdk_player_ui.widget.NjVideoView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;

import com.syvonia.videoplayer.ui.component.ControllerComponent;
import log.Log2;

import java.util.ArrayList;
import java.util.List;

import callback.PlayerCallback;

public class FloatingPlayer {

    public interface PlayerResultListener{
        /**
         * 浮窗创建结果，权限未开启或创建失败时返回false
         * @param isok 是否创建成功
         */
        void onResult(boolean isok);
    }

    /**
     * Public and mutable; each player built later by createPlayer gets this list as its preferred
     * definitions.
     */
    public static List<VideoDefinition> definitions = new ArrayList<>();
    static {
        //清晰度优先顺序
        definitions.add(VideoDefinition._1080P);
        definitions.add(VideoDefinition._720P);
        definitions.add(VideoDefinition.SHD);
        definitions.add(VideoDefinition.HD);
        definitions.add(VideoDefinition.SD);
        definitions.add(VideoDefinition.Audio);
    }
    /**
     * 显示悬浮视频
     */
    public static void showFloatingPlayer(Activity activity, final PlayerResultListener resultListener, final PlayerCallback callback, Class...excludeClz) {
        // The "player" tag is what dismissFloatingPlayer uses to find this window. The initial
        // position is 200dp down from the top.
        EasyFloat.with(activity)
                .setTag("player")
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setFilter(excludeClz)
                .setFilter(FullScreenVideoPlayActivity.class)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setAppFloatAnimator(new AppFloatDefaultAnimator())
                .setLayout(R.layout.kqzj_player_floating_view, view -> {
                    // 这里声明的是播放器的用户事件回调
                    initFloatingView(callback, view);
                })
                .setLocation(0, dpToPx(activity,200))
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, String s, View view) {
                        //权限有拒绝时会有false产生
                        boolean isOk = PermissionUtils.checkPermission(activity) && b;
                        if (resultListener != null) {
                            resultListener.onResult(isOk);
                        }
                    }

                    @Override
                    public void show(View view) {
                        // Does nothing until the view has a player, and leaves the show flag unset
                        // in that case.
                        NjVideoView videoView = view.findViewById(R.id.plv_video);
                        if (videoView.getPlayer() == null) {
                            return;
                        }
                        videoView.getComponentContainer().setVisibility(View.VISIBLE);
                        try {
                            // The view tag under plv_video marks whether the window is already
                            // showing: null on first show, false after hide, true after show.
                            Object o = view.getTag(R.id.plv_video);
                            if (o == null || !((boolean) o)){
                                // Rebinding is needed only on first show or after hide; the shared
                                // player is then resumed if it is not playing.
                                getOrCreatePlayer(view.getContext()).bindPlayerView(videoView.getBjyPlayerView());

                                if (!videoView.getPlayer().isPlaying()){
                                    videoView.getPlayer().play();
                                }
                            }

                            // Resizes when PlayerViewUtils says so, and also on every first or
                            // returning show.
                            if (PlayerViewUtils.needsResize(videoView.getBjyPlayerView()) || o == null || !((boolean) o)){
                                // 设置浮窗宽高
                                videoView.updateVideoSize(PlayerViewUtils.getFloatingVideoSize());
                            }

                        } catch (Exception e) {
                            Log2.info("player" + e.getMessage());
                        }
                        // Set after the try block, so the flag is true even if rebinding threw.
                        view.setTag(R.id.plv_video,true);
                    }

                    @Override
                    public void hide(View view) {
                        view.setTag(R.id.plv_video,false);
                    }

                    @Override
                    public void dismiss() {
                        // Pauses and stops the player but keeps it; releasePlayer is what discards
                        // it.
                        pausePlayer();
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }

                })
                .show();

    }

    //#region player

    public static IBJYVideoPlayer player;//播放器，懒加载

    /**
     * dismiss
     */
    public static void dismissFloatingPlayer() {
        try{
            EasyFloat.dismissAppFloat("player");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * create player
     */
    public static IBJYVideoPlayer createPlayer(Context context) {
        // Builds a non-looping player that keeps audio in the background, resumes from a
        // breakpoint and picks quality from the definitions list.
        return new VideoPlayerFactory.Builder()
                .setSupportLooping(false)
                .setSupportBackgroundAudio(true)
                .setSupportBreakPointPlay(true)
                .setContext(context)
                .setPreferredDefinitions(definitions)
                .build();
    }

    /**
     * create player if not exists
     */
    public static IBJYVideoPlayer getOrCreatePlayer(Context context) {
        // Only the first caller's context builds the player; later contexts are ignored until
        // releasePlayer clears the field.
        if (player == null) {
            player = createPlayer(context);
        }
        return player;
    }

    /**
     * Close releases and nulls the shared player, dismisses the window, then tells the callback
     * with true. Full screen opens FullScreenVideoPlayActivity.
     */
    public static void onPlayerEvent(PlayerCallback callback, View view,int code, Bundle bundle) {
        if (code == -80007) {
            // 点击播放器关闭按钮的事件
            releasePlayer();

            if (callback != null) {
                callback.onClosed(true);
            }
        } else if (code == -80006) {
            // 点击全屏按钮的事件
            Intent intent = new Intent(view.getContext(), FullScreenVideoPlayActivity.class);
            // The view's context may not be an Activity, and Android needs a new task to start an
            // activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * 初始化用户事件回调
     *
     * @param callback 回调
     */
    public static void initFloatingView(PlayerCallback callback, final View parent) {
        // Runs when the layout is inflated, before the show callback, so the shared player is
        // bound here first.
        NjVideoView videoView = parent.findViewById(R.id.plv_video);

        videoView.initPlayer(getOrCreatePlayer(parent.getContext()));

        //隐藏原有组件
        try {
            // Hides the existing components, then removes them all and adds a fresh
            // ControllerComponent as the only one. A failure here is logged, and the event
            // listener below is set anyway.
            ViewGroup mViewGroup = videoView.getComponentContainer();
            for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                mViewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            //移除所有组件，只保留ControllerComponent
            ControllerComponent component = new ControllerComponent(videoView.getContext());
            videoView.getComponentContainer().removeAllViews();
            videoView.getComponentContainer().addComponent("controller_component",component);
        } catch (Exception e) {
            Log2.error(e.getMessage());
        }

        // Each component event goes through onPlayerEvent with this window's root view, which
        // supplies the context for launching full screen.
        videoView.setComponentEventListener((code, bundle) -> onPlayerEvent(callback, parent,code, bundle));

        if (PlayerViewUtils.needsResize(videoView.getBjyPlayerView())){

            // 设置浮窗宽高
            videoView.updateVideoSize(PlayerViewUtils.getFloatingVideoSize());
        }

    }

    /**
     * 释放
     */
    public static void releasePlayer() {
        // Pauses before releasing if playing, then clears the field so the next getOrCreatePlayer
        // builds a new player, and finally dismisses the window.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }

            player.release();
        }

        player = null;

        dismissFloatingPlayer();
    }

    /**
     * 暂停
     */
    public static void pausePlayer() {
        // Pause and stop run only while playing; an already paused player is left untouched.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
        }
    }

    // #endregion

    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 3dp at density 1.5
        // gives 4.5, then 5.0, then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static IBJYVideoPlayer getPlayer() {
        return player;
    }

    public static boolean isPlayerNull() {
        return player == null;
    }

    /**
     * Replaces the shared instance without releasing the one it held.
     */
    public static void setPlayer(IBJYVideoPlayer player) {
        FloatingPlayer.player = player;
    }
}
