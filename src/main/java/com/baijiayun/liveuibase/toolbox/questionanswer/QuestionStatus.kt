package com.baijiayun.liveuibase.toolbox.questionanswer

/**
 * Status flags of a question as the room sends them; a question's status may carry several
 * (callers test them bit by bit).
 */
enum class QuestionStatus(val status: Int) {
    QuestionPublished(1)
}
