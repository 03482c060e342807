/*
 * Shows the entries of a TripartiteScreen as list rows, each labelled with its outline text or a
 * page title, and optionally with a rounded page image loaded through Glide. At most one entry has
 * its isChecked flag set, and checkedPosition tracks which one. The selection moves when the user
 * taps a row, which also passes that entry's time to the listener, or when updateSelection maps a
 * playing time to a row. setScreen must be called first: until then the list is empty and
 * updateSelection does nothing.
 */
package ppt.outline

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.syvonia.videoplayer.ui.R
import ppt.util.ContentIndexFinder

/**
 * When showImage is true, each row also shows the page image built from the screen's ppt fields.
 */
internal class OutlineAdapter(private val showImage: Boolean = false) : RecyclerView.Adapter<OutlineAdapter.ViewHolder2>() {
    /**
     * The source of every row; it stays null until setScreen is called.
     */
    private var screen: TripartiteScreen? = null

    inner class ViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playContentIv: ImageView = itemView.findViewById(R.id.play_content_iv)
        val contentTv: TextView = itemView.findViewById(R.id.content_tv)
        val getPlayStatusIv: ImageView = itemView.findViewById(R.id.play_status_iv)
    }
    /**
     * Index of the entry whose isChecked is true; it starts at 0 to match setScreen checking the
     * first entry.
     */
    private var checkedPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder2 {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.kqzj_pb_item_outline_triple, parent, false)
        return ViewHolder2(itemView)
    }

    /**
     * Called only from a row tap, with that entry's time.
     */
    private var onItemSelected: ((time: Int) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder2, @SuppressLint("RecyclerView") position: Int) {
        // Nothing is bound without a screen, although getItemCount already returns 0 in that case.
        val content = screen ?: return
        val contentBean = content.txt.content[position]
        // For example, an entry on page 3 with an empty outline shows the page-title string
        // formatted with 3.
        holder.contentTv.text = if(TextUtils.isEmpty(contentBean.outline)) holder.itemView.context.getString(R.string.bjy_player_video_ppt_page_title, contentBean.page) else contentBean.outline

        // When showImage is false, the image view keeps whatever visibility the layout gives it.
        if(showImage) {
            holder.playContentIv.visibility = View.VISIBLE
            // With baseUrl B, fid 7, sn 2 and page 5, the image path is "B/7_2_5.png".
            val pptUrl =
                content.ppt.url.baseUrl + "/" + content.ppt.fid + "_" + content.ppt.sn + "_" + contentBean.page + ".png"
            Glide.with(holder.itemView.context).load(pptUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(4.dp))).into(holder.playContentIv)
        }
        // The row's highlight follows the entry's flag, so rows redrawn through notifyItemChanged
        // pick up a changed selection.
        holder.itemView.isSelected = contentBean.isChecked
        holder.contentTv.isSelected = contentBean.isChecked
        holder.getPlayStatusIv.isSelected = contentBean.isChecked
        // The click handler keeps the position and screen it was bound with.
        holder.itemView.setOnClickListener {
            onItemClick(position, content, contentBean, it)
        }
    }

    private fun onItemClick(
        position: Int,
        tripartiteScreen: TripartiteScreen,
        contentBean: TripartiteScreen.ContentBean,
        view: View
    ) {
        // Tapping the row that is already checked changes nothing and does not call the listener.
        if (checkedPosition != position) {
            tripartiteScreen.txt.content[checkedPosition].isChecked = false
            contentBean.isChecked = true
            // Both rows are redrawn so the old row loses its highlight and the new row gains it.
            notifyItemChanged(checkedPosition)
            notifyItemChanged(position)
            checkedPosition = position
            onItemSelected?.invoke(contentBean.time)
        }
    }

    override fun getItemCount(): Int {
       // Returns 0 until a screen is set.
       return screen?.txt?.content?.size ?: 0
    }

    /**
     * Moves the check to the index that ContentIndexFinder.find gives for playingTime. Unlike a
     * tap, it never calls onItemSelected, so a playback update does not trigger a seek.
     */
    fun updateSelection(playingTime: Int) {
        val tripartiteScreen = this.screen ?: return
        if (tripartiteScreen.txt?.content.isNullOrEmpty()) {
            return
        }
        val contents = tripartiteScreen.txt.content
        val position = ContentIndexFinder.find(contents, playingTime)
        // The same index again leaves the rows untouched and avoids redraws.
        if (position != checkedPosition) {
            contents[checkedPosition].isChecked = false
            contents[position].isChecked = true
            notifyItemChanged(checkedPosition)
            notifyItemChanged(position)
            checkedPosition = position
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnItemSelectedListener(listener: ((time: Int) -> Unit)?) {
        this.onItemSelected = listener
    }

    /**
     * Replaces any earlier screen and resets the selection to the first row.
     */
    fun setScreen(tripartiteScreen: TripartiteScreen) {
        this.screen = tripartiteScreen
        checkedPosition = 0
        // Clears earlier flags, marks the first item checked when there is any content, then redraws every row.
        tripartiteScreen.txt.content.forEach { it.isChecked = false }
        if (tripartiteScreen.txt.content.isNotEmpty()) {
            tripartiteScreen.txt.content[0].isChecked = true
        }
        notifyDataSetChanged()
    }


}
