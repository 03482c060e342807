/*
 * Wraps one string item passed to the constructor and returned by getItem.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class DaysBean {

     private String item;

     public DaysBean(String item) {
          this.item = item;
     }

     public String getItem() {
          return item;
     }
}
