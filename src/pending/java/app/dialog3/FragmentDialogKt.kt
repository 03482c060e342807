/*
 * Each function gets a DialogBuilder from the given factory for a Context, sets title and message,
 * runs the caller's init block on it and returns the builder. The Context comes from a framework
 * Fragment's activity, is passed directly, or comes from a ContextProvider's getContext(). Res
 * variants take resource ids, the others take strings.
 */
package app.dialog3

import android.content.Context
import android.content.DialogInterface

/**
 * Passes the fragment's activity as the Context to buildContextDialogRes, and likewise for the two
 * functions below.
 */
@Deprecated("Use support library fragments instead. Framework fragments were deprecated in API 28.")
fun <D : DialogInterface> buildFragmentDialogRes(
        activityProvider: android.app.Fragment,
        factory: (Context) -> DialogBuilder<D>,
        message: Int,
        title: Int? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = buildContextDialogRes(
        activityProvider.activity,
        factory,
        message,
        title,
        init
)

@Deprecated("Use support library fragments instead. Framework fragments were deprecated in API 28.")
fun <D : DialogInterface> buildFragmentDialog(
        activityProvider: android.app.Fragment,
        factory: (Context) -> DialogBuilder<D>,
        init: (DialogBuilder<D>.() -> Unit)
): DialogBuilder<D> = buildContextDialog(
        activityProvider.activity,
        factory,
        init
)

@Deprecated("Use support library fragments instead. Framework fragments were deprecated in API 28.")
fun <D : DialogInterface> buildFragmentDialogMessage(
        activityProvider: android.app.Fragment,
        factory: (Context) -> DialogBuilder<D>,
        message: String,
        title: String? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = buildContextDialogMessage(
        activityProvider.activity,
        factory,
        message,
        title,
        init
)


 fun <D : DialogInterface> buildContextDialogRes(
        context: Context,
        factory: (Context) -> DialogBuilder<D>,
        message: Int,
        title: Int? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = factory(context).apply {
    // A null title is skipped and the message is always set. init runs last, so it can overwrite
    // either.
    title?.let { setTitleResource(it) }
    setMessageResource(message)
    init?.let { it() }
}

 fun <D : DialogInterface> buildContextDialog(
        context: Context,
        factory: (Context) -> DialogBuilder<D>,
        init: (DialogBuilder<D>.() -> Unit)
): DialogBuilder<D> = factory(context).apply {
    // No title or message is set here, so init alone configures the builder.
    init()
}

 fun <D : DialogInterface> buildContextDialogMessage(
        context: Context,
        factory: (Context) -> DialogBuilder<D>,
        message: String,
        title: String? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = factory(context).apply {
    // Same order as buildContextDialogRes, with setTitle and setMessage taking strings.
    title?.let { setTitle(it) }
    setMessage(message)
    init?.let { it() }
}



/**
 * Extension form of the context builders: the provider's getContext() is used in place of an
 * explicit Context.
 */
fun <D : DialogInterface> ContextProvider<*>.buildViewDialogRes(
        factory: (Context) -> DialogBuilder<D>,
        message: Int,
        title: Int? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = buildContextDialogRes(
        getContext(),
        factory,
        message,
        title,
        init
)

fun <D : DialogInterface> ContextProvider<*>.buildViewDialog(
        factory: (Context) -> DialogBuilder<D>,
        init: (DialogBuilder<D>.() -> Unit)
): DialogBuilder<D> {
    val context = getContext()
    return buildContextDialog(context, factory, init)
}

fun <D : DialogInterface> ContextProvider<*>.buildViewDialogMessage(
        factory: (Context) -> DialogBuilder<D>,
        message: String,
        title: String? = null,
        init: (DialogBuilder<D>.() -> Unit)? = null
): DialogBuilder<D> = buildContextDialogMessage(
        getContext(),
        factory,
        message,
        title,
        init
)
