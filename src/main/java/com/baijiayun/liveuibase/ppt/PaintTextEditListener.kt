/*
 * Receives text from the PPT text editor. For non-null text it posts a text-shape selection to the
 * router view model and marks the word-brush tool as checked. It then passes the text to the PPT
 * view. Null input does nothing.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

class PaintTextEditListener(
    private val model: RouterViewModel,
    private val fragment: BasePPTFragment
) :
    (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it != null) {
            val data =
                ShapeChangeData(BaseUIConstant.SelectSrc.Text, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text)
            data.isNeedInvalidate = false
            model.actionNavigateToPPTDrawing.value = data
            fragment.updateToolbarItemCheck(fragment.wordBrushCheckImageView, true)
            fragment.pptView.setEditText(it)
        }
    }

}
