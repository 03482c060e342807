/*
 * Shows a draggable window for the current user's group and toggles an info popup beside it on
 * tap, filled with the group's name, colour, member count, award count and rank. The popup view is
 * inflated and the window's parent captured in onRoomStatusChange, so showGroupInfoPopupWindow
 * must run after an activation. groupPopupState records which corner of the window the popup hugs:
 * it is picked when the popup is shown and flipped in onWindowMove as the window nears the
 * parent's edges. Group data and award counts are read from iRouter.liveRoom each time the popup
 * is filled.
 */
package com.baijiayun.groupclassui.window.group

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import com.baijiahulian.common.cropperv2.uikit.CircleColorView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.model.GroupAwardInfoModel
import com.baijiayun.groupclassui.window.InteractiveBaseWindow
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPGroupItem
import com.baijiayun.liveuibase.base.BaseWindow

class GroupAwardWindow(context: Context) : InteractiveBaseWindow(context) {

    /**
     * Popup view added as a sibling of this window inside parentView; it is replaced on every
     * activation.
     */
    private var contentView: View? = null
    /**
     * Parent of this window's view, captured on activation; the popup is added to and removed from
     * it.
     */
    private var parentView: ViewGroup? = null
    // Sign marks top (positive) or bottom (negative); magnitude 1 is left, 2 is right
    private val LEFT_TOP = 1
    private val RIGHT_TOP = 2
    private val LEFT_BOTTOM = -LEFT_TOP
    private val RIGHT_BOTTOM = -RIGHT_TOP
    /**
     * Holds one of the four corner constants; showGroupInfoPopupWindow sets it and onWindowMove
     * flips it.
     */
    private var groupPopupState = 1

    override fun onCreateView(context: Context?): View {
        return View.inflate(context, R.layout.bjy_window_group_award, null)
    }

    init {
        setAllowTouch(true)
        // A tap toggles the popup: it removes the popup if it is attached and shows it otherwise.
        setOnSingleTapListener {
            if (isShowInfoWindow()) {
                parentView?.removeView(contentView)
            } else {
                showGroupInfoPopupWindow()
            }
        }

        setOnWindowRepositionListener(object : BaseWindow.OnWindowRepositionListener {
            override fun onWindowMove(x: Int, y: Int) {
                if (!isShowInfoWindow()) {
                    return
                }

                val parent = view.parent
                if (parent !is ViewGroup) {
                    return
                }

                // Same popup size as used in showGroupInfoPopupWindow, so the edge checks match
                // the placed popup.
                val windowWidth = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_width)
                val windowHeight = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_height)

                val windowLeft = view.left
                val windowTop = view.top
                val windowRight = view.right

                // Flip top/bottom by sign, left/right by halving or doubling
                if (windowTop + windowHeight >= parent.measuredHeight && isStateTop()) {
                    groupPopupState = -groupPopupState
                }
                // A bottom-aligned popup has top view.bottom - windowHeight, which is view.top +
                // measuredHeight - windowHeight; once that reaches 0 or less the popup switches
                // back to top alignment.
                if (windowTop <= windowHeight - view.measuredHeight && !isStateTop()) {
                    groupPopupState = -groupPopupState
                }
                // The popup is on the right and would pass the parent's right edge; halving maps 2
                // to 1 and -2 to -1 and keeps the vertical sign.
                if (windowRight + windowWidth >= parent.measuredWidth && !isStateLeft()) {
                    groupPopupState /= 2
                }
                // The popup is on the left with no room before x = 0; doubling maps 1 to 2 and -1
                // to -2.
                if (windowLeft <= windowWidth && isStateLeft()) {
                    groupPopupState *= 2
                }

                // Margins are only adjusted when contentView carries FrameLayout params, as set by
                // showGroupInfoPopupWindow.
                val layoutParams = contentView?.layoutParams
                if (layoutParams !is FrameLayout.LayoutParams) {
                    return
                }
                if (groupPopupState == LEFT_TOP) {
                    layoutParams.topMargin = view.top
                    layoutParams.leftMargin = view.left - windowWidth
                } else if (groupPopupState == LEFT_BOTTOM) {
                    layoutParams.topMargin = view.bottom - windowHeight
                    layoutParams.leftMargin = view.left - windowWidth
                } else if (groupPopupState == RIGHT_TOP) {
                    layoutParams.topMargin = view.top
                    layoutParams.leftMargin = view.right
                } else if (groupPopupState == RIGHT_BOTTOM) {
                    layoutParams.topMargin = view.bottom - windowHeight
                    layoutParams.leftMargin = view.right
                }
            }

            override fun OnWindowScale(x: Int, y: Int) {}

        })

    }

    /**
     * Collects the current user's group entry, its award count from awardGroupMap and its computed
     * rank into a new model.
     */
    private fun getGroupAwardInfoModel(): GroupAwardInfoModel {
        val model = GroupAwardInfoModel()
        val groupId = iRouter.liveRoom.currentUser.group
        val groupItem = iRouter.liveRoom.onlineUserVM.groupMap[groupId] as LPGroupItem
        // A group that has no entry in awardGroupMap counts as 0 awards.
        val groupCount = iRouter.liveRoom.toolBoxVM.awardGroupMap[groupId] ?: 0
        model.groupId = groupId
        model.groupName = groupItem.groupItemModel.name
        model.groupCount = groupItem.count
        model.groupAwardCount = groupCount
        // If the colour string cannot be parsed, the exception is printed and groupColor keeps the
        // model's default.
        try {
            model.groupColor = Color.parseColor(groupItem.groupItemModel.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        model.groupRank = getGroupRank(groupId)

        return model
    }

    /**
     * Ranks groupId by award count among the groups in awardGroupMap, with counts sorted from
     * highest to lowest.
     */
    private fun getGroupRank(groupId: Int): Int {
        val map = iRouter.liveRoom.toolBoxVM.awardGroupMap
        val list = ArrayList<LPGroupItem>()
        map.keys.forEach {
            val count = map[it]
            val groupItem = LPGroupItem(it)
            groupItem.count = count!!
            list.add(groupItem)
        }
        list.sortWith(Comparator { o1, o2 -> o2.count.minus(o1.count) })
        // Groups with equal award counts share a rank; the next rank skips the tied places
        var preLpGroupItem = -1
        var rank = 0
        var sameCount = 0
        // Example: counts 5, 5, 3 give ranks 1, 1, 3, because sameCount reaches 2 on the third
        // item and rank goes from 1 to 3.
        for (item in list) {
            if (item.count == preLpGroupItem) {
                sameCount++
            } else {
                sameCount++
                rank += sameCount
                preLpGroupItem = item.count
                sameCount = 0
            }
            if (item.id == groupId) {
                break
            }
        }
        // An empty map returns 0; a groupId missing from the map gets the rank of the last
        // distinct count.
        return rank
    }

    private fun setGroupAwardContent(model: GroupAwardInfoModel?) {
        contentView?.run {
            val groupName = findViewById<TextView>(R.id.tv_group_name)
            val groupColor = findViewById<CircleColorView>(R.id.view_group_color)
            val groupAwardNumber = findViewById<TextView>(R.id.tv_group_award_count)
            val groupMemberCount = findViewById<TextView>(R.id.tv_group_count)
            val groupRank = findViewById<TextView>(R.id.tv_group_rank)

            groupName.text = model?.groupName
            model?.groupColor?.run { groupColor.setColor(this) }
            groupAwardNumber.text = "${model?.groupAwardCount}"
            // Falls back to 0 members and rank 1 when no model is given.
            groupMemberCount.text = context.getString(R.string.bjysc_group_count, model?.groupCount ?: 0)
            groupRank.text = context.getString(R.string.bjysc_group_rank, model?.groupRank ?: 1)
        }
    }

    /**
     * Places the popup to the right of and level with the window's top, moving it left and/or
     * bottom-aligning it when it would reach the parent's edge, and records the chosen corner.
     */
    private fun showGroupInfoPopupWindow() {
        val popupWindowWidth = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_width)
        val popupWindowHeight = context.resources.getDimensionPixelSize(R.dimen.bjysc_award_info_height)
        val x = view.right
        val y = view.top

        // Nothing is shown until an activation has captured the parent.
        val parent = parentView ?: return

        val overflowBottom = y + popupWindowHeight >= parent.measuredHeight
        val overflowRight = x + popupWindowWidth >= parent.measuredWidth

        val layoutParams = FrameLayout.LayoutParams(popupWindowWidth, popupWindowHeight)

        // Example: parent width 1000, popup width 300, window right 800 gives 1100 >= 1000, so
        // only overflowRight holds and the popup goes left at view.left - 300.
        when {
            overflowBottom && overflowRight -> {
                layoutParams.topMargin = view.bottom - popupWindowHeight
                layoutParams.leftMargin = view.left - popupWindowWidth
                groupPopupState = LEFT_BOTTOM
            }
            overflowBottom -> {
                layoutParams.topMargin = view.bottom - popupWindowHeight
                layoutParams.leftMargin = view.right
                groupPopupState = RIGHT_BOTTOM
            }
            overflowRight -> {
                layoutParams.topMargin = view.top
                layoutParams.leftMargin = view.left - popupWindowWidth
                groupPopupState = LEFT_TOP
            }
            else -> {
                layoutParams.topMargin = view.top
                layoutParams.leftMargin = view.right
                groupPopupState = RIGHT_TOP
            }
        }

        parent.addView(contentView, layoutParams)

        // Content is filled after the view is attached, using fresh room data.
        setGroupAwardContent(getGroupAwardInfoModel())
    }

    /**
     * Removes the popup only if it is currently attached to parentView.
     */
    fun dismissInfoWindow() {
        if (isShowInfoWindow()) {
            parentView?.removeView(contentView)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissInfoWindow()
    }

    /**
     * On activation, detaches any old popup before contentView is replaced, so the old view does
     * not stay in the parent.
     */
    override fun onRoomStatusChange(isActive: Boolean): Boolean {
        if (isActive) {
            dismissInfoWindow()
            var parent: ViewParent? = view.parent
            if (parent is ViewGroup) {
                parentView = parent
            }

            // A new popup view is inflated on each activation; the previous one is removed above.
            contentView = View.inflate(context, R.layout.bjy_layout_award_group_info, null)
            // Gives the popup a 4dp rounded background in the theme's window colour.
            contentView?.background = DrawableBuilder()
                    .cornerRadius(4.dp)
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .build()
        }

        return super.onRoomStatusChange(isActive)
    }

    /**
     * Refreshes the popup's fields only while it is showing.
     */
    fun updateGroupAwardContent() {
        if (isShowInfoWindow()) {
            val model = getGroupAwardInfoModel()
            model?.run {
                setGroupAwardContent(this)
            }
        }
    }

    /**
     * Reports false only when parentView is known and does not hold contentView, so it reports
     * true before any parent has been captured.
     */
    private fun isShowInfoWindow(): Boolean {
        return !(parentView != null && parentView?.indexOfChild(contentView) == -1)
    }

    private fun isStateLeft() =
            (groupPopupState == LEFT_TOP) || (groupPopupState == LEFT_BOTTOM)

    private fun isStateTop() =
            (groupPopupState == LEFT_TOP) || (groupPopupState == RIGHT_TOP)

    /**
     * Writes the count into this window's own layout, not into the popup.
     */
    fun setGroupAwardCount(cnt: Int) {
        view.findViewById<TextView>(R.id.tvAwardCount).text = "$cnt"
    }
}
