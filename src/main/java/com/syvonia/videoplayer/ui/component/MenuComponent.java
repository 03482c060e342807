/*
 * Shows the rate or definition list over the controller. On -80023, handleRequest rebuilds labels
 * for the asked menu and records which menu it is. It marks the player's current value, places the
 * list under the button and shows it. A tap runs choose, which applies RATES[position] or the
 * definition at that position to the player. It then sends the matching label back to the
 * controller with -80024. labels, selected and menu are shared between handleRequest, the adapter
 * and choose, and are valid only from one open to the next. When a video initializes, both labels
 * are sent.
 */
package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.binding.MenuComponentBinding;
import app.ui.binding.MenuItemTextBinding;

/**
 * The controller's rate and definition menu. The controller asks for it with -80023
 * (req_toggle_menu -80025: rates, -80026: definitions, at controller_button_x / _y; -80027 closes
 * it). A chosen rate or definition is set on the player, and -80024 gives the controller the
 * chosen label (type 1 ratio, type 0 definition); the labels are sent when a video is initialized.
 */
public class MenuComponent extends BaseComponent {
    /**
     * The rate menu lists these in order, so a menu position is also an index here.
     */
    private static final float[] RATES = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private MenuComponentBinding binding;
    private final List<String> labels = new ArrayList<>();
    /**
     * Index of the highlighted item; indexOf gives -1 when the player's value is not in the list,
     * and then nothing is highlighted.
     */
    private int selected;
    /**
     * -80025 or -80026, set when the menu opens; choose reads it to know what a position means.
     */
    private int menu;

    public MenuComponent(Context context) {
        super(context);
    }

    @Override
    public void setComponentTag() {
        componentTag = "menu_component";
    }

    @Override
    public View createView(Context context) {
        binding = MenuComponentBinding.inflate(LayoutInflater.from(context));
        binding.container.setVisibility(View.GONE);
        // A tap on the container outside the list closes the menu.
        binding.container.setOnClickListener(v -> binding.container.setVisibility(View.GONE));
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        binding.recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(MenuItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MenuItemTextBinding item = MenuItemTextBinding.bind(holder.itemView);
                item.menuItemText.setText(labels.get(position));
                item.menuItemText.setSelected(position == selected);
                // The position is read at tap time, since the holder may have been rebound. A
                // negative position is rejected by the range check in choose.
                holder.itemView.setOnClickListener(v -> choose(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return labels.size();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void handleRequest(int key, Bundle bundle) {
        if (key != -80023) {
            return;
        }
        // A missing key yields -1, which matches no branch, so the request is ignored.
        int type = bundle.getInt("req_toggle_menu", -1);
        if (type == -80027) {
            binding.container.setVisibility(View.GONE);
        } else if ((type == -80025 || type == -80026) && getStateGetter() != null) {
            menu = type;
            labels.clear();
            if (type == -80025) {
                for (float rate : RATES) {
                    labels.add(rateLabel(rate));
                }
                // Matched by label text: a player rate of 1.25f gives "1.25x", index 3. A rate not
                // in RATES gives -1.
                selected = labels.indexOf(rateLabel(getStateGetter().getPlayRate()));
            } else {
                for (VideoDefinition definition : definitions()) {
                    labels.add(VideoPlayerUtils.getDefinitionInString(getContext(), definition));
                }
                selected = definitions().indexOf(getStateGetter().getVideoInfo().getDefinition());
            }
            // An 80dp-wide list centred on the button: with controller_button_x 300px and 40dp
            // equal to 120px, leftMargin is 180. Margins are clamped at 0 near the left edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UtilsKt.getDp(80), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.max(0, bundle.getInt("controller_button_x") - UtilsKt.getDp(40));
            params.topMargin = bundle.getInt("controller_button_y");
            binding.recycler.setLayoutParams(params);
            // The whole list is rebound, so the new labels and highlight show.
            binding.recycler.getAdapter().notifyDataSetChanged();
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty when the video info or its definition list is missing, which gives an empty definition
     * menu.
     */
    private List<VideoDefinition> definitions() {
        BJYVideoInfo info = getStateGetter().getVideoInfo();
        return info == null || info.getSupportedDefinitionList() == null
                ? new ArrayList<>() : info.getSupportedDefinitionList();
    }

    private void choose(int position) {
        IBJYVideoPlayer player = getStateGetter();
        // The menu closes on every tap, including one that is then ignored.
        binding.container.setVisibility(View.GONE);
        if (player == null || position < 0 || position >= labels.size()) {
            return;
        }
        if (menu == -80025) {
            // Valid because the rate labels were built from RATES in the same order.
            player.setPlayRate(RATES[position]);
            sendLabels(player, 1);
        } else {
            // The position indexes the player's supported definition list, in the same order the
            // labels were built from.
            player.changeDefinition(definitions().get(position));
            sendLabels(player, 0);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // A new video gets both labels sent, so the controller shows its definition and current
        // rate.
        if (eventCode == -99031 && bundle.getSerializable("serializable_data") == PlayerStatus.STATE_INITIALIZED
                && getStateGetter() != null) {
            sendLabels(getStateGetter(), 0);
            sendLabels(getStateGetter(), 1);
        }
    }

    /**
     * -80024 with the label of the player's definition (type 0; none hides the button) or rate (type 1).
     */
    private void sendLabels(IBJYVideoPlayer player, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (type == 1) {
            bundle.putString("ratio", rateLabel(player.getPlayRate()));
        } else {
            BJYVideoInfo info = player.getVideoInfo();
            VideoDefinition definition = info == null ? null : info.getDefinition();
            // A null definition label is sent when the player has no definition.
            bundle.putString("definition", definition == null ? null : VideoPlayerUtils.getDefinitionInString(getContext(), definition));
        }
        sendEvent(-80024, bundle);
    }

    private static String rateLabel(float rate) {
        // Locale.US keeps "." as the decimal mark, and %s prints the float as Float.toString does:
        // 0.5f gives "0.5x", 2.0f gives "2.0x". Rates are compared only through this text.
        return String.format(Locale.US, "%sx", rate);
    }
}
