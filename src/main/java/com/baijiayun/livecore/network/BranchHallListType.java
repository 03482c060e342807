/*
 * Captures the generic list type so Gson can deserialize lists of branch hall info.
 */
package com.baijiayun.livecore.network;


import com.google.gson.reflect.TypeToken;
import com.baijiayun.livecore.models.LPBranchHallListInfo;

import java.util.List;

public class BranchHallListType extends TypeToken<List<LPBranchHallListInfo>> {}
