package com.baijiayun.livecore.viewmodels;

import androidx.annotation.Nullable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.imodels.IForbidChatModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;



import java.util.List;
import java.util.Set;

/**
 * 聊天相关数据的ViewModel
 */

public interface ChatVM {
    /**
     * Sets the size of the message pool that getMessageList, getMessageCount and getMessage read
     * from.
     */
    void setMessagePoolSize(int size);

    /**
     * 获取消息池
     *
     * @return 消息列表
     */
    List<IMessageModel> getMessageList();

    /**
     * 获取消息数量
     *
     * @return 消息数量
     */
    int getMessageCount();

    /**
     * 获取消息
     *
     * @param position 消息索引
     * @return 消息
     */
    IMessageModel getMessage(int position);

    /**
     * 获取表情列表
     *
     * @return 表情列表
     */
    List<LPExpressionModel> getExpressions();

    /**
     * 当前用户是否可以@用户
     *
     * @return 是否可以@用户
     */
    boolean enableUserAtUser();

    /**
     * 发送一条消息
     *
     * @param text 消息内容
     */
    void sendMessage(String text);

    /**
     * 发送一条消息
     *
     * @param extra 消息附加数据
     * @param text  消息内容
     */
    void sendMessage(String text, LPMessageDataModel extra);

    /**
     * 发送一条消息
     *
     * @param text     消息内容
     * @param referMsg 引用消息
     */
    void sendMessage(String text, LPMessageReferenceModel referMsg);

    /**
     * 发送一条消息
     *
     * @param text        消息内容
     * @param atUserList  @人列表
     */
    void sendMessage(String text, Set<LPMessageAtUserModel> atUserList);

    /**
     * 发送一条消息
     *
     * @param text        消息内容
     * @param referMsg    引用消息
     * @param atUserList  @人列表
     */
    void sendMessage(String text, LPMessageReferenceModel referMsg, Set<LPMessageAtUserModel> atUserList);

    /**
     * 发送一条消息
     *
     * @param toUserInfo 自定义发给某人
     * @param text       消息内容
     * @param msgId      消息id
     * @param referMsg   引用消息
     * @param atUserList @人列表
     */
    void sendMessage(@Nullable IUserModel toUserInfo, String text, String msgId, LPMessageReferenceModel referMsg, Set<LPMessageAtUserModel> atUserList);

    /**
     * 发送一张图片消息
     *
     * @param imageUrl 图片的Url
     * @param width    图片宽度
     * @param height   图片高度
     */
    void sendImageMessage(String imageUrl, int width, int height);

    /**
     * 发表情消息
     *
     * @param expression 表情 后台服务支持的表情列表
     */
    void sendEmojiMessage(String expression);

    /**
     * 发表情消息 可带有@信息
     *
     * @param expression  表情 后台服务支持的表情列表
     * @param atUserList  @用户列表
     */
    void sendEmojiMessage(String expression, Set<LPMessageAtUserModel> atUserList);

    /**
     * 发表情消息 可带有引用信息
     *
     * @param expression  表情 后台服务支持的表情列表
     * @param referMsg    引用消息
     */
    void sendEmojiMessage(String expression, LPMessageReferenceModel referMsg);

    /**
     * 发表情消息 可带有@和引用信息
     *
     * @param expression  表情 后台服务支持的表情列表
     * @param referMsg    引用消息
     * @param atUserList  @用户列表
     */
    void sendEmojiMessage(String expression, LPMessageReferenceModel referMsg, Set<LPMessageAtUserModel> atUserList);

    /**
     * 发送私信
     *
     * @param toUserInfo 发给某人
     * @param text       文本内容
     */
    void sendMessageToUser(@Nullable IUserModel toUserInfo, String text);

    /**
     * 针对用户可直接发图片私信
     *
     * @param toUserInfo 自定义发给某人
     * @param imageUrl   消息的Url
     * @param width      图片宽度
     * @param height     图片高度
     */
    void sendImageMessageToUser(@Nullable IUserModel toUserInfo, String imageUrl, int width, int height);

    /**
     * 针对用户可直接发表情私信
     *
     * @param toUserInfo 自定义发给某人
     * @param emojiName  文本内容(表情名称)
     */
    void sendEmojiMessageToUser(@Nullable IUserModel toUserInfo, String emojiName);

    /**
     * 获取禁言状态
     *
     * @return 是否禁言
     */
    boolean isChatForbidden();

    /**
     * 发送消息翻译
     *
     * @param msgId       消息Id
     * @param content     文本内容
     * @param sourceLang  源语言
     * @param targetLang  转换语言
     * @param sourceLangText 源语言文本
     * @param targetLangText 翻译后语言文本
     */
    void sendTranslateMessage(String msgId, String content, String sourceLang, String targetLang, String sourceLangText, String targetLangText);


    /**
     * 设置/取消禁言某个用户
     *
     * @return 错误信息
     */
    LPError forbidChat(IUserModel user, long duration);

    /**
     * 观察者禁言消息数据变化。即请求禁言或取消禁言某个用户是实际是否成功
     *
     * @return 禁言某个用户消息数据
     */
    Observable<IForbidChatModel> getObservableOfForbidChat();

    /**
     * 观察者撤回消息数据变化
     *
     * @return 撤回消息数据
     */
    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    /**
     * 观察者全员禁言数据变化
     *
     * @return 全员禁言数据
     */
    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();

    /**
     * 请求全员禁言或取消全员禁言
     */
    void requestForbidAllChat(boolean forbidAll);

    /**
     * 观察者新消息到达数据变化
     *
     * @return 新消息到达数据
     */
    Flowable<IMessageModel> getObservableOfReceiveMessage();


    /**
     * 观察者消息置顶数据变化
     *
     * @return 观察消息置顶变化
     */
    Observable<List<IMessageModel>> getObservableOfMsgStickyList();

    /**
     * 请求获取消息置顶变化
     */
    void requestMsgStickyList(List<IMessageModel> list);

    /**
     * 观察者消息列表数据变化
     *
     * @return 消息列表数据
     */
    Flowable<List<IMessageModel>> getObservableOfNotifyDataChange();

    /**
     * 观察者带有翻译数据消息到达数据变化
     *
     * @return 带有翻译数据消息到达数据
     */
    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    /**
     * 观察者消息墙状态更新
     *
     * @return 消息墙状态数据
     */
    Observable<LPMessageModel> getObservableOfMsgUpdateWallState();

    /**
     * 观察者上传图片消息回调
     *
     * @return 上传图片消息回调
     */
    Observable<LPUploadDocModel> getObservableOfUploadImage(String path);

    /**
     * 获取观察者聊天快速回复数据
     *
     * @return 观察者聊天快速回复数据
     */
    Observable<List<String>> getObservableOfChatQuickReplyList();

    /******************************************观察者某个用户是否被禁言******************************************/

    /**
     * 获取观察者自己是否被禁言数据
     *
     * @return 是否被禁言
     */
    Observable<Boolean> getObservableOfIsSelfChatForbid();

    /**
     * Returns nothing, so the list is read from getObservableOfForbidList.
     */
    void requestForbidList();

    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    /**
     * Whether private messages may be sent; the ...ToUser send methods name the receiver
     * explicitly.
     */
    boolean canWhisper();

    /**
     * Requests one page of private messages with targetUserId. The page is delivered through
     * getObservableOfWhisperList.
     */
    void requestWhisperList(String targetUserId, int page);

    Observable<LPWhisperListModel> getObservableOfWhisperList();


    /**
     * 学生可私聊谁
     */
    int getWhatRoleStudentCanPrivateChatWith();

    /**
     * Revocations that take place are reported through getObservableOfMsgRevoke.
     */
    void requestMsgRevoke(String id, String type);

    /**
     * Releases this view model; call it last.
     */
    void destroy();

}
