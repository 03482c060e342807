/*
 * Shows a centered, modal ranking of study-room users, with an empty-state layout when there is
 * nothing to list. A list can be stored through setStudyRankList before the view exists.
 * onViewCreated then builds the ListView and adapter from it. When the host context is a
 * RouterListener, it also subscribes to the router's EventKey.StudyRankList subject, so each later
 * list replaces the stored one and refreshes the rows on the main thread until onDestroyView
 * disposes the subscription. StudyRankAdapter turns each LPStudyUserStatus into a row with a
 * status label, name, formatted duration and a medal or number for the rank.
 */
package com.baijiayun.groupclassui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.RouterListener
import com.baijiayun.groupclassui.util.convertTime
import com.baijiayun.livebase.widgets.view.StateTextView
import com.baijiayun.livecore.models.LPStudyUserStatus
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class StudyRankDialog : BaseGroupDialogFragment() {
    /**
     * Created in onViewCreated and null before that, which is why the update callback reaches it
     * with a safe call.
     */
    private var studyRankAdapter: StudyRankAdapter? = null
    /**
     * Opened in onViewCreated and disposed in onDestroyView, so updates stop once the view is
     * gone.
     */
    private var disposableOfTimeRank: Disposable? = null
    /**
     * Latest list to display; it stays null until setStudyRankList runs, and view setup treats
     * null the same as an empty list.
     */
    private var lpStudyTimeRanks: List<LPStudyUserStatus>? = null
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfTimeRank)
    }

    override fun onStart() {
        super.onStart()
        // Outside taps never dismiss the dialog; the close icon calls dismissAllowingStateLoss
        // instead.
        dialog?.setCanceledOnTouchOutside(false)
        view?.let {
            DisplayUtils.setRoundCorner(it, 4f.dp)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjysc_dialog_study_rank
    }

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a RouterListener host no subscription is made, so the dialog only shows whatever
        // list was stored before the view was created.
        if (context is RouterListener) {
            disposableOfTimeRank = (context as RouterListener).router
                    .getSubjectByKey<List<LPStudyUserStatus>>(EventKey.StudyRankList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A null or empty update shows the empty layout but does not call
                        // setNewData, so the adapter keeps its previous rows.
                        if (it == null || it.isEmpty()) {
                            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
                            setStudyRankList(it)
                            studyRankAdapter?.setNewData(lpStudyTimeRanks)
                        }
                    }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The list and adapter are set up whether or not a list was stored before the view was
        // created, so a later rank update fills them.
        if (lpStudyTimeRanks == null || lpStudyTimeRanks!!.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
        }
        requireView().findViewById<ListView>(R.id.listView).divider = DrawableBuilder().solidColor(ContextCompat.getColor(view.context, R.color.base_divider_line_other)).build()
        requireView().findViewById<ListView>(R.id.listView).dividerHeight = 1.dp
        studyRankAdapter = StudyRankAdapter(context)
        requireView().findViewById<ListView>(R.id.listView).adapter = studyRankAdapter
        // Seeds the adapter with whatever setStudyRankList stored before the view existed, which
        // may be null.
        studyRankAdapter?.setNewData(lpStudyTimeRanks)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The height is 330/376 of the screen height, truncated, so a 752 px screen gives 660 px;
        // with no context the height becomes 0.
        windowParams.height = ((context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0) * 330f / 376).toInt()
        windowParams.width = 320.dp
        windowParams.gravity = Gravity.CENTER
    }

    /**
     * Only stores the list. Before the view exists this seeds the first display; afterwards it
     * does not refresh the adapter by itself, so the update callback calls setNewData right after
     * it.
     */
    fun setStudyRankList(lpStudyTimeRanks: List<LPStudyUserStatus>) {
        this.lpStudyTimeRanks = lpStudyTimeRanks
    }

    /**
     * Binds one LPStudyUserStatus to each bjysc_item_study_rank row.
     */
    class StudyRankAdapter(context: Context?) : BaseAdapter<LPStudyUserStatus>(context, R.layout.bjysc_item_study_rank, null) {
        override fun convert(helper: ViewHolder, item: LPStudyUserStatus, i: Int) {
            val studyStatus: String
            // A leaving or hung-up user gets the leave label with both status and duration
            // disabled, whatever their active or tutor flags are.
            if (item.isLeave == 1 || item.isHangUp == 1) {
                studyStatus = mContext.getString(R.string.bjysc_study_room_study_seat_leave)
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).isEnabled = false
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).isEnabled = false
            } else {
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).isEnabled = true
                helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).isEnabled = true
                // Otherwise an active tutor gets the helping label, an active non-tutor the
                // seat-up string and any inactive user the seat-down string. Both views are
                // enabled again first, so the row's state comes only from this item.
                studyStatus = if (item.isActive == 1) {
                    if (item.isTutor == 1) {//辅导老师
                        mContext.getString(R.string.bjysc_study_room_tutor_status_helping)
                    } else {
                        mContext.getString(R.string.bjysc_study_room_study_seat_up)
                    }
                } else {
                    mContext.getString(R.string.bjysc_study_room_study_seat_down)
                }
            }
            helper.convertView.findViewById<StateTextView>(R.id.tvStudyStatus).text = studyStatus
            helper.convertView.findViewById<TextView>(R.id.tvStudyUserName).text = item.userName
            helper.convertView.findViewById<StateTextView>(R.id.tvStudyDuration).text = item.duration.convertTime()
            // Ranks 1 to 3 replace the number with a medal drawable and clear the text. Any other
            // rank, including 0 or a negative value, clears the background and prints the number,
            // so rank 7 shows "7".
            when (item.rank) {
                1 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_1)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                2 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_2)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                3 -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).setBackgroundResource(R.drawable.uibase_ic_study_rank_3)
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = ""
                }
                else -> {
                    helper.convertView.findViewById<TextView>(R.id.tvRank).background = null
                    helper.convertView.findViewById<TextView>(R.id.tvRank).text = item.rank.toString()
                }
            }
        }

    }
}
