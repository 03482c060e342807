/*
 * Shows a dialog that lists album entries in a vertical RecyclerView, highlights one as selected
 * and reports taps to a listener. The secondary constructor supplies the list and a flag that
 * picks the title, and init closes the dialog at once when no list was given. Outside code moves
 * the highlight through updateSelection. A tap updates selectedIndex inside the adapter, redraws
 * the old and new rows, then calls the listener. Expired entries are drawn dimmed and cannot be
 * picked, and the window's size depends on the longer screen side and the current orientation.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.videoplayer.bean.AlbumInfoModel

import com.syvonia.videoplayer.ui.R

import kotlin.math.max

@SuppressLint("NotifyDataSetChanged")
class VideoAlbumDialog() :
    BaseDialogFragment() {

    private lateinit var list: List<AlbumInfoModel>
    private var isVideoPlay = false

    /** The system recreates the dialog with no arguments: it then has no list and closes in init. */
    constructor(list: List<AlbumInfoModel>, isVideoPlay: Boolean) : this() {
        this.list = list
        this.isVideoPlay = isVideoPlay
    }

    interface OnAlbumItemClickListener {
        fun onAlbumItemClick(position: Int)
    }

    private var albumClickListener: OnAlbumItemClickListener? = null
    /**
     * -1 matches no adapter position, so every row draws unselected until updateSelection or a tap
     * sets an index.
     */
    private var selectedIndex = -1
    private val adapter: AlbumAdapter by lazy {
        AlbumAdapter(contextReference)
    }

    /**
     * Redraws every row because the old index is not kept here, and it does not call the listener.
     * An index outside the list simply leaves no row highlighted.
     */
    fun updateSelection(index: Int) {
        selectedIndex = index
        adapter.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        // The list is unset when the dialog comes from the no-argument constructor, and
        // getItemCount would then throw on the uninitialised lateinit property.
        if (!::list.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        title(getString(if (isVideoPlay) R.string.bjy_pb_menu else R.string.bjy_pb_video_list))
        setTitleTextColor(ContextCompat.getColor(contextReference, R.color.base_theme_window_main_text_color_dark))
        showCross()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.pb_window_color))
        val albumRv = contentView.findViewById<RecyclerView>(R.id.album_recycler)
        albumRv.layoutManager = LinearLayoutManager(contextReference, LinearLayoutManager.VERTICAL, false)
        albumRv.adapter = adapter
    }


    fun setOnAlbumItemClickListener(listener: OnAlbumItemClickListener) {
        albumClickListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.kqzj_layout_video_album_dialog
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.dimAmount = 0.5f // 背景黑暗度
        // The dim flag is what lets dimAmount darken the screen behind the window.
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND

        if (hasWindowAnim()) {
            windowParams.windowAnimations = com.baijiayun.livebase.R.style.LiveBaseDialogAnim
        }
        // On a 1080x2340 screen this is 2340. In portrait the window is full width and 1170 tall,
        // and in landscape it is 936 wide and full height.
        val maxWidthHeight = max(DisplayUtils.getScreenHeightPixels(contextReference), DisplayUtils.getScreenWidthPixels(contextReference))
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = maxWidthHeight / 2
        } else {
            windowParams.width = (maxWidthHeight * 0.4f).toInt()
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // With full height in landscape, this anchoring turns the window into a side panel on the
        // end edge.
        windowParams.gravity = Gravity.BOTTOM or Gravity.END

    }

    inner class AlbumAdapter(private val context: Context) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

        inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val albumThumb = itemView.findViewById<ImageView>(R.id.album_item_iv)
            val albumTitle = itemView.findViewById<TextView>(R.id.album_item_tv)
            val albumSelectedIcon = itemView.findViewById<ImageView>(R.id.album_selected_icon_iv)

            init {
                albumThumb.background = DrawableBuilder()
                    .cornerRadius(4.dp)
                    .build()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
            return AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.kqzj_item_video_album_recycler, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
            val albumItem = list[position]
            holder.albumTitle.text = albumItem.name
            // 加载图片
            val prefaceUrl = albumItem.prefaceUrl
            if (null != prefaceUrl) {
                Glide.with(context).load(prefaceUrl).into(holder.albumThumb)
            }
            val matrix = ColorMatrix()
            // An expired entry has its RGB channels scaled to 0.4 with alpha unchanged, which
            // darkens its thumbnail.
            if (albumItem.isExpired == 1) {
                matrix.set(
                    floatArrayOf(
                        0.4f, 0f, 0f, 0f, 0f, //操作R通道
                        0f, 0.4f, 0f, 0f, 0f, //操作G通道
                        0f, 0f, 0.4f, 0f, 0f, //操作B通道
                        0f, 0f, 0f, 1f, 0f //操作ALPHA通道
                    )
                )
            } else {
                matrix.reset()
            }
            // The filter is set on every bind, so a recycled holder does not keep the dimming left
            // from an earlier expired item.
            holder.albumThumb.colorFilter = ColorMatrixColorFilter(matrix)
            if (position == selectedIndex) {
                holder.albumTitle.setTextColor(ContextCompat.getColor(context, R.color.live_blue))
                holder.albumSelectedIcon.visibility = View.VISIBLE
            } else {
                holder.albumTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.albumSelectedIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                // A tap on the current row does nothing, and a tap on an expired row shows only a
                // toast.
                if (position == selectedIndex) return@setOnClickListener
                if (albumItem.isExpired == 1) {
                    Toast.makeText(it.context, it.context.getString(R.string.bjy_pb_is_expired), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val previousIndex = selectedIndex
                // The holder's live position is read here instead of the captured position, which
                // can be stale if rows have moved since the bind.
                selectedIndex = holder.absoluteAdapterPosition
                notifyItemChanged(previousIndex)
                notifyItemChanged(selectedIndex)

                // The listener runs after both rows are redrawn, so callers need not call
                // updateSelection for taps.
                albumClickListener?.onAlbumItemClick(selectedIndex)
            }

        }


    }
}
