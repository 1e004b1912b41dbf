/*
 * Resolves layout resource ids and root view tags to the generated binding classes for this
 * module's eleven layouts, for the data binding runtime. The static tables translate between
 * R.layout ids, a private code per layout, and the expected root tag strings. getDataBinder uses
 * the code table to pick a branch and the tag to confirm the view is that layout, while
 * getLayoutId uses the tag table in reverse. Layouts from other modules are left to the mappers
 * from collectDependencies, and convertBrIdToString covers the single BR id.
 */
package com.pelrarel.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.databinding.CancelPageBottomsheetBindingImpl;
import com.pelrarel.base.databinding.CancelPaymentBottomsheetBindingImpl;
import com.pelrarel.base.databinding.EmptyLayoutBindingImpl;
import com.pelrarel.base.databinding.ImagePickerActivityBindingImpl;
import com.pelrarel.base.databinding.LayoutEmptyBindingImpl;
import com.pelrarel.base.databinding.LayoutPageNoNetworkErrorBindingImpl;
import com.pelrarel.base.databinding.LinkOtpLayoutBindingImpl;
import com.pelrarel.base.databinding.TncBsBindingImpl;
import com.pelrarel.base.databinding.TncFeatureItemsBindingImpl;
import com.pelrarel.base.databinding.ViewRootedDeviceBindingImpl;
import com.pelrarel.base.databinding.WebViewBsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes run from 1 to 11 so that 0, which SparseIntArray.get returns for a missing key,
   * can mean the id is not a layout of this module.
   */
  private static final int LAYOUT_CANCELPAGEBOTTOMSHEET = 1;

  private static final int LAYOUT_CANCELPAYMENTBOTTOMSHEET = 2;

  private static final int LAYOUT_EMPTYLAYOUT = 3;

  private static final int LAYOUT_IMAGEPICKERACTIVITY = 4;

  private static final int LAYOUT_LAYOUTEMPTY = 5;

  private static final int LAYOUT_LAYOUTPAGENONETWORKERROR = 6;

  private static final int LAYOUT_LINKOTPLAYOUT = 7;

  private static final int LAYOUT_TNCBS = 8;

  private static final int LAYOUT_TNCFEATUREITEMS = 9;

  private static final int LAYOUT_VIEWROOTEDDEVICE = 10;

  private static final int LAYOUT_WEBVIEWBS = 11;

  /**
   * Maps an R.layout id to one of the codes above; sized for the eleven entries put in by the
   * static block and only read after class initialisation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.cancel_page_bottomsheet, LAYOUT_CANCELPAGEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.cancel_payment_bottomsheet, LAYOUT_CANCELPAYMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.image_picker_activity, LAYOUT_IMAGEPICKERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.layout_page_no_network_error, LAYOUT_LAYOUTPAGENONETWORKERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.link_otp_layout, LAYOUT_LINKOTPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.tnc_bs, LAYOUT_TNCBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.tnc_feature_items, LAYOUT_TNCFEATUREITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.view_rooted_device, LAYOUT_VIEWROOTEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelrarel.base.R.layout.web_view_bs, LAYOUT_WEBVIEWBS);
  }

  /**
   * Builds the binding for a single-root layout. An unknown layout id yields null so the caller
   * can try another mapper. A known layout whose view has no tag throws RuntimeException, and one
   * with a different tag throws IllegalArgumentException. For example, R.layout.tnc_bs looks up
   * code 8, and a view tagged "layout/tnc_bs_0" gets a TncBsBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // 0 here means layoutId belongs to no layout of this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a known layout throws rather than returning null, so it is not mistaken
      // for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_CANCELPAGEBOTTOMSHEET: {
          // Only the "_0" tag variant is accepted; comparing the literal with equals also rejects
          // a tag that is not a String.
          if ("layout/cancel_page_bottomsheet_0".equals(tag)) {
            return new CancelPageBottomsheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cancel_page_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELPAYMENTBOTTOMSHEET: {
          if ("layout/cancel_payment_bottomsheet_0".equals(tag)) {
            return new CancelPaymentBottomsheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cancel_payment_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLAYOUT: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new EmptyLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPICKERACTIVITY: {
          if ("layout/image_picker_activity_0".equals(tag)) {
            return new ImagePickerActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_picker_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTY: {
          if ("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAGENONETWORKERROR: {
          if ("layout/layout_page_no_network_error_0".equals(tag)) {
            return new LayoutPageNoNetworkErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_page_no_network_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKOTPLAYOUT: {
          if ("layout/link_otp_layout_0".equals(tag)) {
            return new LinkOtpLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for link_otp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TNCBS: {
          if ("layout/tnc_bs_0".equals(tag)) {
            return new TncBsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tnc_bs is invalid. Received: " + tag);
        }
        case  LAYOUT_TNCFEATUREITEMS: {
          if ("layout/tnc_feature_items_0".equals(tag)) {
            return new TncFeatureItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tnc_feature_items is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOTEDDEVICE: {
          if ("layout/view_rooted_device_0".equals(tag)) {
            return new ViewRootedDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_rooted_device is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWBS: {
          if ("layout/web_view_bs_0".equals(tag)) {
            return new WebViewBsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for web_view_bs is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the lookup, because every code from 1 to 11 either returns
    // a binding or throws.
    return null;
  }

  /**
   * Every path in this multi-root variant returns null, so none of these layouts is bound from an
   * array of roots. A null or empty array returns before any lookup. For a known layout, the first
   * view must still carry a tag or a RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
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
   * Reverse lookup from a root tag to its R.layout id, returning 0 for a null or unregistered tag;
   * for example, "layout/web_view_bs_0" gives R.layout.web_view_bs.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an absent key; the ternary turns that into 0 before unboxing,
    // which would otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR field name for an id, or null for any id other than 0, since SparseArray.get
   * yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the base adapters mapper and the mappers of dependent modules, which the data binding
   * runtime also consults for layouts this class returns null for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garvalin.clickhouse_module.DataBinderMapperImpl());
    result.add(new com.pelrarel.base.network.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to name table; its single entry mirrors BR._all = 0.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table for getLayoutId. Each key equals the tag checked in the matching
   * getDataBinder branch, so a new layout must be added here, in INTERNAL_LAYOUT_ID_LOOKUP and in
   * the switch together.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/cancel_page_bottomsheet_0", com.pelrarel.base.R.layout.cancel_page_bottomsheet);
      sKeys.put("layout/cancel_payment_bottomsheet_0", com.pelrarel.base.R.layout.cancel_payment_bottomsheet);
      sKeys.put("layout/empty_layout_0", com.pelrarel.base.R.layout.empty_layout);
      sKeys.put("layout/image_picker_activity_0", com.pelrarel.base.R.layout.image_picker_activity);
      sKeys.put("layout/layout_empty_0", com.pelrarel.base.R.layout.layout_empty);
      sKeys.put("layout/layout_page_no_network_error_0", com.pelrarel.base.R.layout.layout_page_no_network_error);
      sKeys.put("layout/link_otp_layout_0", com.pelrarel.base.R.layout.link_otp_layout);
      sKeys.put("layout/tnc_bs_0", com.pelrarel.base.R.layout.tnc_bs);
      sKeys.put("layout/tnc_feature_items_0", com.pelrarel.base.R.layout.tnc_feature_items);
      sKeys.put("layout/view_rooted_device_0", com.pelrarel.base.R.layout.view_rooted_device);
      sKeys.put("layout/web_view_bs_0", com.pelrarel.base.R.layout.web_view_bs);
    }

    private InnerLayoutIdLookup() {}
  }
}
