package com.baijiayun.network.request;

/**
 * Base of the request models whose serialized fields are sent as request parameters
 * (see LPJsonUtils.convertRequestJsonToMap).
 */
public class LPRequestModel {
}
