/*
 * Drives a RecyclerView that lists a room outline, where each RoomOutlineBean becomes either a
 * document-title row or a page row. Page rows show the page's text and its time offset, plus a
 * rounded thumbnail loaded with Glide. Selection lives in each bean's isSelected flag, and
 * selectedPosition remembers which bean currently holds it. onBindViewHolder paints the rows from
 * those flags, and selectPosition changes the flags and asks for just the affected rows to be
 * redrawn. Row clicks go through dispatchClick to the listener installed with
 * setOnItemClickListener.
 */
package playback.outline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.videoplayer.util.VideoPlayerUtils
import com.syvonia.videoplayer.ui.R

/**
 *
 * Description ppt大纲list的Adapter，包含文档标题和页面
 */
internal class PptOutlineAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the clicked row view and the position that was captured when that row was last
     * bound.
     */
    private var onItemClickListener: ((View, Int) -> Unit)? = null
    /**
     * Held exactly as passed in, so selectPosition writes isSelected straight into the caller's
     * beans.
     */
    private var items: List<RoomOutlineBean> = ArrayList()
    /**
     * -1 means no row is highlighted; both the secondary constructor and setItems reset it to -1.
     */
    private var selectedPosition = -1
    private fun dispatchClick(adapter: PptOutlineAdapter, position: Int, v: View?) {
        onItemClickListener?.run {
            invoke(
                v!!,
                position
            )
        }
    }

    /**
     * Only resets the selection index; it does not clear isSelected flags that beans in the new
     * list may already carry.
     */
    constructor(context: Context, roomOutlineBeanList: List<RoomOutlineBean>) : this(context) {
        selectedPosition = -1
        items = roomOutlineBeanList
    }

    /**
     * 刷新大纲
     */
    fun setItems(roomOutlineBeanList: List<RoomOutlineBean>) {
        // Replacing the list drops the old selection index and rebinds every row.
        items = roomOutlineBeanList
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Marks and redraws the new row first, then clears and redraws the old one. Example: with 2
     * selected, selectPosition(5) sets item 5 true, sets item 2 false and stores 5. Selecting the
     * current position does nothing.
     */
    fun selectPosition(position: Int) {
        if (selectedPosition != position) {
            items[position].isSelected = true
            notifyItemChanged(position)
            if (selectedPosition != -1) {
                items[selectedPosition].isSelected = false
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A title row is created for view type 0, so it only needs the document name.
        if (holder is TitleHolder) {
            holder.titleView.text = items[position].docName
        } else {
            val pageHolder = holder as PageHolder
            pageHolder.nameView.text = items[position].text
            pageHolder.timeView.text =
                VideoPlayerUtils.formatDurationMs(items[position].offsetTimeStampMs)
            if (items[position].isSelected) {
                pageHolder.container.setBackgroundResource(R.drawable.kqzj_bg_ppt_catalogue_item_selected)
            } else {
                pageHolder.container.setBackgroundResource(R.drawable.kqzj_bg_ppt_catalogue_item_normal)
            }
            pageHolder.nameView.setTextColor(context.resources.getColor(R.color.live_white))
            pageHolder.timeView.setTextColor(context.resources.getColor(R.color.live_white))
            // The tag records which item this recycled holder now shows; ThumbnailTarget compares
            // against it when the image arrives.
            pageHolder.pageView.tag = items[position].hashCode()
            // The placeholder stays visible and the image stays hidden until a matching bitmap is
            // delivered.
            pageHolder.placeholder.visibility = View.VISIBLE
            pageHolder.pageView.visibility = View.GONE
            if (!TextUtils.isEmpty(items?.get(position)?.pageUrl)) {
                // Glide first shows a 10% scale thumbnail, then the full image, both cropped to
                // 12dp rounded corners.
                Glide.with(context)
                    .asBitmap()
                    .load(items[position].pageUrl)
                    .thumbnail(0.1f)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12.dp)))
                    .into(ThumbnailTarget(holder, position))
            } else {
                // With no page URL, neither the placeholder nor the image is shown.
                pageHolder.placeholder.visibility = View.GONE
                pageHolder.pageView.visibility = View.GONE
            }
            // Only page rows get a click handler, and the position is fixed at bind time.
            holder.itemView.setOnClickListener { v -> dispatchClick(this@PptOutlineAdapter, position, v) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 inflates the title layout; any other type inflates the page-row layout.
        return if (viewType == 0) {
            TitleHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.kqzj_pb_player_item_ppt_room_outline,
                    parent,
                    false
                )
            )
        } else {
            PageHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.kqzj_pb_player_item_room_outline_text,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The row kind comes straight from the bean's type field, which decides the branch taken in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun setOnItemClickListener(onItemClickListener: ((View, Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.bjplayer_tv_ppt_name)
        }
    }

    inner class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView
        var timeView: TextView
        var container: RelativeLayout
        var pageView: ImageView
        var placeholder: LinearLayout

        init {
            nameView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)
            timeView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_time)
            container = itemView.findViewById(R.id.bjplayer_ppt_room_out_line_item_container)
            pageView = itemView.findViewById(R.id.bjplayer_iv_ppt_room_outline_page)
            placeholder = itemView.findViewById(R.id.bjplayer_ppt_place_holder)
        }
    }

    /**
     * Delivers a loaded bitmap to a specific page holder, but only if that holder still shows the
     * item the load was started for.
     */
    inner class ThumbnailTarget(
        private val holder: RecyclerView.ViewHolder?,
        private val position: Int
    ) :
        SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // If the holder was rebound to another item, or the list has shrunk so that getOrNull
            // returns null, the hashes differ and the bitmap is dropped.
            if ((holder as PageHolder).pageView.tag==items.getOrNull(position)?.hashCode()) {
                holder.placeholder.visibility = View.GONE
                holder.pageView.visibility = View.VISIBLE
                holder.pageView.setImageBitmap(resource)
            }
        }


    }
}
