package com.baijiayun.groupclassui.global;

/**
 * Keys for the shared router in RouterImpl, used as map keys for subjects and stored values.
 * Renaming ReminderMessage, ReminderErrorMessage, ReminderBlackboardPage or GraphDrawEnable
 * changes which subjects survive RouterImpl.clear().
 */
public enum EventKey {
    //控制window开关
    ReportDialog,//显示举报
    HelpWindow,//帮助
    SettingWindow,
    CloseDialog,
    ReEnterDialog,//重进房间
    DisplayChat,//聊天
    DisplayFloatChat,//悬浮聊天
    DisplayEyeCare,//护眼模式
    DisplayUserList,//显示全体师生
    ForbidHandsUp,
    DisplayWindowGroupManage,//显示分组管理
    DisplayWindowAllDissolve,//解散全部关闭窗口
    UngroupSelectedList,//未加入分组的人员列表，ChatUser
    JoiningGroupList,//已加入分组的人员列表，GroupSetting
    GroupDissolveAllEnable,//解散全部是否可点击
    BgSingleTapConfirmed,//点击空白，收起工具栏
    SelectModeEnable,//选择：是否可点击
    DrawLineModeEnable,//画线
    GraphMenuEnable,//是否开启画图功能
    /**
     * Its subject is kept by RouterImpl.clear(), and its value is then marked to re-init its
     * drawable.
     */
    GraphDrawEnable,//画图，推送画图参数
    LaserDrawEnable,//激光笔
    GraphBitmapEnable,//位图列表
    BitmapShapeSelected,//选中位图是否可以缩放和移动
    BitmapShapeLayerSwitch,//位图图册切换
    BitmapShapeScale,//位图是否适屏对应事件
    DrawTextEnable,//文本
    BitmapShapeErase,//位图清除
    BitmapShapeList,//位图的列表
    CoursewareManageEnable,//课件管理
    ToolBox,//收起工具盒子
    OpenBrowserWindow,//网页
    CloseBrowserWindow,
    CloseBrowserDialog,
    OpenRandomSelectWindow,//打开随机选人
    NetworkTipsDialog,//网络状态提示
    GroupManageLayout,//返回小组布局，通知主窗口刷新小组列表
    CoursewareH5DocumentDeleteConfirm,//H5课件删除的提示框
    UploadPPTPath,//上传课件的路径
    DrawTextSend,//提交绘制文本
    ClearEditText,//清除焦点
    DrawWidthChange,//画笔宽度修改
    CustomGraphWidthChange, //自己画的的画笔宽度选择
    GraphSelectEraseMode,//矩形图形选中删除
    GraphEraseMode,//图形删除
    GraphEraseAll,//图形全部清空
    DrawColorChange,//颜色修改
    DrawColorAllChange,//颜色全部修改
    CachePaintColorMap,
    IsChangedPaintColor,
    DrawTextSizeChange,//文本大小修改

    //PPt方法
    SetMaximumWindowOn,//最大化开启
    SetMaximumWindowOff,//最大化关闭(恢复）
    ClosePPTWindow,//关闭
    RepositionPPTWindow,//重置布局
    RepositionWebpage,//重置网页布局
    AddWebpage,//新增网页
    PPTWindowBringToFront,//画板置前，所有人
    PPTWindowBringToFrontLocal,//画板置前，自己
    CheckSyncPreviewDoc,//检测同步预览状态
    CloseVideoWindow,

    ResetToolbarStatus,//重置工具栏状态
    MoveVideoWindow,
    StickVideoWindow,
    SyncPlayerView,//播放进度和视图修改
    PlayerViewAdd,//添加播放器(显示)
    PlayerViewRemove,//删除播放器（隐藏）
    SetFullScreenWindowOn,//动态摄像头最大化开启
    SetFullScreenWindowOff,//动态摄像头最大化关闭
    RemoveFullScreenWindow,//删除最大化摄像头
    MinimizeWindowOn,//动态摄像头最小化开启
    MinimizeWindowOff,//动态摄像头最小化关闭
    MinimizeWindows,//最小化窗口聚拢


    ChatMessageReceived,//消息接收
    //控制音视频窗口
    ShowVideoMenu,//控制摄像头或者文档拉伸窗口
    HideVideoMenu,//隐藏摄像头或者文档拉伸窗口
    RepositionVideoMenu,//移动窗口

    AllDocViewList,//DocView 文档列表
    AllPlayerViewList, // 播放器
    AllSnippetViewList, // snippet 摄像头
    LaserLayerFullScreen,//激光笔画板是否全屏

    ShowAward,//奖杯
    ShowAwardTransfer,//奖杯转房间info
    /**
     * ReminderBlackboardPage, ReminderMessage and ReminderErrorMessage subjects are kept across
     * RouterImpl.clear(), so their subscribers stay attached.
     */
    ReminderBlackboardPage,//翻页提醒
    ReminderMessage,//消息提示
    ReminderErrorMessage,//错误消息
    ClearToolbarWindow,//清除工具栏弹窗

    KickOutConfirm,//踢出确认弹窗

    //SmallBlackboard
    SbbOpenWindow,//打开小黑板
    SbbCloseAllLocalWindow, //关闭所有本地窗口
    SbbShowToolBarWindow,//显示小黑板工具栏
    SbbWindowCount,//小黑板计数

    SbbAddWindow,//小黑板添加
    SbbCloseWindow,//小黑板关闭
    SbbRepositionWindow,//小黑板修正
    SbbBringToFront,//点击前置
    SbbShowName,


    NetWorkLossRateNotify,//网络质量消息通知，selfSession：badConnectionCount，otherSession：badConnectionCount

    //答题器相关
    Responder,//发起答题器
    ResponderRecord,//eChat类型，重新获取历史答题器数据
    TeacherTimerWindow,//老师计时器开关
    TeacherAnswererWindow,//老师答题器开关
    StudentAnswererWindow,//学生答题器开关
    LaserShowState,//激光笔是否显示
    OpenExpressionReportActivity,//打开表情反馈
    CloseExpressionReportActivity,//关闭表情反馈
    CloseQuizDialog,//关闭时间到了的选择弹窗

    //编辑文本
    EditTextShape,//编辑文本
    GroupAward,

    Action2ShapeSelected,//线和箭头选中
    ToolbarItemSelected,//工具栏选中

    UpdatePPTView,//更新view
    ResumeButton,//交替

    //视频窗口至于白板上
    RemoveAllBlackboardVideoWindow,
    VideoWindowToBlackboard,
    VideoWindowToBlackboardAndMax,

    ShowQrCode,
    NoteSelfActive, // 自己的笔记

    //自主研发学习参数
    StudyRoomSwitch,//自学房间状态开关
    StudyRankList,
    StudyStatusHangUp,
    StudyReEnterRoom,
    RollCallWindow,
    ShowRollCallDot,
    StudyStatusForHelping,//在线答疑
    StudyStatusTutor,//辅导老师直播状态
    DisplayStudyQuestion,
    DisplayImgPreview,//图片预览
    PPTWindows, // 所有的 ppt window
    FullScreenWidth,

    MaxScreenPPTWindow,//最大化窗口
    FullScreenPPTWindow, // 全屏
    PPTTabLayer,
    DisPlayBleDialog,//BLE

    ZXYBSoftKey,//智新影笔软键盘快捷方式

    NewMsgCount, // 新的未读消息数，用在 BaseNoteViewWindow
    ShowBonusPointWindow,
    openMediaPlayerWindow,
    closeMediaPlayerWindow,
    HideOtherStudentVideo,//隐藏其他学生视频，老师模式
    BdsRepaint,//画板重绘
    ShowMessageSendFragment,//显示输入框
    ScreenShare,//显示开启投屏
    CloseScreenShare,//关闭开启投屏
    DismissStudyReportDialog,//关闭提前退出房间填写的报告
    RollCallCountDown,//点名倒计时
    OpenStudentRollCallWindow,//学生打开点名窗口
    OpenAdminRollCallWindow,
    CloseRollCallWindow,//点名的时候，学生关闭本地点名窗口
    MusicMode, // 切换到音频模式
    DocPreview, // 切换到文档模式
    Turntable,//OpenPrecisionAwardDialog
    PlayerViewHide, //播放器隐藏时调用，生命方法onStop
    ResetFullScreen,
    CloseDuplicateStream,//有重复流
    doOnStartScreenShare//开启投屏成功
}
