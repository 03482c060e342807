/*
 * Gathers stand-alone helpers used across the app: thread and network checks, string formatting
 * and masking, unit conversion, status bar setup, clipboard, sound playback and opening web links.
 * Each function reads what it needs from the Context, View or value passed in and keeps no shared
 * state, so they can be called in any order. Helpers that take a nullable Context or Activity
 * return false or do nothing when it is null.
 */
@file:JvmName("UtilsKt")

package com.baijiayun.bjyutils.kt

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.baijiayun.bjyutils.reactivex.RxUtils

import io.reactivex.Observable
import io.reactivex.Observer

import java.util.regex.Pattern

//检查是否在主线程
fun checkMainThread(observer: Observer<*>): Boolean {
    // Reports the wrong thread through onError instead of throwing, so an Rx source can stop
    // cleanly; callers should emit nothing when this returns false.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }
    return true
}


//秒数转时间字符串
fun getFormatterTime(timeSeconds: Int): String {
    // Hours are not wrapped at 24, so 3725 gives 01:02:05 and 90000 gives 25:00:00.
    return String.format("%02d", timeSeconds / 3600) +
            ":" + String.format("%02d", timeSeconds / 60 % 60) +
            ":" + String.format("%02d", timeSeconds % 60)
}

/**
 * Delegates to RxUtils.clicks, which decides what each emitted Int carries.
 */
fun View.clicks(): Observable<Int> = RxUtils.clicks(this)


//复制文本
fun copy(context: Context, copyStr: String) =
        try {
            // Any exception while reaching the clipboard makes the function return false instead
            // of propagating.
            val copy = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val cData = ClipData.newPlainText("Label", copyStr)
            copy.setPrimaryClip(cData)
            true
        } catch (e: Exception) {
            false
        }

//删除光标前的一个字符
fun deleteLastChar(editText: EditText) {
    val selectionStart = editText.selectionStart
    // Removes exactly one character before the cursor; at position 0, or when there is no
    // selection and selectionStart is -1, nothing happens.
    if (selectionStart > 0) {
        editText.text.delete(selectionStart - 1, selectionStart)
    }
}

//文字转换
val String.int: Int get() = if (TextUtils.isEmpty(this)) 0 else this.toInt()
/**
 * Empty text maps to 0, while other non-numeric text still throws NumberFormatException from
 * toLong, as it does from toInt in the Int version above.
 */
val String.long: Long get() = if (TextUtils.isEmpty(this)) 0 else this.toLong()

//屏幕适配，完全适配
fun Int.sp(context: Context): Int {
    // scaledDensity already includes the user's font scale, and adding 0.5 before truncating
    // rounds the result, so 14 at a scale of 2.625 gives 36.75 + 0.5, which becomes 37.
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (this * fontScale + 0.5f).toInt()
}

//解析是否wifi连接
fun isWifiConnected(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the active network's capabilities are checked; older versions fall back to the
    // NetworkInfo type check.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    } else {
        val networkInfo = cm.activeNetworkInfo
        (networkInfo != null && networkInfo.isConnected
                && networkInfo.type == ConnectivityManager.TYPE_WIFI)
    }
}


//解析是否移动网络
fun isMobileData(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    } else {
        val networkInfo = cm.activeNetworkInfo
        (networkInfo != null && networkInfo.isConnected
                && networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }
}

//是否有网络
fun isNetworkAvailable(context: Context?): Boolean {
    if (context == null) return false
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // No capabilities means no active network. On this path only Wi-Fi, cellular and Ethernet
        // transports count, while the pre-23 path accepts any connected network.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
    val networkInfo = cm.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected
}

//判断手机号是否正确
fun isMobileNumber(mobiles: String?): Boolean {
    // Accepts either exactly 11 digits or landline-like forms: 7 to 8 digits, optionally with a 3
    // to 4 digit area prefix and a 1 to 4 digit extension, joined by hyphens.
    val p = Pattern.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")
    val m = mobiles?.let { p.matcher(it) }
    return m?.matches() ?: false
}

//获取加密的name
fun getEncodeName(originName: String?): String {
    // Keeps only the first character, so abc becomes a***, and empty or null input gives an empty
    // string.
    return when {
        TextUtils.isEmpty(originName) -> ""
        else -> originName!!.substring(0, 1) + "***"
    }
}

//获取加密手机号
fun getEncodePhoneNumber(originName: String?): String {
    return when {
        originName == null -> ""
        // Only exactly 11 digits are masked, so 13812345678 becomes 138****5678; landline forms
        // that pass isMobileNumber fail this regex and come back unchanged.
        isMobileNumber(originName) -> ("^(\\d{3})\\d{4}(\\d{4})$").toRegex().replace(originName, replacement = "$1****$2")
        else -> originName
    }
}

//从父布局移除view
fun removeViewFromParent(view: View?) {
    // A null or detached view returns early, and a parent that is not a ViewGroup is left alone.
    val parent = view?.parent ?: return
    if (parent is ViewGroup) {
        parent.removeView(view)
    }
}


//canShowDialog Fragment
fun Fragment.canShowDialog(): Boolean {
    val activity = this.activity
    // Guards dialog display against a fragment with no activity, or one that is finishing or
    // destroyed.
    return activity != null && !activity.isFinishing && !activity.isDestroyed
}

//setStatusBarWithTheme,6.0以后才有
fun setStatusBarWithTheme(activity: Activity?, color: Int) {
    // Light status bar flags need API 23, so earlier versions return without any change.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    if (activity != null) {
        val window = activity.window
        //清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        // Assignment replaces every earlier systemUiVisibility flag rather than adding to them;
        // LIGHT_STATUS_BAR draws dark status bar icons, suiting a light color.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

//沉浸状态栏
fun immersiveStatusBar(window: Window) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    // LAYOUT_FULLSCREEN lets content draw under the now transparent status bar, and this
    // assignment also replaces any earlier visibility flags.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}


//转换成dp值
val Float.dp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * Uses system display metrics rather than a Context and truncates the result, so 10 at a density
 * of 2.625 gives 26.25, which becomes 26.
 */
val Int.dp: Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

//截断保留两位小数
val Float.two: Float get() = (this * 100).toInt() / 100f

//获取总内存
fun getTotalMemory(context: Context): Long {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    // getMemoryInfo fills the passed object in place, and totalMem is reported in bytes.
    am.getMemoryInfo(info)
    return info.totalMem
}


//是否是横屏
fun isOrientationLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


//view获取父布局
fun getParentViewGroup(view: View?): ViewGroup? {
    val parent = view?.parent
    if (parent != null && parent is ViewGroup) {
        return parent
    }
    return null
}

//判空
fun <V> isEmptyList(sourceList: List<V>?): Boolean {
    return sourceList == null || sourceList.isEmpty()
}

fun <V> isEmptySet(sourceSet: Set<V>?): Boolean {
    return sourceSet == null || sourceSet.isEmpty()
}

//获取总点赞数格式化
fun convertLikeCount(likeCount: Int): String {
    // Branches run from the largest threshold down and use a strict greater-than, so boundary
    // values fall into the lower unit. For example, 12345 gives 1.23w, 150000 gives 15.0w, 2500000
    // gives 250w, 15000000 gives 1.5kw, 150000000 gives 1.5亿 and 1500000000 gives 15亿; 10000 and
    // below print as they are.
    return when {
        likeCount > 1000000000 -> (likeCount / 100000000).toString() + "亿"
        likeCount > 100000000 -> String.format("%.1f", likeCount * 1.0f / 100000000) + "亿"
        likeCount > 10000000 -> String.format("%.1f", likeCount * 1.0f / 10000000) + "kw"
        likeCount > 1000000 -> (likeCount / 10000).toString() + "w"
        likeCount > 100000 -> String.format("%.1f", likeCount * 1.0f / 10000) + "w"
        likeCount > 10000 -> String.format("%.2f", likeCount * 1.0f / 10000) + "w"
        else -> likeCount.toString()
    }
}

//音频播放
fun playAudio(context: Context, resId: Int): SoundPool {
    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
    // A new single-stream pool is created on each call. Playback waits for the load-complete
    // callback because the sound cannot play before it has loaded. The caller receives the pool
    // and is responsible for releasing it.
    val soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    val soundId = soundPool.load(context, resId, 1)
    soundPool.setOnLoadCompleteListener { _, _, _ ->
        soundPool.play(soundId, streamVolume.toFloat(), streamVolume.toFloat(), 0, 0, 1f)
    }
    return soundPool
}

//过滤表情
fun filterEmoji(source: String, slipStr: String?): String {
    return if (!source.isBlank()) {
        // Characters in the UTF-16 surrogate range, which encodes code points beyond the Basic
        // Multilingual Plane such as most emoji, are replaced with slipStr; blank input is
        // returned untouched.
        source.replace(("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]").toRegex(), slipStr!!)
    } else {
        source
    }
}

//是否只有表情
fun isOnlyEmojis(source: String): Boolean {
    val sequence: CharSequence = filterEmoji(source, "")
    // An empty result after stripping every surrogate character means the text held only such
    // characters. Because filterEmoji returns blank input as it is, an empty string counts as only
    // emoji, while a whitespace-only string does not.
    return sequence.isNullOrEmpty()
}

//判断app是否处于前端
fun isAppForeground(context: Context?): Boolean {
    (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.runningAppProcesses?.let { list ->
        for (appProcess in list) {
            // Only a process whose name equals this package and whose importance is
            // IMPORTANCE_FOREGROUND counts; a null context or a missing process list gives false.
            if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    && (appProcess.processName == context?.packageName)) {
                return true
            }
        }
    }
    return false
}

//分屏
fun isFocus(context: Context?): Boolean {
    // An activity in multi-window mode is treated as not focused, even when the app is in the
    // foreground.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && (context is Activity) && context.isInMultiWindowMode) {
        return false
    }
    return isAppForeground(context)
}

//判断蓝牙是否开启
fun isBluetoothEnable(context: Context?): Boolean {
    val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    val bluetoothAdapter = bluetoothManager?.adapter
    // A device without Bluetooth has no adapter, which counts as disabled.
    return bluetoothAdapter != null && bluetoothAdapter.isEnabled
}

//打开网页链接
fun startActivityByUrl(context: Context?, url: String) {
    if (context == null || TextUtils.isEmpty(url)) return
    var uri = url
    if (!(uri.startsWith("http://") || uri.startsWith("https://"))) {
        if (!TextUtils.isEmpty(url)) {
            uri = "http://$uri"
        }
    }
    // A failure to start, such as no app handling ACTION_VIEW, is caught and only printed.
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
