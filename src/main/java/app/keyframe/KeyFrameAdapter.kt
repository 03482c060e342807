/*
 * Shows keyframes with time, description and image, highlights the latest one whose time is not
 * after the current playback offset, and passes clicks to onKeyFrameClick. setData stores items
 * and rebuilds offsetIndexMap from each item's time in seconds to its position. setCurrentOffset
 * walks that map to move the highlight and scroll the attached RecyclerView. Descriptions over two
 * lines are cut after layout and toggled by tapping, and the lookup assumes items sorted by
 * ascending time.
 */
package app.keyframe

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel
import com.syvonia.videoplayer.ui.R

import app.ui.binding.KeyFrameItemBinding

class KeyFrameAdapter(
    val context: Context,
    private var currentOffset: Int,
    val onKeyFrameClick: ((KeyFrameModel.KeyFrameInfo) -> Unit)? = null,
) : BaseItemAdapter<KeyFrameAdapter.ViewHolder2>() {

    /**
     * Set through setRecyclerView; while null, selection changes redraw rows but nothing scrolls.
     */
    private var recyclerView: RecyclerView? = null

    //折叠时第一行显示的字符数
    var truncateLength = 6

    /**
     * offsetIndexMap = <时长，索引>
     **/
    val offsetIndexMap: LinkedHashMap<Int, Int> = LinkedHashMap()

    /**
     * Position of the highlighted row, or -1 when no item's time is at or before the current
     * offset.
     */
    private var selectedIndex = -1

    /**
     * The root background is a state list, so setting root.isSelected in onBindViewHolder swaps
     * between the normal and selected fills.
     */
    class ViewHolder2(val binding: KeyFrameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            //更改背景颜色
            binding.root.background = StateListDrawableBuilder()
                .normal(
                    DrawableBuilder().solidColor(Color.parseColor("#1AC7D0E6")).cornerRadius(4.dp.toInt()).build(),
                )
                .selected(
                    DrawableBuilder().solidColor(Color.parseColor("#FF1E5EFF")).cornerRadius(4.dp.toInt()).build(),
                ).build()
        }
    }

    /**
     * Rows are redrawn and the list scrolled only when the derived index changes, so repeated
     * times within one keyframe cost nothing. Example: times 0, 30, 90 and an offset of 45 select
     * row 1.
     */
    override fun setCurrentOffset(currentTime: Int) {
        this.currentOffset = currentTime
        val index = findCurrentIndex()
        if (index != selectedIndex) {
            notifyItemChanged(selectedIndex)
            selectedIndex = index
            notifyItemChanged(selectedIndex)
            recyclerView?.layoutManager?.scrollToPosition(selectedIndex)
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView){
        this.recyclerView = recyclerView
    }

    /**
     * Also sets selectedIndex to the last item at or before currentOffset. For a duplicated time
     * the key keeps its first place but holds the later index.
     */
    fun buildOffsetIndex() {
        offsetIndexMap.clear()
        selectedIndex = -1
        val size = items.size
        for (index in 0 until size) {
            val timeOffset = (items[index] as KeyFrameModel.KeyFrameInfo).timeOffset
            val offset = parseTimeToSeconds(timeOffset)
            offsetIndexMap[offset] = index
            if (offset <= currentOffset) {
                selectedIndex = index
            }
        }
    }


    /**
     * Keys are read in insertion order and the loop stops at the first time past currentOffset.
     * With 0, 30, 90 an offset of 100 returns 2, and an offset below the first time returns -1.
     */
    fun findCurrentIndex(): Int {
        var index = -1
        for (time in offsetIndexMap.keys) {
            if (time > currentOffset) {
                break
            }
            index = offsetIndexMap[time]!!
        }
        return index
    }

    override fun onBindViewHolder(holder: ViewHolder2, position: Int) {
        val item = items[position] as KeyFrameModel.KeyFrameInfo
        holder.binding.run {
            //自动高亮当前
            root.isSelected = selectedIndex == position
            keyFrameTime.text = item.timeOffset
            keyFrameName.text = item.description
            // A recycled view may keep another item's expand toggle, so it is cleared and
            // truncateDescription sets it again only when needed.
            keyFrameName.setOnClickListener(null)
            keyFrameName.isClickable = false
            // Posted so the TextView is laid out and its lines can be measured.
            keyFrameName.post { truncateDescription(this, this@KeyFrameAdapter, item) }
            Glide.with(context)
                .load(item.imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dp)))
                .into(keyFrameImage)
            root.setOnClickListener { onItemClick(this@KeyFrameAdapter, item, it) }
        }
    }


    /**
     * 判断是否需要折叠描述并显示展开按钮
     */
    private fun truncateDescription(
        binding: KeyFrameItemBinding,
        adapter: KeyFrameAdapter,
        item: KeyFrameModel.KeyFrameInfo,
    ) {
        // A null layout means no layout pass yet, and the row is left as bound.
        val layout = binding.keyFrameName.layout ?: return
        val lineCount = layout.lineCount
        // Over two lines, the text is cut to twice the first line's length minus one: a
        // 10-character first line shows 19 characters. truncateLength is shared by the adapter, so
        // it keeps the last measured row's value.
        if (lineCount > 2) {
            //第一行起始索引
            val start = layout.getLineStart(0)
            //第一行结束索引
            val end = layout.getLineEnd(0)
            //第一行文本长度
            adapter.truncateLength = end - start
            //不超过描述的长度
            if (adapter.truncateLength > item.description.length) {
                adapter.truncateLength = item.description.length
            }
            //设置显示两行文字
            binding.keyFrameName.text = item.description.substring(0, minOf(adapter.truncateLength * 2 - 1, item.description.length))
            //显示展开按钮
            binding.openImage.visibility = View.VISIBLE

            //初始化按钮为未选中
            binding.openImage.rotation = -90f
            binding.openImage.isSelected = false
            //给描述内容加点击事件
            binding.keyFrameName.setOnClickListener { toggleDescription(binding, item, adapter, it) }
        } else {
            binding.openImage.visibility = View.GONE
        }
    }
    /**
     * 点击切换折叠/展开
     */
    private fun toggleDescription(
        binding: KeyFrameItemBinding,
        item: KeyFrameModel.KeyFrameInfo,
        adapter: KeyFrameAdapter,
        view: View,
    ) {
        // openImage.isSelected marks the expanded state: a tap folds back using the stored
        // truncateLength and rotates to -90, otherwise it shows the full text and rotates to 90.
        if (binding.openImage.isSelected) {
            //点击缩放，显示折叠内容
            binding.keyFrameName.text = item.description.substring(0, minOf(adapter.truncateLength * 2 - 1, item.description.length))
            //修改选中状态
            binding.openImage.rotation = -90f
            binding.openImage.isSelected = false
        } else {
            //展开
            binding.keyFrameName.text = item.description.substring(0, item.description.length)
            //修改选中状态
            binding.openImage.rotation = 90f
            binding.openImage.isSelected = true
        }
    }

    /**
     * 将 "时:分:秒" 格式的时间转换为秒数
     */
    fun parseTimeToSeconds(time: String): Int {
        // "01:02:03" gives 3600 + 120 + 3 = 3723. Fewer than three parts throw
        // IndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and parts
        // after the third are ignored.
        val timeList = time.split(":")
        val hours = timeList[0].toInt()
        val minutes = timeList[1].toInt()
        val seconds = timeList[2].toInt()
        return hours * 3600 + minutes * 60 + seconds
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder2 {
        val binding = KeyFrameItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.kqzj_pb_player_item_key_frame, parent, false),
        )
        return ViewHolder2(binding)
    }

    /**
     * 点击时回调选中的关键帧
     */
    private fun onItemClick(
        adapter: KeyFrameAdapter,
        item: KeyFrameModel.KeyFrameInfo,
        view: View,
    ) {
        adapter.onKeyFrameClick?.invoke(item)
    }

    override fun setData(data: List<KeyFrameBean>?) {
        items = data
        // The index is rebuilt before notifying so every rebound row reads the new selectedIndex.
        buildOffsetIndex()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
