/*
 * Lists keyframes as text rows in a RecyclerView, each row showing a description and a time
 * offset. It reuses the page-row layout but always hides its image area. Selection is stored in
 * each model's isSelected flag, which selectPosition changes and onBindViewHolder reads to choose
 * the background. Clicks go through dispatchClick to the listener set with setOnItemClickListener,
 * which receives the position captured at bind time.
 */
package playback.outline

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.syvonia.videoplayer.ui.R

/**
 *Description 关键帧大纲list的Adapter
 */
class TextOutlineAdapter(private val context: Context) :
    RecyclerView.Adapter<TextOutlineAdapter.TextHolder>() {
    private var onItemClickListener: ((View, Int) -> Unit)? = null
    private var items: List<LPKeyFrameModel> = ArrayList()
    /**
     * -1 means nothing is selected yet.
     */
    private var selectedPosition = -1
    private fun dispatchClick(adapter: TextOutlineAdapter, position: Int, v: View?) {
        onItemClickListener?.run {
            invoke(
                v!!,
                position
            )
        }
    }

    constructor(context: Context, roomOutlineBeanList: List<LPKeyFrameModel>) : this(context) {
        selectedPosition = -1
        this.items = roomOutlineBeanList
    }

    override fun onBindViewHolder(holder: TextHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.nameView.text = items[position].desc
        // timeOffset is shown exactly as stored, with no formatting.
        holder.timeView.text = items[position].timeOffset
        if (items[position].isSelected) {
            holder.container.setBackgroundResource(R.drawable.kqzj_bg_ppt_catalogue_item_selected)
        } else {
            holder.container.setBackgroundResource(R.drawable.kqzj_bg_ppt_catalogue_item_normal)
        }
        holder.nameView.setTextColor(context.resources.getColor(R.color.live_white))
        holder.timeView.setTextColor(context.resources.getColor(R.color.live_white))
        // The tag is set to the item's hash, but no image is ever loaded here.
        holder.pageView.tag =items[position].hashCode()
        // Keyframes have no thumbnail, so both the placeholder and the image view stay hidden.
        holder.placeholder.visibility = View.GONE
        holder.pageView.visibility = View.GONE
        // The row position is captured when the row is bound and passed along with the click.
        holder.itemView.setOnClickListener { v -> dispatchClick(this@TextOutlineAdapter, position, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        return TextHolder(
            LayoutInflater.from(context).inflate(
                R.layout.kqzj_pb_player_item_room_outline_text,
                parent,
                false
            )
        )
    }

    /**
     * Flags the new item, clears the old one and stores the new index, then rebinds every row.
     * Example: selected 1, selectPosition(3) sets item 3 true and item 1 false, and stores 3.
     * Selecting the current position changes nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        if (selectedPosition != position) {
            items[position].isSelected = true
            if (selectedPosition != -1) {
                items[selectedPosition].isSelected = false
            }
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(onItemClickListener: ((View, Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Uses the same view ids as PptOutlineAdapter's page row, because both inflate the same
     * layout.
     */
    inner class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
}
