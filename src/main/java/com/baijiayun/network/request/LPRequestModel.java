package com.baijiayun.network.request;

import java.io.Serializable;

/**
 * Base of the request models whose fields are sent as form fields (see
 * PBJsonUtils.convertRequestJsonToMap).
 */
public class LPRequestModel implements Serializable {
}
