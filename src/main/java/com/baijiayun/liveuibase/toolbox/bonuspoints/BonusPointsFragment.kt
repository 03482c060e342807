/*
 * Shows bonus-point ranking data in one of two modes chosen by isAdmin at construction. Admins get
 * a ListView fed by a BaseAdapter over the whole rank list. Everyone else gets a single layout
 * with the first entry's rank and points. Data arrives through the bonusPointsRankList setter.
 * onViewCreated reads the same property, so a value stored before the views exist is still shown
 * once they are.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.baijiahulian.common.cropperv2.uikit.CircleColorView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPBonusPointsRankList
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.ViewHolder

/**
 * isAdmin is nullable, and only an explicit true selects list mode, so null behaves like false.
 */
class BonusPointsFragment(val isAdmin: Boolean? = false): Fragment() {
    private var listView: ListView? = null
    private var emptyLayout: View? = null
    private var singleLayout: View? = null
    private var adapter: BaseAdapter<LPBonusPointsRankList.LPBonusPointsRank>? = null
    private var bonusPointsRankTv: TextView? = null
    private var bonusPointsTv: TextView? = null

    /**
     * The setter pushes new data straight into whichever mode is active. While the views or
     * adapter do not exist yet, the safe calls skip the update and the right-hand side is not
     * evaluated; onViewCreated or initListView later reads the stored field instead.
     */
    var bonusPointsRankList: LPBonusPointsRankList? = null
    set(value) {
        field = value
        if (isAdmin == true) {
            adapter?.setNewData(value?.rankList)
        } else {
            // Elvis binds tighter than ==, so a null list and an empty list both count as size 0
            // and show the unknown-rank text. In that case the points text keeps whatever it held
            // before.
            if (value?.rankList?.size ?: 0 == 0) {
                bonusPointsRankTv?.text = getString(R.string.base_rank_unknown)
            } else {
                // Only the first entry is shown. For example, a first item with rank 3 and 120
                // points shows rank 3 through base_rank_infix and the text "120".
                val bonusPointsRank = value?.rankList?.get(0)
                bonusPointsRankTv?.text = getString(R.string.base_rank_infix, bonusPointsRank?.rank)
                bonusPointsTv?.text = (bonusPointsRank?.points ?: 0).toString()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uibase_layout_bonus_points_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.list_view)
        emptyLayout = view.findViewById<View>(R.id.layout_empty)
        singleLayout = view.findViewById(R.id.layout_single)
        bonusPointsRankTv = view.findViewById(R.id.bonus_points_rank_tv)
        bonusPointsTv = view.findViewById(R.id.bonus_points_tv)
        // Which layout is visible is fixed here once, from isAdmin; the setter never switches
        // modes.
        if (isAdmin == true) {
            listView?.visibility = View.VISIBLE
            singleLayout?.visibility = View.GONE
            initListView()
        } else {
            listView?.visibility = View.GONE
            singleLayout?.visibility = View.VISIBLE
            // Same logic as the setter, run again now that the text views exist.
            if (bonusPointsRankList?.rankList?.size ?: 0 == 0) {
                bonusPointsRankTv?.text = getString(R.string.base_rank_unknown)
            } else {
                val bonusPointsRank = bonusPointsRankList?.rankList?.get(0)
                bonusPointsRankTv?.text = getString(R.string.base_rank_infix, bonusPointsRank?.rank)
                bonusPointsTv?.text = (bonusPointsRank?.points ?: 0).toString()
            }
        }
    }

    private fun initListView() {
        listView?.let {
            it.divider = ColorDrawable(ContextCompat.getColor(it.context, R.color.base_divider_line_other))
            // 0.5 dp is converted to pixels and truncated toward zero: at density 3 this gives 1
            // px, and at density 1 it gives 0.
            it.dividerHeight = 0.5f.dp.toInt()
            // The ListView shows emptyLayout instead of rows whenever the adapter reports no
            // items.
            it.emptyView = emptyLayout
            // The adapter starts with the list held at this moment; later lists reach it through
            // setNewData in the setter.
            adapter = object : BaseAdapter<LPBonusPointsRankList.LPBonusPointsRank>(it.context,
                R.layout.uibase_item_bonus_points_rank, bonusPointsRankList?.rankList) {
                override fun convert(helper: ViewHolder, item: LPBonusPointsRankList.LPBonusPointsRank, position: Int) {
                    var pointsText = item.points.toString()
                    // Group rankings keep every row visible and show "-" for zero points. Other
                    // types hide any row whose points are not above zero.
                    if (bonusPointsRankList?.type == LPConstants.BonusPointType.TYPE_GROUP) {
                        helper.convertView.visibility = View.VISIBLE
                        if (item.points == 0L) {
                            pointsText = "-"
                        }
                    } else {
                        helper.convertView.visibility = if (item.points > 0) View.VISIBLE else View.GONE
                    }
                    helper.setText(R.id.user_name_tv, item.name)
                    helper.setText(R.id.points_tv, pointsText)
                    val rankTv = helper.getView<TextView>(R.id.rank_tv)
                    // Ranks 1 to 3 use medal drawables with blank text. Every other rank clears
                    // the background and prints the number, so a reused row view does not keep an
                    // earlier medal.
                    when (item.rank) {
                        1 -> {
                            rankTv.setBackgroundResource(R.drawable.uibase_ic_study_rank_1)
                            rankTv.text = ""
                        }
                        2 -> {
                            rankTv.setBackgroundResource(R.drawable.uibase_ic_study_rank_2)
                            rankTv.text = ""
                        }
                        3 -> {
                            rankTv.setBackgroundResource(R.drawable.uibase_ic_study_rank_3)
                            rankTv.text = ""
                        }
                        else -> {
                            rankTv.background = null
                            rankTv.text = item.rank.toString()
                        }
                    }
                    val circleColorView = helper.getView<CircleColorView>(R.id.circle_color_view)
                    // The colour dot appears only for admins viewing a group ranking, and only
                    // when the item has a non-empty colour string, which is passed to
                    // Color.parseColor.
                    if (isAdmin == true && bonusPointsRankList?.type == LPConstants.BonusPointType.TYPE_GROUP) {
                        if (TextUtils.isEmpty(item.color)) {
                            circleColorView.visibility = View.GONE
                        } else {
                            circleColorView.visibility = View.VISIBLE
                            circleColorView.setColor(Color.parseColor(item.color))
                        }
                    } else {
                        circleColorView.visibility = View.GONE
                    }
                }
            }
            it.adapter = adapter
        }
    }
}
