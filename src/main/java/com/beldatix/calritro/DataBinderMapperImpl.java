/*
 * Turns data-binding layout ids into binding objects, and turns tag strings back into layout ids.
 * getDataBinder maps an R.layout id to a local code from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" key and only then
 * builds the binding. getLayoutId goes the other way through InnerLayoutIdLookup, so both tables
 * must list the same four layouts and tags. collectDependencies returns two further mappers that
 * cover layouts from other packages.
 */
package com.beldatix.calritro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AstroDetailsItemBindingImpl;
import app.binding.PanditCallDialogBinding;
import app.binding.PurchasedCartItemBindingImpl;
import app.binding.ShipmentTrackingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not this mapper's layout".
   */
  private static final int LAYOUT_ITEMPURCHASEDCARTASTROMALL = 1;

  private static final int LAYOUT_ITEMTRACKING = 2;

  private static final int LAYOUT_ITEMTRACKINGSUBLIST = 3;

  private static final int LAYOUT_SOPOBOTTOMSHEET = 4;

  /**
   * Keyed by R.layout id and valued by the local code that the switch in getDataBinder branches
   * on; the capacity of 4 matches the four entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchased_cart_astromall, LAYOUT_ITEMPURCHASEDCARTASTROMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tracking, LAYOUT_ITEMTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tracking_sublist, LAYOUT_ITEMTRACKINGSUBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.so_po_bottom_sheet, LAYOUT_SOPOBOTTOMSHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_tracking gives 2, and a view tagged "layout/item_tracking_0" then
    // yields a ShipmentTrackingBinding; an unknown id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMPURCHASEDCARTASTROMALL: {
          // Any tag other than the exact key, including a different "_N" suffix, ends in the
          // IllegalArgumentException below.
          if ("layout/item_purchased_cart_astromall_0".equals(tag)) {
            return new PurchasedCartItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_purchased_cart_astromall is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKING: {
          if ("layout/item_tracking_0".equals(tag)) {
            return new ShipmentTrackingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKINGSUBLIST: {
          if ("layout/item_tracking_sublist_0".equals(tag)) {
            return new AstroDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tracking_sublist is invalid. Received: " + tag);
        }
        case  LAYOUT_SOPOBOTTOMSHEET: {
          if ("layout/so_po_bottom_sheet_0".equals(tag)) {
            return new PanditCallDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for so_po_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early keeps views[0] from being read on a null or empty array.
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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present, so an unknown tag returns 0 instead of throwing on
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new paytmpayments.assist.easypay.appinvoke.DataBinderMapperImpl());
    return result;
  }

  private abstract static class InnerBrLookup {
    /**
     * A nested holder is initialized on its first access, so this table is built on the first
     * convertBrIdToString call.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to R.layout id, built lazily on the
     * first getLayoutId call.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_purchased_cart_astromall_0", R.layout.item_purchased_cart_astromall);
      sKeys.put("layout/item_tracking_0", R.layout.item_tracking);
      sKeys.put("layout/item_tracking_sublist_0", R.layout.item_tracking_sublist);
      sKeys.put("layout/so_po_bottom_sheet_0", R.layout.so_po_bottom_sheet);
    }
  }
}
