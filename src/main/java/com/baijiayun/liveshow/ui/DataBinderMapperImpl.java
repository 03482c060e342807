/*
 * Resolves data bindings for this module's three layouts. getLayoutId turns a root view tag into a
 * layout resource id, and getDataBinder takes that id, maps it to a local constant and builds the
 * matching binding once the view's tag is checked. Layouts it does not own yield null or 0, and
 * collectDependencies lists the base-adapter and liveuibase mappers. convertBrIdToString turns a
 * binding variable id back into its name.
 */
package com.baijiayun.liveshow.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentLoadingPadBindingImpl;
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBindingImpl;
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutItemUserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BJYSHOWFRAGMENTLOADINGPAD = 1;

  private static final int LAYOUT_BJYSHOWFRAGMENTPADERROR = 2;

  private static final int LAYOUT_BJYSHOWLAYOUTITEMUSER = 3;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means the layout is not owned here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baijiayun.liveshow.ui.R.layout.bjy_show_fragment_loading_pad, LAYOUT_BJYSHOWFRAGMENTLOADINGPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baijiayun.liveshow.ui.R.layout.bjy_show_fragment_pad_error, LAYOUT_BJYSHOWFRAGMENTPADERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.baijiayun.liveshow.ui.R.layout.bjy_show_layout_item_user, LAYOUT_BJYSHOWLAYOUTITEMUSER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the pad_error layout id maps to 2 and reaches that case, while an id from another
    // module maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An owned layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BJYSHOWFRAGMENTLOADINGPAD: {
          // The tag must match exactly; any other value throws IllegalArgumentException naming the
          // tag that was received.
          if ("layout/bjy_show_fragment_loading_pad_0".equals(tag)) {
            return new BjyShowFragmentLoadingPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_fragment_loading_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_BJYSHOWFRAGMENTPADERROR: {
          if ("layout/bjy_show_fragment_pad_error_0".equals(tag)) {
            return new BjyShowFragmentPadErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_fragment_pad_error is invalid. Received: " + tag);
        }
        case  LAYOUT_BJYSHOWLAYOUTITEMUSER: {
          if ("layout/bjy_show_layout_item_user_0".equals(tag)) {
            return new BjyShowLayoutItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bjy_show_layout_item_user is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag is not in the map and yields 0, the same as a null tag.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null. For owned layouts only the first view's tag is checked,
    // and the method returns null in every case that does not throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Holds keys 0 through 8; any other id returns null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Maps binding variable ids to their names, with id 0 being "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "errorFragment");
      sKeys.put(3, "errorModel");
      sKeys.put(4, "handsupViewModel");
      sKeys.put(5, "loadingFragment");
      sKeys.put(6, "message");
      sKeys.put(7, "user");
      sKeys.put(8, "viewmodel");
    }

    private InnerBrLookup() {}
  }

  /**
   * Maps each root tag string to its layout resource id for getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/bjy_show_fragment_loading_pad_0", com.baijiayun.liveshow.ui.R.layout.bjy_show_fragment_loading_pad);
      sKeys.put("layout/bjy_show_fragment_pad_error_0", com.baijiayun.liveshow.ui.R.layout.bjy_show_fragment_pad_error);
      sKeys.put("layout/bjy_show_layout_item_user_0", com.baijiayun.liveshow.ui.R.layout.bjy_show_layout_item_user);
    }

    private InnerLayoutIdLookup() {}
  }
}
