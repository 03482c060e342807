package com.baijiayun.liveuibase.ppt

import android.view.View
import androidx.lifecycle.Observer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.SpeakInvitation
import com.baijiayun.liveuibase.ppt.popupwindow.DrawGraphPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWidthPopupWindow
import com.baijiayun.liveuibase.ppt.popupwindow.DrawWordPopupWindow
import com.baijiayun.liveuibase.widgets.common.CheckImageView
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

/**
 * The PPT panel of a room: the room's PPT view and the brush menu over it (select, pen, marker,
 * shapes, text, laser, eraser, clear all). Subclasses lay the panel out, hand over the menu's
 * views in initView() and then call initBrushMenu(). A tool picks the PPT's edit mode and shape
 * through the router's actionNavigateToPPTDrawing; the popups' colour, width and shape choices
 * reach the PPT view through the router's draw*Change.
 */
abstract class BasePPTFragment : BasePadFragment() {

    lateinit var pptView: SwitchablePPTView

    var pptMenuLayout: View? = null
    var brushDragLayout: View? = null
    var eraserCheckImageView: CheckImageView? = null
    var doodleBrushCheckImageView: CheckImageView? = null
    var markBrushCheckImageView: CheckImageView? = null
    var graphBrushCheckImageView: CheckImageView? = null
    var selectBrushCheckImageView: CheckImageView? = null
    var wordBrushCheckImageView: CheckImageView? = null
    var laserBrushCheckImageView: CheckImageView? = null
    var eraserAllImageView: View? = null

    private val toolbarItems
        get() = listOf(
            eraserCheckImageView, doodleBrushCheckImageView, markBrushCheckImageView, graphBrushCheckImageView,
            selectBrushCheckImageView, wordBrushCheckImageView, laserBrushCheckImageView
        )

    private val drawGraphPopupWindow by lazy { DrawGraphPopupWindow(contextReference, routerViewModel) }
    private val drawPenPopupWindow by lazy { DrawWidthPopupWindow(false, contextReference, routerViewModel) }
    private val drawMarkerPopupWindow by lazy { DrawWidthPopupWindow(true, contextReference, routerViewModel) }
    private val drawWordPopupWindow by lazy { DrawWordPopupWindow(contextReference, routerViewModel) }

    /** Hands the panel's menu views to the fields above, then calls initBrushMenu(). */
    abstract fun initView()

    abstract fun showSpeakInviteDlg(teacherId: Int)

    abstract fun initZXYBSDK()

    open fun showSpeakApplyCountDown(totalTime: Int, currentTime: Int) {
    }

    override fun observeActions() {
        super.observeActions()
        initView()
        routerViewModel.actionNavigateToPPTDrawing.observe(viewLifecycleOwner, Observer { data ->
            data ?: return@Observer
            pptView.setPPTEditMode(data.pptEditMode)
            if (data.pptEditMode == LPConstants.PPTEditMode.ShapeMode && data.shapeType != null) {
                pptView.setShapeType(data.shapeType)
            }
        })
        routerViewModel.drawColorChange.observe(viewLifecycleOwner, Observer { data ->
            data?.let { pptView.setPaintColor(it.selectColor) }
        })
        routerViewModel.drawWidthChange.observe(viewLifecycleOwner, Observer { data ->
            data ?: return@Observer
            if (data.selectSrc == BaseUIConstant.SelectSrc.Graph) {
                pptView.setCustomShapeStrokeWidth(data.width)
            } else {
                pptView.setShapeStrokeWidth(data.width)
            }
        })
        routerViewModel.drawGraphChange.observe(viewLifecycleOwner, Observer { model ->
            model ?: return@Observer
            if (graphBrushCheckImageView?.isChecked == true) {
                pptView.setShapeType(model.shapeType)
            }
        })
        routerViewModel.drawTextSizeChange.observe(viewLifecycleOwner, Observer { size ->
            size?.let { pptView.setPaintTextSize(it) }
        })
        // the settings' PPT remarks switch
        routerViewModel.remarkEnable.observe(viewLifecycleOwner, Observer { enable ->
            enable?.let { pptView.setRemarksEnable(it) }
        })
        // the teacher's invitation to speak asks this user; its withdrawal (or time-out) closes the question
        routerViewModel.showSpeakInviteDlg.observe(viewLifecycleOwner, Observer { show ->
            speakInvitation.invite(show == true) {
                showSpeakInviteDlg(routerViewModel.liveRoom.teacherUser?.userId?.toIntOrNull() ?: 0)
            }
        })
    }

    /** The question of [showSpeakInviteDlg], closed when the invitation is withdrawn. */
    protected val speakInvitation = SpeakInvitation.Question()

    /**
     * The brush menu shows for teachers and assistants and for users given drawing auth; each tool
     * checks itself alone, and a second click on a checked pen, marker, shape or text tool opens its popup.
     */
    fun initBrushMenu() {
        val liveRoom = routerViewModel.liveRoom
        brushDragLayout?.visibility =
            if (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant || routerViewModel.isGetDrawingAuth) View.VISIBLE else View.GONE
        selectBrushCheckImageView?.setOnClickListener {
            toggleTool(it as CheckImageView, ShapeChangeData(LPConstants.PPTEditMode.SelectMode))
        }
        doodleBrushCheckImageView?.setOnClickListener {
            if ((it as CheckImageView).isChecked) {
                drawPenPopupWindow.show(it)
            } else {
                toggleTool(it, ShapeChangeData(BaseUIConstant.SelectSrc.Brush, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle))
            }
        }
        markBrushCheckImageView?.setOnClickListener {
            if ((it as CheckImageView).isChecked) {
                drawMarkerPopupWindow.show(it)
            } else {
                toggleTool(it, ShapeChangeData(BaseUIConstant.SelectSrc.Marker, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.MarkerDoodle))
            }
        }
        graphBrushCheckImageView?.setOnClickListener {
            if ((it as CheckImageView).isChecked) {
                drawGraphPopupWindow.show(it)
            } else {
                toggleTool(it, ShapeChangeData(BaseUIConstant.SelectSrc.Graph, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Rect))
            }
        }
        wordBrushCheckImageView?.setOnClickListener {
            if ((it as CheckImageView).isChecked) {
                drawWordPopupWindow.show(it)
            } else {
                toggleTool(it, ShapeChangeData(BaseUIConstant.SelectSrc.Text, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text))
            }
        }
        laserBrushCheckImageView?.setOnClickListener {
            toggleTool(it as CheckImageView, ShapeChangeData(BaseUIConstant.SelectSrc.Brush, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Point))
        }
        eraserCheckImageView?.setOnClickListener {
            toggleTool(it as CheckImageView, ShapeChangeData(LPConstants.PPTEditMode.EraserMode))
        }
        eraserAllImageView?.setOnClickListener { pptView.eraseAllShapes() }
    }

    /**
     * A checked tool unchecks and the PPT goes back to normal mode; an unchecked one checks alone
     * and its mode applies.
     */
    private fun toggleTool(view: CheckImageView, data: ShapeChangeData) {
        if (view.isChecked) {
            updateToolbarItemCheck(view, false)
            routerViewModel.actionNavigateToPPTDrawing.value = ShapeChangeData(LPConstants.PPTEditMode.Normal)
        } else {
            updateToolbarItemCheck(view, true)
            routerViewModel.actionNavigateToPPTDrawing.value = data
        }
    }

    /** Checks the given tool (all others uncheck) or unchecks it. */
    fun updateToolbarItemCheck(view: CheckImageView?, checked: Boolean) {
        toolbarItems.forEach { it?.isChecked = checked && it === view }
    }
}
