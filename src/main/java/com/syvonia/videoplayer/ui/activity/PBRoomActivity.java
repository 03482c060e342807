/*
 * Replays a recorded class. onCreate builds the player and video view, then either loads an
 * album's class list and enters the chosen class's room, or builds a room from the intent's
 * extras. enterRoom binds the room to the player and attaches the document view, chat list and
 * outline panel before launching it. Controller events arrive through one listener: -80006 toggles
 * landscape, -80007 acts as back, and any other code goes to the base class's album handling. All
 * Rx subscriptions share one CompositeDisposable, which onDestroy disposes before tearing down the
 * adapter, document view and room.
 */
package com.syvonia.videoplayer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.event.BundlePool;
import com.bumptech.glide.Glide;
import com.syvonia.videoplayer.ui.R;

import app.image.ImageActionListener;
import app.ui.binding.PbChatFragmentBinding;
import app.ui.binding.PlaybackActivityBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import playback.outline.PlaybackOutlineComponent;
import player.chat.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback of a recorded class: online by room id and token (pb_room_id, pb_room_token,
 * pb_room_session_id, pb_room_version), the first class of an album (album_no), mixed
 * (pb_room_mixed_id, pb_room_mixed_token) or offline from two downloads (isOffline,
 * videoDownloadModel, signalDownloadModel), as VideoNavigator starts it. Shows the video with its controller and outline panel, the documents and the
 * replayed chat.
 */
public class PBRoomActivity extends BaseVideoActivity implements ImageActionListener {
    private PlaybackActivityBinding binding;
    /**
     * Stays null until a room is entered, and also when the intent's ids cannot be parsed;
     * onDestroy checks it before quitting.
     */
    private PBRoomImpl pbRoom;
    /**
     * Holds the album load, chat and outline subscriptions, so one dispose call in onDestroy ends
     * them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PPTView pptView;
    private ChatAdapter chatAdapter;
    /**
     * The orientation this screen last requested: the full-screen event flips it, and back in
     * landscape returns to portrait.
     */
    private boolean isLandscape;
    /**
     * Null outside an album; getAlbumItems and playAlbumItem use null to tell the two cases apart.
     */
    private List<AlbumInfoModel> albumClasses;
    private int albumIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlaybackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // createRoom reads the same mixed flag, so the player type and the room type come from one
        // extra.
        bjyVideoPlayer = new VideoPlayerFactory.Builder().setContext(this)
                .setMixedPlayback(getIntent().getBooleanExtra("pb_room_is_mixed", false)).build();
        binding.videoView.initPlayer(bjyVideoPlayer);
        // Registered before any room is entered, so the panel already exists when initOutline and
        // sendOutline send their events.
        binding.videoView.getComponentContainer().addComponent("room_outline_component", new PlaybackOutlineComponent(this));
        binding.videoView.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80006) {
                setLandscape(!isLandscape);
            } else if (eventCode == -80007) {
                onBackPressed();
            } else {
                // Unhandled codes go to onAlbumEvent with videos false, so the album dialog lists
                // classes; its return value is ignored.
                onAlbumEvent(eventCode, false);
            }
        });

        String albumNo = getIntent().getStringExtra("album_no");
        if (albumNo != null && !albumNo.isEmpty()) {
            // an album's replay: its first class (or the one chosen, album_index), with the class's
            // own play token; the controller offers the album's list and its previous and next
            disposables.add(PlayerDataLoader.getInstance(this).getObservableOfAlbumInfoPlaybackList(albumNo)
                    .subscribe(classes -> {
                        albumClasses = classes;
                        // The index is clamped to the last class: album_index 5 with three classes
                        // enters index 2. Without the extra, index 0 plays.
                        albumIndex = Math.min(getIntent().getIntExtra("album_index", 0), classes.size() - 1);
                        AlbumInfoModel first = classes.get(albumIndex);
                        // Each class carries its own room id, session, version and player token,
                        // so the album path does not use createRoom.
                        enterRoom(new PBRoomImpl(this, first.roomId, first.sessionId, first.version, first.playerToken));
                        // Sent after albumClasses and albumIndex are set, so the previous and next
                        // buttons reflect this class's position.
                        offerAlbum(binding.videoView);
                    }, e -> {
                        // A failed list load closes the screen, since no room was entered.
                        Toast.makeText(this, R.string.bjy_player_video_not_found, Toast.LENGTH_SHORT).show();
                        finish();
                    }));
            // Returns here so the intent's own room extras are not used for an album.
            return;
        }
        enterRoom(createRoom(getIntent()));
    }

    @Override
    protected List<AlbumInfoModel> getAlbumItems() {
        return albumClasses == null ? super.getAlbumItems() : albumClasses;
    }

    @Override
    protected int getAlbumItemIndex() {
        return albumIndex;
    }

    /**
     * Another class of the album replays in a new room screen (this one closes); none outside the album.
     */
    @Override
    protected void playAlbumItem(int index) {
        // Out-of-range indexes are ignored, as is the class already playing. Previous at 0 gives
        // -1; next at the last class gives the size.
        if (albumClasses == null || index < 0 || index >= albumClasses.size() || index == albumIndex) {
            return;
        }
        // Copying the intent keeps album_no and the other extras. The new screen loads the list
        // again and clamps the new album_index.
        startActivity(new Intent(getIntent()).putExtra("album_index", index));
        // Closing lets this screen's onDestroy quit the old room, and the base class releases its
        // player.
        finish();
    }

    private void enterRoom(PBRoomImpl room) {
        pbRoom = room;
        // createRoom returns null when the ids are not numbers, so the screen reports this and
        // closes.
        if (pbRoom == null) {
            Toast.makeText(this, "invalid room id", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The player, document view, chat and outline are all attached before pbRoom.enterRoom
        // launches the room.
        pbRoom.bindPlayer(bjyVideoPlayer);
        pptView = new PPTView(this);
        binding.bigContainer.addView(pptView);
        pptView.attachRoom(pbRoom);
        initChat(pbRoom.getChatVM());
        initOutline(pbRoom);
        pbRoom.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {
            }

            @Override
            public void onLaunchError(LPError error) {
                // Launch errors only show a toast; the screen stays open.
                Toast.makeText(PBRoomActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLaunchSuccess(PBRoom room) {
                // the room's own marks (a download holds them) need no server outline
                List<LPKeyFrameModel> marks = pbRoom.getKeyFrameModelList();
                // When marks are present, the panel gets them at once with no outline.
                // runOnUiThread moves that view work to the main thread.
                if (marks != null && !marks.isEmpty()) {
                    runOnUiThread(() -> sendOutline(pbRoom, null));
                }
            }
        });
    }

    private PBRoomImpl createRoom(Intent intent) {
        // Offline takes precedence over the mixed flag, and the mixed flag over the room id and
        // token.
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
            // Long.parseLong throws NumberFormatException for a null or non-numeric string, so a
            // missing pb_room_id also yields null.
            roomId = Long.parseLong(intent.getStringExtra("pb_room_id"));
            String session = intent.getStringExtra("pb_room_session_id");
            // A missing or empty session id becomes 0; for example, "" gives 0 and "12" gives 12.
            sessionId = session == null || session.isEmpty() ? 0 : Long.parseLong(session);
        } catch (NumberFormatException e) {
            return null;
        }
        // A missing pb_room_version is passed as -1.
        return new PBRoomImpl(this, roomId, sessionId, intent.getIntExtra("pb_room_version", -1),
                intent.getStringExtra("pb_room_token"));
    }

    private void initChat(ChatVM chatVM) {
        PbChatFragmentBinding chatBinding = PbChatFragmentBinding.inflate(getLayoutInflater(),
                binding.chatContentContainer, true);
        RecyclerView recycler = chatBinding.chatRecycler;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the ImageActionListener, whose displayImage and
        // showSaveImageDialog are implemented below.
        chatAdapter = new ChatAdapter(this, this);
        chatAdapter.setChatVM(chatVM);
        recycler.setAdapter(chatAdapter);
        // The VM hands its own list from the signal thread, so a copy is shown on the main thread.
        disposables.add(chatVM.getObservableOfNotifyDataChange()
                .map(ArrayList::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    chatAdapter.setMessages(messages);
                    chatAdapter.notifyDataSetChanged();
                    // After each update the list scrolls to the newest message; an empty list is
                    // not scrolled, since position -1 does not exist.
                    if (chatAdapter.getItemCount() > 0) {
                        recycler.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }));
    }

    /**
     * The outline panel gets the class's outline and key frames (-80029) and follows the page
     * changes (-80031); the controller then offers its outline button (-80028).
     */
    private void initOutline(PBRoomImpl room) {
        // Each outline emission resends the outline together with the room's current marks.
        disposables.add(room.getDocListVM().getObservableOfRoomOutline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outlines -> sendOutline(room, outlines)));
        disposables.add(room.getDocListVM().getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("doc_id", page.docId);
                    // Each page change sends the document id and the offset into the replay, in
                    // milliseconds, to the panel.
                    bundle.putInt("offset_timestamp_ms", page.offsetTimeStampMs);
                    binding.videoView.sendCustomEvent(-80031, bundle);
                }));
    }

    /**
     * The outline (when it has come) and the marks to the panel; the button is offered when either has items.
     */
    private void sendOutline(PBRoomImpl room, List<RoomOutlineBean> outlines) {
        Bundle bundle = new Bundle();
        if (outlines != null) {
            // putSerializable takes a Serializable, which the List type is not; copying into an
            // ArrayList supplies one. The marks are copied the same way.
            bundle.putSerializable("room_outline_data", new ArrayList<>(outlines));
        }
        List<LPKeyFrameModel> marks = room.getKeyFrameModelList();
        if (marks != null) {
            bundle.putSerializable("mark_data", new ArrayList<>(marks));
        }
        binding.videoView.sendCustomEvent(-80029, bundle);
        // For example, a null outline with three marks still offers the button; both null or empty
        // turns it off.
        binding.videoView.sendCustomEvent(-80028, BundlePool.obtain((outlines != null && !outlines.isEmpty())
                || (marks != null && !marks.isEmpty())));
    }

    /**
     * Landscape shows the video alone over the whole screen.
     */
    private void setLandscape(boolean landscape) {
        isLandscape = landscape;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The view keeps its params object; only the height changes, between full height and the
        // portrait dimension.
        ViewGroup.LayoutParams params = binding.videoView.getLayoutParams();
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.bjy_player_video_portrait_height);
        binding.videoView.setLayoutParams(params);
        int others = landscape ? View.GONE : View.VISIBLE;
        binding.bigContainer.setVisibility(others);
        binding.chatContentContainer.setVisibility(others);
        // Tells the components the new state, using the same code the full-screen button sends.
        binding.videoView.sendCustomEvent(-80006, BundlePool.obtain(landscape));
    }

    @Override
    public void onBackPressed() {
        // Back in landscape returns to portrait instead of leaving; the controller's back button
        // (-80007) also goes through here.
        if (isLandscape) {
            setLandscape(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void displayImage(String imgUrl) {
        ImageView imageView = new ImageView(this);
        // Glide loads asynchronously into a view already placed in the dialog; tapping the image
        // closes the dialog.
        Glide.with(this).load(imgUrl).into(imageView);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showSaveImageDialog(String imgUrl) {
        displayImage(imgUrl);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions end first, so no late chat, outline or page emission touches views that
        // are being torn down.
        disposables.dispose();
        if (chatAdapter != null) {
            chatAdapter.destroy();
        }
        if (pptView != null) {
            pptView.destroy();
        }
        if (pbRoom != null) {
            pbRoom.quitRoom();
        }
        // Runs last, so the room has quit before the base class releases the player it was bound
        // to.
        super.onDestroy();
    }
}
