/*
 * Extends the base chapter with an error count, a percentage and per-node error entries. It adds
 * an isOpen flag that starts false and changes only through setOpen.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：章bean
 */

public class ErrorRecordDistributionChapterBean extends BaseChapterBean {
     private int error_count;
     private float percentage;
     /**
      * Starts as an empty list, so getNode_data returns a list rather than null when nothing
      * replaces it.
      */
     private List<ErrorRecordDistributionNodeBean> node_data = new ArrayList<>();

     /**
      * Not part of the JSON keys used above. It is local state set to false in the constructor.
      */
     private boolean isOpen;

     public ErrorRecordDistributionChapterBean() {
          isOpen = false;
     }

     public int getError_count() {
          return error_count;
     }

     public List<ErrorRecordDistributionNodeBean> getNode_data() {
          return node_data;
     }

     public float getPercentage() {
          return percentage;
     }

     public boolean isOpen() {
          return isOpen;
     }

     public void setOpen(boolean open) {
          isOpen = open;
     }
}
