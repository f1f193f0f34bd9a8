/*
 * Maps layout resource ids and view tag strings to the generated binding classes of this app's
 * seven layouts. getDataBinder switches on a layout id and calls that layout's binding bind method
 * with the given view and component. getLayoutId turns a root view tag into such a layout id.
 * convertBrIdToString turns a property id from BR into its name through a fixed table.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case binds a single root view; an id outside these seven falls through to the null
    // return, so a caller must check for null.
    switch(layoutId) {
      case com.alranix.lubike.R.layout.activity_about: {
        return com.alranix.lubike.databinding.ActivityAboutBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.activity_bt_main: {
        return com.alranix.lubike.databinding.ActivityBtMainBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.activity_bt_searching: {
        return com.alranix.lubike.databinding.ActivityBtSearchingBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.activity_modify_username: {
        return com.alranix.lubike.databinding.ActivityModifyUsernameBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.frag_main: {
        return com.alranix.lubike.databinding.FragMainBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.frag_menu: {
        return com.alranix.lubike.databinding.FragMenuBinding.bind(view, bindingComponent);
      }
      case com.alranix.lubike.R.layout.item_btmain_rcv: {
        return com.alranix.lubike.databinding.ItemBtmainRcvBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * For layouts given as an array of root views, every id yields null here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    // A null tag returns 0 just as an unknown tag does, so callers treat 0 as meaning no layout.
    if (tag == null) {
      return 0;
    }
    // The switch uses the tag's String.hashCode, and each case then compares the full string. A
    // tag that shares a hash with a known one still fails the equals check and falls through to 0.
    // Only tags ending in _0 are recognised.
    final int hashCode = tag.hashCode();
    switch(hashCode) {
      case -2030222964: {
        if(tag.equals("layout/activity_bt_main_0")) {
          return com.alranix.lubike.R.layout.activity_bt_main;
        }
        break;
      }
      case 1071964376: {
        if(tag.equals("layout/frag_menu_0")) {
          return com.alranix.lubike.R.layout.frag_menu;
        }
        break;
      }
      case -1374647991: {
        if(tag.equals("layout/activity_bt_searching_0")) {
          return com.alranix.lubike.R.layout.activity_bt_searching;
        }
        break;
      }
      case -1526557527: {
        if(tag.equals("layout/item_btmain_rcv_0")) {
          return com.alranix.lubike.R.layout.item_btmain_rcv;
        }
        break;
      }
      case 1068114610: {
        if(tag.equals("layout/frag_main_0")) {
          return com.alranix.lubike.R.layout.frag_main;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return com.alranix.lubike.R.layout.activity_about;
        }
        break;
      }
      case 2062942337: {
        if(tag.equals("layout/activity_modify_username_0")) {
          return com.alranix.lubike.R.layout.activity_modify_username;
        }
        break;
      }
    }
    return 0;
  }
  String convertBrIdToString(int id) {
    // Ids index sKeys directly: BR._all (0) gives "_all" and BR.viewModel (1) gives "viewModel",
    // while -1 or 2 is out of range and gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * The name table sits in a nested class, so it is built only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"viewModel"};
  }
}
