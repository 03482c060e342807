/*
 * Shows answer-ranking rows in a RecyclerView and tracks which users are ticked for praise. Four
 * lists of user numbers move users along a path: setRankList fills the rows and the can-praise
 * list, row clicks and selectAll add users to the waiting list, and praisedUser or updateAward
 * move them into the praised list. After each change the adapter reports a state code to
 * SelectedListener. The codes are -1 when nobody is left to praise, 0 for none ticked, 1 for some
 * ticked and 2 for all ticked. The praised list is kept when setRankList is called and is cleared
 * only by reset.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.livebase.models.GroupItem
import com.baijiayun.livecore.models.LPAnswerRankModel
import com.baijiayun.livecore.models.LPGroupItem
import com.baijiayun.livecore.models.LPInteractionAwardModel
import com.baijiayun.livecore.models.LPUserAnswerDetail
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseAnswerWindowRankingItemBinding

class RankingAdapter(private val context: Context,
                     private var lpGroupItems: List<LPGroupItem>,
                     private var currentGroup: GroupItem,
                     private var awardValue: LPInteractionAwardModel.AwardValue? = null,
                     private val selectedListener: SelectedListener)
    : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    /**
     * Rows in display order; the adapter position indexes this list directly.
     */
    private val rankContentList = ArrayList<LPAnswerRankModel.AnswerRankContent>()
    /**
     * User numbers that are ticked but not yet praised.
     */
    private val waitPraiseList = ArrayList<String>()
    /**
     * User numbers that are already praised; their rows hide the select marker and cannot be
     * clicked.
     */
    private val hasPraisedList = ArrayList<String>()
    /**
     * Keyed by user number; while it is null, every row shows the false icon.
     */
    private var userNumber2DetailMap: Map<Any, LPUserAnswerDetail>? = null
    //state:-1 整体表扬，0：整体未选中，1：整体部分选中，2：整体全部选中
    private val curCanPraiseList = ArrayList<String>()

    class RankingViewHolder(val binding: BjyBaseAnswerWindowRankingItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    interface SelectedListener {
        fun selected(state: Int)
    }

   /**
    * Linear search by id. When nothing matches, it returns a placeholder group with id 0 and a
    * fixed name, so a row never lacks a group label.
    */
   private fun getGroupItemWithId(groupId: Int): LPGroupItem {
        lpGroupItems.forEach { groupItem ->
            if (groupItem.id == groupId) {
                return groupItem
            }
        }
        return LPGroupItem(0).apply {
            groupItemModel = GroupItem(0).apply {
                name = "全部分组"
            }
        }
    }

    /**
     * True only when the user has a record with a typeCount map whose praise entry is present and
     * non-zero; false without awardValue.
     */
    private fun hasPraiseValue(userNumber: String): Boolean {
        awardValue?.apply {
            if (getRecordAward().isNotEmpty() && getRecordAward()[userNumber] != null) {
                val userInfo = getRecordAward()[userNumber]
                if (userInfo!!.typeCount != null) {
                    val praiseScore = userInfo.typeCount["praise"]

                    if (praiseScore != null && praiseScore != 0) {
                        return true
                    }

                    return false
                }
            }
        }
        return false
    }

    /**
     * Moves the user from waiting to praised only if they were waiting, but always drops them from
     * can-praise. It then reports -1 if nobody is left, otherwise 0, without recounting a partial
     * selection. Example: with 3 rows and none praised, praising one leaves 2 that can be praised,
     * so it reports 0.
     */
    fun praisedUser(userNumber: String) {
        when {
            waitPraiseList.contains(userNumber) -> {
                waitPraiseList.remove(userNumber)
                hasPraisedList.add(userNumber)
            }
        }
        curCanPraiseList.remove(userNumber)
        when {
            isPraisedFull() -> {
                selectedListener.selected(-1)
            }
            else -> {
                selectedListener.selected(0)
            }
        }
    }

    /**
     * Returns a copy, so later changes to the selection do not affect the caller's list.
     */
    fun getWaitPraiseList(): List<String> = ArrayList(waitPraiseList)

    /**
     * Also true when no rows are loaded, because the can-praise list is then empty.
     */
    fun isPraisedFull() = curCanPraiseList.size == 0

    /**
     * Does not touch the can-praise list or redraw; a following setRankList rebuilds can-praise
     * from all rows.
     */
    fun reset() {
        waitPraiseList.clear()
        hasPraisedList.clear()
    }

    /**
     * State 2 ticks every row that is neither praised nor already waiting; any other state clears
     * the ticks. The listener is not called here.
     */
    fun selectAll(state: Int) {
        when (state) {
            2 -> {
                rankContentList.forEach {
                    if (!hasPraisedList.contains(it.userNumber) && !waitPraiseList.contains(it.userNumber)) {
                        waitPraiseList.add(it.userNumber)
                    }
                }
            }
            else -> {
                waitPraiseList.clear()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the ticks and rebuilds can-praise from the new rows minus users already praised.
     * Example: for rows A, B and C with B praised, can-praise becomes A and C.
     */
    fun setRankList(list: List<LPAnswerRankModel.AnswerRankContent>) {
        rankContentList.clear()
        rankContentList.addAll(list)
        waitPraiseList.clear()
        curCanPraiseList.clear()
        rankContentList.forEach {
            if (!hasPraisedList.contains(it.userNumber)) {
                curCanPraiseList.add(it.userNumber)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Users are moved to praised only when the award targets "-1" with a non-empty student list.
     * In that case it reports -1 if nobody is left, or else 0, 2 or 1 by comparing the waiting and
     * can-praise counts; for example, 2 waiting out of 4 gives 1. Rows are redrawn either way, so
     * praise scores refresh.
     */
    fun updateAward(awardValue: LPInteractionAwardModel.AwardValue?) {
        this.awardValue = awardValue
        if (awardValue?.to == "-1" && this.awardValue?.toStudents != null && !this.awardValue?.toStudents.isNullOrEmpty()) {
            this.awardValue?.toStudents?.forEach {
                hasPraisedList.add(it)
                curCanPraiseList.remove(it)
                waitPraiseList.remove(it)
            }
            when {
                isPraisedFull() -> {
                    selectedListener.selected(-1)
                }
                else -> {
                    when {
                        waitPraiseList.size == 0 -> selectedListener.selected(0)
                        waitPraiseList.size == curCanPraiseList.size -> selectedListener.selected(2)
                        else -> selectedListener.selected(1)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the correctness map and redraws every row.
     */
    fun updateDetail(userNumber2DetailMap: Map<Any, LPUserAnswerDetail>?) {
        this.userNumber2DetailMap = userNumber2DetailMap
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val binding = holder.binding
        val content = rankContentList[position]
        // Praised rows cannot be ticked; other rows restore their tick from the waiting list,
        // because holders are recycled.
        if (hasPraisedList.contains(content.userNumber)) {
            binding.viewSelect.visibility = View.INVISIBLE
            binding.root.isClickable = false
        } else {
            binding.viewSelect.visibility = View.VISIBLE
            binding.root.isClickable = true
            binding.viewSelect.isSelected = waitPraiseList.contains(content.userNumber)
            // A click toggles the user in the waiting list, then derives the state from the
            // counts. Example: 2 waiting of 3 that can be praised gives 1, and 3 of 3 gives 2.
            binding.root.setOnClickListener {
                val isSelect = binding.viewSelect.isSelected
                if (isSelect) {
                    waitPraiseList.remove(content.userNumber)
                } else {
                    waitPraiseList.add(content.userNumber)
                }
                binding.viewSelect.isSelected = !isSelect

                val state = when {
                    waitPraiseList.size == 0 -> 0
                    waitPraiseList.size == curCanPraiseList.size -> 2
                    else -> 1
                }
                callBackSelected(state)
            }
        }
        // Clears any medal left on a recycled holder before the rank is drawn.
        binding.tvRankingNumber.setBackgroundResource(0)
        // With group id 0, ranks 1 to 3 show medal drawables over blank text and other ranks show
        // the number; inside a group, every row shows the number.
        if (currentGroup.id == 0) {
            binding.tvRankingNumber.text = " "
            when (content.rank) {
                1 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_first_icon)
                2 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_second_icon)
                3 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_third_icon)
                else -> binding.tvRankingNumber.text = content.rank.toString()
            }

        } else {
            binding.tvRankingNumber.text = content.rank.toString()
        }
        binding.tvRankingName.text = content.userName
        // The group column appears only when groups are known; an unknown group id shows the
        // placeholder name.
        if (lpGroupItems.isNotEmpty()) {
            binding.tvGroupName.visibility = View.VISIBLE
            binding.tvGroupName.text = getGroupItemWithId(content.groupId).groupItemModel.name
        } else {
            binding.tvGroupName.visibility = View.GONE
        }
        // Shows the true icon only when the map has an entry for this user and that entry is
        // marked correct.
        binding.ivAnswerTrueOrFalse.setImageResource(
                if (userNumber2DetailMap != null && userNumber2DetailMap!![content.userNumber] != null && userNumber2DetailMap?.get(content.userNumber)!!.isCorrect)
                    R.drawable.base_answer_true_icon
                else
                    R.drawable.base_answer_false_icon)

        // Shows the praise count when it is non-zero. Otherwise the text is formatted with 0 and
        // hidden with INVISIBLE, which keeps the row layout stable.
        binding.tvPraiseScore.text = context.getString(R.string.base_ranking_score,
                if (hasPraiseValue(content.userNumber)) {
                    binding.tvPraiseScore.visibility = View.VISIBLE
                    awardValue!!.getRecordAward()[content.userNumber]!!.typeCount["praise"]
                } else {
                    binding.tvPraiseScore.visibility = View.INVISIBLE
                    0
                })
    }

    override fun getItemCount() = rankContentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val binding = BjyBaseAnswerWindowRankingItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_answer_window_ranking_item, parent, false))
        return RankingViewHolder(binding)
    }

    /**
     * Lets callers outside the adapter forward a state code to the listener.
     */
    fun callBackSelected(state: Int) {
        selectedListener.selected(state)
    }

    /**
     * Does not redraw; new group names appear on the next notify.
     */
    fun updateGroups(groups: List<LPGroupItem>, selectedGroupItem: GroupItem) {
        lpGroupItems = groups
        currentGroup = selectedGroupItem
    }
}
