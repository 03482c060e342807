/*
 * Builds the report dialog's content in onCreate. A checkbox list over the reason strings records
 * the checked positions in a sorted set. The report button turns those positions back into reason
 * strings and passes the room's report call to send. The chosen set is a field of the dialog, so
 * the rows read it again each time they are rebound.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseReportDialogBinding
import com.baijiayun.liveuibase.databinding.BjyBaseReportItemBinding
import com.baijiayun.liveuibase.utils.ToastUtil
import io.reactivex.Observable

/**
 * 举报: the reasons to choose from, the room's report telephone, and the report button. A report
 * with no reason chosen is refused; a chosen one is sent through the room (with the message when a
 * chat message is reported, else the report concerns the room) and handed to [send], which by
 * default toasts the room's answer.
 */
class ReportDialog(context: Context, private val liveRoom: LiveRoom, private val message: IMessageModel?) : Dialog(context) {

    /**
     * Can be replaced before the button is pressed. The default subscribes and toasts success on
     * any emitted value, true or false alike, and shows the failure toast only on an error.
     */
    var send: (Observable<Boolean>) -> Unit = { answer ->
        answer.subscribe({ toast(R.string.bjy_base_submit_success) }, { toast(R.string.bjy_base_submit_fail) })
    }

    private val reasons = context.resources.getStringArray(R.array.bjy_base_report_reasons)
    /**
     * Checked reason positions. They are sorted, so reasons go out in list order whatever order
     * they were ticked; ticking 3 then 0 sends reasons[0] then reasons[3].
     */
    private val chosen = sortedSetOf<Int>()

    private fun toast(resId: Int) = ToastUtil(context).setText(context.getString(resId)).show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BjyBaseReportDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no partner config or an empty number, the hotline row is hidden; its text is still
        // set either way.
        val telephone = liveRoom.partnerConfig?.reportTelephone
        binding.reportHotlineTv.visibility = if (telephone.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.reportHotlineTv.text = context.getString(R.string.bjy_base_report_hotline, telephone)
        binding.reportRv.layoutManager = LinearLayoutManager(context)
        binding.reportRv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = reasons.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(BjyBaseReportItemBinding.inflate(layoutInflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = BjyBaseReportItemBinding.bind(holder.itemView)
                item.reportItemReason.text = reasons[position]
                // The listener is cleared before isChecked is restored. Otherwise a recycled row's
                // old listener would fire for its old position and add or remove that position in
                // chosen.
                item.reportItemCheckbox.setOnCheckedChangeListener(null)
                item.reportItemCheckbox.isChecked = position in chosen
                item.reportItemCheckbox.setOnCheckedChangeListener { _, checked ->
                    if (checked) chosen.add(position) else chosen.remove(position)
                }
                // A tap anywhere on the row toggles the box, and the change reaches chosen through
                // the listener above.
                holder.itemView.setOnClickListener { item.reportItemCheckbox.toggle() }
            }
        }
        binding.reportBtn.setOnClickListener {
            // With nothing checked, the user is prompted and the dialog stays open.
            if (chosen.isEmpty()) {
                toast(R.string.bjy_base_report_choose_reason)
                return@setOnClickListener
            }
            val list = chosen.map { reasons[it] }
            // A null message reports the room; otherwise the message goes with the reasons. The
            // dialog closes at once, without waiting for the answer.
            send(if (message == null) liveRoom.report(list) else liveRoom.report(list, message))
            dismiss()
        }
    }
}
