/*
 * Maps inflated discovery layouts to their generated binding classes. A static table turns each of
 * the ten layout resource ids into a local number from 1 to 10. getDataBinder looks up that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and constructs
 * the matching binding. getLayoutId goes the reverse way, from tag to resource id, and
 * collectDependencies lists the mappers of other modules. The two tables must stay in step, or a
 * layout resolves in only one direction.
 */
package com.pelrarel.discovery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.databinding.ActivityQrScannerNewBindingImpl;
import com.pelrarel.discovery.databinding.ActivityRatingNewBindingImpl;
import com.pelrarel.discovery.databinding.ActivityYoutubeSortBindingImpl;
import com.pelrarel.discovery.databinding.EmptyItemBindingImpl;
import com.pelrarel.discovery.databinding.ItemOffenceReporterBindingImpl;
import com.pelrarel.discovery.databinding.ItemReportReasonBindingImpl;
import com.pelrarel.discovery.databinding.ItemYoutubeSortBindingImpl;
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBindingImpl;
import com.pelrarel.discovery.databinding.LayoutShortsBottomSheetBindingImpl;
import com.pelrarel.discovery.databinding.TagHomePageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
     * a layout this table does not hold.
     */
    private static final int LAYOUT_ACTIVITYQRSCANNERNEW = 1;
    private static final int LAYOUT_ACTIVITYRATINGNEW = 2;
    private static final int LAYOUT_ACTIVITYYOUTUBESORT = 3;
    private static final int LAYOUT_EMPTYITEM = 4;
    private static final int LAYOUT_ITEMOFFENCEREPORTER = 5;
    private static final int LAYOUT_ITEMREPORTREASON = 6;
    private static final int LAYOUT_ITEMYOUTUBESORT = 7;
    private static final int LAYOUT_LAYOUTOFFENCEREPORTBOTTOMSHEET = 8;
    private static final int LAYOUT_LAYOUTSHORTSBOTTOMSHEET = 9;
    private static final int LAYOUT_TAGHOMEPAGEITEM = 10;
    /**
     * Sized for the ten entries the static block adds.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        // Keys are resource ids from R and values are the local numbers above; the switch in
        // getDataBinder depends on these exact pairings.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_scanner_new, LAYOUT_ACTIVITYQRSCANNERNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rating_new, LAYOUT_ACTIVITYRATINGNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_sort, LAYOUT_ACTIVITYYOUTUBESORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_item, LAYOUT_EMPTYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offence_reporter, LAYOUT_ITEMOFFENCEREPORTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_reason, LAYOUT_ITEMREPORTREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_youtube_sort, LAYOUT_ITEMYOUTUBESORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_offence_report_bottom_sheet, LAYOUT_LAYOUTOFFENCEREPORTBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shorts_bottom_sheet, LAYOUT_LAYOUTSHORTSBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_home_page_item, LAYOUT_TAGHOMEPAGEITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.empty_item maps to 4 and selects case 4, while an id this table lacks
        // maps to 0 and falls through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Every layout in this table requires a tagged root view, so a missing tag is an error
            // rather than a null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            } else {
                // Each case accepts only the _0 tag variant; any other tag for a known layout
                // throws IllegalArgumentException naming the layout.
                switch(localizedLayoutId) {
                    case 1:
                        // Calling equals on the literal compares string content and returns false
                        // for a tag that is not a String.
                        if ("layout/activity_qr_scanner_new_0".equals(tag)) {
                            return new ActivityQrScannerNewBindingImpl(bindingComponent, view);
                        }

                        // The message includes the received tag, giving the actual value that
                        // failed the match.
                        throw new java.lang.IllegalArgumentException("The tag for activity_qr_scanner_new is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_rating_new_0".equals(tag)) {
                            return new ActivityRatingNewBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for activity_rating_new is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_youtube_sort_0".equals(tag)) {
                            return new ActivityYoutubeSortBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for activity_youtube_sort is invalid. Received: " + tag);
                    case 4:
                        if ("layout/empty_item_0".equals(tag)) {
                            return new EmptyItemBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for empty_item is invalid. Received: " + tag);
                    case 5:
                        if ("layout/item_offence_reporter_0".equals(tag)) {
                            return new ItemOffenceReporterBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for item_offence_reporter is invalid. Received: " + tag);
                    case 6:
                        if ("layout/item_report_reason_0".equals(tag)) {
                            return new ItemReportReasonBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for item_report_reason is invalid. Received: " + tag);
                    case 7:
                        if ("layout/item_youtube_sort_0".equals(tag)) {
                            return new ItemYoutubeSortBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for item_youtube_sort is invalid. Received: " + tag);
                    case 8:
                        if ("layout/layout_offence_report_bottom_sheet_0".equals(tag)) {
                            return new LayoutOffenceReportBottomSheetBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for layout_offence_report_bottom_sheet is invalid. Received: " + tag);
                    case 9:
                        if ("layout/layout_shorts_bottom_sheet_0".equals(tag)) {
                            return new LayoutShortsBottomSheetBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for layout_shorts_bottom_sheet is invalid. Received: " + tag);
                    case 10:
                        if ("layout/tag_home_page_item_0".equals(tag)) {
                            return new TagHomePageItemBindingImpl(bindingComponent, view);
                        }

                        throw new java.lang.IllegalArgumentException("The tag for tag_home_page_item is invalid. Received: " + tag);
                }
            }
        }

        // Reached only when the layout id is not in the table, since every mapped case either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No case in this multi-root overload builds a binding. Its only effect is the tag check
        // on the first view, and a null or empty array skips even that.
        if (views != null && views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4; the clickhouse module has no layouts, so it has no mapper to add.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // Adds the library's base adapters mapper and the mappers of the base and base.network
        // modules; the base.network mapper resolves no layouts of its own.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pelrarel.base.DataBinderMapperImpl());
        result.add(new com.pelrarel.base.network.DataBinderMapperImpl());
        return result;
    }

    public String convertBrIdToString(int id) {
        // Only id 0 is registered, so this returns "_all" for 0 and null for every other id.
        return InnerBrLookup.sKeys.get(id);
    }

    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup.
        if (tag == null) {
            return 0;
        } else {
            // Example: "layout/empty_item_0" yields R.layout.empty_item. An unknown tag gets null
            // from the map, which becomes 0 instead of failing to unbox.
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    /**
     * Nested holder class; its static block runs the first time sKeys is read, not when the mapper
     * class loads.
     */
    public static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        private InnerBrLookup() {
        }

        static {
            (sKeys = new SparseArray(1)).put(0, "_all");
        }
    }

    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. It holds only the _0 variant of each
     * layout, matching the tags that getDataBinder accepts.
     */
    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        private InnerLayoutIdLookup() {
        }

        static {
            (sKeys = new HashMap(10)).put("layout/activity_qr_scanner_new_0", R.layout.activity_qr_scanner_new);
            sKeys.put("layout/activity_rating_new_0", R.layout.activity_rating_new);
            sKeys.put("layout/activity_youtube_sort_0", R.layout.activity_youtube_sort);
            sKeys.put("layout/empty_item_0", R.layout.empty_item);
            sKeys.put("layout/item_offence_reporter_0", R.layout.item_offence_reporter);
            sKeys.put("layout/item_report_reason_0", R.layout.item_report_reason);
            sKeys.put("layout/item_youtube_sort_0", R.layout.item_youtube_sort);
            sKeys.put("layout/layout_offence_report_bottom_sheet_0", R.layout.layout_offence_report_bottom_sheet);
            sKeys.put("layout/layout_shorts_bottom_sheet_0", R.layout.layout_shorts_bottom_sheet);
            sKeys.put("layout/tag_home_page_item_0", R.layout.tag_home_page_item);
        }
    }
}
