package com.baijiayun.liveuibase.error

import androidx.lifecycle.ViewModel

/**
 * What the room's error screen shows, shared through the activity: the title and detail of the
 * error, what its button does, and whether the partner's contact line may be offered.
 */
class ErrorFragmentModel : ViewModel() {
    var title: String = ""
    var content: String = ""
    var handlerWay: ErrorType = ErrorType.ERROR_HANDLE_REENTER
    var shouldShowTechContact: Boolean = false
}

/** What the error screen's button does. */
enum class ErrorType {
    /** Leave the room. */
    ERROR_HANDLE_FINISH,
    /** Another login took the seat: enter again. */
    ERROR_HANDLE_CONFLICT,
    /** Enter the room again. */
    ERROR_HANDLE_REENTER,
    /** Connect again after the connection was lost. */
    ERROR_HANDLE_RECONNECT,
    /** Only close the error screen. */
    ERROR_HANDLE_IGNORE
}
