/*
 * Shows a vertical list of debug cards: one with global statistics and device info, one that
 * forwards queued log lines into a nested log view, one for the local user and one per remote
 * user. createBaseCardItem creates the three fixed cards, and they must stay at positions 0, 1 and
 * 2, because addLog, setLocalUserId, updateStatistics and getItemViewType all index by
 * CARD_VIEW_TYPE ordinal. Remote cards fill positions 3 and up. Public methods change itemList and
 * then notify the adapter, whose holders render the card data on bind. updateStatistics keeps the
 * remote cards in step with each snapshot, adding and removing them by case-insensitive user id.
 */
package org.jaltavia.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jaltavia.R;
import org.jaltavia.sdk.model.output.BRTCStatistics;

public class ContentRecycleView extends RecyclerView {

    /**
     * One adapter for the view's life; its holders read itemList directly, so each change to the
     * list must be followed by the matching notify call.
     */
    private RecyclerViewAdapter adapter = new RecyclerViewAdapter();

    /**
     * Card data in display order; list index equals adapter position, with the fixed cards first
     * and remote cards appended after them.
     */
    private List<CardItem> itemList = new ArrayList<>();

    /**
     * Set in init and used by the adapter to inflate each card layout.
     */
    private LayoutInflater inflater;

    /**
     * Pixel gap that MarginDecoration applies above and below each card. Offsets are asked for at
     * layout time, so setting this after addItemDecoration in setLayout still takes effect.
     */
    private int verticalSpacing;

    private MarginDecoration decoration = new MarginDecoration();

    private static final String TAG = "DebugPanelView";

    /**
     * Ordinals do two jobs: they are the adapter's view-type ints, and for the first three they
     * are also the fixed list positions. REMOTE_USER_INFO's ordinal 3 is the first remote
     * position, so reordering the constants changes both.
     */
    public enum CARD_VIEW_TYPE {
        SDK_CONFIG_INFO,
        API_CALL,
        LOCAL_USER_INFO,
        REMOTE_USER_INFO,
    }

    /**
     * Common base for card data; the adapter picks a card's layout by list position, not by this
     * field.
     */
    public abstract static class CardItem {
        @NonNull
        public CARD_VIEW_TYPE viewType;

        public CardItem(@NonNull CARD_VIEW_TYPE viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Last global counters copied from a snapshot by updateStatistics; each stays zero until the
     * first update.
     */
    public class SdkConfigInfoCardItem extends CardItem {
        public int appCpu;
        public int rtt;
        public int upLoss;
        public int downLoss;
        public long sendBytes;
        public long receiveBytes;

        public SdkConfigInfoCardItem() {
            super(CARD_VIEW_TYPE.SDK_CONFIG_INFO);
        }
    }

    /**
     * Holds the latest log line and its level, plus the lines not yet forwarded to the log view.
     */
    public class ApiCallCardItem extends CardItem {
        public SdkLogRecyclerView.SdkLogLevel logLevel;
        public String callText;
        /**
         * Filled by addLog and drained by ApiCallViewHolder.bind; both lists are appended
         * together, so entry i of one belongs with entry i of the other.
         */
        public final List<SdkLogRecyclerView.SdkLogLevel> pendingLevels = new ArrayList<>();
        public final List<String> pendingTexts = new ArrayList<>();

        public ApiCallCardItem() {
            super(CARD_VIEW_TYPE.API_CALL);
        }
    }

    public class UserCardItem extends CardItem {
        /**
         * Placeholder until setLocalUserId or addRemoteUserCardItem assigns a real id.
         */
        public String userId = "Unset";

        public UserCardItem(@NonNull CARD_VIEW_TYPE viewType) {
            super(viewType);
        }
    }

    public class LocalUserInfoCardItem extends UserCardItem {
        /**
         * Null until the first updateStatistics call creates it; later calls replace its contents,
         * not the list itself.
         */
        public ArrayList<BRTCStatistics.BRTCLocalStatistics> localStatisticsArrayList;

        public LocalUserInfoCardItem() {
            super(CARD_VIEW_TYPE.LOCAL_USER_INFO);
        }

        /**
         * Treats a null list the same as an empty one, so it can be called before the first
         * update.
         */
        public boolean isLocalStatisticsArrayListEmpty() {
            if (localStatisticsArrayList == null || localStatisticsArrayList.isEmpty()) {
                return true;
            }

            return false;
        }
    }

    public class RemoteUserInfoCardItem extends UserCardItem {
        /**
         * Latest snapshot for this user; null from creation until an updateStatistics call finds
         * the card, so a new card first binds with empty statistics.
         */
        public BRTCStatistics.BRTCRemoteStatistics remoteStatistics;

        public RemoteUserInfoCardItem() {
            super(CARD_VIEW_TYPE.REMOTE_USER_INFO);
        }
    }

    /**
     * Linear scan over every user card, the local one included, that returns the first whose id
     * matches case-insensitively, or null; cards with a null id are passed over.
     */
    private CardItem getCardItemByUserId(String userId) {
        for (CardItem item : itemList) {
            if (item instanceof UserCardItem) {
                String uid = ((UserCardItem) item).userId;
                if (uid != null) {
                    if (uid.compareToIgnoreCase(userId) == 0) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    public ContentRecycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ContentRecycleView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentRecycleView(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the inflater is set here, before the adapter is asked for
     * holders.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setAdapter(adapter);
        setLayout(context);
    }

    private void setLayout(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        addItemDecoration(decoration);
        verticalSpacing = getOffset(context);
    }

    /**
     * getDimension returns a pixel value already scaled for the screen as a float; the cast
     * truncates it, so 10.75 becomes 10.
     */
    private int getOffset(Context context) {
        return (int) context.getResources().getDimension(R.dimen.debug_panel_card_item_offset);
    }

    public void addLog(SdkLogRecyclerView.SdkLogLevel level, String log) {
        // Reads position 1 directly, so createBaseCardItem must have run first; the cast depends
        // on that card order.
        ApiCallCardItem apiCallCardItem = (ApiCallCardItem) itemList.get(CARD_VIEW_TYPE.API_CALL.ordinal());
        if (apiCallCardItem != null) {
            apiCallCardItem.callText = log;
            apiCallCardItem.logLevel = level;
            // Queues the line as well as storing it, so every line added between two binds gets
            // forwarded, not only the last one.
            apiCallCardItem.pendingLevels.add(level);
            apiCallCardItem.pendingTexts.add(log);
            // Rebinding the log card makes its bind drain the queue into the nested log view.
            adapter.notifyItemChanged(CARD_VIEW_TYPE.API_CALL.ordinal());
        }
    }

    public void addRemoteUserCardItem(String userId) {
        // The lookup includes the local card, so an id equal to the local user's, in any letter
        // case, is refused just like a real duplicate.
        if (getCardItemByUserId(userId) != null) {
            LogUtil.w(TAG, "addRemoteUserCardItem: " + userId + " already exist");
            return;
        }

        RemoteUserInfoCardItem remoteUserInfoCardItem = new RemoteUserInfoCardItem();
        remoteUserInfoCardItem.userId = userId;
        itemList.add(remoteUserInfoCardItem);
        // The card is appended at the end, a position of 3 or more, which getItemViewType maps to
        // the remote type.
        adapter.notifyItemInserted(itemList.size() - 1);
    }

    /**
     * Appends the three fixed cards in enum order, so their positions equal the SDK_CONFIG_INFO,
     * API_CALL and LOCAL_USER_INFO ordinals. Call it once, on an empty list, before any method
     * that reads the fixed cards.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void createBaseCardItem() {
        SdkConfigInfoCardItem sdkConfigInfoCardItem = new SdkConfigInfoCardItem();
        itemList.add(sdkConfigInfoCardItem);

        ApiCallCardItem apiCallCardItem = new ApiCallCardItem();
        itemList.add(apiCallCardItem);

        LocalUserInfoCardItem localUserInfoCardItem = new LocalUserInfoCardItem();
        itemList.add(localUserInfoCardItem);

        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first case-insensitive match among remote cards and notifies that position, so later remote
     * cards shift up by one. No match leaves the list unchanged.
     */
    public void removeRemoteUserCardItem(String userId) {
        // Starts at ordinal 3 minus 1, position 2, which is the local card; the instanceof test
        // skips it, so the first card checked is at 3.
        for (int i = CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal() - 1; i < itemList.size(); i ++) {
            CardItem item = itemList.get(i);
            if (item instanceof RemoteUserInfoCardItem) {
                String uid = ((UserCardItem) item).userId;
                if (uid != null) {
                    if (uid.compareToIgnoreCase(userId) == 0) {
                        // The item is removed before the notify so the adapter sees the new size.
                        itemList.remove(i);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    public void setLocalUserId(String userId) {
        // Position 2 holds the local card once createBaseCardItem has run. The new id also takes
        // part in getCardItemByUserId, so a remote user with that id is refused afterwards.
        LocalUserInfoCardItem item = (LocalUserInfoCardItem) itemList.get(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        if (item != null) {
            item.userId = userId;
            adapter.notifyItemChanged(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        }
    }

    /**
     * Applies one snapshot in four steps: global counters, local streams, adding or updating
     * remote cards, then dropping remote cards the snapshot lacks. Needs the three fixed cards to
     * exist.
     */
    public void updateStatistics(BRTCStatistics statistics) {
        SdkConfigInfoCardItem sdkConfigInfoCardItem = (SdkConfigInfoCardItem) itemList.get(CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal());
        if (sdkConfigInfoCardItem != null) {
            sdkConfigInfoCardItem.appCpu = statistics.appCpu;
            sdkConfigInfoCardItem.rtt = statistics.rtt;
            sdkConfigInfoCardItem.upLoss = statistics.upLoss;
            sdkConfigInfoCardItem.downLoss = statistics.downLoss;
            sdkConfigInfoCardItem.sendBytes = statistics.sendBytes;
            sdkConfigInfoCardItem.receiveBytes = statistics.receiveBytes;
            adapter.notifyItemChanged(CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal());
        }

        LocalUserInfoCardItem localUserInfoCardItem = (LocalUserInfoCardItem) itemList.get(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        if (localUserInfoCardItem != null) {
            if (localUserInfoCardItem.localStatisticsArrayList == null) {
                localUserInfoCardItem.localStatisticsArrayList = new ArrayList<>();
            }
            // The card keeps its own list and copies the snapshot's entries into it, so later adds
            // or removals on the snapshot's list do not change the card's list.
            localUserInfoCardItem.localStatisticsArrayList.clear();
            localUserInfoCardItem.localStatisticsArrayList.addAll(statistics.localArray);
            adapter.notifyItemChanged(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        }

        // Add or update new remote statistics
        for (BRTCStatistics.BRTCRemoteStatistics r : statistics.remoteArray) {
            boolean result = false;
            // Same start at position 2 as removeRemoteUserCardItem; the local card fails the
            // instanceof test.
            for (int i = CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal() - 1; i < itemList.size(); i ++) {
                CardItem item = itemList.get(i);
                if (item instanceof RemoteUserInfoCardItem) {
                    RemoteUserInfoCardItem remoteUserInfoCardItem = (RemoteUserInfoCardItem) item;
                    if (remoteUserInfoCardItem.userId.compareToIgnoreCase(r.userId) == 0) {
                        // A matching card takes the new snapshot and only its own position is
                        // redrawn.
                        remoteUserInfoCardItem.remoteStatistics = r;
                        adapter.notifyItemChanged(i);
                        result = true;
                        break;
                    }
                }
            }

            // No card has this id yet, so an empty one is created. It gets statistics only from
            // the next snapshot that lists the id, and gets no card at all if the id matches the
            // local user's.
            if (result == false) {
                addRemoteUserCardItem(r.userId);
            }
        }

        // Remove left remote statistics
        for (int i = CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal() - 1; i < itemList.size(); i ++) {
            CardItem item = itemList.get(i);
            if (item instanceof RemoteUserInfoCardItem) {
                RemoteUserInfoCardItem remoteUserInfoCardItem = (RemoteUserInfoCardItem) item;
                boolean result = false;
                for (BRTCStatistics.BRTCRemoteStatistics r : statistics.remoteArray) {
                    if (remoteUserInfoCardItem.userId.compareToIgnoreCase(r.userId) == 0) {
                        result = true;
                        break;
                    }
                }

                if (result == false) {
                    // removeRemoteUserCardItem removes the first matching card from position 2 on.
                    // addRemoteUserCardItem refuses duplicates, so that card is the one at i.
                    removeRemoteUserCardItem(remoteUserInfoCardItem.userId);
                    // Steps back so the card that shifted into i is checked. With a at 3, b at 4
                    // and only b in the snapshot: a is removed, b moves to 3, i goes from 3 to 2
                    // and back to 3, and b is checked and kept.
                    i--;
                }
            }
        }


    }

    /**
     * Gives every card the same spacing above and below, so two neighbouring cards are twice
     * verticalSpacing apart.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {

        private MarginDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull State state) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView, int height) {
            super(itemView);
            // Height is a pixel count or a constant such as WRAP_CONTENT; the side margins are 10
            // pixels each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int pd = 10;
            params.setMargins(pd, 0, pd, 0);
            itemView.setLayoutParams(params);
        }
    }

    public class SdkConfigInfoViewHolder extends BaseViewHolder {

        CustomMultiLineTextView globalStatistics;

        TextView deviceModel;

        TextView systemVersion;

        public SdkConfigInfoViewHolder(@NonNull View itemView) {
            super(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            deviceModel = itemView.findViewById(R.id.device_model);
            systemVersion = itemView.findViewById(R.id.sys_version);
            globalStatistics = itemView.findViewById(R.id.global_statistics);
            // Device model and OS release do not change while running, so they are set once here
            // and not on every bind.
            deviceModel.setText(Build.MODEL);
            systemVersion.setText(Build.VERSION.RELEASE);
        }
        /**
         * Rebuilds the whole text from the card's counters: six lines with values, then lines with
         * a label and no value. Returns without a change if the layout lacks global_statistics or
         * the item is another card type.
         */
        public void bind(CardItem item) {
            if (item instanceof SdkConfigInfoCardItem) {
                if (globalStatistics == null) {
                    return;
                }
                SdkConfigInfoCardItem cardItem = (SdkConfigInfoCardItem) item;
                int appCpu = cardItem.appCpu;
                int rtt = cardItem.rtt;
                int upLoss = cardItem.upLoss;
                int downLoss = cardItem.downLoss;
                long sendBytes = cardItem.sendBytes;
                long receiveBytes = cardItem.receiveBytes;
                globalStatistics.setText(
                        "应用CPU: " + appCpu + "\n" +
                        "RTT: " + rtt + "\n" +
                        "上行总丢包: " + upLoss + "\n" +
                        "下行总丢包: " + downLoss + "\n" +
                        "总发送字节数: " + sendBytes + "\n" +
                        "总接收字节数: " + receiveBytes + "\n" +
                        "信令服务器: " + "\n" +
                        "自适应开关: " + "\n" +
                        "SVC开关: " + "\n" +
                        "FEC开关: " + "\n" +
                        "按需推流开关: " + "\n" +
                        "KCP开关: " + "\n");
            }
        }
    }

    public class ApiCallViewHolder extends BaseViewHolder {

        SdkLogRecyclerView logRecyclerView;

        public ApiCallViewHolder(@NonNull View itemView) {
            // Fixed height of 600 pixels, where the other cards wrap their content.
            super(itemView, 600);
            logRecyclerView = itemView.findViewById(R.id.sdk_log_recycle_view);
        }

        /**
         * Forwards the pending lines to the nested log view, then clears them. A line is skipped
         * when its level is missing or its text is null or empty.
         */
        public void bind(CardItem item) {
            if (logRecyclerView == null) {
                return;
            }

            if (item instanceof ApiCallCardItem) {
                ApiCallCardItem bindItem = (ApiCallCardItem) item;
                for (int i = 0; i < bindItem.pendingTexts.size(); i++) {
                    SdkLogRecyclerView.SdkLogLevel level = bindItem.pendingLevels.get(i);
                    String text = bindItem.pendingTexts.get(i);
                    if (level == null || text == null || text.isEmpty()) {
                        continue;
                    }
                    logRecyclerView.addLog(level, text);
                }
                // Cleared after the loop, so a later bind forwards only lines queued since;
                // entries skipped above are dropped too.
                bindItem.pendingLevels.clear();
                bindItem.pendingTexts.clear();
            }
        }
    }

    public class LocalUserInfoViewHolder extends BaseViewHolder {

        TextView userId;

        TextView localStreamStatistics;

        public LocalUserInfoViewHolder(@NonNull View itemView) {
            super(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            userId = itemView.findViewById(R.id.local_uid);
            localStreamStatistics = itemView.findViewById(R.id.local_stream_statistics);
        }

        public void bind(CardItem item) {
            if (item instanceof LocalUserInfoCardItem) {
                if (localStreamStatistics == null) {
                    return;
                }
                LocalUserInfoCardItem cardItem = (LocalUserInfoCardItem) item;
                // The id is set even when there are no statistics to show.
                userId.setText(cardItem.userId);

                // With no streams the method returns before setText, so the statistics view keeps
                // the text it showed before.
                if (cardItem.isLocalStatisticsArrayListEmpty()) {
                    return;
                }

                StringBuilder builder = new StringBuilder();

                // A stream-count line, then one brace-wrapped block per stream; two streams give
                // the count line plus two blocks.
                builder.append("本地流数量: ").append(cardItem.localStatisticsArrayList.size()).append("\n");
                ArrayList<BRTCStatistics.BRTCLocalStatistics> localStatisticsArrayList =
                        cardItem.localStatisticsArrayList;
                for (BRTCStatistics.BRTCLocalStatistics local : localStatisticsArrayList) {
                    builder.append("{\n")
                            .append("分辨率: ").append(local.width).append("x").append(local.height).append("\n")
                            .append("帧率: ").append(local.frameRate).append("\n")
                            .append("视频码率: ").append(local.videoBitrate).append("\n")
                            .append("音频采样率: ").append(local.audioSampleRate).append("\n")
                            .append("音频码率: ").append(local.audioBitrate).append("\n")
                            .append("流类型: ").append(local.streamType).append("\n")
                            .append("}\n");
                }
                localStreamStatistics.setText(builder.toString());
            }
        }
    }

    public class RemoteUserInfoViewHolder extends BaseViewHolder {

        TextView userId;

        TextView remoteStreamStatistics;

        public RemoteUserInfoViewHolder(@NonNull View itemView) {
            super(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            userId = itemView.findViewById(R.id.remote_uid);
            remoteStreamStatistics = itemView.findViewById(R.id.remote_stream_statistics);
        }

        /**
         * As with the local card, the id is shown first. A card without statistics shows an
         * empty statistics text.
         */
        public void bind(CardItem item) {
            if (item instanceof RemoteUserInfoCardItem) {
                if (remoteStreamStatistics == null) {
                    return;
                }
                RemoteUserInfoCardItem cardItem = (RemoteUserInfoCardItem) item;
                userId.setText(cardItem.userId);
                if (cardItem.remoteStatistics == null) {
                    remoteStreamStatistics.setText("");
                    return;
                }
                int width = cardItem.remoteStatistics.width;
                int height = cardItem.remoteStatistics.height;
                int frameRate = cardItem.remoteStatistics.frameRate;
                int videoBitrate = cardItem.remoteStatistics.videoBitrate;
                int audioSampleRate = cardItem.remoteStatistics.audioSampleRate;
                int audioBitrate = cardItem.remoteStatistics.audioBitrate;
                int jitterBufferDelay = cardItem.remoteStatistics.jitterBufferDelay;
                int streamType = cardItem.remoteStatistics.streamType;
                int finalLoss = cardItem.remoteStatistics.finalLoss;
                // One block for the user's single snapshot, with jitter delay and final loss added
                // to the fields the local card shows.
                remoteStreamStatistics.setText(
                        "分辨率: " + width + "x" + height + "\n" +
                        "帧率: " + frameRate + "\n" +
                        "视频码率: " + videoBitrate + "\n" +
                        "音频采样率: " + audioSampleRate + "\n" +
                        "音频码率: " + audioBitrate + "\n" +
                        "抖动缓冲延迟: " + jitterBufferDelay + "\n" +
                        "流类型: " + streamType + "\n" +
                        "最终丢包率: " + finalLoss + "\n");
            }
        }
    }

    /**
     * Holds no card data of its own; every count and bind reads the enclosing view's itemList.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One holder per fixed card type is kept and returned on every create request for that
         * type; remote cards get a new holder each time.
         */
        private SdkConfigInfoViewHolder sdkConfigInfoViewHolder;

        private LocalUserInfoViewHolder localUserInfoViewHolder;

        private ApiCallViewHolder apiCallViewHolder;

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal();
                case 1:
                    return CARD_VIEW_TYPE.API_CALL.ordinal();
                case 2:
                    return CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal();
                default:
                    return CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CardItem bindItem = itemList.get(position);
            // A null item is only logged and is still passed on; each bind's instanceof test then
            // makes it a no-op.
            if (bindItem == null) {
                LogUtil.w(TAG, "onBindViewHolder: bindItem is null");
            }
            if (holder instanceof SdkConfigInfoViewHolder) {
                ((SdkConfigInfoViewHolder) holder).bind(bindItem);
            } else if (holder instanceof ApiCallViewHolder) {
                ((ApiCallViewHolder) holder).bind(bindItem);
            } else if (holder instanceof LocalUserInfoViewHolder) {
                ((LocalUserInfoViewHolder) holder).bind(bindItem);
            } else if (holder instanceof RemoteUserInfoViewHolder) {
                ((RemoteUserInfoViewHolder) holder).bind(bindItem);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal()) {
                // The layout for each fixed card is inflated at most once per adapter.
                if (sdkConfigInfoViewHolder == null) {
                    sdkConfigInfoViewHolder = new SdkConfigInfoViewHolder(
                            inflater.inflate(R.layout.sdk_config_info,
                            parent,
                            false));
                }
                return sdkConfigInfoViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.API_CALL.ordinal()) {
                if (apiCallViewHolder == null) {
                    apiCallViewHolder = new ApiCallViewHolder(
                            inflater.inflate(R.layout.apicall_and_action,
                                    parent,
                                    false));
                }
                return apiCallViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal()) {
                if (localUserInfoViewHolder == null) {
                    localUserInfoViewHolder = new LocalUserInfoViewHolder(
                            inflater.inflate(R.layout.local_user_info,
                                    parent,
                                    false));
                }
                return localUserInfoViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal()) {
                // Remote cards are not cached: each call inflates a new layout.
                return new RemoteUserInfoViewHolder(
                        inflater.inflate(R.layout.remote_user_info,
                                parent,
                                false));
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Counts every card, fixed and remote.
            return itemList.size();
        }
    }

}
