/*
 * Adds an error count to the base node's id and name.
 */
package com.nj.baijiayun.module_main.practise.bean;

/**
 * 描    述：节点bean
 */

public class ErrorRecordDistributionNodeBean extends BaseNodeBean {
     private int error_count;

     public int getError_count() {
          return error_count;
     }

}
