/*
 * Builds a window that shows bonus-point rankings on one or two pager pages and keeps them filled
 * from the live room's toolbox view model. initView runs first. It sets titles, visibility and tab
 * styling from two facts: whether the user is a teacher or assistant, and whether
 * showBonusPointsTab allows a group page. It then wires a pager over one or two
 * BonusPointsFragment instances. subscribe then routes incoming rank lists by type to the matching
 * fragment and sends the first requests. The top-N selector and the help popup both open a
 * BaseSelectWindow.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.enums.ResStateType
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.showBonusPointsTab
import com.baijiayun.liveuibase.widgets.popupwindow.BaseSelectWindow
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers

class BonusPointsWindow(context: Context) : BaseWindow(context) {

  /**
   * Both views are looked up from the window's root view on first use, not at construction.
   */
  private val viewPager: ViewPager by lazy { view.findViewById(R.id.bonus_points_viewpager) }
  private val tabLayout: TabLayout by lazy { view.findViewById(R.id.bonus_points_tab) }
  /**
   * The five tips become the rows of the help popup; they are loaded only when help is first
   * opened.
   */
  private val helpList: ArrayList<String> by lazy {
    arrayListOf(
      getString(R.string.base_bouns_points_help_tip_1),
      getString(R.string.base_bouns_points_help_tip_2),
      getString(R.string.base_bouns_points_help_tip_3),
      getString(R.string.base_bouns_points_help_tip_4),
      getString(R.string.base_bouns_points_help_tip_5)
    )
  }
  /**
   * Called with the close icon's view when it is tapped; the window takes no other action on
   * close.
   */
  var closeListener: View.OnClickListener? = null

  private var remainTv: TextView? = null
  private var tabHelpIv: ImageView? = null
  private var helpIv: ImageView? = null
  private var allUserFragment: BonusPointsFragment? = null
  /**
   * Stays null when the group tab is not used; the adapter only asks for position 1 when it has
   * two pages.
   */
  private var groupRankFragment: BonusPointsFragment? = null
  /**
   * Holds the current top-N option; it is -1 until subscribe sets it to 1, and it is passed to the
   * selector popup as the checked row.
   */
  private var selectIndex = -1

  /**
   * initView creates the fragments before subscribe starts routing lists to them; any list that
   * arrives while a fragment is null is dropped by the safe calls.
   */
  init {
    initView()
    subscribe()
  }

  private fun initView() {
    // The pager needs supportFragmentManager, so nothing is built for other contexts; fragments
    // and remainTv then stay null, and later rank lists change nothing.
    if (context !is FragmentActivity) {
      return
    }
    // A null liveRoom counts as not admin; either the room-level or the group-level
    // teacher/assistant role makes the user an admin.
    val isAdmin = routerListener.liveRoom?.isTeacherOrAssistant() ?: false ||
      routerListener.liveRoom?.isGroupTeacherOrAssistant() ?: false

    val titleTv = view.findViewById<TextView>(R.id.title_tv)
    val selectContainer = view.findViewById<View>(R.id.select_ll_container)
    val topArrowIv = view.findViewById<ImageView>(R.id.select_top_arrow_iv)
    val rankSelectTopList = context.resources.getStringArray(R.array.bjy_base_rank_select_top).toList()
    val selectTopTv = view.findViewById<TextView>(R.id.select_top_tv)
    val pointsRankDescContainer = view.findViewById<View>(R.id.points_rank_desc_container)
    helpIv = view.findViewById(R.id.bonus_points_help_iv)
    tabHelpIv = view.findViewById(R.id.bonus_points_tab_help_iv)
    val bonusPointsIv = view.findViewById<View>(R.id.bonus_points_iv)
    val bonusPointsMyTv = view.findViewById<TextView>(R.id.bonus_points_my_tv)
    val bonusPointsTv = view.findViewById<TextView>(R.id.bonus_points_tv)

    val divTab = view.findViewById<View>(R.id.div_tab)
    val divSubtitle = view.findViewById<View>(R.id.div_subtitle)

    view.findViewById<View>(R.id.bonus_points_close_iv).setOnClickListener {
      closeListener?.onClick(it)
    }

    // Non-admins lose the bottom container and both help icons here; later branches may show a
    // help icon again only for admins.
    if (isAdmin) {
      titleTv.text = getString(R.string.base_bonus_points_rank)
      view.findViewById<View>(R.id.bottom_container).visibility = View.VISIBLE
    } else {
      titleTv.text = getString(R.string.base_my_bonus_points)
      view.findViewById<View>(R.id.bottom_container).visibility = View.GONE
      helpIv?.visibility = View.GONE
      tabHelpIv?.visibility = View.GONE
    }

    helpIv?.setOnClickListener { showBonusPointsHelpPopupWindow() }
    tabHelpIv?.setOnClickListener { showBonusPointsHelpPopupWindow() }

    // Index 1 matches the size of 10 that subscribe requests first, so the array needs at least
    // two entries.
    selectTopTv.text = rankSelectTopList[1]
    remainTv = view.findViewById(R.id.remain_tv)
    // Shows the "endless" text until the first TYPE_MY or TYPE_ALL list supplies a real remaining
    // count.
    remainTv?.text = getString(R.string.base_bonus_points_ramain, getString(R.string.base_bonus_points_endless))
    val useTab = showBonusPointsTab(routerListener.liveRoom)
    if (useTab) {
      allUserFragment = BonusPointsFragment(isAdmin)
      groupRankFragment = BonusPointsFragment(isAdmin)

      tabLayout.visibility = View.VISIBLE
      // With tabs, admins get help from the icon on the tab row, while non-admins get the personal
      // rank header.
      if (isAdmin) {
        pointsRankDescContainer.visibility = View.GONE
        divSubtitle.visibility = View.GONE
        helpIv?.visibility = View.GONE
        tabHelpIv?.visibility = View.VISIBLE
      } else {
        pointsRankDescContainer.visibility = View.VISIBLE
        bonusPointsMyTv.text = getString(R.string.base_my_rank)
        bonusPointsTv.text = getString(R.string.base_bonus_points)
      }
    } else {
      allUserFragment = BonusPointsFragment(isAdmin)

      tabLayout.visibility = View.GONE
      divTab.visibility = View.GONE
      pointsRankDescContainer.visibility = View.VISIBLE

      // Without tabs, admins see a bold plain "rank" header in place of the points icon, with help
      // in the header icon.
      if (isAdmin) {
        bonusPointsIv.visibility = View.GONE
        bonusPointsMyTv.text = getString(R.string.base_rank)
        bonusPointsMyTv.typeface = Typeface.DEFAULT_BOLD
        bonusPointsMyTv.setTextColor(
          ThemeDataUtil.getColorFromThemeConfigByAttrId(
            context,
            R.attr.base_theme_window_main_text_color
          )
        )
        helpIv?.visibility = View.VISIBLE
        tabHelpIv?.visibility = View.GONE
      } else {
        bonusPointsMyTv.text = getString(R.string.base_my_rank)
      }
    }

    val count = if (useTab) 2 else 1
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
    val adapter = object : FragmentPagerAdapter(
      (context as FragmentActivity).supportFragmentManager,
      FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
      override fun getCount(): Int {
        return count
      }

      override fun getItem(position: Int): Fragment {
        // Position 0 is the all-user or personal list; the !! holds because position 1 exists only
        // when count is 2, and groupRankFragment is then set.
        return if (position == 0) allUserFragment!! else groupRankFragment!!
      }
    }
    viewPager.adapter = adapter
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      // Non-admins switch the header between personal and group labels. Admins see the top-N
      // selector only on page 0, because it only re-requests TYPE_ALL.
      override fun onPageSelected(position: Int) {
        if (!isAdmin) {
          if (position == 0) {
            bonusPointsMyTv.text = getString(R.string.base_my_rank)
            bonusPointsTv.text = getString(R.string.base_bonus_points)
          } else {
            bonusPointsMyTv.text = getString(R.string.base_my_group_rank)
            bonusPointsTv.text = getString(R.string.base_bonus_points_group_total)
          }
        } else {
          selectContainer.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
      }

      override fun onPageScrollStateChanged(state: Int) {
      }
    })

    // setupWithViewPager creates the tabs from the adapter, so custom tab views must be set after
    // this call.
    tabLayout.setupWithViewPager(viewPager)
    // Unselected tabs are outlined and selected tabs are filled with the product color; only the
    // top corners are rounded.
    val unselectedBg = DrawableBuilder()
      .rectangle()
      .cornerRadii(2.dp, 2.dp, 0, 0)
      .strokeWidth(0.5f.dp.toInt())
      .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
      .build()
    val selectedBg = DrawableBuilder()
      .rectangle()
      .cornerRadii(2.dp, 2.dp, 0, 0)
      .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
      .build()
    val tabTextColor = DisplayUtils.getColorStateList(
      ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color),
      ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color),
      ResStateType.selected
    )
    val tab1 = tabLayout.getTabAt(0)
    // The second tab exists only when the pager has two pages.
    val tab2 = if (count == 2) tabLayout.getTabAt(1) else null

    tab1?.run {
      setCustomView(R.layout.uibase_custom_tab_item)
      val textView = customView?.findViewById<TextView>(R.id.tab_tv)
      textView?.text = getString(
        if (isAdmin) {
          R.string.base_all_user
        } else {
          R.string.base_my
        }
      )
      textView?.setTextColor(tabTextColor)
      textView?.background = StateListDrawableBuilder()
        .normal(unselectedBg)
        .selected(selectedBg)
        .build()
      // Marks the first tab selected so its selected background and text color show at once.
      select()
    }

    tab2?.run {
      setCustomView(R.layout.uibase_custom_tab_item)
      val textView = customView?.findViewById<TextView>(R.id.tab_tv)
      textView?.text = getString(
        if (isAdmin) {
          R.string.base_group_rank
        } else {
          R.string.base_my_group
        }
      )
      textView?.setTextColor(tabTextColor)
      textView?.background = StateListDrawableBuilder()
        .normal(unselectedBg)
        .selected(selectedBg)
        .build()
    }

    selectContainer.background = DrawableBuilder()
      .solidColor(ContextCompat.getColor(context, R.color.base_main_color_layer_10))
      .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
      .build()
    // Opens the list of top-N options; the arrow icon points up while the list is open.
    selectContainer.setOnClickListener {
      val selectWindow = BaseSelectWindow(context, rankSelectTopList, selectIndex)
      selectWindow.itemClickListener = object : BaseSelectWindow.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
          // Picking the current row only closes the popup. A new row maps to a list size: 0→5,
          // 1→10, 2→20, 3→100, and any other index also gives 5. For example, row 2 requests 20
          // entries of TYPE_ALL.
          if (selectIndex != position) {
            selectIndex = position
            selectTopTv.text = rankSelectTopList[position]
            // request the rank list size that matches the chosen top-N option
            routerListener.liveRoom?.toolBoxVM?.requestBonusPointsRankList(
              LPConstants.BonusPointType.TYPE_ALL, when (position) {
                1 -> {
                  10
                }
                2 -> {
                  20
                }
                3 -> {
                  100
                }
                else -> {
                  5
                }
              }
            )
          }
          selectWindow.dismiss()
        }
      }
      // Puts the arrow back down however the popup closes, whether by a pick or by an outside tap.
      selectWindow.setOnDismissListener {
        topArrowIv.setImageResource(R.drawable.base_ic_baseline_keyboard_arrow_down)
      }
      selectWindow.show(it)
      topArrowIv.setImageResource(R.drawable.base_ic_baseline_keyboard_arrow_up)
    }
  }

  private fun showBonusPointsHelpPopupWindow() {
    // The tips appear as rows of a popup whose width wraps its content.
    val window = BaseSelectWindow(context, helpList, widthWrapContent = true)
    window.setOnDismissListener {
      // Both icons return to the normal tint when the popup closes, undoing the highlight set
      // after show.
      tabHelpIv?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.base_local_icon_color_normal))
      helpIv?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.base_local_icon_color_normal))
    }
    window.initCustomOffset(-50, -8)
    // Anchors the popup on the tab-row icon when tabs exist and on the header icon otherwise,
    // matching the icon initView leaves visible for admins.
    if (showBonusPointsTab(routerListener.liveRoom)) {
      window.show(tabHelpIv, ViewGroup.LayoutParams.WRAP_CONTENT)
    } else {
      window.show(helpIv, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Both icons are tinted with the product color while the popup is open.
    helpIv?.imageTintList = ColorStateList.valueOf(
      ThemeDataUtil.getColorFromThemeConfigByAttrId(
        context,
        R.attr.base_theme_live_product_color
      )
    )

    tabHelpIv?.imageTintList = ColorStateList.valueOf(
      ThemeDataUtil.getColorFromThemeConfigByAttrId(
        context,
        R.attr.base_theme_live_product_color
      )
    )
  }

  private fun subscribe() {
    // With no live room, nothing is subscribed or requested, and selectIndex stays -1.
    routerListener.liveRoom?.run {
      compositeDisposable.addAll(
        toolBoxVM.observableOfBonusPointsRankList
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe {
            // TYPE_MY and TYPE_ALL lists go to page 0 and refresh the remaining-points text, so a
            // remainPoints of 30 shows "30" in that string. Every other type goes to the group
            // page.
            when (it.type) {
              LPConstants.BonusPointType.TYPE_MY,
              LPConstants.BonusPointType.TYPE_ALL -> {
                allUserFragment?.bonusPointsRankList = it
                remainTv?.text = getString(R.string.base_bonus_points_ramain, it.remainPoints.toString())
              }
              else -> {
                groupRankFragment?.bonusPointsRankList = it
              }
            }
          }
      )
      // Non-admins first get their own list and admins get the full list, both with 10 entries to
      // match the selector's initial option.
      toolBoxVM.requestBonusPointsRankList(
        if (!isTeacherOrAssistant && !isGroupTeacherOrAssistant) {
          LPConstants.BonusPointType.TYPE_MY
        } else {
          LPConstants.BonusPointType.TYPE_ALL
        },
        10
      )

      // The group list is requested only when the group tab is shown, with 100 entries:
      // TYPE_MY_GROUP for non-admins and TYPE_GROUP for admins.
      if (showBonusPointsTab(this)) {
        toolBoxVM.requestBonusPointsRankList(
          if (!isTeacherOrAssistant && !isGroupTeacherOrAssistant) {
            LPConstants.BonusPointType.TYPE_MY_GROUP
          } else {
            LPConstants.BonusPointType.TYPE_GROUP
          },
          100
        )
      }

      // Marks option 1 (10 entries) as current, matching the request sent above.
      selectIndex = 1
    }
  }

  override fun onCreateView(context: Context?): View {
    val content = View.inflate(context, R.layout.uibase_window_bonus_points, null)
    // Portrait mode uses the larger half-corner background; other orientations use the common
    // window background.
    content.background = if (DisplayUtils.isPortrait(context)) {
      ThemeDataUtil.getBiggerHalfCornerWindowBg(context)
    } else {
      ThemeDataUtil.getCommonWindowBg(context)
    }
    allowTouch = false
    return content
  }
}
