/*
 * Shows the playback's keyframe list in a RecyclerView. newInstance serializes the keyframes to
 * JSON in the arguments, and onViewCreated parses them back to build a TextOutlineAdapter. A row
 * click reports the keyframe's converted time offset to the listener, then highlights that row
 * after a short delay. selectItem lets outside code move the highlight, and it only works once the
 * view has been created with non-empty data.
 */
package playback.outline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.reflect.TypeToken

import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.util.VideoPlayerUtils
import com.syvonia.videoplayer.ui.R
import com.syvonia.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager

import java.lang.reflect.Type

import app.ui.binding.PptPointBinding

/**
 *
 * Description 关键帧大纲列表的fragment
 */
class PptPointFragment : Fragment() {
    lateinit var binding: PptPointBinding
    private var listener: ((View, Int) -> Unit)? = null
    private var adapter: TextOutlineAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.kqzj_pb_fragment_ppt_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PptPointBinding.bind(view)
        // This reads the JSON string that newInstance stored under the same key.
        val data = arguments!!.getString("mark_data")
        if (!TextUtils.isEmpty(data)) {
            // A TypeToken keeps the List element type, so the parser builds LPKeyFrameModel
            // objects and not raw maps.
            val clazz: Type = object : TypeToken<List<LPKeyFrameModel>>() {}.type
            val keyframeModeList = PBJsonUtils.parseString<List<LPKeyFrameModel>>(data, clazz)!!
            adapter = TextOutlineAdapter(view.context, keyframeModeList)
            adapter?.setOnItemClickListener { v: View, position: Int ->
                val formatPosition = VideoPlayerUtils.formatDuration(keyframeModeList[position].timeOffset)
                listener?.let {
                    it.invoke(
                        v,
                        formatPosition
                    )
                }
                // The highlight waits 400 ms after the listener has run.
                view.postDelayed({
                    adapter?.selectPosition(position)
                }, 400L)

            }
            // With empty data no adapter is set, and selectItem then has nothing to act on.
            binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * 设置大纲item的点击监听
     */
    fun setOnItemClickListener( l: ((View, Int) -> Unit)?) {
        listener = l
    }

    /**
     * 选中大纲item
     */
    fun selectItem(position: Int) {
        // Negative positions such as -1 are ignored; if no adapter was built, the call does
        // nothing.
        if (position < 0) return
        adapter?.selectPosition(position)
    }

    companion object {
        fun newInstance(keyframeModeList: List<LPKeyFrameModel>): PptPointFragment {
            val fragment = PptPointFragment()
            val bundle = Bundle()
            // The list is sent as a JSON string, so the fragment keeps only a parsed copy.
            bundle.putString("mark_data", PBJsonUtils.toString(keyframeModeList))
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
