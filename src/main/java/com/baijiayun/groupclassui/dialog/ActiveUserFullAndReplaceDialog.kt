/*
 * Shows a dialog when the room's active-user seats are full, letting the host pick a current
 * active Assistant or Student to replace with the applicant held in userAdd. The constructor
 * builds a ReplacePresenter with this dialog as its listener, and onViewCreated subscribes it,
 * fills the list and snapshots the online and active counts. Later presenter callbacks reach
 * remindActiveUserChange, which compares fresh counts with those snapshots. It then either
 * refreshes the tip text and list, or switches the view to a five-second countdown that closes the
 * dialog. The positive button removes the selected user and seats the applicant, by approving
 * their hand or by adding them directly.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.groupclassui.global.EventCode
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.user.ReplaceListRecyclerViewAdapter
import com.baijiayun.groupclassui.user.ReplacePresenter
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.widgets.view.StateTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActiveUserFullAndReplaceDialog() : BaseGroupDialogFragment(),
    FullAndReplaceListener {
    private lateinit var presenter: ReplacePresenter
    /**
     * Seat limit copied from maxActiveUsers in the constructor; it stays 0 on a system-recreated
     * instance, which closes before using it.
     */
    private var fullCount=0
    private lateinit var userAdd: ReplaceUserWithStatus
    /**
     * Online-user count at the last check; null until onViewCreated, then compared with the live
     * list to detect someone leaving.
     */
    private var lastOnlineUserCount:Int?=null
    /**
     * Size of the teacher-free active list last acted on; used to tell a freed seat or a withdrawn
     * hand from other changes.
     */
    private var curActiveCount:Int?=null
    /**
     * Countdown subscription; once set it also marks that a countdown screen has started, so the
     * remind methods that open one return early.
     */
    private var disposeTimer:Disposable?=null
    /**
     * Built on first access from the filtered active list. It reads presenter, so it must not be
     * touched before the constructor has run. It is null when there is no context, and every use
     * goes through ?. so updates are then skipped.
     */
    private val replaceListRecyclerViewAdapter: ReplaceListRecyclerViewAdapter? by lazy {
        if (context!=null){
            ReplaceListRecyclerViewAdapter(filterTeacherFromActiveUserList(),context!!,presenter)
        }else{
            null
        }
    }
    /** The system recreates the dialog with no arguments: it then has no applicant and closes in onViewCreated. */
    constructor(router: IRouter, userAdd: ReplaceUserWithStatus) : this() {
        presenter=ReplacePresenter(this,router)
        fullCount=presenter.router.liveRoom.maxActiveUsers
        this.userAdd=userAdd
    }
    override fun getLayoutId(): Int = R.layout.bjy_group_dialog_activeuser_full_and_replace
    override fun hideUIMenu(): Boolean = false
    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {

    }
    /**
     * Sizes the window from dimension resources and centres it; with no context the base
     * parameters stay.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        if (context!=null){
            windowParams.width = context?.resources?.getDimension(R.dimen.bjy_group_full_and_replace_width)?.toInt()!!
            windowParams.height = context?.resources?.getDimension(R.dimen.bjy_group_full_and_replace_height)?.toInt()!!
            windowParams.gravity= Gravity.CENTER
        }
    }

    /**
     * Ticks come at 0s, 1s and so on, and take(6) allows six of them. Ticks one to five show 5, 4,
     * 3, 2, 1 and decrement count; the sixth sees count 0 and dismisses. Any earlier countdown is
     * disposed first so only one runs.
     */
    private fun countTimer(){
        RxUtils.dispose(disposeTimer)
        var count=5
        disposeTimer = Observable.interval(0, 1, TimeUnit.SECONDS).take(
            5 + 1
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skips the tick once the fragment is detached, since requireView and resources
                // need it.
                if (context!=null){
                    if (count>=1){
                        requireView().findViewById<TextView>(R.id.replace_countdown_exit_tv).apply {
                            text = context?.resources?.getString(R.string.bjy_group_activeuser_dialog_countdown_exit_text,count)
                        }
                        count--
                    }else{
                        dismissAllowingStateLoss()
                    }
                }
            }

    }
    /**
     * Drops the teacher: this keeps Assistants then Students, with Assistants first. Every other
     * user type is dropped, and a null source gives an empty list.
     */
    private fun filterTeacherFromActiveUserList():List<IUserModel>{
        val assistantList= mutableListOf<IUserModel>()
        val studentList= mutableListOf<IUserModel>()
        val dataSource=presenter.router.liveRoom.onlineUserVM.activeUserList
        dataSource?.forEach {
            if (it.type== LPConstants.LPUserType.Assistant){
                assistantList.add(it)
            }
            if (it.type==LPConstants.LPUserType.Student){
                studentList.add(it)
            }
        }
        assistantList.addAll(studentList)
        return assistantList
    }
    /**
     * Matches by userId rather than by object; an empty list gives false.
     */
    private fun isApplicantAlreadyActive(activeList:List<IUserModel>):Boolean{
        var flag=false
        activeList.forEach {
            if (it.userId==userAdd.iUserModel.userId){
                flag=true
                return@forEach
            }
        }
        return flag
    }
    /**
     * Needs lastOnlineUserCount set by onViewCreated; the !! throws otherwise. lastOnlineUserCount
     * is updated here on every change.
     */
    private fun remindActiveUserChange(){
        val onlineList=presenter.router.liveRoom.onlineUserVM.onlineUserList
        val activeList=filterTeacherFromActiveUserList()
        // A drop in online count is handled as a departure; an equal or larger count means the
        // active list itself changed. Example: fullCount 6, applicant not active, no pending hand,
        // active list of 5 gives remindVacancy; 6 gives remindFull.
        when{
            lastOnlineUserCount!! >onlineList.size->{
                //有人下线
                lastOnlineUserCount=onlineList.size
                // If the applicant is still online someone else left, and a seat is reported only
                // when the active count fell.
                if (onlineList.contains(userAdd.iUserModel)){
                    //别人下线
                    if (curActiveCount!!>activeList.size){
                        remindVacancy()
                        curActiveCount=activeList.size
                    }
                }else{
                    //自己离开教室
                    remindSelfLeave()
                }
            }else->{
                lastOnlineUserCount=onlineList.size
                // With a pending hand and an unchanged active count, the change is taken to be the
                // applicant's own: either seated or withdrawn.
                if (userAdd.isHandsUp&&curActiveCount!=null&&curActiveCount==activeList.size){
                    //若是请求上堂，自己去取消了，那么前面更新完成数据后，curActiveCount 应和 activeList.size 相等
                    if (isApplicantAlreadyActive(activeList)){
                        remindSelfActive()
                    }else{
                        remindSelfCancelHandsUp()
                    }
                }else{
                    if (isApplicantAlreadyActive(activeList)){
                        remindSelfActive()
                    }else if (fullCount>activeList.size){
                        remindVacancy()
                    }else{
                        remindFull()
                    }
                    // Only this branch records the new active count; the hand-raise branch leaves
                    // it, as it already equals the list size there.
                    curActiveCount=activeList.size
                }
            }
        }
    }
    /**
     * Restores the full-room tip and reloads the list so the host picks from current users.
     */
    private fun remindFull(){
        requireView().findViewById<TextView>(R.id.replace_tips_tv).apply {
            text=context?.resources?.getString(R.string.bjy_group_activeuser_dialog_tips)
        }
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }
    /**
     * Hides the tip and both choice buttons and shows the countdown with the applicant's name; the
     * three countdown screens differ only in their message string.
     */
    private fun remindSelfActive(){
        if (disposeTimer!=null){
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).apply {
            visibility=View.VISIBLE
        }
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).apply {
            visibility=View.VISIBLE
            // Closes at once when no timer exists; otherwise it closes only if the timer reports
            // disposed after the RxUtils.dispose call.
            setOnClickListener {
                RxUtils.dispose(disposeTimer)
                if (disposeTimer!=null){
                    if (disposeTimer!!.isDisposed) {
                        dismissAllowingStateLoss()

                    }
                }else{
                    dismissAllowingStateLoss()
                }
            }
        }
        if (context!=null){
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).apply {
                text = context?.resources?.getString(
                    R.string.bjy_group_activeuser_dialog_countdown_already_stage_mes,
                    userAdd.iUserModel.name)
            }
        }
        countTimer()
    }
    /**
     * Shown when the applicant's hand is withdrawn before a seat was given; same layout switch as
     * remindSelfActive.
     */
    private fun remindSelfCancelHandsUp(){
        if (disposeTimer!=null){
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).apply {
            visibility=View.VISIBLE
        }
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).apply {
            visibility=View.VISIBLE
            setOnClickListener {
                RxUtils.dispose(disposeTimer)
                if (disposeTimer!=null){
                    if (disposeTimer!!.isDisposed) {
                        dismissAllowingStateLoss()

                    }
                }else{
                    dismissAllowingStateLoss()
                }

            }
        }
        if (context!=null){
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).apply {
                text = context?.resources?.getString(
                    R.string.bjy_group_activeuser_dialog_countdown_cancel_handsup_mes,
                    userAdd.iUserModel.name)
            }
        }
        countTimer()
    }
    /**
     * Shown when the applicant is no longer in the online list; same layout switch and countdown
     * as the other two.
     */
    private fun remindSelfLeave(){
        if (disposeTimer!=null){
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).apply {
            visibility=View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).apply {
            visibility=View.VISIBLE
        }
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).apply {
            visibility=View.VISIBLE
            setOnClickListener {
                RxUtils.dispose(disposeTimer)
                if (disposeTimer!=null){
                    if (disposeTimer!!.isDisposed) {
                        dismissAllowingStateLoss()

                    }
                }else{
                    dismissAllowingStateLoss()
                }

            }
        }
        if (context!=null){
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).apply {
                text = context?.resources?.getString(
                    R.string.bjy_group_activeuser_dialog_countdown_already_leave_mes,
                    userAdd.iUserModel.name)
            }
        }
        countTimer()
    }
    /**
     * Swaps in the vacancy tip and refreshes the list with the current active users.
     */
    private fun remindVacancy(){
        requireView().findViewById<TextView>(R.id.replace_tips_tv).apply {
            text=context?.resources?.getString(R.string.bjy_group_activeuser_dialog_vacancy_tips)
        }
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A system-recreated instance never ran the secondary constructor, so presenter and
        // userAdd are unset; closing here avoids touching them.
        if (!::userAdd.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Starts the presenter's updates, which reach this dialog through the listener methods
        // below.
        presenter.subscribe()
        requireView().findViewById<RecyclerView>(R.id.replace_recycler).apply {
            layoutManager= LinearLayoutManager(context)
            // First access of the lazy adapter, so it is built here from the current active list.
            adapter=replaceListRecyclerViewAdapter
        }
        var activeList=filterTeacherFromActiveUserList()
        // Snapshots taken before any callback so remindActiveUserChange has counts to compare
        // against.
        lastOnlineUserCount=presenter.router.liveRoom.onlineUserVM.onlineUserList.size
        curActiveCount=activeList.size

        // curActiveCount was just set, so only the seat comparison decides: with 6 seats and 5
        // active the vacancy tip shows; at 6 the layout's own tip stays.
        if (curActiveCount==null||fullCount!=curActiveCount){
            remindVacancy()
        }
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).setOnClickListener {
            activeList=filterTeacherFromActiveUserList()
            // A null index means there is no adapter; -1 is treated as no selection, and in both
            // cases the dialog stays open.
            val index=replaceListRecyclerViewAdapter?.getSelectedUserPosition()
            if (index!=null){
                if (index!=-1){
                    val position=replaceListRecyclerViewAdapter?.getSelectedUserPosition()!!
                    // The position indexes a freshly filtered list, which relies on it keeping the
                    // adapter's Assistant-then-Student order. An out-of-range position skips the
                    // removal but still seats the applicant.
                    if (activeList.isNotEmpty()&&position<=activeList.size-1){
                        val remoteUser=activeList[position]
                        presenter.router.liveRoom.onlineUserVM.requestRemoveActiveUser(remoteUser)
                        //下堂者掉小黑屋
                        presenter.router.liveRoom.speakQueueVM.closeOtherSpeak(remoteUser.userId)
                    }
                    // A raised hand is approved through the speak queue, with responders going
                    // through controlRemoteUser. The flags are then cleared and the updated object
                    // is published on the UserWhenFullActiveAdd subject. Without a hand the
                    // applicant is added directly.
                    if (userAdd.isHandsUp){
                        if (userAdd.isResponder){
                            presenter.router.liveRoom.speakQueueVM.controlRemoteUser(userAdd.iUserModel.userId,true,true)
                        }else{
                            presenter.router.liveRoom.speakQueueVM.agreeSpeakApply(userAdd.iUserModel.userId)
                        }
                        userAdd.isHandsUp=false
                        userAdd.isResponder=false
                        presenter.router.getPublishSubjectByKey<ReplaceUserWithStatus>(EventCode.UserWhenFullActiveAdd).onNext(userAdd)
                    }else{
                        presenter.router.liveRoom.onlineUserVM.requestAddActiveUser(userAdd.iUserModel)
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
        requireView().findViewById<TextView>(R.id.replace_exit_tv).setOnClickListener {
            RxUtils.dispose(disposeTimer)
            dismissAllowingStateLoss()
        }
    }
    /**
     * Stops any countdown; the presenter is destroyed only when the constructor created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disposeTimer)
        if (::presenter.isInitialized) presenter.destroy()
    }
    /**
     * Both callbacks are ignored while the dialog is not visible, so changes made then are neither
     * compared nor shown.
     */
    override fun notifyActiveUserDataChange() {
        if (this.isVisible) {
            remindActiveUserChange()
        }
    }
    /**
     * Refreshes only the list, leaving the tips and stored counts unchanged.
     */
    override fun notifyUserDataChange(){
        if (this.isVisible) {
            replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
        }
    }
}
