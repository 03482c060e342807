/*
 * Builds a student picker inside the given container, with one list of the room's online students
 * and a second list of the students picked from it. Two SbbStudentAdapter instances are wired to
 * each other through their OnSelectListener callbacks, so a toggle in either list updates the
 * other list, the selected-count text and the outside selectListener. Online-user emissions from
 * the view model replace the first list's data and reset the flag that scroll-triggered paging
 * uses. createView must run before setSelectList or getSelectUsers because the adapters are
 * lateinit. destroy disposes the subscription and empties the container.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SbbStudentSelectView(val iRouter: IRouter, val contentContainer: FrameLayout) {

    /**
     * Set when a load-more request is made and cleared on the next online-user emission, so
     * repeated scroll events at the bottom send only one request.
     */
    private var isLoading = false
    private var lastVisibleItem: Int = 0
    private var disposableOfOnlineUser: Disposable? = null
    /**
     * Both adapters are assigned only in createView; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var studentAdapter: SbbStudentAdapter
    private lateinit var studentSelectAdapter: SbbStudentAdapter

    var selectListener: SelectListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun createView() {
        with(contentContainer) {
            // Clears any earlier inflation so that calling createView again does not stack a
            // second layout.
            removeAllViews()


            val context = context
            // Because a root is passed, the layout is attached to contentContainer and the
            // returned view is that container, so the lookups below search the new layout.
            val view = LayoutInflater.from(context).inflate(
                R.layout.bjy_group_layout_sbb_student_select,
                contentContainer
            )
            val studentSelectCountTv =
                view.findViewById<TextView>(R.id.sbb_student_select_count_tv)
            val studentCountTv = view.findViewById<TextView>(R.id.sbb_student_count_tv)
            val studentRecyclerView =
                view.findViewById<RecyclerView>(R.id.sbb_student_recycler_view)
            val studentSelectRecyclerView =
                view.findViewById<RecyclerView>(R.id.sbb_student_select_recycler_view)
            val noStudentIv = view.findViewById<ImageView>(R.id.sbb_no_student_iv)
            val noStudentTv = view.findViewById<TextView>(R.id.sbb_no_student_tv)

            // A snapshot used only for the initial count and empty state; later changes arrive
            // through the subscription below.
            val studentList: List<LPUserModel> = iRouter.liveRoom.onlineUserVM.studentList

            // The selected list starts empty, so the count starts at 0.
            studentSelectCountTv.text = context.getString(
                R.string.bjy_group_sbb_student_select_count,
                0
            )
            studentCountTv.text = context.getString(
                R.string.bjy_group_sbb_student_count,
                studentList.size
            )

            studentRecyclerView.layoutManager = LinearLayoutWrapManager(context)
            studentSelectRecyclerView.layoutManager = LinearLayoutWrapManager(context)
            // toMutableList gives the adapter its own copy, so the adapter's edits do not change
            // the view model's list.
            studentAdapter = SbbStudentAdapter(studentList.toMutableList(), false)
            studentSelectAdapter = SbbStudentAdapter(mutableListOf(), true)
            studentRecyclerView.adapter = studentAdapter
            studentSelectRecyclerView.adapter = studentSelectAdapter
            // A toggle in the full list adds the user to or removes the user from the selected
            // list, then recounts from that adapter's itemCount and reports the whole selection.
            studentAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener {
                override fun select(userModel: IUserModel, isAdd: Boolean) {
                    if (isAdd) {
                        studentSelectAdapter.notifyItemInserted(userModel)
                    } else {
                        studentSelectAdapter.notifyItemRemoved(userModel)
                    }
                    studentSelectCountTv.text = context.getString(
                        R.string.bjy_group_sbb_student_select_count,
                        studentSelectAdapter.itemCount
                    )
                    selectListener?.select(studentSelectAdapter.studentList)
                }

                // Removes a batch of users from the selected list.
                override fun unSelect(users: List<IUserModel>) {
                    studentSelectAdapter.notifyItemRemoved(users)
                }

            }
            // A toggle in the selected list refreshes only that user's row in the full list, so
            // its mark matches; isAdd is not read here.
            studentSelectAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener {
                override fun select(userModel: IUserModel, isAdd: Boolean) {
                    studentAdapter.notifyItemChanged(userModel)
                    studentSelectCountTv.text = context.getString(
                        R.string.bjy_group_sbb_student_select_count,
                        studentSelectAdapter.itemCount
                    )
                    selectListener?.select(studentSelectAdapter.studentList)
                }

                override fun unSelect(users: List<IUserModel>) {
                }
            }

            // The clear button empties both adapters and then reports the now-empty selection.
            view.findViewById<View>(R.id.sbb_student_clear_iv).setOnClickListener {
                studentSelectAdapter.clear()
                studentAdapter.clear()
                selectListener?.select(studentSelectAdapter.studentList)
            }


            // Load more users once the list is scrolled down to its last item
            studentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls can trigger paging.
                    if (dy > 0) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutWrapManager
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // Example: with 20 students, a last visible position of 19 equals 20 - 1
                        // and requests one more page; further scrolling does nothing until an
                        // emission clears isLoading.
                        if (!isLoading && lastVisibleItem == studentAdapter.itemCount - 1) {
                            isLoading = true
                            iRouter.liveRoom.onlineUserVM.loadMoreUser()
                            studentAdapter.notifyDataSetChanged()
                        }

                    }
                }
            })

            // Each emission replaces the full list with the view model's current students and
            // refreshes the empty-state views. It stays active until destroy or the next
            // createView disposes it.
            RxUtils.dispose(disposableOfOnlineUser)
            disposableOfOnlineUser = iRouter.liveRoom.onlineUserVM.observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Allows the next page request once this update has arrived.
                    isLoading = false
                    // Reads the view model's current list instead of the emitted value and hands
                    // the adapter a fresh copy.
                    iRouter.liveRoom.onlineUserVM.studentList.apply {
                        studentAdapter.setData(this.toMutableList())
                        if (studentAdapter.studentList.isNullOrEmpty()) {
                            noStudentIv.visibility = View.VISIBLE
                            noStudentTv.visibility = View.VISIBLE
                        } else {
                            noStudentIv.visibility = View.GONE
                            noStudentTv.visibility = View.GONE
                        }
                    }

                }
            // Sets the first empty state from the snapshot, because the subscription may not emit
            // right away.
            if (studentList.isNullOrEmpty()) {
                noStudentIv.visibility = View.VISIBLE
                noStudentTv.visibility = View.VISIBLE
            } else {
                noStudentIv.visibility = View.GONE
                noStudentTv.visibility = View.GONE
            }
        }
        ;
    }

    /**
     * Disposing first stops further emissions from touching views that are about to be removed.
     */
    fun destroy() {
        RxUtils.dispose(disposableOfOnlineUser)
        contentContainer.removeAllViews()
    }

    /**
     * Passes the same list to both adapters so that the selected list and the marks in the full
     * list agree.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        studentSelectAdapter.setSelectList(selectList)
        studentAdapter.setSelectList(selectList)
    }

    /**
     * Returns the selected adapter's own list rather than a copy.
     */
    fun getSelectUsers(): List<IUserModel> = studentSelectAdapter.studentList

    /**
     * Receives the full current selection after each change, not only the user who changed.
     */
    interface SelectListener {
        fun select(selectedUsers: List<IUserModel>)
    }
}
