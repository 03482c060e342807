/*
 * Shows a playback side panel with up to two tabs, one listing key-frame marks and one listing the
 * document outline, and keeps their selection in step with playback. handleCommand receives both
 * lists, rebuilds the tabs through bindTabs, then aligns the outline tab with a document page.
 * Clicks in either tab feed a shared SeekTask that is rescheduled on the view and finally sends a
 * seek request. onPlayerEvent highlights the mark at or before the current position. The tab
 * fragment fields are set only by bindTabs, so selection does nothing until it has run.
 */
package playback.outline;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.syvonia.videoplayer.ui.R;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.syvonia.videoplayer.ui.component.BaseComponent;

import app.ui.binding.RoomOutlineComponentBinding;

public class PlaybackOutlineComponent extends BaseComponent {

    /**
     * Starts empty so the sync and selection methods work before any data arrives; a command
     * replaces the whole list.
     */
    public List<RoomOutlineBean> outlines = new ArrayList<>();
    public List<LPKeyFrameModel> marks = new ArrayList<>();
    public RoomOutlineComponentBinding binding;
    /**
     * Set by bindTabs only when there are marks; a later call with no marks leaves the earlier
     * fragment here.
     */
    public PptPointFragment marksPresenter;
    public RoomOutlineFragment pptPresenter;
    /**
     * Raised on each bindTabs call and placed in the high 32 bits of adapter item ids, so
     * fragments from a new binding get ids distinct from those of earlier ones.
     */
    private long tabGeneration;

    public PlaybackOutlineComponent(Context context) {
        super(context);
        binding = RoomOutlineComponentBinding.bind(getView());
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.kqzj_pb_layout_room_outline_component, null);
    }

    @Override
    public void setComponentTag() {
        componentTag = "room_outline_component";
    }

    @Override
    public void handleCommand(int eventCode, Bundle bundle) {
        super.handleCommand(eventCode, bundle);
        switch (eventCode) {
            case -80029:
                Serializable pptData = bundle.getSerializable("room_outline_data");
                Serializable markData = bundle.getSerializable("mark_data");
                // Each list is replaced only if its key holds a value, so a command carrying just
                // one kind leaves the other as it was.
                if (pptData != null) {
                    outlines = (List<RoomOutlineBean>) pptData;
                }
                if (markData != null) {
                    marks = (List<LPKeyFrameModel>) markData;
                }
                // Tabs are rebuilt before the cached page is applied, so syncPptPage selects in
                // the newly created outline fragment.
                bindTabs();
                LPAnimChangeModel model = (LPAnimChangeModel) bundle.getSerializable
                        ("page_change_cache");
                if (model != null) {
                    syncPptPage(model.docId, model.offsetTimeStampMs);
                }
                break;
            case -80031:
                String docId = bundle.getString("doc_id");
                // A missing key reads as 0; syncPptPage also clamps negative times to 0.
                int timeStampMs = bundle.getInt("offset_timestamp_ms");
                syncPptPage(docId, timeStampMs);
                break;
        }
    }

    @Override
    public void handleRequest(int eventCode, Bundle bundle) {
        super.handleRequest(eventCode, bundle);
        switch (eventCode) {
            case -80023:
                // The default of -1 matches neither case, so a request without this key changes
                // nothing.
                int type = bundle.getInt("req_toggle_menu", -1);
                switch (type) {
                    case -80027:
                        binding.bjplayerRoomOutlineContainer.setVisibility(View.GONE);
                        break;
                    case -80030:
                        binding.bjplayerRoomOutlineContainer.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case -80034:
                binding.bjplayerRoomOutlineContainer.setVisibility(View.GONE);
                break;
        }

    }

    public final void bindTabs() {
        binding.closeIv.setOnClickListener(this::hideMenu);
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        final long generation = ++tabGeneration;
        // Divider and tab strip are hidden when either list is empty; nothing in this method makes
        // them visible again.
        if (outlines.isEmpty() || marks.isEmpty()) {
            binding.viewDiv.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
        }
        if (!marks.isEmpty()) {
            // The marks tab, when present, always comes first, and the outline tab second.
            fragments.add(marksPresenter = PptPointFragment.Companion.newInstance(marks));
            titles.add(getContext().getString(R.string.bjy_pb_playback_points_mark));
        }
        if (!outlines.isEmpty()) {
            fragments.add(pptPresenter = RoomOutlineFragment.Factory.newInstance(outlines));
            titles.add(getContext().getString(R.string
                    .bjy_pb_playback_ppt_points));
        }
        // One task shared by both tabs, so a click in either replaces a pending seek from the
        // other.
        final SeekTask seekTask = new SeekTask();
        if (marksPresenter != null) {
            marksPresenter.setOnItemClickListener((view, position) -> seekFromMarks(seekTask, view, position));
        }
        if (pptPresenter != null) {
            pptPresenter.setOnItemClickListener((view, position) -> seekFromPpt(seekTask, view, position));
        }
        // Unselected tab titles use 0x99 alpha, about 60 percent opaque white; the current tab is
        // fully opaque.
        final int colorText = Color.parseColor("#99FFFFFF");
        final int colorTextCurrent = Color.parseColor("#FFFFFFFF");
        binding.tabLayout.setTabTextColors(colorText, colorTextCurrent);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), 0) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Generation 2, position 1 gives (2 << 32) + 1 = 8589934593, distinct from any id
                // of generation 1.
                return (generation << 32) + position;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public final void syncPptPage(String docId, int timeStampMs) {
        int timeStamp = Math.max(0, timeStampMs);
        // Scans entries with non-zero type and the given docId; at the first whose offset is later
        // than the time it selects the entry before it (index 0 if it is first) and stops. With
        // matching entries at 0, 5000 and 9000 ms, time 6000 selects index 1; time 9500 reaches
        // the last index and selects 2. The index before is taken from the whole list, whatever
        // its doc, and the last-index case applies only if the final entry itself matches.
        for (int i = 0; i < outlines.size(); i++) {
            if (outlines.get(i).getType() != 0 && TextUtils.equals(outlines.get(i).getDocId(), docId)) {
                if (timeStamp < outlines.get(i).getOffsetTimeStampMs()) {
                    if (pptPresenter != null) {
                        if (i == 0) {
                            pptPresenter.selectItem(0);
                        } else {
                            pptPresenter.selectItem(i - 1);
                        }
                    }
                    return;
                }
                if (i == outlines.size() - 1) {
                    if (pptPresenter != null) {
                        pptPresenter.selectItem(i);
                    }
                }
            }
        }
    }

    // Posted with a delay so that only the last selected position is sent.
    public class SeekTask implements Runnable {
        /**
         * A negative position makes run send nothing.
         */
        public int position;

        public SeekTask() {

        }

        public SeekTask(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            if (position < 0) {
                return;
            }
            // The bundle is taken from the shared pool and carries the position as int_data to
            // requestSeek.
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", position);
            requestSeek(bundle);
        }
    }

    /**
     * Removing the callback before posting keeps at most one copy of the shared task queued, and
     * each click pushes the seek a further 300 ms out. Returns null for the Unit-typed listener.
     */
    private Unit seekFromPpt(SeekTask seekTask, View view, Integer position) {
        seekTask.setPosition(position);
        getView().removeCallbacks(seekTask);
        getView().postDelayed(seekTask, 300);
        return null;
    }

    /**
     * Same rescheduling as seekFromPpt on the same shared task, for clicks in the marks tab.
     */
    private Unit seekFromMarks(SeekTask seekTask, View view, Integer position) {
        seekTask.setPosition(position);
        getView().removeCallbacks(seekTask);
        getView().postDelayed(seekTask, 300);
        return null;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            // Both event codes carry the current playback position in int_data.
            case -99019:
            case -99014:
                int currentPosition = bundle.getInt("int_data");
                // Sorts the shared list in place by converted offset so the backward scan finds
                // the latest mark at or before the position.
                Collections.sort(marks, PlaybackOutlineComponent::compareMarks);
                int selectIndex = 0;
                // With marks at converted offsets 0, 30 and 90, position 45 selects index 1; a
                // position before every mark leaves the default index 0.
                for (int i = marks.size() - 1; i >= 0; i--) {
                    if (currentPosition >= VideoPlayerUtils.formatDuration(marks.get(i).timeOffset)) {
                        selectIndex = i;
                        break;
                    }
                }
                if (marksPresenter != null) {
                    marksPresenter.selectItem(selectIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Orders ascending by the formatDuration value of each timeOffset, returning the plain
     * difference of the two ints.
     */
    public static int compareMarks(LPKeyFrameModel model1, LPKeyFrameModel model2) {
        int time1 = VideoPlayerUtils.formatDuration(model1.timeOffset);
        int time2 = VideoPlayerUtils.formatDuration(model2.timeOffset);
        return time1 - time2;
    }


    /**
     * Click handler for the close icon; it hides the container the same way the -80027 and -80034
     * requests do.
     */
    private void hideMenu(View view) {
        binding.bjplayerRoomOutlineContainer.setVisibility(View.GONE);
    }
}
