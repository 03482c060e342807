/*
 * Runs the pad-style live room screen: onCreate prepares the window and content view and calls
 * enterRoom, then navigateToMain builds the views and attaches the main video, interaction, PPT,
 * speaker, top menu and optional preview fragments. Observers on routerViewModel open and close
 * the settings, announcement, PPT manager and bonus points windows, show the shop, and drive a
 * scrolling notice strip. pptContainer is the shared view at the centre: it holds the PPT fragment
 * and the notice strip, and it moves between pptContainerViewGroup and fullScreenContainer when
 * full screen is toggled. The two observers registered with observeForever must be detached in
 * removeObservers, and onDestroy stops the notice timer and animation.
 */
package com.baijiayun.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.kt.startActivityByUrl
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.live.ui.pptpanel.PPTFragment
import com.baijiayun.live.ui.pptpanel.pptmanage.PPTManageWindow
import com.baijiayun.live.ui.preview.VideoPreviewFragment
import com.baijiayun.live.ui.speakpanel.SpeakFragment
import com.baijiayun.live.ui.topmenu.TopMenuFragment
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.utils.LPSdkVersionUtils
import com.baijiayun.liveuibase.announcement.AnnouncementPresenter
import com.baijiayun.liveuibase.announcement.AnnouncementWindow
import com.baijiayun.liveuibase.base.BaseUIConstant.UploadType
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.liveshow.shop.ShopContainerFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.panel.BaseMainVideoFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.showBonusPointsTab
import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.setting.SettingWindow
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView

import androidx.lifecycle.Observer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat

import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

open class LiveRoomTripleActivity : LiveRoomActivity() {

    /**
     * Glide target that turns the loaded bitmap into the background of the given view group, tiled
     * and drawn over the theme's blackboard color.
     */
    class LiveBackgroundDrawable constructor(
        private val context: Context,
        private val viewGroup: ViewGroup
    ) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmapDrawable = BitmapDrawable(context.resources, resource)
            // DST_OVER paints the filter color behind the bitmap's own pixels, so transparent
            // parts of the image show the blackboard color instead of whatever lies under the
            // view.
            bitmapDrawable.setColorFilter(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_blackboard_color
                ), PorterDuff.Mode.DST_OVER
            )
            // Repeating on both axes tiles a small image across the container instead of
            // stretching it.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            viewGroup.background = bitmapDrawable
        }
    }

    /**
     * Built on the first announcement request and set back to null in onDismissAnnouncement, so a
     * later request builds a fresh window.
     */
    private var announcementWindow: AnnouncementWindow? = null

    /**
     * Timer subscription for the notice strip; disposed before each new notice list is handled and
     * in onDestroy.
     */
    private var disposeOfMainScreenNotice: Disposable? = null

    /**
     * Created on first use and kept afterwards; onActivityResult also passes upload results to it.
     */
    private var pptManageWindow: PPTManageWindow? = null

    /**
     * Non-null while the settings window is open; the action2Setting observer only builds a window
     * when this is null, so repeated events don't stack windows.
     */
    private var settingWindow: SettingWindow? = null

    /**
     * Replaced by a new BonusPointsWindow each time the show action is true.
     */
    private var bonusPointsWindow: BaseWindow? = null

    /**
     * Animation of the notice currently scrolling; while it runs, timer ticks are skipped.
     */
    @JvmField
    protected var mainScreenNoticeAnimator: ObjectAnimator? = null

    /**
     * Strip built for each notice list; the speak list count and full-screen observers adjust its
     * top margin.
     */
    @JvmField
    protected var mainScreenNoticeContainer: FrameLayout? = null

    /**
     * Set by the settings window's music mode listener.
     */
    @JvmField
    protected var isMusicModeOn = false

    /**
     * Lazy lookups like this one need setContentView to have run before first access.
     */
    private val fullScreenContainer: FrameLayout by lazy { findViewById(R.id.activity_live_room_pad_room_full_screen_container) }

    /**
     * Subclasses may return another layout, which must still contain every id looked up in this
     * class.
     */
    open val contentResId: Int
        get() = R.layout.activity_live_room_pad

    private val activeLayout: LinearLayout by lazy { findViewById(R.id.activity_live_active_container) }
    private val activeWebViewLayout: ControllerWebView by lazy { findViewById(R.id.bjy_live_activity_webview) }
    /**
     * Set only when video preview before class is enabled; onClassStart removes it.
     */
    private var videoPreviewFragment: VideoPreviewFragment? = null

    override fun getActiveContainer(): LinearLayout {
        return activeLayout
    }

    override fun getActiveWebView(): ControllerWebView {
        return activeWebViewLayout
    }

    /**
     * Showing adds the fragment to the manage container only once and then unhides it; hiding
     * keeps the instance and its state for the next show. The isAdded check matters because adding
     * the same fragment a second time throws.
     */
    private fun handlePPTManageWindow(show: Boolean) {
        if (pptManageWindow == null) {
            pptManageWindow = PPTManageWindow()
        }
        if (show) {
            if (!pptManageWindow!!.isAdded) {
                addFragment(R.id.activity_live_room_ppt_manage, pptManageWindow)
            }
            if (pptManageWindow!!.isHidden) {
                showFragment(pptManageWindow)
            }
        } else {
            hideFragment(pptManageWindow)
        }
    }

    /**
     * Hook for subclasses, called at the end of observeSuccess after the full-screen observer is
     * registered.
     */
    open fun afterObserveSuccess() {

    }

    /**
     * Everything sits inside the null check, so a second request while the window is open does
     * nothing; bindVP connects window and presenter before the window is shown.
     */
    private fun navigateToAnnouncement() {
        if (announcementWindow == null) {
            announcementWindow = AnnouncementWindow(this, supportFragmentManager)
            val announcementPresenter = AnnouncementPresenter(announcementWindow!!)
            bindVP(announcementWindow!!, announcementPresenter)
            showWindow(
                announcementWindow,
                resources.getDimensionPixelSize(R.dimen.live_ui_announce_dialog_width),
                resources.getDimensionPixelSize(R.dimen.live_ui_announce_dialog_height)
            )
        }
    }

    /**
     * Kept as one lazy instance so the exact same observer can be passed to removeObserver;
     * observeForever is not tied to the activity lifecycle.
     */
    private val roomLayoutSwitchObserver by lazy { Observer<Boolean> { switchRoomLayout() } }
    /**
     * The main video container is hidden in the live-wall layout and shown otherwise.
     */
    private fun switchRoomLayout() {
        findViewById<View>(R.id.activity_live_room_pad_room_main_video_container).visibility =
            if (routerViewModel.isLiveWall()) View.GONE else View.VISIBLE
    }

    /**
     * Moves pptContainer between its normal parent and the full-screen container. It is detached
     * first because a view with a parent can't be added elsewhere; addView would throw.
     */
    private val switch2FullScreenObserver by lazy {
        Observer<Pair<Boolean, Switchable?>?> { pair ->
            if (pair != null) {
                removeViewFromParent(pptContainer)
                val isFullScreen = pair.first
                // In full screen the top menu no longer sits above the strip, so the notice
                // strip's top margin drops to 0.
                if (isFullScreen) {
                    (mainScreenNoticeContainer?.layoutParams as? FrameLayout.LayoutParams)?.topMargin =
                        0
                    fullScreenContainer.addView(
                        pptContainer,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else {
                    pptContainerViewGroup?.addView(
                        pptContainer,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // On leaving full screen, the item that was shown full screen goes back to the
                    // place its status records.
                    val switchable = pair.second
                    if (switchable != null) {
                        when (switchable.getSwitchableStatus()) {
                            SwitchableStatus.SpeakList -> switchable.switchToSpeakList()
                            // A placeholder item with MaxScreen status returns to max screen only
                            // if the main video item is also a placeholder; otherwise it goes to
                            // the main screen.
                            SwitchableStatus.MaxScreen -> if (switchable.isPlaceholderItem) {
                                if (routerViewModel.getMainVideoItem()?.isPlaceholderItem == true) {
                                    switchable.switchToMaxScreen()
                                } else {
                                    switchable.switchToMainScreen()
                                }
                            } else {
                                switchable.switchToMaxScreen()
                            }
                            SwitchableStatus.MainVideo -> switchable.switchToMainScreen()
                            SwitchableStatus.None -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Created in code rather than in the layout so it can be moved between parents; initView gives
     * it a generated id so a fragment can be placed in it.
     */
    val pptContainer: FrameLayout by lazy { FrameLayout(this) }

    /**
     * Only for non-pad devices; onCreate calls this before super.onCreate because window features
     * must be requested before content is added.
     */
    override fun initFullScreen() {
        if (!DisplayUtils.isPad(this)) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    override fun initView() {
        super.initView()
        // The theme is set up from the room's custom color before the skin factory and the
        // background color read it.
        ThemeDataUtil.initThemeConfig(routerViewModel.liveRoom.roomInfo.customColor)
        skinInflateFactory
            .updateTheme(ThemeDataUtil.getThemeConfig())

        rootContainer
            .setBackgroundColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    this,
                    com.baijiayun.liveuibase.R.attr.base_theme_room_bg_color
                )
            )

        // A generated id is needed for the PPT fragment transaction; detaching first lets initView
        // run again without failing on the re-add below.
        removeViewFromParent(pptContainer
            .apply { id = View.generateViewId() })

        toolboxLayer = findViewById(R.id.activity_live_toolbox)
        topMenuLayout = findViewById(R.id.activity_live_room_pad_room_top_container)
        pptContainerViewGroup = findViewById(R.id.activity_live_room_pad_room_ppt_container)

        pptContainerViewGroup?.addView(
            pptContainer,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // A background image is loaded only when the partner config gives a non-empty URL, and it
        // is tiled onto pptContainer.
        if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.largeClassLiveBackgroundUrl)) {
            Glide.with(this).asBitmap()
                .load(routerViewModel.liveRoom.partnerConfig.largeClassLiveBackgroundUrl)
                .into(LiveBackgroundDrawable(this, pptContainer))
        }
        responderButtonContainer = toolboxLayer

        // Committed now, so the fragments, including the PPT fragment placed by the generated id,
        // are attached before this method returns.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_live_room_pad_room_main_video_container,
                BaseMainVideoFragment.newInstance()
            )
            .replace(
                R.id.activity_live_room_pad_room_interaction_container,
                InteractiveFragment.newInstance()
            )
            .replace(pptContainer.id, PPTFragment.newInstance())
            .replace(
                R.id.activity_live_room_pad_room_videos_container,
                SpeakFragment.newInstance()
            )
            .commitNowAllowingStateLoss()

        // The eye-care flag takes its starting value from the layer's visibility in the layout.
        routerViewModel.isShowEyeCare.setValue(
            findViewById<View>(R.id.activity_class_eye_care_layer).visibility == View.VISIBLE
        )
    }

    override fun navigateToMain() {
        super.navigateToMain()
        initView()
        // The top menu is always attached; the preview fragment is attached only when preview
        // before class is enabled, and its frame is hidden otherwise.
        if (enableVideoPreviewBeforeClass(routerViewModel)) {
            videoPreviewFragment = VideoPreviewFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_live_room_pad_room_top_container, TopMenuFragment.newInstance())
                .replace(R.id.activity_live_room_video_preview, videoPreviewFragment!!)
                .commitAllowingStateLoss()
        } else {
            findViewById<FrameLayout>(R.id.activity_live_room_video_preview).visibility = View.GONE
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_live_room_pad_room_top_container, TopMenuFragment.newInstance())
                .commitAllowingStateLoss()
        }

        // The shop explain panel is shown only for non-admin users in rooms that support live
        // show.
        if (routerViewModel.isSupportLiveShow() && !isAdmin(routerViewModel.liveRoom)) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.activity_live_room_pad_shop_explain_container,
                    ShopExplainFragment.newInstance()
                )
                .commitNowAllowingStateLoss()
        }
    }

    override fun observeActions() {
        super.observeActions()
        routerViewModel.apply {
            // Null counts are ignored. The speaker strip shows when the count is non-zero. The
            // notice strip gets a top margin equal to top_menu_height only when the count is 0 and
            // the top parent is visible; for example a count of 3 gives margin 0.
            speakListCount.observe(this@LiveRoomTripleActivity) { integer ->
                if (integer != null) {
                    findViewById<View>(R.id.activity_live_room_pad_room_videos_container)?.visibility =
                        if (integer != 0) View.VISIBLE else View.GONE

                    mainScreenNoticeContainer?.let { view ->
                        var topMargin = 0
                        if (integer == 0) {
                            val topParent =
                                findViewById<View>(R.id.activity_live_room_pad_room_top_parent)
                            if (null != topParent && View.VISIBLE == topParent.visibility) {
                                topMargin = view.resources.getDimension(R.dimen.top_menu_height).toInt()
                            }
                        }
                        (view.layoutParams as? FrameLayout.LayoutParams)?.topMargin = topMargin
                    }
                }
            }
            action2Setting.observe(this@LiveRoomTripleActivity) { setting ->
                if (setting != null && settingWindow == null) {
                    settingWindow = SettingWindow(this@LiveRoomTripleActivity, supportFragmentManager)
                    settingWindow!!.setMusicModeChangeListener(object : SettingOtherFragment.MusicModeChangeListener {
                        override fun onMusicModeChange(on: Boolean) {
                            isMusicModeOn = on
                        }
                    })
                    // Fixed size of 520dp by 300dp.
                    showWindow(
                        settingWindow,
                        520.dp,
                        300.dp
                    )
                }
            }
            actionShowPPTManager.observe(this@LiveRoomTripleActivity) { show ->
                if (show != null) {
                    handlePPTManageWindow(show)
                }
            }
            actionShowAnnouncementFragment.observe(this@LiveRoomTripleActivity) { show -> if (show == true) navigateToAnnouncement() }
            // Each new list first stops the previous timer and animation; an empty list simply
            // leaves the notice stopped.
            action2ShowMainScreenNotice.observe(this@LiveRoomTripleActivity) { mainScreenNoticeModels ->
                RxUtils.dispose(disposeOfMainScreenNotice)
                mainScreenNoticeAnimator?.cancel()
                if (mainScreenNoticeModels.isNotEmpty()) {
                    mainScreenNoticeContainer = FrameLayout(this@LiveRoomTripleActivity).apply {
                        val drawable = ColorDrawable(Color.parseColor(mainScreenNoticeModels[0].bgColor))
                        // The strip's color and opacity come from the first model: bgTransparency
                        // 50 gives 50 / 100 * 255 = 127.5, rounded to alpha 128.
                        val alpha: Int =
                            (mainScreenNoticeModels[0].bgTransparency / 100f * 255).roundToInt()
                        drawable.alpha = alpha
                        background = drawable
                    }
                    var i = 0
                    // Ticks start at once and then repeat every rollInterval seconds of the first
                    // model, on the main thread.
                    disposeOfMainScreenNotice = Observable.interval(0, mainScreenNoticeModels[0].rollInterval.toLong(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // 上一条公告还在滚动时跳过本次
                            if (mainScreenNoticeAnimator == null || mainScreenNoticeAnimator?.isRunning != true) {
                                // i counts the notices shown and the modulo cycles through the
                                // list: with three models the ticks show items 0, 1, 2, 0 and so
                                // on.
                                val model = mainScreenNoticeModels[i++ % mainScreenNoticeModels.size]
                                val txtView = TextView(this@LiveRoomTripleActivity)
                                txtView.text = model.content
                                txtView.textSize = model.fontSize.toFloat()
                                // fontTransparency is a percentage, so 40 gives a view alpha of
                                // 0.4.
                                val alpha: Float = model.fontTransparency / 100.toFloat()
                                txtView.alpha = alpha
                                txtView.setTextColor(Color.parseColor(model.fontColor))
                                // Only links starting with "http", which includes https, make the
                                // text clickable.
                                if (model.link.startsWith("http")) {
                                    txtView.setOnClickListener {
                                        startActivityByUrl(this@LiveRoomTripleActivity, model.link)
                                    }
                                }
                                // The text is measured before layout so its width arr[0] is known.
                                // A negative end margin of that width, with END gravity, starts
                                // the text just past the right edge.
                                val arr = DisplayUtils.getUnDisplayViewSize(txtView)
                                mainScreenNoticeContainer?.addView(
                                    txtView, FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        gravity = Gravity.END
                                        marginEnd = -arr[0]
                                        topMargin = 4.dp
                                        bottomMargin = topMargin
                                    }
                                )
                                val layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )

                                // The strip clears the top menu only when the top parent is
                                // visible and the speaker strip is gone.
                                val topParent =
                                    findViewById<View>(R.id.activity_live_room_pad_room_top_parent)
                                if (null != topParent && View.VISIBLE == topParent.visibility) {
                                    val speakContainer: View? =
                                        findViewById<View>(R.id.activity_live_room_pad_room_videos_container)
                                    if (speakContainer?.visibility == View.GONE) {
                                        val top =
                                            resources.getDimension(R.dimen.top_menu_height).toInt()
                                        layoutParams.topMargin = top
                                    }
                                }

                                pptContainer.addView(
                                    mainScreenNoticeContainer,
                                    layoutParams
                                )
                                // Moving left by the container width plus the text width carries
                                // the text from just off the right edge to fully off the left
                                // edge.
                                mainScreenNoticeAnimator = ObjectAnimator.ofFloat(
                                    txtView,
                                    "translationX",
                                    (-pptContainer.width - arr[0]).toFloat()
                                )
                                mainScreenNoticeAnimator?.apply {
                                    // Speed is 100 px per second: a 1000 px container and 200 px
                                    // text give (1000 + 200) / 100 * 1000 = 12000 ms.
                                    duration = ((pptContainer.width + arr[0]) / 100f * 1000).toLong()
                                    interpolator = LinearInterpolator()
                                    addListener(object : AnimatorListenerAdapter() {

                                        // Removes the text and the strip from pptContainer; the
                                        // next tick adds the strip back with a new text view.
                                        // onAnimationEnd also runs after cancel.
                                        override fun onAnimationEnd(animation: Animator) {
                                            mainScreenNoticeContainer?.removeAllViews()
                                            pptContainer.removeView(mainScreenNoticeContainer)
                                        }
                                    })
                                    start()
                                }
                            }
                        }
                }
            }
            // A fragment set through setLiveShowShopFragment is used if present; otherwise a
            // default ShopContainerFragment is created.
            showShop.observe(this@LiveRoomTripleActivity) { show ->
                if (show != null) {
                    if (null == shopFragment) {
                        shopFragment = ShopContainerFragment()
                    }

                    supportFragmentManager.beginTransaction()
                        .replace(R.id.activity_live_room_pad_shop_container, shopFragment!!)
                        .commitAllowingStateLoss()
                }
            }
            actionCloseShopFragment.observe(this@LiveRoomTripleActivity) { show ->
                if (show != null) {
                    removeFragment(shopFragment)
                }
            }
            // Registered with the stored observer so removeObservers can detach it.
            actionRoomLayoutSwitch.observeForever(roomLayoutSwitchObserver)
        }
    }

    override fun observeSuccess() {
        super.observeSuccess()
        routerViewModel.apply {
            // Height depends on role: admins get the full height, students with the bonus points
            // tab the student height, and others the small height. The close listener posts false,
            // which takes the destroyWindow branch.
            actionShowBonusPointsWindow.observe(this@LiveRoomTripleActivity) { show ->
                if (show != null) {
                    if (show) {
                        bonusPointsWindow = BonusPointsWindow(this@LiveRoomTripleActivity)
                        (bonusPointsWindow as BonusPointsWindow).closeListener = View.OnClickListener {
                            routerViewModel.actionShowBonusPointsWindow.setValue(
                                false
                            )
                        }
                        showWindow(
                            bonusPointsWindow,
                            resources.getDimensionPixelSize(R.dimen.bjy_base_live_bonus_points_window_width),
                            when {
                                isAdmin(liveRoom) -> resources.getDimensionPixelSize(R.dimen.bjy_base_live_bonus_points_window_height)
                                showBonusPointsTab(liveRoom) -> resources.getDimensionPixelSize(R.dimen.bjy_base_live_bonus_points_window_height_student)
                                else -> resources.getDimensionPixelSize(R.dimen.bjy_base_live_bonus_points_window_height_student_small)
                            }
                        )
                    } else {
                        destroyWindow(bonusPointsWindow)
                    }
                }
            }
            // The timer effect shows only when the pair's first value is true.
            showTimerShowy.observe(this@LiveRoomTripleActivity) { aBoolean ->
                if (aBoolean != null && aBoolean.first) {
                    showTimerShowy(aBoolean.second)
                }
            }
            // Registered here rather than in observeActions, and detached in removeObservers.
            switch2FullScreen.observeForever(switch2FullScreenObserver)
            afterObserveSuccess()
        }
    }

    override fun getMsgWallTextView(): TextView? {
        return findViewById(R.id.msg_wall_tv)
    }

    /**
     * Only the observers added with observeForever need removing here; the others are bound to
     * this activity's lifecycle.
     */
    override fun removeObservers() {
        super.removeObservers()
        routerViewModel.switch2FullScreen.removeObserver(
            switch2FullScreenObserver
        )
        routerViewModel.actionRoomLayoutSwitch.removeObserver(
            roomLayoutSwitchObserver
        )
    }

    /**
     * Order matters: window features before super.onCreate, setContentView before any
     * findViewById, and enterRoom last, after the root, marquee and timer containers are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFullScreen()
        super.onCreate(savedInstanceState)
        setContentView(contentResId)
        supportActionBar?.hide()
        // Sets process-wide SDK values.
        LiveSDK.IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = true
        LPSdkVersionUtils.setSdkVersion("BJLiveUI4.18.0")
        setRootContainer(findViewById<View>(R.id.activity_live_room_root_container) as ViewGroup)
        marqueeContainer = rootContainer
        timerShowyFragmentAssignParentView = findViewById(R.id.activity_live_room_pad_background)
        enterRoom()
    }

    /**
     * Stops the notice timer and animation so no tick or animation callback touches views after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        pptManageWindow?.onDestroy()
        RxUtils.dispose(disposeOfMainScreenNotice)
        mainScreenNoticeAnimator?.cancel()
    }

    /**
     * Answerer windows sit at the top right with no mask: 12dp below the top menu and 12dp to the
     * left of the main video column.
     */
    override fun showWindow(window: BaseWindow?, width: Int, height: Int, showMaskLayer: Boolean) {
        if (window is AnswererWindow) { //  右上角显示，不展示遮罩
            val layoutParams = FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin =
                    resources.getDimension(R.dimen.top_menu_height)
                        .toInt() + 12.dp
                rightMargin = resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width) + 12.dp
            }
            toolboxLayer?.addWindow(window, layoutParams)
        } else {
            // Without a mask, when the PPT area is wider than the window and not in full screen,
            // the window is centered vertically and across the PPT area: area 1200 and window 520
            // give leftMargin 340. return@apply skips the toolbox centering below.
            val layoutParams = FrameLayout.LayoutParams(width, height).apply {
                if (!showMaskLayer) {
                    val viewGroupWidth: Int = pptContainerViewGroup!!.measuredWidth
                    if (viewGroupWidth > this.width) {
                        val pair: Pair<Boolean, Switchable>? =
                            routerViewModel.switch2FullScreen.value
                        val isFullScreen = pair != null && pair.first
                        if (!isFullScreen) {
                            gravity = Gravity.CENTER_VERTICAL
                            leftMargin = pptContainerViewGroup?.let { (it.measuredWidth - this.width) / 2 } ?: 0
                            return@apply
                        }
                    }
                }
                // Otherwise the window is centered in the toolbox layer: a 1280x720 layer and a
                // 520x300 window give margins 380 and 210. Without a toolbox layer both margins
                // are 0.
                leftMargin = ((toolboxLayer?.width ?: width) - width) / 2
                topMargin = ((toolboxLayer?.height ?: height) - height) / 2
            }
            // The half-black mask color is applied only when showMaskLayer accepts this window.
            if (showMaskLayer(window)) {
                toolboxLayer?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.base_half_black
                    )
                )
            }
            toolboxLayer?.addWindow(window, layoutParams)
        }
    }

    /**
     * The window is destroyed and the field cleared so the next settings request builds a new one.
     */
    override fun onDismissSetting() {
        super.onDismissSetting()
        destroyWindow(settingWindow)
        settingWindow = null
    }

    /**
     * Clearing the field lets navigateToAnnouncement build a new window next time.
     */
    override fun onDismissAnnouncement() {
        super.onDismissAnnouncement()
        destroyWindow(announcementWindow)
        announcementWindow = null
    }

    /**
     * Once class starts, the preview fragment is removed and its frame is hidden.
     */
    override fun onClassStart() {
        super.onClassStart()
        if (null != videoPreviewFragment) {
            findViewById<FrameLayout>(R.id.activity_live_room_video_preview).visibility = View.GONE
            supportFragmentManager.beginTransaction().remove(videoPreviewFragment!!).commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the screen share and picture-in-picture helpers whenever they
        // exist.
        if (screenShareHelper != null) {
            screenShareHelper?.onActivityResult(requestCode, resultCode, data)
        }
        if (null != pipHelper) {
            pipHelper?.onActivityResult(requestCode, resultCode, data)
        }
        // Only successful results whose request code is an upload type are treated as file picks.
        if (Activity.RESULT_OK == resultCode && null != data && UploadType.containsValue(
                requestCode
            )
        ) {
            val uri = data.data
            if (null != uri) {
                try {
                    val path = FileUtils.getPath(this, uri)
                    // If the URI can't be resolved to a path, the user sees a toast and nothing is
                    // uploaded.
                    if (null == path) {
                        showToastMessage(getString(R.string.live_file_not_exist))
                        return
                    }
                    // The upload type taken from the request code maps to the file path and goes
                    // to the PPT manage window; any exception shows a load error toast instead.
                    val map = HashMap<UploadType?, String?>()
                    val uploadType =
                        UploadType.valueOf(requestCode)
                    if (null != uploadType) {
                        map[uploadType] = path
                    }
                    pptManageWindow?.onUpload(map)
                } catch (e: Exception) {
                    showToastMessage(getString(R.string.live_load_file_error))
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {

        /**
         * Static, so it is shared by every instance of this activity and must be set before the
         * shop is shown to replace the default.
         */
        private var shopFragment: Fragment? = null

        /**
         * 设置直播间商城相关fragment
         */
        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            shopFragment =
                fragment
        }
    }
}
