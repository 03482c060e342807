package com.syvonia.videoplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.videoplayer.VideoPlayerFactory;

import app.ui.binding.PbChatFragmentBinding;
import app.ui.binding.PlaybackActivityBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback of a recorded class: online by room id and token (pb_room_id, pb_room_token,
 * pb_room_session_id, pb_room_version), mixed (pb_room_mixed_id, pb_room_mixed_token) or offline
 * from two downloads (isOffline, videoDownloadModel, signalDownloadModel), as VideoNavigator
 * starts it. Shows the video, the documents and the replayed chat.
 */
public class PBRoomActivity extends BaseVideoActivity {
    private PlaybackActivityBinding binding;
    private PBRoomImpl pbRoom;
    private Disposable chatDisposable;
    private PPTView pptView;
    private List<IMessageModel> shownMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlaybackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bjyVideoPlayer = new VideoPlayerFactory.Builder().setContext(this).build();
        binding.videoView.initPlayer(bjyVideoPlayer);

        pbRoom = createRoom(getIntent());
        if (pbRoom == null) {
            Toast.makeText(this, "invalid room id", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        pbRoom.bindPlayer(bjyVideoPlayer);
        pptView = new PPTView(this);
        binding.bigContainer.addView(pptView);
        pptView.attachRoom(pbRoom);
        initChat(pbRoom.getChatVM());
        pbRoom.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {
            }

            @Override
            public void onLaunchError(LPError error) {
                Toast.makeText(PBRoomActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLaunchSuccess(PBRoom room) {
            }
        });
    }

    private PBRoomImpl createRoom(Intent intent) {
        if (intent.getBooleanExtra("isOffline", false)) {
            return new PBRoomImpl(this, (DownloadModel) intent.getSerializableExtra("videoDownloadModel"),
                    (DownloadModel) intent.getSerializableExtra("signalDownloadModel"));
        }
        if (intent.getBooleanExtra("pb_room_is_mixed", false)) {
            return new PBRoomImpl(this, intent.getStringExtra("pb_room_mixed_id"),
                    intent.getStringExtra("pb_room_mixed_token"));
        }
        long roomId;
        long sessionId;
        try {
            roomId = Long.parseLong(intent.getStringExtra("pb_room_id"));
            String session = intent.getStringExtra("pb_room_session_id");
            sessionId = session == null || session.isEmpty() ? 0 : Long.parseLong(session);
        } catch (NumberFormatException e) {
            return null;
        }
        return new PBRoomImpl(this, roomId, sessionId, intent.getIntExtra("pb_room_version", -1),
                intent.getStringExtra("pb_room_token"));
    }

    private void initChat(ChatVM chatVM) {
        PbChatFragmentBinding chatBinding = PbChatFragmentBinding.inflate(getLayoutInflater(),
                binding.chatContentContainer, true);
        RecyclerView recycler = chatBinding.chatRecycler;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(shownMessages.get(position).getContent());
            }

            @Override
            public int getItemCount() {
                return shownMessages.size();
            }
        };
        recycler.setAdapter(adapter);
        // The VM hands its own list from the signal thread, so a copy is shown on the main thread.
        chatDisposable = chatVM.getObservableOfNotifyDataChange()
                .map(ArrayList::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    shownMessages = messages;
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() > 0) {
                        recycler.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (chatDisposable != null) {
            chatDisposable.dispose();
        }
        if (pptView != null) {
            pptView.destroy();
        }
        if (pbRoom != null) {
            pbRoom.quitRoom();
        }
        super.onDestroy();
    }
}
