package com.baijiayun.kqzj.bean;

import com.baijiayun.kqzj.base.BaseResponse;

/**
 * The app_reminder answer (公示公约) read whole: the envelope with its template.
 */
public class AppReminderBean extends BaseResponse<PublicContractBean> {
}
