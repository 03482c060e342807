/*
 * Top-level helpers for the live-room UI layer. Most of them decide from the room type, the
 * current user's role and the partner configuration whether a feature is offered: roll call,
 * starting class, pre-class preview, drawing and the bonus-points tab. Others build the resolution
 * choices capped by the recorder's maximum definition, detach Switchable views, request Bluetooth
 * permission, open or save files and set up the SVGA animation player. The checks read LiveRoom on
 * each call, so their results follow role and class-state changes. Two mutable top-level vars hold
 * roll-call status and responder records as state shared by every caller in the process.
 */
package com.baijiayun.liveuibase.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Environment
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.kt.isBluetoothEnable
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPMediaIdUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.opensource.svgaplayer.SVGASoundManager
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGACache

/**
 * Process-wide state. Nothing in this file resets it, so a value persists across rooms until some
 * caller assigns a new one.
 */
var rollCallStatus: RollCallStatus = RollCallStatus.None
/**
 * Declared as a read-only List, so callers replace it by reassigning the var rather than editing
 * it in place.
 */
var responderRecord: List<ResponderRecordModel> = mutableListOf()

/**
 * A null room gives false. NewSmallGroup rooms need a teacher or assistant. New group live
 * (newGroupLive == 1) with assistant roll call enabled needs a group teacher or assistant. Every
 * other case falls back to isTeacherOrAssistant.
 */
fun enableRollCall(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) {
        return false
    }
    return if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
        isAdmin(liveRoom)
    } else {
        if (liveRoom.roomInfo.newGroupLive == 1 && liveRoom.toolBoxVM.enableAssistantRollCall()) {
            liveRoom.isGroupTeacherOrAssistant
        } else {
            liveRoom.isTeacherOrAssistant
        }
    }
}

/**
 * Teachers can always start class. Assistants can only when adminAuth grants classStartEnd, they
 * are in group 0, and the room is neither mock live nor push live. For example, an assistant in
 * group 2 with classStartEnd set still gets false.
 */
fun enableStartClass(liveRoom: LiveRoom): Boolean = when {
    liveRoom.currentUser.type == LPConstants.LPUserType.Teacher -> true
    liveRoom.currentUser.type == LPConstants.LPUserType.Assistant -> {
        val adminAuth = liveRoom.adminAuth
        if (adminAuth != null && adminAuth.classStartEnd
            && liveRoom.currentUser.group == 0 && !liveRoom.roomInfo.isMockLive
            && !liveRoom.roomInfo.isPushLive
        ) true else false
    }
    else -> false
}

/**
 * The checks run in order and the first match returns false. The result is true only for a teacher
 * in a non-EE room, before class starts, with preview enabled by the partner configuration.
 */
fun enableVideoPreviewBeforeClass(routerViewModel: RouterViewModel): Boolean = when {
    routerViewModel.isLiveEE() -> false
    routerViewModel.liveRoom.isClassStarted() -> false
    !routerViewModel.liveRoom.partnerConfig.enableVideoPreviewBeforeClass -> false
    routerViewModel.liveRoom.currentUser.type != LPConstants.LPUserType.Teacher -> false
    else -> true
}

/**
 * When no permission is needed it emits true at once, so subscribers handle both paths the same
 * way. Otherwise it emits the outcome of the permission request, shown with a tip view.
 */
fun getBluetoothObservable(activity: Activity?, webrtcType: Int): Observable<Boolean> {
    return if (shouldRequestBluetoothConnectPermission(activity, webrtcType)) {
        AppPermissions.newPermissions(activity)
                .request(PermissionTipBuilderFactory.createPermissionTipsView(activity, Manifest.permission.BLUETOOTH_CONNECT), Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        Observable.just(true)
    }
}

/**
 * The _540 type maps to the "super high" label. LOW and any unlisted type map to the low label.
 */
fun getDefinitionString(context: Context, definition: LPConstants.LPResolutionType): String =
        when (definition) {
            LPConstants.LPResolutionType._360 -> context.getString(R.string.bjy_base_setting_definition_360)
            LPConstants.LPResolutionType.HIGH -> context.getString(R.string.bjy_base_setting_definition_high)
            LPConstants.LPResolutionType._540 -> context.getString(R.string.bjy_base_setting_definition_super_high)
            LPConstants.LPResolutionType._720 -> context.getString(R.string.bjy_base_setting_definition_720)
            LPConstants.LPResolutionType._1080 -> context.getString(R.string.bjy_base_setting_definition_1080)
            else -> context.getString(R.string.bjy_base_setting_definition_low)
        }


/**
 * Builds the label ladder in ascending order and cuts it at the recorder's maximum. For example, a
 * maximum of HIGH keeps subList(0, 3), which is low, 360 and high. An unlisted maximum leaves only
 * low. The 720 entry is then dropped unless the room is NewSmallGroup or the partner supports
 * 720p, so a 1080 maximum without that support gives five entries. The order and cut points match
 * the enum overload below, so positions in the two lists correspond.
 */
fun getResolutionList(context: Context, liveRoom: LiveRoom): List<String> {
    var resolutionList: List<String> = listOf(
            context.getString(R.string.bjy_base_setting_definition_low),
            context.getString(R.string.bjy_base_setting_definition_360),
            context.getString(R.string.bjy_base_setting_definition_high),
            context.getString(R.string.bjy_base_setting_definition_super_high),
            context.getString(R.string.bjy_base_setting_definition_720),
            context.getString(R.string.bjy_base_setting_definition_1080)
    )
    resolutionList = when (liveRoom.recorder.maxVideoDefinition) {
        LPConstants.LPResolutionType._360 -> resolutionList.subList(0, 2)
        LPConstants.LPResolutionType.HIGH -> resolutionList.subList(0, 3)
        LPConstants.LPResolutionType._540 -> resolutionList.subList(0, 4)
        LPConstants.LPResolutionType._720 -> resolutionList.subList(0, 5)
        LPConstants.LPResolutionType._1080 -> resolutionList
        else -> listOf(context.getString(R.string.bjy_base_setting_definition_low))
    }
    if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.NewSmallGroup && !liveRoom.partnerConfig.support720p) {
        resolutionList = resolutionList.filter { it != context.getString(R.string.bjy_base_setting_definition_720) }
    }
    return resolutionList
}

/**
 * True when any media entry's id resolves to a source type other than the main or external camera.
 * An empty map gives false.
 */
fun hasMediaOrScreenShareInMixStream(liveRoom: LiveRoom): Boolean = liveRoom.player.chmUserMediaModel.any {
    LPMediaIdUtils.getMediaSourceType(it.key) != LPConstants.MediaSourceType.MainCamera && LPMediaIdUtils.getMediaSourceType(it.key) != LPConstants.MediaSourceType.ExtCamera
}

fun hasParentView(switchable: Switchable): Boolean = switchable.view?.parent != null

/**
 * Installs a 128 MiB (134,217,728 bytes) HTTP response cache under cacheDir/http. It then
 * initialises the SVGA parser, its file-based cache and its sound manager.
 */
fun initSVGAConfig(context: Context) {
    HttpResponseCache.install(File(context.applicationContext.cacheDir, "http"), 128 * 1024 * 1024)
    SVGAParser.instance().init(context)
    SVGACache.setup(context, SVGACache.Type.FILE)
    SVGASoundManager.INSTANCE.init()
}

fun isAdmin(liveRoom: LiveRoom): Boolean = liveRoom.currentUser.type == LPConstants.LPUserType.Teacher ||
        liveRoom.currentUser.type == LPConstants.LPUserType.Assistant

/**
 * The VIDEO template disables drawing for everyone. Teachers and assistants are refused when they
 * hold group authority in the parent room. Assistants are also refused when adminAuth exists
 * without painter; a null adminAuth allows drawing. Other users are refused during a broadcast.
 * Without granted drawing auth, they are allowed only when liveDisableGrantStudentBrush is 1 and
 * speakApplyStatus is 2.
 */
fun isEnableDrawing(routerViewModel: RouterViewModel): Boolean {
    if (routerViewModel.liveRoom.templateType == LPConstants.TemplateType.VIDEO)
        return false
    when (routerViewModel.liveRoom.currentUser.type) {
        LPConstants.LPUserType.Teacher -> {
            if (isGroupAuthInParentRoom(routerViewModel.liveRoom))
                return false
        }
        LPConstants.LPUserType.Assistant -> {
            if (isGroupAuthInParentRoom(routerViewModel.liveRoom)) return false
            if (routerViewModel.liveRoom.adminAuth != null && !routerViewModel.liveRoom.adminAuth.painter)
                return false
        }
        else -> {
            // Compared with true, so a null value counts as not broadcasting.
            if (routerViewModel.broadcastStatus.value == true)
                return false
            if (!routerViewModel.isGetDrawingAuth) {
                if (routerViewModel.liveRoom.partnerConfig.liveDisableGrantStudentBrush != 1)
                    return false
                val status = routerViewModel.speakApplyStatus.value
                if (status != 2)
                    return false
            }
        }
    }
    return true
}

fun isGroupAuthInParentRoom(liveRoom: LiveRoom): Boolean = liveRoom.isGroupTeacherOrAssistant

fun isTeacher(user: IUserModel): Boolean = user.type == LPConstants.LPUserType.Teacher

fun isUserAdmin(user: IUserModel): Boolean = user.type == LPConstants.LPUserType.Teacher ||
        user.type == LPConstants.LPUserType.Assistant

/**
 * Only type 12345 has a message. Every other type gets an empty message.
 */
private fun mapType2String(context: Context, type: Int): String {
    return when (type) {
        12345 -> context.getString(R.string.live_no_write_permission)
        else -> ""
    }
}

/**
 * Does nothing for a null or missing file. From API 24 it builds a content Uri through
 * FileProvider. That authority (process name plus ".homeworkProvider") must match a declared
 * provider, or getUriForFile throws. Older versions use a plain file Uri. The MIME type comes from
 * the file name.
 */
fun openFileInSystem(context: Context, file: File?) {
    if (null != file && file.exists()) {
        val intent = Intent(Intent.ACTION_VIEW)
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                .apply { addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                .apply { addCategory(Intent.CATEGORY_DEFAULT) }
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = "${context.applicationInfo.processName}.homeworkProvider"
            FileProvider.getUriForFile(context, authority, file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, FileUtils.getMimeType(file.name))
        try {
            // The chooser gets its own NEW_TASK flag because the inner intent's flags do not apply
            // when the chooser itself is launched. This lets a non-Activity context start it.
            context.startActivity(Intent.createChooser(intent, "选择浏览工具").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

/**
 * Returns quietly if there is no view or it is already detached. The parent is assumed to be a
 * ViewGroup.
 */
fun removeSwitchableFromParent(switchable: Switchable) {
    val view = switchable.view ?: return
    val parent = view.parent ?: return
    (parent as ViewGroup).removeView(view)
}

/**
 * Writes into a folder under the public Pictures directory. mkdir creates only that last folder
 * level. The bitmap is compressed as JPEG at quality 100, and use closes the stream even on error.
 * Returns the file on success and null after an IOException.
 */
fun saveChatImageFile(photoView: BitmapDrawable, fileName: String?): File? {
    var file: File? = File(
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "bjhl_lp_image")
    if (!file!!.exists()) {
        file.mkdir()
    }
    file = File(file, fileName)
    try {
        FileOutputStream(file).use { outStream ->
            photoView.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
        }
        return file
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

/**
 * A null room gives false. NewSmallGroup rooms show the tab unless the room is a study room. New
 * group live (1 or 2) shows it to a teacher or assistant. It also shows it to a user who is not a
 * group teacher or assistant, is in the parent room, and whose group users may not publish. All
 * other rooms hide it.
 */
fun showBonusPointsTab(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) return false
    if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
        return !liveRoom.studyRoomVM.isStudyRoom()
    }
    if (liveRoom.roomInfo.newGroupLive == 1 || liveRoom.roomInfo.newGroupLive == 2) {
        return liveRoom.isTeacherOrAssistant
                ||
                //子班级-助教   子班级参与学生
                (!liveRoom.isGroupTeacherOrAssistant && liveRoom.isParentRoom
                        && !liveRoom.onlineUserVM.enableMyGroupUsersPublish())
    }
    return false
}

/**
 * Skips a null or finishing activity so no dialog is attached to a closing window. The confirm
 * button dismisses the dialog, and touching outside cancels it.
 */
fun showSystemSettingDialog(activity: Activity?, type: Int) {
    if (null != activity && !activity.isFinishing) {
        ThemeMaterialDialogBuilder(activity)
                .title(activity.getString(R.string.live_sweet_hint))
                .content(mapType2String(activity, type))
                .positiveText(activity.getString(R.string.live_quiz_dialog_confirm))
                .onPositive { dialog, _ -> dialog.dismiss() }
                .canceledOnTouchOutside(true)
                .build()
                .show()
    }
}

/**
 * Enum twin of the string version. It uses the same ladder, the same cut per maximum and the same
 * 720 filter, returning types instead of labels.
 */
fun getResolutionList(liveRoom: LiveRoom): List<LPConstants.LPResolutionType> {
    var resolutionList: List<LPConstants.LPResolutionType> = listOf(
            LPConstants.LPResolutionType.LOW,
            LPConstants.LPResolutionType._360,
            LPConstants.LPResolutionType.HIGH,
            LPConstants.LPResolutionType._540,
            LPConstants.LPResolutionType._720,
            LPConstants.LPResolutionType._1080)
    resolutionList = when (liveRoom.recorder.maxVideoDefinition) {
        LPConstants.LPResolutionType._360 -> resolutionList.subList(0, 2)
        LPConstants.LPResolutionType.HIGH -> resolutionList.subList(0, 3)
        LPConstants.LPResolutionType._540 -> resolutionList.subList(0, 4)
        LPConstants.LPResolutionType._720 -> resolutionList.subList(0, 5)
        LPConstants.LPResolutionType._1080 -> resolutionList
        else -> listOf(LPConstants.LPResolutionType.LOW)
    }
    if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.NewSmallGroup && !liveRoom.partnerConfig.support720p) {
        resolutionList = resolutionList.filter { it != LPConstants.LPResolutionType._720 }
    }
    return resolutionList
}

/**
 * Safe calls make a null switchable give false.
 */
fun isMainVideoItem(switchable: Switchable?): Boolean {
    return switchable?.switchableType == SwitchableType.PPT
            ||
            switchable?.switchableType == SwitchableType.MainItem
}

/**
 * Returns true only when all three checks hold. BLUETOOTH_CONNECT is a runtime permission only
 * from API 31 (S), so older devices are never asked.
 */
fun shouldRequestBluetoothConnectPermission(context: Context?, webrtcType: Int): Boolean {
    /**
     * 首先确定是WebRTCSDK
     * 然后确定是android31以上
     * 最后还需要确定bluetooth是否可用
     * 三者皆准才需要鉴权
     * */
    return if (webrtcType == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isBluetoothEnable(context)) {
        true
    } else {
        false
    }
}
