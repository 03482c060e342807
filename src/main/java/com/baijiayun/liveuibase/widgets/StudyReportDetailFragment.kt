/*
 * Shows a study report page in a web view and passes one kind of page message back to the host.
 * newInstance packs the report URL and number into the arguments. init reads them, shows or hides
 * the toolbar according to flags that setIsShowToolbar and setIsPad must set before the view is
 * created, registers a JavaScript bridge, and loads the URL with two query parameters appended.
 * updateReportUrl switches the same web view to another report, and canGoBack and goBack let the
 * host send back presses into the page history.
 */
package com.baijiayun.liveuibase.widgets

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentLayoutWhiteStudyReportDetailBinding

class StudyReportDetailFragment : BasePadFragment() {

    interface ShowBlackboardImageListener {
        fun requestImageAndShow(reportNumber: String?)
    }

    companion object {
        private const val REPORT_URL = "report_url"
        private const val REPORT_NO = "report_no"
        fun newInstance(reportUrl: String?, reportNumber: String?): StudyReportDetailFragment {
            val bundle = Bundle()
            bundle.putString(REPORT_URL, reportUrl)
            bundle.putString(REPORT_NO, reportNumber)
            return StudyReportDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    private var reportUrl: String? = null
    private var reportNumber: String? = null
    /**
     * Null until init binds the view, so before then the web view methods below do nothing and
     * canGoBack returns false.
     */
    private var binding :FragmentLayoutWhiteStudyReportDetailBinding? =null
    private var isPad = false
    private var isShowToolBar = false
    private var showBlackboardImageListener: ShowBlackboardImageListener? = null
    /**
     * Name under which the JSObj bridge is exposed to the page's JavaScript.
     */
    private val WINDOW_NAME = "bjlapp"

    override fun init(view: View) {
        // The arguments are read on every init, so values given to updateReportUrl before the view
        // exists are replaced by the ones passed to newInstance.
        reportUrl = arguments?.getString(REPORT_URL)
        reportNumber = arguments?.getString(REPORT_NO)
        binding = FragmentLayoutWhiteStudyReportDetailBinding.bind(view)
        if (isShowToolBar) {
            binding?.run {
                toolbarBackIv.visibility = View.VISIBLE
                toolbarBackIv.setOnClickListener {
                    activity?.finish()
                }
                toolbarTitleTv.visibility = View.VISIBLE
                // On pad the title stays at the start and is only centered vertically; otherwise
                // it is fully centered.
                toolbarTitleTv.gravity = if (isPad) Gravity.CENTER_VERTICAL else Gravity.CENTER
            }
        } else {
            binding?.run {
                toolbarBackIv.visibility = View.GONE
                toolbarTitleTv.visibility = View.GONE
            }
        }
        binding?.detailWebView?.let { detailWebView ->
            detailWebView.enableJavaScript(JSObj { args ->
                args?.let {
                    // The page sends a JSON string. Only preview_blackboard_img equal to 1 is
                    // acted on, and it asks the listener to show the blackboard image for the
                    // current report number; any other message is ignored.
                    LPJsonUtils.toJsonObject(it).let { value ->
                        val notify = value.get("preview_blackboard_img")
                        if (notify != null && notify.asInt == 1) {
                            showBlackboardImageListener?.requestImageAndShow(reportNumber)
                        }
                    }
                }
            }, WINDOW_NAME)
            detailWebView.enableCache()
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources are loaded inside
            // HTTPS pages.
            detailWebView.settings.mixedContentMode =  0
            detailWebView.webViewClient = object : BJWebViewImpl.BJWebViewClient(){

            }
            detailWebView.loadUrl(getAppendAppFieldUrl())

        }

    }

    /**
     * Joins with & rather than ?, so the report URL is expected to already carry a query string:
     * "a?b=1" becomes "a?b=1&is_webview=1&argType=1". A null reportUrl gives null.
     */
    private fun getAppendAppFieldUrl() = reportUrl?.let {
        StringBuilder(it)
            .append("&").append("is_webview=1")
            .append("&").append("argType=1")
            .toString()
    }

    fun updateReportUrl(url: String, reportNumber: String) {
        reportUrl = url
        this.reportNumber = reportNumber
        binding?.detailWebView?.run {
            clearHistory()
            loadUrl(getAppendAppFieldUrl())
        }
    }

    fun canGoBack(): Boolean {
        return binding?.detailWebView?.canGoBack() ?: false
    }

    fun goBack() {
        binding?.detailWebView?.goBack()
    }

    fun setShowImageListener(listener: ShowBlackboardImageListener) {
        showBlackboardImageListener = listener
    }

    fun setIsPad(isPad: Boolean) {
        this.isPad = isPad
    }

    override fun getLayoutId() = R.layout.fragment_layout_white_study_report_detail

    fun setIsShowToolbar(isShowToolBar: Boolean) {
        this.isShowToolBar = isShowToolBar
    }

    override fun onDestroy() {

        // The web view is destroyed before the superclass teardown runs.
        binding?.detailWebView?.destroy()
        super.onDestroy()
    }
}
