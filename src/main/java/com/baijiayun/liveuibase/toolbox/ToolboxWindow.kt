/*
 * Builds the toolbox popup for a live room, offering browser, small blackboard, timer, answerer,
 * responder, red packet, roll call, screen share and turntable entries. getEnableArray turns the
 * room type, the user's role and the partner config into a positional list of flags, and that list
 * must follow the order of resSets in init. init applies those flags, marks the roll call entry,
 * picks the arrangement and shadow, then builds the view. initViewDataHashMap sizes the single
 * group from orientation and the number of enabled entries. Each click goes through the
 * OnClickListener, is gated by isClickable, and then dismisses the window.
 */
package com.baijiayun.liveuibase.toolbox

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.rollCallStatus
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

/**
 * 直播间和小班课工具箱弹窗
 * @param lineWidth 菜单的宽度。只能决定单个分组的尺寸（剩下的空间按权重在不同方向自动调节大小）
 * @param maxCount 菜单能放的最大数量。只能决定单个分组的尺寸（剩下的空间按权重在不同方向自动调节大小）
 */
@SuppressLint("ClickableViewAccessibility")
class ToolboxWindow(
        context: Context,
        /**
         * 菜单的宽度。只能决定单个分组的尺寸（剩下的空间按权重在不同方向自动调节大小）
         */
        private val lineWidth: Int = -1,
        /**
         * 菜单能放的最大数量。只能决定单个分组的尺寸（剩下的空间按权重在不同方向自动调节大小）
         */
        private val maxCount: Int = -1,
        /**
         * 是否是精品课EE
         */
        private val isLiveEE: Boolean = false
) : BaseAutoArrangePopupWindow(context) {

    /**
     * Passing -1 for both values lets initViewDataHashMap derive the width and per-line count from
     * orientation and the number of enabled entries.
     */
    constructor(context: Context) : this(context, -1, -1)

    private var clickListener: OnClickListener? = null

    /**
     * The hosting Context must implement RouterListener. The cast runs on first access, which
     * happens during init, so any other Context fails with ClassCastException while the window is
     * being constructed.
     */
    private val routerListener: RouterListener by lazy {
        context as RouterListener
    }

    /**
     * Used only inside getEnableArray, where it tells one-on-one small-group rooms apart from
     * other rooms.
     */
    enum class RoomType {
        Mutil, MutilOneOnOne, NewSmallGroup, NewSmallGroupOneOnOne
    }

    init {
        val resSets: Array<ResSet> = arrayOf(
                //浏览器
                ResSet(
                        getDrawable(R.drawable.base_ic_browser),
                        context.getString(R.string.bjy_base_open_page)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onBrowserClick();dismiss() } },
                //小黑板
                ResSet(
                        getDrawable(R.drawable.base_ic_small_blackboard),
                        context.getString(R.string.bjy_base_small_blackboard)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onSmallBlackboardClick();dismiss() } },
                //定时器
                ResSet(
                        getDrawable(R.drawable.base_ic_timer),
                        context.getString(R.string.base_toolbox_timer)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onTimerClick();dismiss() } },
                //答题器
                ResSet(
                        getDrawable(R.drawable.base_ic_answerer),
                        context.getString(R.string.base_toolbox_answerer)
                ) {
                    // The toast shows only when liveRoom, adminAuth or its answer grant is missing
                    // or not true. If the grant is present, apply returns adminAuth itself, so a
                    // null or non-clickable listener does nothing silently and shows no toast.
                    routerListener.liveRoom?.adminAuth?.takeIf { it.answer == true }?.apply {
                        clickListener?.takeIf { it.isClickable() }?.apply { onAnswererClick();dismiss() }
                    } ?: run {
                        Toast.makeText(context, context.getString(R.string.bjy_base_live_answer_forbid), Toast.LENGTH_LONG).show()
                    }

                },
                //抢答器
                ResSet(
                        getDrawable(R.drawable.base_ic_responder),
                        context.getString(R.string.base_responder)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onResponderClick();dismiss() } },
                //红包
                ResSet(
                        getDrawable(R.drawable.base_ic_read_packet),
                        context.getString(R.string.base_toolbox_red_packet)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onRedPacketClick();dismiss() } },
                // 签到
                ResSet(
                        getDrawable(R.drawable.base_ic_roll_call),
                        context.getString(R.string.base_toolbox_roll_call),
                        DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).oval().build()
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onRollCallClick();dismiss() } },
                //屏幕共享
                ResSet(
                        getDrawable(R.drawable.base_ic_screen_share),
                        context.getString(R.string.bjy_base_toolbox_screen_share)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onScreenShareClick();dismiss() } },
                //抽奖转盘
                ResSet(
                        getDrawable(R.drawable.bjy_base_ic_turntable),
                        context.getString(R.string.bjy_base_toolbox_turntable)
                ) { clickListener?.takeIf { it.isClickable() }?.apply { onTurntableClick();dismiss() } }

        )

        // The flags are applied by position, so index i switches resSets[i]. An empty list, which
        // happens when there is no room, leaves every entry at its default.
        getEnableArray(routerListener.liveRoom, isLiveEE).forEachIndexed { index, enable ->
            resSets[index].isEnable = enable
        }

        // Index 6 is the roll call entry. Its dot is shown only while roll call is in progress.
        resSets[6].isShowDot = rollCallStatus == RollCallStatus.Going

        // This branch is also taken when liveRoom or roomInfo is null, because null is not equal
        // to NewSmallGroup.
        if ((routerListener.liveRoom?.roomInfo?.roomType != LPConstants.LPRoomType.NewSmallGroup)) {
            // 大班课、1v1自动排列-横向排列
            setDirectionMode(if (DisplayUtils.isPad(context)) 1 else 2)
        }

        setResSets(resSets)
        setContentPadding(0, 4, 0, 8)
        // The shadow is drawn only in landscape and only when the caller did not fix maxCount.
        setShowShadow(!DisplayUtils.isPortrait(context) && maxCount == -1)
        if (DisplayUtils.isPortrait(context)) {
            setLineTopMargin(20.dp)
        }
        createView()
        isFocusable = true
    }

    /**
     * Empty and all-false lists both give 0, which falls into the else branches of
     * initViewDataHashMap, giving width 180 and count 3.
     */
    private fun getEnableCount() = getEnableArray(routerListener.liveRoom, isLiveEE).run { if (isEmpty()) 0 else count { it } }

    override fun initViewDataHashMap() {
        // Key -1 holds the data for the only group. When neither size is given, landscape uses 60
        // per enabled entry, capped at three. For example, 2 enabled entries give width 120 with 2
        // per line, while 5 enabled entries give 180 with 3 per line. Portrait uses a fixed 350
        // and 4 per line.
        viewDataHashMap = hashMapOf(
                -1 to GroupViewData(
                        context,
                        if (lineWidth != -1) lineWidth else if (DisplayUtils.isPortrait(context)) 350 else when (getEnableCount()) {
                            1 -> 60
                            2 -> 120
                            else -> 180
                        },
                        70,
                        50,
                        70,
                        if (maxCount != -1) maxCount else if (DisplayUtils.isPortrait(context)) 4 else when (getEnableCount()) {
                            1 -> 1
                            2 -> 2
                            else -> 3
                        }
                )
        )
    }

    /**
     * The popup is full width for new small-group rooms and on phones. It wraps its content only
     * on a pad in other room types, including when no room is known.
     */
    override fun show(anchor: View) {
        showWithViewOfDirection(
                anchor,
                if (routerListener.liveRoom?.roomInfo?.roomType == LPConstants.LPRoomType.NewSmallGroup || !DisplayUtils.isPad(context)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
        )
    }

    /**
     * 设置工具箱的各个模块的点击回调
     */
    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }


    /**
     * Every entry first asks isClickable. When it returns false, the click is dropped and the
     * window stays open.
     */
    interface OnClickListener {
        /**
         * 点击事件是否可以往下传
         */
        fun isClickable(): Boolean

        /**
         * 答题器的点击事件回调
         */
        fun onAnswererClick()

        /**
         * 红包的点击事件回调
         */
        fun onRedPacketClick()

        /**
         * 定时器的点击事件回调
         */
        fun onTimerClick()

        /**
         * 签到的点击事件回调
         */
        fun onRollCallClick()

        /**
         * 抽奖转盘的点击事件回调
         */
        fun onTurntableClick()

        /**
         * 小黑板的点击事件回调
         */
        fun onSmallBlackboardClick()

        /**
         * 抢答器的点击事件回调
         */
        fun onResponderClick()

        /**
         * 浏览器（课件库）的点击回调
         */
        fun onBrowserClick()

        /**
         * 屏幕共享的点击回调
         */
        fun onScreenShareClick()
    }

    companion object {
        /**
         * Returns nine flags in the same order as resSets in init. With no room it returns an
         * empty list.
         */
        fun getEnableArray(room: LiveRoom?, isLiveEE: Boolean = false): ArrayList<Boolean> {
            room ?: return arrayListOf()

            val isTeacher = room.currentUser?.type == LPConstants.LPUserType.Teacher
            // A NewSmallGroup room is further split by its template. Only OneOnOne rooms map to
            // MutilOneOnOne, and everything else maps to Mutil.
            val roomType = when {
                room.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup -> {
                    if (room.smallClassTemplateType == LPConstants.SmallClassTemplateType.ONEONONE) {
                        RoomType.NewSmallGroupOneOnOne
                    } else {
                        RoomType.NewSmallGroup
                    }
                }
                room.roomInfo.roomType == LPConstants.LPRoomType.OneOnOne -> RoomType.MutilOneOnOne
                else -> RoomType.Mutil
            }
            val isSmallGroup = when (room.roomInfo.roomType) {
                LPConstants.LPRoomType.NewSmallGroup -> true
                else -> false
            }

            return arrayListOf<Boolean>().apply {
                // In small-group rooms the red packet entry is always off. One-on-one small-group
                // rooms also turn off the blackboard, answerer, responder and roll call entries,
                // and the blackboard is offered to teachers only.
                if (isSmallGroup) {
                    add(room.partnerConfig.enableUseWebpage) // 网页
                    add(isTeacher && roomType != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseSnippet) // 小黑板
                    add(room.partnerConfig.enableUseTimer) // 定时器
                    add(roomType != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseAnswer) // 答题
                    add(roomType != RoomType.NewSmallGroupOneOnOne && room.partnerConfig.enableUseRaceAnswer) // 抢答
                    add(false) // 红包
                    add(roomType != RoomType.NewSmallGroupOneOnOne) // 签到
                } else {
                    // In other rooms the browser entry is hidden for EE and the blackboard is
                    // always off. The timer and red packet entries are for teachers only. The
                    // answerer, responder, red packet and roll call entries are all off in
                    // OneOnOne rooms.
                    add(!isLiveEE && room.partnerConfig.enableUseWebpage) // 网页（课件库）
                    add(false) // 小黑板
                    add(room.currentUser.type == LPConstants.LPUserType.Teacher) // 定时器
                    add(room.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne && room.isTeacherOrAssistant) // 答题
                    add(room.partnerConfig.enableUseRaceAnswer && room.isTeacherOrAssistant && room.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne) // 抢答
                    add((room.partnerConfig.enableRedPacket == 1) && room.currentUser.type == LPConstants.LPUserType.Teacher && room.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne) // 红包
                    add(enableRollCall(room) && room.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne)  // 签到
                }
                // These two flags are appended in both branches and fill positions 7 and 8. The
                // turntable is only offered to teachers in small-group rooms.
                add(!isLiveEE && room.enableScreenShare()) //屏幕共享
                add(isSmallGroup && room.isTeacher) //抽奖
                // A student in a small-group room gets a rebuilt list in which only screen share
                // is on. This overrides enableScreenShare and isLiveEE.
                if (isSmallGroup && room.currentUser.type == LPConstants.LPUserType.Student) {
                    clear()
                    add(false) // 网页
                    add(false) // 小黑板
                    add(false) // 定时器
                    add(false) // 答题
                    add(false) // 抢答
                    add(false) // 红包
                    add(false) // 签到
                    add(true)   // 屏幕共享
                    add(false)   // 抽奖
                }
            }
        }
    }
}
