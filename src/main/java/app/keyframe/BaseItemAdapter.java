package app.keyframe;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of key frames that follows the playing time: setData gives the items, setCurrentOffset
 * the time in seconds.
 */
public abstract class BaseItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<KeyFrameBean> items = new ArrayList<>();

    public abstract void setCurrentOffset(int currentTime);

    public abstract void setData(List<KeyFrameBean> data);
}
