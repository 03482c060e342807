/*
 * Lists the current video's subtitles in a panel the controller opens and closes. Each -80020
 * request with req_toggle_subtitle copies the subtitle list from the player's video info. The
 * panel shows only when the flag is true and the list is non-empty. A tap on an item records its
 * URL as chosenUrl, hides the panel, switches the player's subtitle path and sends -80022. The
 * switch toggles the player's subtitle engine and sends -80021. isShown derives the check mark
 * from chosenUrl and the items' default flags.
 */
package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.SubtitleItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.SubtitleMenuComponentBinding;
import app.ui.binding.SubtitleMenuItemBinding;

/**
 * The subtitle menu that the controller's subtitle buttons open (-80020 req_toggle_subtitle true;
 * false closes it): the video's subtitles, the shown one checked, and a switch. A chosen subtitle
 * is loaded (-80022), the switch turns the subtitles off or on (-80021); both clear the cues shown.
 */
public class SubtitleMenuComponent extends BaseComponent {
    private SubtitleMenuComponentBinding binding;
    /**
     * A copy of the subtitle list, taken again on every request.
     */
    private final List<SubtitleItem> items = new ArrayList<>();
    /**
     * URL of the last chosen subtitle; null until a choice is made.
     */
    private String chosenUrl;

    public SubtitleMenuComponent(Context context) {
        super(context);
    }

    @Override
    public void setComponentTag() {
        componentTag = "subtitle_menu_component";
    }

    @Override
    public View createView(Context context) {
        binding = SubtitleMenuComponentBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setVisibility(View.GONE);
        binding.getRoot().setOnClickListener(v -> binding.getRoot().setVisibility(View.GONE));
        // Checked before the listener is set, so this initial state does not toggle the engine or
        // send an event.
        binding.subtitleSwitch.setChecked(true);
        binding.subtitleSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (getStateGetter() != null) {
                getStateGetter().toggleSubtitleEngine(checked);
            }
            // Sent with a null bundle, which the container turns into an empty Bundle for the
            // other components.
            sendEvent(-80021, null);
        });
        binding.subtitleListView.setLayoutManager(new LinearLayoutManager(context));
        binding.subtitleListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(SubtitleMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SubtitleMenuItemBinding item = SubtitleMenuItemBinding.bind(holder.itemView);
                item.subtitleTextView.setText(items.get(position).name);
                item.subtitleCheckIv.setVisibility(isShown(items.get(position)) ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> choose(items.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void handleRequest(int key, Bundle bundle) {
        // The bundle is never null here, because the container replaces a null bundle with an
        // empty one.
        if (key != -80020 || !bundle.containsKey("req_toggle_subtitle")) {
            return;
        }
        IBJYVideoPlayer player = getStateGetter();
        // The list is rebuilt even for a close request.
        items.clear();
        if (player != null && player.getVideoInfo() != null && player.getVideoInfo().getSubtitleItemList() != null) {
            items.addAll(player.getVideoInfo().getSubtitleItemList());
        }
        binding.subtitleListView.getAdapter().notifyDataSetChanged();
        // Without subtitles the panel stays hidden even when asked to open.
        binding.getRoot().setVisibility(bundle.getBoolean("req_toggle_subtitle") && !items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean isShown(SubtitleItem item) {
        // When chosenUrl is among the listed items, only the item with that URL is checked.
        // Otherwise, for instance when chosenUrl is null, every item flagged isDefault is checked.
        boolean chosenListed = false;
        for (SubtitleItem i : items) {
            chosenListed |= chosenUrl != null && chosenUrl.equals(i.url);
        }
        return chosenListed ? chosenUrl.equals(item.url) : item.isDefault;
    }

    private void choose(SubtitleItem item) {
        // Recorded before the player switches, so the next time the panel opens the check mark
        // follows this choice.
        chosenUrl = item.url;
        binding.getRoot().setVisibility(View.GONE);
        if (getStateGetter() != null) {
            getStateGetter().changeSubtitlePath(item.url);
        }
        sendEvent(-80022, null);
    }
}
