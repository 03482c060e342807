/*
 * Shows a full-screen, non-cancelable pager of pictures whose settings come only from the Bundle
 * that newInstance writes. When the view is created, init(view) reads those arguments, picks the
 * background (a cached drawable, a bitmap loaded from the whiteboard URL, or a transparent color)
 * and attaches PicturePagerAdapter. The adapter inflates one page per URL and loads a screen-sized
 * scaled image into it with Glide. When the page flag is set, a close button and an "n/total"
 * indicator are shown, kept in step by a page-change listener that onDestroy removes.
 */
package com.baijiayun.livebase.widgets.dialog.preview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.widgets.view.FullWidthImageView
import java.lang.ref.WeakReference

class PictureWatcherFragment : BaseDialogFragment() {


    /**
     * Filled by init(view) from the URLS argument; the adapter is given this same list instance.
     */
    private val pictureUrls: ArrayList<String> = ArrayList()
    private var position = 0
    private var isShowPage = false
    var viewPager: PreviewViewpager? = null
    var defaultBackground: Drawable? = null
    /**
     * Null or empty means no bitmap is loaded and the content background is made transparent
     * instead.
     */
    private var whiteboardUrl: String? = ""

    /**
     * Pages are keyed by their ViewHolder, not by the view, so isViewFromObject compares the
     * holder's root view with the pager's child.
     */
    inner class PicturePagerAdapter(private val urls: List<String>) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == (obj as ViewHolder).rootView
        }

        override fun getCount(): Int {
            return urls.size
        }


        /**
         * Clearing the Glide request first stops a load still in flight from landing in a page
         * that has been removed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val holder = obj as ViewHolder
            Glide.with(requireContext()).clear(holder.photoView)
            container.removeView(holder.rootView)
        }

        /**
         * Returns the holder as the page key; isViewFromObject and destroyItem both cast it back.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ctx = requireContext()
            val view = LayoutInflater.from(ctx).inflate(R.layout.item_picture_watcher, container, false)
            val holder = ViewHolder(view)
            Glide.with(ctx)
                    .load(AliCloudImageUtil.getScaledUrl(urls[position], "m_mfit",
                            DisplayUtils.getScreenWidthPixels(ctx), DisplayUtils.getScreenHeightPixels(ctx)))
                    .into(holder.photoView)
            // Dismisses only while the fragment still has a fragment manager.
            holder.photoView.setOnClickListener {
                if (fragmentManager != null) {
                    dismissAllowingStateLoss()
                }
            }
            container.addView(holder.rootView)
            return holder
        }

    }

    /**
     * Resources are read before the asynchronous load so the callback never calls requireContext,
     * which throws once the fragment is detached. The view is held weakly so a slow load does not
     * keep a destroyed layout alive; if it is gone, only defaultBackground is filled, and a later
     * init(view) reuses it instead of loading again.
     */
    private fun updateWhiteboardBg(weakView: WeakReference<View>) {
        val res = requireContext().resources
        Glide.with(requireContext())
                .asBitmap()
                .load(whiteboardUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        defaultBackground = BitmapDrawable(res, resource)
                        weakView.get()?.background = defaultBackground
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A toast with the URL appears only when Glide reports the failure without
                        // an error drawable.
                        if (errorDrawable == null) {
                            showToast(whiteboardUrl)
                        }
                    }
                })
    }

    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        hideTitleBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme falls back to DialogTheme both when the key is absent and when there are no
        // arguments at all.
        setStyle(STYLE_NO_TITLE, arguments?.getInt(STYLE_RES, R.style.DialogTheme) ?: R.style.DialogTheme)
        // Back presses and outside touches do not close the dialog, so only a tap on a picture or
        // the close button does.
        isCancelable = false
    }

    override fun onDestroy() {
        viewPager?.clearOnPageChangeListeners()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.dimAmount = 0.85f
        windowParams.windowAnimations = R.style.BJYViewBigPicAnim
    }

    /**
     * Called from onViewCreated; each call appends the URLS argument to pictureUrls again.
     */
    fun init(view: View) {
        arguments?.apply {
            getStringArrayList(URLS)?.let { pictureUrls.addAll(it) }
            position = getInt(POSITION)
            isShowPage = getBoolean(IS_SHOW_PAGE)
            // Bundle.getString with a default also returns "" when newInstance stored a null
            // whiteboardUrl, so only the empty check is needed.
            whiteboardUrl = getString(WHITEBOARD_URL, "")
        }
        if (defaultBackground == null) {
            if (whiteboardUrl.isNullOrEmpty()) {
                contentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.base_transparent))
            } else {
                updateWhiteboardBg(WeakReference(view))
            }
        } else {
            view.background = defaultBackground
        }
        val tvPage = view.findViewById<TextView>(R.id.tv_page)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        viewPager = view.findViewById(R.id.picture_view_page)
        val photoAdapter = PicturePagerAdapter(pictureUrls)

        viewPager?.adapter = photoAdapter
        if (isShowPage) {
            ivClose.visibility = View.VISIBLE
            ivClose.setOnClickListener { dismissAllowingStateLoss() }

            tvPage.visibility = View.VISIBLE
            // The indicator is 1-based: position 2 among 5 URLs shows "3/5".
            tvPage.text = (position + 1).toString() + "/" + pictureUrls.size
            viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // keep the page indicator in sync with the shown picture
                    tvPage.text = (position + 1).toString() + "/" + pictureUrls.size
                }
            })
        } else {
            tvPage.visibility = View.GONE
            ivClose.visibility = View.GONE
        }
        // Set after the adapter is attached so the pager has pages to move to.
        viewPager?.currentItem = position
    }

    override fun getLayoutId() = R.layout.layout_picture_watcher

    class ViewHolder(val rootView: View) {
        val photoView: FullWidthImageView = rootView.findViewById(R.id.item_photo_view)
    }

    companion object {
        private const val URLS = "urls"
        private const val POSITION = "position"
        private const val IS_SHOW_PAGE = "is_show_page"
        private const val WHITEBOARD_URL = "whiteboard_url"
        private const val STYLE_RES = "style_res"
        /**
         * The list is copied into an ArrayList because the Bundle stores only that type; all
         * values survive recreation because they live in arguments rather than fields.
         */
        fun newInstance(pictureUrls: List<String>,
                        position: Int,
                        isShowPage: Boolean,
                        whiteboardUrl: String? = null,
                        @StyleRes styleRes: Int = R.style.DialogTheme) =
                PictureWatcherFragment().apply {
                    arguments = Bundle().apply {
                        putStringArrayList(URLS, ArrayList(pictureUrls))
                        putInt(POSITION, position)
                        putBoolean(IS_SHOW_PAGE, isShowPage)
                        putString(WHITEBOARD_URL, whiteboardUrl)
                        putInt(STYLE_RES, styleRes)
                    }
                }
    }
}
