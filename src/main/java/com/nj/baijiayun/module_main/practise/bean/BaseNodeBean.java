/*
 * Base for node beans. Gson maps the JSON keys node_id and node_name onto camel-case fields, which
 * subclasses inherit with plain getters and setters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：基本的节bean
 */

public class BaseNodeBean {
     @SerializedName("node_id")
     private long nodeID;

     @SerializedName("node_name")
     private String nodeName;

     public long getNodeID() {
          return nodeID;
     }

     public String getNodeName() {
          return nodeName;
     }

     public void setNodeID(long nodeID) {
          this.nodeID = nodeID;
     }

     public void setNodeName(String nodeName) {
          this.nodeName = nodeName;
     }
}
