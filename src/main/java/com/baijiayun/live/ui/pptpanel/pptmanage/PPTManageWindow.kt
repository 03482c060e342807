/*
 * The presenter talks to the room and calls back through the BaseCourseWareView methods below.
 * Those methods only turn each event into data for DocAdapter: the document list from
 * updateAllDocList, and one text row per uploading file, keyed by its local path. During
 * conversion the presenter reports by file id, so startTranslate records which path a file id
 * belongs to, and translateProgress finds the row through that record. Row taps and the
 * presenter's play requests both end in ManagePresenter, which moves the room's PPT. The presenter
 * is subscribed in init and released in onDestroy.
 */
package com.baijiayun.live.ui.pptpanel.pptmanage

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.live.ui.R
import com.baijiayun.livecore.models.LPDocModel
import com.baijiayun.livecore.models.LPDocTranslateProgressModel
import com.baijiayun.livecore.models.LPUploadingDocumentModel
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseUIConstant.UploadType
import com.baijiayun.liveuibase.databinding.UibaseCoursewareManageLayoutBinding
import com.baijiayun.liveuibase.utils.openSystemFileManager
import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareUploadDialog
import com.baijiayun.liveuibase.widgets.courseware.CourseManagePresenter
import java.io.File

/**
 * Courseware manager of the large-class room (teachers and assistants): the room's documents, a
 * tap plays one in the PPT area; upload picks a file through the system picker, whose result comes
 * back through the activity to [onUpload]; uploads show their progress until they join the list.
 */
class PPTManageWindow : BasePadFragment(), BaseCourseWareContract.BaseCourseWareView {

    private var _binding: UibaseCoursewareManageLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Created on first use, which is the subscribe call at the end of init.
     */
    private val presenter: CourseManagePresenter by lazy { ManagePresenter(this) }
    /**
     * The adapter holds plain data, not views, so its rows survive view recreation for as long as
     * the fragment lives.
     */
    private val adapter = DocAdapter()

    override fun getLayoutId() = com.baijiayun.liveuibase.R.layout.uibase_courseware_manage_layout

    override fun init(view: View) {
        super.init(view)
        _binding = UibaseCoursewareManageLayoutBinding.bind(view)
        // Swallow touches so they do not reach the PPT underneath.
        view.setOnTouchListener { _, _ -> true }
        binding.baseCoursewareHeader.baseCourseWareTitle.text = getString(R.string.live_ui_ppt_manage_title)
        binding.baseCoursewareHeader.windowCourseWareClose.setOnClickListener {
            // Closing only sets the router flag to false; this fragment does not remove itself.
            routerViewModel.actionShowPPTManager.value = false
        }
        val context = view.context
        val upload = TextView(context).apply {
            // A generated id lets the list be placed BELOW this button in the RelativeLayout.
            id = View.generateViewId()
            text = getString(R.string.live_ui_ppt_manage_upload)
            gravity = Gravity.CENTER
            setPadding(12.dp, 6.dp, 12.dp, 6.dp)
            setOnClickListener { chooseUploadType() }
        }
        binding.baseCoursewareContainer.addView(upload, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { addRule(RelativeLayout.ALIGN_PARENT_END) })
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PPTManageWindow.adapter
        }
        binding.baseCoursewareContainer.addView(recyclerView, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { addRule(RelativeLayout.BELOW, upload.id) })
        // Starts the presenter on this room; its callbacks below fill the adapter.
        presenter.subscribe(routerViewModel.liveRoom)
    }

    private fun chooseUploadType() {
        BaseCourseWareUploadDialog(requireContext(), object : BaseCourseWareUploadDialog.IOnChooseUploadTypeListener {
            override fun onChooseStatic() {
                openSystemFileManager(UploadType.StaticDoc.value)
            }

            override fun onChooseAnim() {
                openSystemFileManager(UploadType.AnimDoc.value)
            }
        }).show()
    }

    /**
     * Paths picked through the system file manager, by the kind of upload that was asked for.
     */
    fun onUpload(map: Map<UploadType?, String?>) {
        // Entries with a null path are skipped, and types other than the four below are ignored.
        // StaticDoc and AnimDoc both go to sendPPTDocument and differ only in the animated flag.
        for ((type, path) in map) {
            if (path == null) continue
            when (type) {
                UploadType.StaticDoc -> presenter.sendPPTDocument(path, false)
                UploadType.AnimDoc -> presenter.sendPPTDocument(path, true)
                UploadType.Image -> presenter.sendImageShape(path, false)
                UploadType.Homework -> presenter.sendHomeWork(path, false)
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released with the fragment, not the view, so presenter callbacks that arrive between
        // views only change adapter data.
        presenter.unSubscribe()
        presenter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun translateFailure(lpUploadingDocumentModel: LPUploadingDocumentModel, errorModel: LPDocTranslateProgressModel?) {
        // Failure texts replace the state of the row with that path, so the failed file stays
        // listed until removeUploadDocument.
        adapter.setUpload(lpUploadingDocumentModel.filePath, getString(R.string.live_ui_ppt_manage_translate_failed))
    }

    override fun addUploadModel(uploadingModel: LPUploadingDocumentModel): Boolean {
        // A new path adds a row at the end of the uploads, with progress 0.
        adapter.setUpload(uploadingModel.filePath, getString(R.string.live_ui_ppt_manage_uploading, 0))
        return true
    }

    override fun startTranslate(uploadingModel: LPUploadingDocumentModel) {
        // Links the server file id to the local path before any translateProgress arrives, since
        // that callback reports only the id; a null id is not recorded.
        adapter.bindFileId(uploadingModel.fileId, uploadingModel.filePath)
        adapter.setUpload(uploadingModel.filePath, getString(R.string.live_ui_ppt_manage_translating, 0))
    }

    override fun translateProgress(fileId: String, progress: Int) {
        // A file id that startTranslate never bound changes nothing.
        adapter.setUploadByFileId(fileId, getString(R.string.live_ui_ppt_manage_translating, progress))
    }

    override fun uploadFailure(uploadingDocumentModel: LPUploadingDocumentModel, errorMsg: String?) {
        // The presenter's message is used when present; the generic upload-failed text is only the
        // fallback for null.
        adapter.setUpload(uploadingDocumentModel.filePath, errorMsg ?: getString(R.string.live_ui_ppt_manage_upload_failed))
    }

    override fun uploadProgress(filePath: String, progress: Int) {
        adapter.setUpload(filePath, getString(R.string.live_ui_ppt_manage_uploading, progress))
    }

    override fun removeUploadDocument(filePath: String) {
        adapter.removeUpload(filePath)
    }

    override fun updateAllDocList(docList: List<LPDocModel>) {
        // Replaces the whole document list; the upload rows stay after it.
        adapter.setDocs(docList)
    }

    override fun updateCloudDirRecord(fileModels: List<LPCloudFileModel>?) {
    }

    override fun updateAllCloudFile(fileModels: List<LPCloudFileModel>?) {
    }

    override fun onDownloadFailed(savePath: String?, errorResult: String?) {
    }

    override fun onDownloadProgress(savePath: String?, progress: Float) {
    }

    override fun onDownloadSuccess(savePath: String?) {
    }

    override fun updateHomeworkSearchRst(lpResHomeworkAllModel: LPResHomeworkAllModel?) {
    }

    override fun updateAllowUpdateHomework(isAllow: Boolean) {
    }

    override fun updateAllHomework(resHomeworkAllModel: LPResHomeworkAllModel) {
    }

    override fun updateMediaCoursewareList(coursewareList: List<LPMediaCoursewareModel>?) {
    }

    override fun updateHomeworkSupport(isSupporting: Boolean) {
    }

    /**
     * Playing a document turns the room's PPT to its first page.
     */
    private inner class ManagePresenter(view: BaseCourseWareContract.BaseCourseWareView) : CourseManagePresenter(view) {
        /**
         * Preview, playDoc and playBds all do the same thing here.
         */
        override fun previewDoc(lpDocModel: LPDocModel) {
            playDoc(lpDocModel)
        }

        override fun playDoc(lpDocModel: LPDocModel): Boolean {
            routerViewModel.ppt.switchPPTPage(lpDocModel.docId, 0)
            return true
        }

        override fun playBds(lpDocModel: LPDocModel) {
            playDoc(lpDocModel)
        }

        override fun playMediaCourseware(lpMediaCoursewareModel: LPMediaCoursewareModel) {
            // Media courseware cannot be played from this window; the toast is skipped when the
            // fragment has no activity.
            activity?.showToastMessage(getString(R.string.live_ui_ppt_manage_media_unsupported))
        }
    }

    /**
     * Rows: the room's documents, then the files being uploaded with their state text.
     */
    private inner class DocAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val docs = ArrayList<LPDocModel>()
        /**
         * Maps each path to its state text. The LinkedHashMap keeps uploads in the order they
         * started, and updating an existing path keeps its row in place.
         */
        private val uploads = LinkedHashMap<String, String>()
        /**
         * Maps each server file id to its local path, filled by bindFileId.
         */
        private val fileIds = HashMap<String, String>()

        fun setDocs(list: List<LPDocModel>) {
            docs.clear()
            docs.addAll(list)
            notifyDataSetChanged()
        }

        fun setUpload(path: String, state: String) {
            uploads[path] = state
            notifyDataSetChanged()
        }

        fun bindFileId(fileId: String?, path: String) {
            if (fileId != null) fileIds[fileId] = path
        }

        fun setUploadByFileId(fileId: String, state: String) {
            setUpload(fileIds[fileId] ?: return, state)
        }

        fun removeUpload(path: String) {
            uploads.remove(path)
            // Removes one file-id entry that points at this path, so a later id lookup cannot
            // bring the row back.
            fileIds.values.remove(path)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(12.dp, 8.dp, 12.dp, 8.dp)
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val textView = holder.itemView as TextView
            // Documents come first, then uploads. With 3 docs and 2 uploads there are 5 rows, and
            // position 4 reads upload entry 1.
            if (position < docs.size) {
                val doc = docs[position]
                // Doc id "0" is labelled as the whiteboard; every other doc shows its id and page
                // count.
                textView.text = if (doc.docId == "0") getString(R.string.live_ui_ppt_manage_whiteboard)
                else getString(R.string.live_ui_ppt_manage_doc, doc.docId, doc.totalPage)
                // A tap plays the document through the presenter, which turns the room's PPT.
                textView.setOnClickListener { presenter.playDoc(doc) }
            } else {
                val (path, state) = uploads.entries.elementAt(position - docs.size)
                textView.text = File(path).name + "  " + state
                // Rows are recycled, so a former document row would otherwise keep its play
                // listener.
                textView.setOnClickListener(null)
            }
        }

        override fun getItemCount() = docs.size + uploads.size
    }
}
