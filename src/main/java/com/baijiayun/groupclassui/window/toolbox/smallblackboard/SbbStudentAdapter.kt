/*
 * Backs a RecyclerView of students for the small blackboard in one of two modes fixed at
 * construction. With isSelectPage false, tapping a row's icon toggles that user's flag in a
 * selection map and redraws the row. With isSelectPage true, tapping the icon drops the row from
 * the list. Every mutating method edits the list passed in before notifying the view. Selection
 * changes go to the listener on each tap, and in bulk when a refresh drops selected users.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.models.imodels.IUserModel

/**
 * 小黑板 选择学生列表 已选学生列表 adapter
 */

class SbbStudentAdapter(
    val studentList: MutableList<IUserModel>,
    val isSelectPage: Boolean = false
):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_LOADING = 1
    }

    /**
     * Keyed by user model, so lookups rely on IUserModel equality; deselected users stay as false
     * entries instead of being removed.
     */
    private var selectMap = HashMap<IUserModel, Boolean>()

    var onSelectListener: OnSelectListener? = null

    /**
     * No extra row is added for loading, so while this is true the last element of studentList is
     * drawn as the progress row instead of its user.
     */
    var isLoading: Boolean = false

    /**
     * In select-page mode the given users replace the list; otherwise they are only marked
     * selected and the list is left unchanged.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        if(isSelectPage) {
            studentList.clear()
            studentList.addAll(selectList)
        } else {
            for(user in selectList) {
                selectMap[user] = true
            }
        }
        notifyDataSetChanged()
    }

    fun setData(userModels: List<IUserModel>) {
        studentList.clear()
        studentList.addAll(userModels)
        val unSelectList = arrayListOf<IUserModel>()
        // Previously selected users missing from the new data are flagged false and reported
        // together; the listener is called even when none are missing.
        for ((key, _) in selectMap) {
            if(!studentList.contains(key)) {
                unSelectList.add(key)
                selectMap[key] = false
            }
        }
        onSelectListener?.unSelect(unSelectList)

        notifyDataSetChanged()
    }

    /**
     * Removes the users from both the map and the list, then redraws everything rather than per
     * position.
     */
    fun notifyItemRemoved(userModels: List<IUserModel>) {
        for(user in userModels)  {
            selectMap.remove(user)
        }
        studentList.removeAll(userModels)
        notifyDataSetChanged()
    }

    fun notifyItemInserted(userModel: IUserModel) {
        studentList.add(userModel)
        // After the add, itemCount - 1 is the new index: a list of 3 grows to 4 and position 3 is
        // notified.
        notifyItemInserted(itemCount - 1)

    }

    fun clear() {
        if(isSelectPage) {
            studentList.clear()
        } else {
            selectMap.clear()
        }
        notifyDataSetChanged()
    }

    fun notifyItemRemoved(userModel: IUserModel) {
        // The index is taken before removal so the view is told the row's old position; an unknown
        // user is ignored.
        val position = studentList.indexOf(userModel)
        if(position != -1) {
            studentList.remove(userModel)
            selectMap.remove(userModel)
            notifyItemRemoved(position)
        }
    }

    /**
     * Deselects only the first matching row and does not notify the listener.
     */
    fun notifyItemChanged(userModel: IUserModel) {
        for((index, user) in studentList.withIndex()) {
            if(user == userModel) {
                selectMap[user] = false
                notifyItemChanged(index)
                break
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 items and isLoading set, position 4 gets the loading type.
        return if (isLoading && position == getItemCount() - 1 ) VIEW_TYPE_LOADING
        else VIEW_TYPE_USER
    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_USER)
            SbbStudentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_group_item_sbb_student, parent, false))
        else
            SbbLoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_group_item_online_user_loadmore, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SbbStudentViewHolder) {
            val item = studentList[position]
            holder.nameTv.text = item.name
            holder.selectIv.setImageResource(if(isSelectPage) R.drawable.bjy_group_ic_sbb_close else R.drawable.bjy_group_sel_sbb_student_select)
            holder.selectIv.isSelected = selectMap[item] ?: false
            holder.selectIv.setOnClickListener {
                // Read at click time because the bound position may be stale after earlier
                // removals.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Toggles the flag before any removal, so the listener below receives the new
                // value.
                selectMap[item] = !(selectMap[item] ?: false)
                if(isSelectPage) {
                    studentList.remove(item)
                    notifyItemRemoved(currentPosition)
                } else {
                    notifyItemChanged(currentPosition)
                }
                onSelectListener?.select(item, selectMap[item] ?: false)
            }
        } else {
            // The cast holds because onCreateViewHolder only creates these two holder types.
            val loadingHolder = holder as SbbLoadingViewHolder
            loadingHolder.progressBar.isIndeterminate = true
        }
    }


    class SbbStudentViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.sbb_name_tv)
        val selectIv: ImageView = itemView.findViewById(R.id.sbb_select_iv)
    }

    class SbbLoadingViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.item_online_user_progress)
    }

    interface OnSelectListener {
        fun select(userModel: IUserModel, isSelect: Boolean)
        fun unSelect(unSelect: List<IUserModel>)
    }
}
