package com.baijiayun.liveuibase.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import androidx.annotation.StringRes

/**
 * activity中适配屏幕方向变化
 */
abstract class BaseScreenActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun showToastMessage(@StringRes strId: Int) {
        showToastMessage(resources.getString(strId))
    }

    open fun showToastMessage(strMsg: String?) {
        // A null or empty message shows nothing, so callers can pass unchecked strings.
        if (TextUtils.isEmpty(strMsg)) {
            return
        }
        // Callers may be on any thread. The check runs inside the posted block because the
        // activity can start finishing before the block runs.
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                ToastCompat.showToastCenter(this@BaseScreenActivity, strMsg, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before setContentView. Subclasses return false from
        // isDefaultOrientation to handle orientation themselves.
        if (isDefaultOrientation()) {
            initScreenOrientation()
        }
        setContentView(getLayoutId())
    }

    open fun isDefaultOrientation(): Boolean {
        return true
    }

    open fun removeFragment(fragment: Fragment?) {
        // A null fragment is ignored here. The add, replace and show methods throw
        // NullPointerException on null instead.
        if (fragment == null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
    }

    open fun addFragment(layoutId: Int, fragment: Fragment?) {
        addFragment(layoutId, fragment, false)
    }

    open fun addFragment(layoutId: Int, fragment: Fragment?, addToBackStack: Boolean) {
        addFragment(layoutId, fragment, addToBackStack, null)
    }

    open fun addFragment(containerId: Int, fragment: Fragment?, tag: String?) {
        addFragment(containerId, fragment, false, tag)
    }

    open fun addFragment(containerId: Int, fragment: Fragment?, addToBackStack: Boolean, tag: String?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (tag == null) {
            fragmentTransaction.add(containerId, fragment!!)
        } else {
            fragmentTransaction.add(containerId, fragment!!, tag)
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    open fun replaceFragment(layoutId: Int, fragment: Fragment?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(layoutId, fragment!!)
        fragmentTransaction.commitAllowingStateLoss()
    }

    open fun switchFragment(from: Fragment, to: Fragment, layoutId: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (!to.isAdded) {
            fragmentTransaction.hide(from).add(layoutId, to).commit()
        } else {
            fragmentTransaction.hide(from).show(to).commit()
        }
    }

    open fun findFragment(layoutId: Int): Fragment? {
        return supportFragmentManager.findFragmentById(layoutId)
    }

    open fun removeAllFragment() {
        // Each fragment gets its own transaction.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    open fun hideFragment(fragment: Fragment) {
        // Fragments that are not added are left alone.
        if (!fragment.isAdded) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.hide(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    open fun showFragment(fragment: Fragment?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.show(fragment!!)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 初始化屏幕方向，在子类无需调用(onCreate中调用)
     * 子类不适用则重写屏幕方向相关的逻辑处理，不调用该方法即可
     */
    private fun initScreenOrientation() {
        // Pads are locked to landscape and all other devices to portrait.
        requestedOrientation = if (DisplayUtils.isPad(this)) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
