/*
 * Shows a list of room outline entries, which newInstance stores in the arguments bundle as a JSON
 * string and onViewCreated parses back into the adapter. Tapping a row turns that entry's
 * millisecond offset into whole seconds, passes it to the host's listener, then highlights the row
 * 400 ms later. The host can also highlight a row itself through selectItem.
 */
package playback.outline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import app.ui.binding.PptPointBinding
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.playback.util.PBJsonUtils
import com.syvonia.videoplayer.ui.R
import com.syvonia.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import kotlin.math.ceil

class RoomOutlineFragment : Fragment() {
    private lateinit var binding: PptPointBinding
    private var adapter: PptOutlineAdapter? = null
    private var onItemClick: ((v: View, time: Int) -> Unit)? = null

    companion object Factory {
        fun newInstance(roomOutlineBeanList: List<RoomOutlineBean>): RoomOutlineFragment {
            val args = Bundle()
            args.putString("room_outline_data", PBJsonUtils.toString(roomOutlineBeanList))
            val fragment = RoomOutlineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.kqzj_pb_fragment_ppt_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PptPointBinding.bind(view)
        val data = arguments!!.getString("room_outline_data")
        // A missing or empty string leaves the list without an adapter, so later selectItem calls
        // do nothing.
        if(!TextUtils.isEmpty(data)){
            val roomOutlineBeanList = PBJsonUtils.parseString<List<RoomOutlineBean>>(data,
                    object : TypeToken<List<RoomOutlineBean>>() {}.type)
            adapter = PptOutlineAdapter(view.context,roomOutlineBeanList)
            adapter?.setOnItemClickListener { v: View, pos: Int ->
                // Offset in whole seconds, rounded up
                val time: Int = ceil(roomOutlineBeanList.get(pos).offsetTimeStampMs/1000.0).toInt()
                onItemClick?.invoke(v,time)
                // The highlight is posted on the root view, so it runs 400 ms after the listener
                // call returns.
                view.postDelayed({
                    adapter?.selectPosition(pos)
                },400)
            }
            binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The listener is read on each tap, so it can be set before or after the view exists; null
     * stops reporting.
     */
    fun setOnItemClickListener(listener: ((v: View, time: Int) -> Unit)?) {
        onItemClick = listener
    }

    fun selectItem(itemIndex:Int){
        // Negative indexes are ignored here, but indexes past the end of the list are not checked.
        if(itemIndex < 0) return
        adapter?.selectPosition(itemIndex)
    }
}
