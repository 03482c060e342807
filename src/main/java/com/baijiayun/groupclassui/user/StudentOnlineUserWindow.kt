package com.baijiayun.groupclassui.user

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.window.InteractiveBaseWindow
import com.baijiayun.livebase.utils.ThemeDataUtil

class StudentOnlineUserWindow (context: Context, val router: IRouter) : InteractiveBaseWindow(context) {

    private var onlineUserListFragment: AllOnlineUserListFragment? = null

    private fun initView() {
        setAllowTouch(true)

        `$`.id(R.id.online_user_close_iv).clicked {
                router.getSubjectByKey<UserStatus>(EventKey.DisplayUserList).onNext(UserStatus.Close)
            }

        onlineUserListFragment = AllOnlineUserListFragment.newInstance()
        if (context ==null)
            return
        (context as AppCompatActivity)
                .supportFragmentManager.beginTransaction()
                .add(R.id.online_user_container, onlineUserListFragment!!)
                .commit()
    }

    private fun removeAllFragment(){
        if (context ==null)
            return
        val fragments = (context as AppCompatActivity)
                .supportFragmentManager
                .fragments
        for (fragment in fragments) {
            if (fragment != null && fragment === onlineUserListFragment)
                (context as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit()
        }
    }

    override fun onCreateView(context: Context): View {
        val view = View.inflate(context, R.layout.bjy_group_dialog_student_online_user, null)
        // 设置背景颜色
        view.background = ThemeDataUtil.getCommonWindowBg(context)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAllFragment()
    }

    override fun onRoomStatusChange(isActive: Boolean): Boolean {
        if (super.onRoomStatusChange(isActive)) {
            if (!isActive) {
                removeAllFragment()
            } else {
                initView()
            }
        }
        return true
    }


}
