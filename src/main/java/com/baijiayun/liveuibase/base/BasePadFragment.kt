package com.baijiayun.liveuibase.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * A room panel fragment on its layout: it shares the activity's RouterViewModel, inflates
 * getLayoutId(), then runs init(view) and observeActions() once the view exists.
 */
abstract class BasePadFragment : Fragment() {

    /** The room's event bus, shared by every panel of the activity. */
    lateinit var routerViewModel: RouterViewModel

    /** The hosting activity, kept from onAttach. */
    lateinit var contextReference: Context

    /** Ends a subscription when the fragment is destroyed. */
    val scopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    /** Cleared with the view, disposed with the fragment. */
    val compositeDisposable = CompositeDisposable()

    abstract fun getLayoutId(): Int

    open fun init(view: View) {
    }

    open fun observeActions() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        contextReference = activity
        routerViewModel = ViewModelProvider(activity, BaseViewModelFactory(RouterViewModelFactory))
            .get(RouterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        observeActions()
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun showToastMessage(message: String?) {
        ToastCompat.showToast(contextReference, message, Toast.LENGTH_SHORT)
    }

    fun addFragment(@IdRes layoutId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction().add(layoutId, fragment).commitAllowingStateLoss()
    }

    /** Asks the speak panel to turn the current user's camera on, the microphone as it is. */
    fun attachLocalVideo() {
        routerViewModel.notifyLocalPlayableChanged.value = Pair(true, routerViewModel.liveRoom.recorder.isAudioAttached)
    }

    fun detachLocalVideo() {
        routerViewModel.notifyLocalPlayableChanged.value = Pair(false, routerViewModel.liveRoom.recorder.isAudioAttached)
    }

    /** Camera and microphone on. */
    fun attachLocalAVideo() {
        routerViewModel.notifyLocalPlayableChanged.value = Pair(true, true)
    }

    fun detachLocalAVideo() {
        routerViewModel.notifyLocalPlayableChanged.value = Pair(false, false)
    }

    /** Microphone on, the camera as it is. */
    fun attachLocalAudio() {
        routerViewModel.notifyLocalPlayableChanged.value = Pair(routerViewModel.liveRoom.recorder.isVideoAttached, true)
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
