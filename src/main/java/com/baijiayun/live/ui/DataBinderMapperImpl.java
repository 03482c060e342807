/*
 * Data binding hands this mapper a layout id and the inflated root view. getDataBinder turns the
 * module's own layout id into a local constant, then reads the root's tag to tell the default
 * layout from its sw480dp variant and builds the matching binding class. getLayoutId and
 * convertBrIdToString work the other way, from tag to layout id and from variable id to name. They
 * use two holder classes that Java initialises on first access.
 */
package com.baijiayun.live.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBindingImpl;
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBindingSw480dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout (bjy_layout_ppt_menu, with its sw480dp variant) and its
 * view tags to the binding classes. Unknown layouts get null or 0, so other mappers can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BJYLAYOUTPPTMENU = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bjy_layout_ppt_menu, LAYOUT_BJYLAYOUTPPTMENU);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so any layout missing from the
    // table skips this block and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Without the tag the variant cannot be chosen, so this throws instead of guessing.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_BJYLAYOUTPPTMENU) {
        if ("layout/bjy_layout_ppt_menu_0".equals(tag)) {
          return new BjyLayoutPptMenuBindingImpl(component, view);
        }
        if ("layout-sw480dp/bjy_layout_ppt_menu_0".equals(tag)) {
          return new BjyLayoutPptMenuBindingSw480dpImpl(component, view);
        }
        // A known layout with an unrecognised tag is treated as an error, not answered with null.
        throw new IllegalArgumentException("The tag for bjy_layout_ppt_menu is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Both variant tags map to the same layout id; unknown tags give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not listed.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.pptviewmodel, "pptviewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/bjy_layout_ppt_menu_0", R.layout.bjy_layout_ppt_menu);
      sKeys.put("layout-sw480dp/bjy_layout_ppt_menu_0", R.layout.bjy_layout_ppt_menu);
    }
  }
}
