/*
 * Searches the live show's products by keyword and lists the matches in a ProductAdapter that
 * reports actions to the callback passed to the constructor. A search starts from the keyboard's
 * search action or from the search icon. Each new search cancels the one still running, and every
 * result updates the count text, the empty-state views and the adapter. Whenever the product list
 * for sale emits, the current keyword is searched again. An explain update only redraws the rows.
 * An instance created with no callback removes itself in init and builds no views.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SearchFragment() : BasePadFragment() {
    lateinit var callback: ProductAdapter.ProductCallback

    /** The system recreates the page with no arguments: it then has no callback and removes itself in init. */
    constructor(callback: ProductAdapter.ProductCallback) : this() {
        this.callback = callback
    }

    private var disposeOfSearchResult: Disposable? = null

    var binding: BjyShowFragmentShopSearchBinding? = null
    val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }
    var adapter: ProductAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_search
    }

    override fun init(view: View) {
        super.init(view)
        // Without a callback the page cannot work. The fragment is removed and binding and adapter
        // stay null, so later null-checked calls become no-ops.
        if (!::callback.isInitialized) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        this.binding = BjyShowFragmentShopSearchBinding.bind(view)
        binding?.run {
            ivSearchBack.setOnClickListener {
                callback.onBackToShop(this@SearchFragment)
            }

            etSearchContent.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(etSearchContent.text.toString())
                }
                // Returning false leaves the editor free to do its default handling of the action
                // as well.
                return@setOnEditorActionListener false
            }

            compositeDisposable.add(
                RxUtils.clicks(ivStartSearch)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        requestSearch(etSearchContent.text.toString())
                    }
            )

            adapter = ProductAdapter(contextReference, liveRoom, false, callback, routerViewModel.isSupportLiveShow)
            recyclerSearchResult.layoutManager = LinearLayoutWrapManager(
                contextReference
            )
            recyclerSearchResult.adapter = adapter
            // Starts with an empty list, so the page shows a count of 0 and the empty-state views
            // before any search.
            updateSearchResult(ArrayList())
            // The rounded, themed background is applied only when live show is supported.
            if (routerViewModel.isSupportLiveShow) {
                container.background =
                    DrawableBuilder().rectangle().cornerRadius(8.dp)
                        .solidColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                container.context,
                                R.attr.base_theme_window_bg_color
                            )
                        ).build()
            }
        }
    }

    override fun observeActions() {
        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfSellProducts
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding?.let {
                        // Repeats the search with the text currently in the box, so the results
                        // follow the updated product list. The null check skips this when the
                        // views are not bound.
                        requestSearch(it.etSearchContent.text.toString())
                    }
                }
        )

        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only redraws the existing rows. The result list itself does not change.
                    adapter?.notifyDataSetChanged()
                }
        )
    }

    private fun requestSearch(keyword: String) {
        // Cancelling the earlier subscription first means a slow, older result can never overwrite
        // the one for the latest keyword.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM
            .getObservableOfSearchResults(keyword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSearchResult(it.productModels)
            }
    }

    private fun updateSearchResult(searchResult: List<LPLiveProductModel>) {
        binding?.run {
            if (searchResult.isEmpty()) {
                // An empty result shows 0 in the count string and reveals the empty icon and its
                // description.
                tvSearchResultCount.text = getString(R.string.bjy_base_show_shop_search_result, 0)
                ivSearchEmptyIcon.visibility = View.VISIBLE
                tvSearchEmptyDesc.visibility = View.VISIBLE
            } else {
                tvSearchResultCount.text =
                    getString(R.string.bjy_base_show_shop_search_result, searchResult.size)
                ivSearchEmptyIcon.visibility = View.GONE
                tvSearchEmptyDesc.visibility = View.GONE
            }

            // The adapter receives the list in both cases, so an empty result also clears rows
            // from an earlier search.
            adapter?.setData(searchResult)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search subscription is kept outside compositeDisposable, so it has to be released
        // here on its own.
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }
}
