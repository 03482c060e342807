/*
 * Runs the rain as a chain of phases that share one timer field. init starts a three-second
 * count-down, whose completion calls rain; rain schedules endRain after the packet's duration; and
 * grab can end the rain early when the room reports no packets left. showOnly keeps at most one
 * phase panel visible. endRain and showTopList both set rainOver, stop the rain and dispose the
 * timer, so once either has run, endRain does nothing. The rank-list stream is subscribed from the
 * start, so a top list can replace whichever phase is showing.
 */
package com.baijiayun.liveuibase.toolbox.redpacket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livecore.models.LPRedPacketModel
import com.baijiayun.livecore.models.RedPacketTopList
import com.baijiayun.livecore.models.RedPacketTopModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentRedPacketBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemJingxRedPacketTopBinding
import com.baijiayun.liveuibase.utils.isAdmin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A red packet's rain over the room, for the packet the room announced last
 * (RouterViewModel.showRedPacketFragment): a count-down to its start, then the rain for its
 * duration, where each packet a student touches is grabbed from the room (requestCloudRobRedPacket)
 * and its points added up. Then the points grabbed, or that none was, or that none is left. Once
 * the rain is over the teacher's page asks for the top list and sends it to the room, where every
 * page shows it.
 */
class RedPacketFragment : BasePadFragment() {

    private lateinit var binding: BjyBaseFragmentRedPacketBinding
    /**
     * First the count-down, then the rain's duration. The count-down has completed by the time
     * rain replaces it, so disposing this field stops whichever phase is running.
     */
    private var timer: Disposable? = null
    /**
     * Sum of the coins of successful grabs.
     */
    private var credit = 0
    /**
     * Set when a grab returns a non-zero status; it stops any further grab requests.
     */
    private var noneLeft = false
    /**
     * Makes endRain run its ending only once, whether the duration timer or a grab reports the end
     * first.
     */
    private var rainOver = false

    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_red_packet

    override fun init(view: View) {
        binding = BjyBaseFragmentRedPacketBinding.bind(view)
        // The Pair's second value is the packet. With none, the fragment binds its layout and
        // shows nothing else.
        val model = routerViewModel.showRedPacketFragment.value?.second ?: return
        for (close in listOf(binding.btnRebPhbClose, binding.tvRedHaveButton, binding.tvRedNotNext, binding.rlLpUiRedpackNone)) {
            // Every close control asks to close in the same way, by publishing Pair(false, null)
            // on the shared value.
            close.setOnClickListener { routerViewModel.showRedPacketFragment.value = Pair(false, null) }
        }
        showOnly(binding.rlFragmentRedpacketTime)
        binding.tvRedPacketTimeStart.text = COUNT_DOWN.toString()
        // take(3) gives ticks 0, 1 and 2, which show 2, 1 and 0 after the first 3. Completion
        // after the third tick, about three seconds in, starts the rain. Errors are ignored.
        timer = Observable.interval(1, TimeUnit.SECONDS).take(COUNT_DOWN)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.tvRedPacketTimeStart.text = (COUNT_DOWN - 1 - it).toString() }, {}, { rain(model) })
        compositeDisposable.add(routerViewModel.liveRoom.observableOfRedPacketRankList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showTopList(it) })
    }

    private fun rain(model: LPRedPacketModel) {
        showOnly(binding.tsfRedPacket)
        // Admins never see a running credit.
        binding.llRedCredit.visibility = if (isAdmin(routerViewModel.liveRoom)) View.GONE else View.VISIBLE
        binding.tvRedRobCredit.text = getString(R.string.base_red_packet_credit, credit)
        // Each touched packet calls grab with the same packet model.
        binding.tsfRedPacket.startRain { grab(model) }
        // duration is in seconds.
        timer = Observable.timer(model.duration.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { endRain(model) }
    }

    private fun grab(model: LPRedPacketModel) {
        val id = model.id.toIntOrNull()
        // Admins, a rain with no packets left and a non-numeric id send no request.
        if (isAdmin(routerViewModel.liveRoom) || noneLeft || id == null) return
        compositeDisposable.add(routerViewModel.liveRoom.requestCloudRobRedPacket(id)
            .subscribe({
                // Status 0 adds the coins: grabs of 5 and then 8 show 13. Any other status ends
                // the rain as having no packets left. Errors are ignored.
                if (it.status == 0) {
                    credit += it.coin
                    binding.tvRedRobCredit.text = getString(R.string.base_red_packet_credit, credit)
                } else {
                    noneLeft = true
                    endRain(model)
                }
            }, {}))
    }

    private fun endRain(model: LPRedPacketModel) {
        if (rainOver) return
        rainOver = true
        RxUtils.dispose(timer)
        binding.tsfRedPacket.stopRain()
        val liveRoom = routerViewModel.liveRoom
        if (!isAdmin(liveRoom)) {
            // A student who grabbed anything sees their points, even if the packets then ran out.
            // With no points, "none left" comes before "not grabbed".
            showOnly(if (credit > 0) binding.rlRedRob else if (noneLeft) binding.rlLpUiRedpackNone else binding.rlNotRed)
            return
        }
        // The teacher's page hides every panel while it waits for the top list.
        showOnly(null)
        // the last grabs of the students' rains are given a second to reach the room
        val id = model.id.toIntOrNull() ?: return
        // Waits one second, asks the room for the rank list and sends the result to the room.
        // Errors are ignored.
        compositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS)
            .flatMap { liveRoom.requestCloudRedPacketRankList(id) }
            .subscribe({ liveRoom.sendRedPacketRankListBroadcast(it) }, {}))
    }

    private fun showTopList(topList: RedPacketTopList) {
        // Also marks the rain over, so a later endRain neither changes the panels nor asks for the
        // list again.
        rainOver = true
        RxUtils.dispose(timer)
        binding.tsfRedPacket.stopRain()
        showOnly(binding.rlFragmentRedpacketPhb)
        // A null list shows an empty table.
        binding.lvFragmentTop.adapter = TopListAdapter(topList.list.orEmpty())
    }

    private fun showOnly(shown: View?) {
        for (view in listOf(binding.rlFragmentRedpacketTime, binding.tsfRedPacket, binding.rlRedRob, binding.rlNotRed,
            binding.rlLpUiRedpackNone, binding.rlFragmentRedpacketPhb)) {
            // Compares by identity; null hides every panel.
            view.visibility = if (view === shown) View.VISIBLE else View.GONE
        }
        // Outside the rain, the credit panel is hidden only when nothing was grabbed; otherwise it
        // keeps its visibility.
        if (credit == 0 && shown !== binding.tsfRedPacket) binding.llRedCredit.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Stops the timer and the drawing while the binding is still valid.
        RxUtils.dispose(timer)
        binding.tsfRedPacket.stopRain()
        super.onDestroyView()
    }

    private class TopListAdapter(private val rows: List<RedPacketTopModel>) : BaseAdapter() {
        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): RedPacketTopModel = rows[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row by binding it instead of inflating a new one.
            val row = if (convertView == null) BjyBaseItemJingxRedPacketTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else BjyBaseItemJingxRedPacketTopBinding.bind(convertView)
            val top = rows[position]
            row.tvJingxiRpIcon.text = top.rank_id.toString()
            row.tvJingxiRpTopName.text = top.user_name
            row.tvJingxiRpTopCoin.text = parent.context.getString(R.string.base_red_packet_credit, top.coin)
            return row.root
        }
    }

    companion object {
        /**
         * Seconds of count-down before the rain.
         */
        private const val COUNT_DOWN = 3L
    }
}
