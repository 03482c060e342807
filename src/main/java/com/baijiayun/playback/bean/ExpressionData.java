package com.baijiayun.playback.bean;

import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.List;

/**
 * The emoji list of a playback room (appapi/playback/getExpressionInfo).
 */
public class ExpressionData {
    public List<LPExpressionModel> expression;
}
