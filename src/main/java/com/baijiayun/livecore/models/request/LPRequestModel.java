package com.baijiayun.livecore.models.request;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Base of the HTTP request beans; LPJsonUtils.convertRequestJsonToMap turns one into form fields.
 */
public class LPRequestModel extends LPDataModel {
}
