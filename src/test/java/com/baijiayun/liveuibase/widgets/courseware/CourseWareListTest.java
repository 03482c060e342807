package com.baijiayun.liveuibase.widgets.courseware;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.RoomHostActivity;
import com.baijiayun.liveuibase.toolbox.StandInRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

import roomserver.RoomServerStandIn;

/**
 * The teacher's courseware list in a room on the stand-in: the documents the room holds are its
 * rows, one row per document however many pages it has, and the whiteboard is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseWareListTest {

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInRoom.start();
    }

    @After
    public void tearDown() {
        StandInRoom.stop(server);
    }

    @Test
    public void listShowsTheRoomsDocumentsOncePerDocument() throws Exception {
        RoomHostActivity host = Robolectric.buildActivity(RoomHostActivity.class).setup().get();
        LiveRoom room = StandInRoom.enter(4815, "1", LPConstants.LPUserType.Teacher);
        host.room = room;
        // A three-page PDF; the list should still show it as a single row.
        room.getDocListVM().addPictureDocument(new LPDocumentModel("301", "", ".pdf", "notes.pdf", 1280, 720,
                server.baseUrl() + "whiteboard.png", "", 3, true, false, null, false, 2048));
        room.getDocListVM().addPictureDocument(LPDocumentModel.getImgModelWithUserInfo("302", ".png", "photo.png",
                1280, 720, server.baseUrl() + "whiteboard.png", "user 1", "1", LPConstants.LPUserType.Teacher));
        // The room's own document list holds five entries, while the adapter below must show only
        // two, so entries other than these documents are filtered out of the rows.
        StandInRoom.await(() -> room.getDocListVM().getDocList().size() == 5);

        BaseCourseWareFileAdapter adapter = new BaseCourseWareFileAdapter(null, true, host);
        // The proxy stands in for the view contract. updateAllDocList is forwarded to the adapter,
        // methods returning boolean get false, and the rest get null.
        BaseCourseWareContract.BaseCourseWareView view = (BaseCourseWareContract.BaseCourseWareView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{BaseCourseWareContract.BaseCourseWareView.class}, (p, method, args) -> {
                    if (method.getName().equals("updateAllDocList")) {
                        adapter.updateAllDocList((List<LPDocModel>) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The preview and play methods are overridden with stubs so that no document is opened
        // while the list is built.
        CourseManagePresenter presenter = new CourseManagePresenter(view) {
            @Override
            public void previewDoc(LPDocModel lpDocModel) {
            }

            @Override
            public boolean playDoc(LPDocModel lpDocModel) {
                return true;
            }

            @Override
            public void playBds(LPDocModel lpDocModel) {
            }

            @Override
            public void playMediaCourseware(LPMediaCoursewareModel lpMediaCoursewareModel) {
            }
        };
        // The presenter is set on the adapter before subscribing, so rows bound after the first
        // update already have it.
        adapter.setPresenter(presenter);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.content.addView(list);
        // Subscribing starts the flow of the room's documents to the proxy, and from there to the
        // adapter.
        presenter.subscribe(room);
        // Waits for the update, since the document list reaches the adapter asynchronously.
        StandInRoom.await(() -> adapter.getItemCount() == 2);
        assertEquals(2, adapter.getItemCount());
        assertEquals("notes.pdf", nameShownAt(adapter, list, 0));
        assertEquals("photo.png", nameShownAt(adapter, list, 1));
        // Unsubscribing stops the presenter from pushing further updates into the adapter after
        // the test.
        presenter.unSubscribe();
    }

    @Test
    public void aRecordedDocumentWhoseNameHasNoDotIsListedByItsName() {
        RoomHostActivity host = Robolectric.buildActivity(RoomHostActivity.class).setup().get();
        BaseCourseWareFileViewHolder holder = new BaseCourseWareFileViewHolder(LayoutInflater.from(host)
                .inflate(R.layout.uibase_courseware_file_item_layout, host.content, false), true, false);
        LPDocModel doc = new LPDocModel();
        doc.coursewareType = LPCoursewareModel.LPCoursewareType.DOC;
        doc.docId = "303";
        doc.name = "lesson";
        doc.isEnableRecord = true;
        // "lesson" contains no dot, so this exercises name handling with no extension to split
        // off.
        holder.initDocModel(doc);
        assertEquals("lesson", ((TextView) holder.itemView.findViewById(R.id.base_course_file_item_name)).getText().toString());
    }

    /**
     * Creates and binds a holder directly instead of reading a laid-out child, so the row's name
     * can be read without a layout pass.
     */
    private static String nameShownAt(BaseCourseWareFileAdapter adapter, RecyclerView list, int position) {
        BaseCourseWareFileViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.base_course_file_item_name)).getText().toString();
    }
}
