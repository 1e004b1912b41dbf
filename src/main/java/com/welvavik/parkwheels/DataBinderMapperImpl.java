/*
 * Turns a layout resource id and an inflated view into the matching binding for eight app layouts.
 * Resource ids are first mapped to internal numbers 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP. The
 * view's tag must then equal that layout's exact "layout/<name>_0" string before its binding class
 * is built. getLayoutId runs the reverse path, from tag to resource id, and convertBrIdToString
 * names the single known binding id. Both lookup tables are filled once in static blocks and are
 * only read afterwards.
 */
package com.welvavik.parkwheels;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvavik.parkwheels.databinding.ActivityFastagScannerBindingImpl;
import com.welvavik.parkwheels.databinding.ActivityHardUpdateBindingImpl;
import com.welvavik.parkwheels.databinding.ActivityQrCodeScannerBindingImpl;
import com.welvavik.parkwheels.databinding.ActivityQrScannerBindingImpl;
import com.welvavik.parkwheels.databinding.ActivityWebViewNewBindingImpl;
import com.welvavik.parkwheels.databinding.AppUpdateListItemsBindingImpl;
import com.welvavik.parkwheels.databinding.DialogFastagManualActivateBindingImpl;
import com.welvavik.parkwheels.databinding.FragmentFastagManualBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYFASTAGSCANNER = 1;

  private static final int LAYOUT_ACTIVITYHARDUPDATE = 2;

  private static final int LAYOUT_ACTIVITYQRCODESCANNER = 3;

  private static final int LAYOUT_ACTIVITYQRSCANNER = 4;

  private static final int LAYOUT_ACTIVITYWEBVIEWNEW = 5;

  private static final int LAYOUT_APPUPDATELISTITEMS = 6;

  private static final int LAYOUT_DIALOGFASTAGMANUALACTIVATE = 7;

  private static final int LAYOUT_FRAGMENTFASTAGMANUAL = 8;

  /**
   * Initial capacity 8, one slot for each layout registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.activity_fastag_scanner, LAYOUT_ACTIVITYFASTAGSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.activity_hard_update, LAYOUT_ACTIVITYHARDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.activity_qr_code_scanner, LAYOUT_ACTIVITYQRCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.activity_web_view_new, LAYOUT_ACTIVITYWEBVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.app_update_list_items, LAYOUT_APPUPDATELISTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.dialog_fastag_manual_activate, LAYOUT_DIALOGFASTAGMANUALACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvavik.parkwheels.R.layout.fragment_fastag_manual, LAYOUT_FRAGMENTFASTAGMANUAL);
  }

  /**
   * Returns a new binding for one of the eight layouts, or null when the resource id is not in the
   * table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unregistered ids read back as 0 and go straight to the null return, without the view being
    // inspected.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout with an untagged view is an error rather than a miss, since the tag
      // comparison below cannot run without a tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFASTAGSCANNER: {
          if ("layout/activity_fastag_scanner_0".equals(tag)) {
            return new ActivityFastagScannerBindingImpl(bindingComponent, view);
          }
          // Every case ends in either a return or a throw, so a registered layout never falls
          // through to the null return.
          throw new IllegalArgumentException("The tag for activity_fastag_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHARDUPDATE: {
          // The match is exact: a view from activity_hard_update must carry
          // "layout/activity_hard_update_0", and a tag ending in _1 or belonging to another layout
          // throws below.
          if ("layout/activity_hard_update_0".equals(tag)) {
            return new ActivityHardUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hard_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODESCANNER: {
          if ("layout/activity_qr_code_scanner_0".equals(tag)) {
            return new ActivityQrCodeScannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRSCANNER: {
          if ("layout/activity_qr_scanner_0".equals(tag)) {
            return new ActivityQrScannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWNEW: {
          if ("layout/activity_web_view_new_0".equals(tag)) {
            return new ActivityWebViewNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATELISTITEMS: {
          if ("layout/app_update_list_items_0".equals(tag)) {
            return new AppUpdateListItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_update_list_items is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFASTAGMANUALACTIVATE: {
          if ("layout/dialog_fastag_manual_activate_0".equals(tag)) {
            return new DialogFastagManualActivateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fastag_manual_activate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTAGMANUAL: {
          if ("layout/fragment_fastag_manual_0".equals(tag)) {
            return new FragmentFastagManualBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fastag_manual is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-view variant returns null in every case; for a registered layout id it first
   * requires the first view to have a tag and throws if it is absent.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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

  /**
   * Gives the layout resource id for a tag; null and unregistered tags both give 0, while
   * "layout/activity_qr_scanner_0" gives R.layout.activity_qr_scanner.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for a missing key, and the ternary below turns that into 0 instead
    // of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 gives a name, "_all"; any other id gives null because SparseArray.get returns null
   * for an absent key.
   */
  public String convertBrIdToString(int localizedId) {
    String tmpVal = InnerBrLookup.sKeys.get(localizedId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call in a fixed order: the data-binding library's base-adapters
   * mapper first, then three module mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four dependency mappers added below (the clickhouse module has no bindings).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelrarel.base.DataBinderMapperImpl());
    result.add(new com.pelrarel.base.network.DataBinderMapperImpl());
    result.add(new com.pelrarel.discovery.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding ids to names for convertBrIdToString; its one entry mirrors BR._all = 0.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key is the same literal that
   * getDataBinder compares against, so a new layout must be added here, to the other table and to
   * the switch.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_fastag_scanner_0", com.welvavik.parkwheels.R.layout.activity_fastag_scanner);
      sKeys.put("layout/activity_hard_update_0", com.welvavik.parkwheels.R.layout.activity_hard_update);
      sKeys.put("layout/activity_qr_code_scanner_0", com.welvavik.parkwheels.R.layout.activity_qr_code_scanner);
      sKeys.put("layout/activity_qr_scanner_0", com.welvavik.parkwheels.R.layout.activity_qr_scanner);
      sKeys.put("layout/activity_web_view_new_0", com.welvavik.parkwheels.R.layout.activity_web_view_new);
      sKeys.put("layout/app_update_list_items_0", com.welvavik.parkwheels.R.layout.app_update_list_items);
      sKeys.put("layout/dialog_fastag_manual_activate_0", com.welvavik.parkwheels.R.layout.dialog_fastag_manual_activate);
      sKeys.put("layout/fragment_fastag_manual_0", com.welvavik.parkwheels.R.layout.fragment_fastag_manual);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
