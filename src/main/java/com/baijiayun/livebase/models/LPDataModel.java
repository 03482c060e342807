package com.baijiayun.livebase.models;

import java.io.Serializable;

/**
 * Base of every model that the servers send or the SDK hands on.
 */
public class LPDataModel implements Serializable {
}
