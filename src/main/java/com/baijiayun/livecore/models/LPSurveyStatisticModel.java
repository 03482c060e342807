/*
 * Subclass of LPDataModel that declares no fields of its own.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPSurveyStatisticModel extends LPDataModel {
}
