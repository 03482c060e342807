/*
 * Shows the speak-apply countdown with the pair's total and current times, but only while the
 * router's speak-apply status is 1. Null pairs and other statuses are ignored.
 */
package com.baijiayun.liveuibase.ppt

class SpeakApplyCountDownListener(
    private val model: PPTViewModel,
    private val fragment: BasePPTFragment
) :
    (Pair<Int, Int>?) -> Unit {
    override fun invoke(it: Pair<Int, Int>?) {
        it?.let { (totalTime, currentTime) ->
            model.routerViewModel.speakApplyStatus.value.let { status ->
                if (status == 1) {
                    fragment.showSpeakApplyCountDown(totalTime, currentTime)
                }
            }
        }
    }

}
