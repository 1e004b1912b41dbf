/*
 * Supplies log message text on demand. Each instance holds a fixed index, and when it is invoked
 * as a Function0 it returns the message string for that index. Indexes 0 to 28 map to fixed
 * strings for core utility methods and the in-app view engine, and any other index delegates to
 * DatePickerFragment.logMessage(). Because the text comes from invoke(), no string is chosen until
 * a caller actually invokes the instance.
 */
package com.moengage.core.internal.data.events;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;

import kotlin.jvm.functions.Function0;

public final class LogMessages implements Function0<Object> {
  /**
   * Set once in the constructor and never changed; it selects the branch of invoke(). For example,
   * index 4 yields the setPrimaryContainerDimensions "will set dimensions" message.
   */
  public final int index;

  /**
   * Any int is accepted, including negatives; an out-of-range value is not rejected here but falls
   * through to the default branch.
   */
  public LogMessages(int i) {
    index = i;
  }

  @Override
  public final Object invoke() {
    // The return type is Object to satisfy Function0<Object>. Cases 0 to 28 return String
    // literals, and the default branch returns whatever the delegated call returns.
    switch (index) {
      case 0:
        return " getDataPointJson()";
      case 1:
        return "Core_EventUtils getDataPointJson()";
      case 2:
        return "Core_MoEUtils jsonToMap()";
      case 3:
        return "Core_MoEUtils hasGlideSupport() Glide library not found";
      case 4:
        return "InApp_8.6.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
      case 5:
        return "InApp_8.6.0_ViewEngine setPrimaryContainerDimensions() : completed";
      case 6:
        return "InApp_8.6.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
      case 7:
        return "InApp_8.6.0_ViewEngine styleContainer() : will style container";
      case 8:
        return "InApp_8.6.0_ViewEngine styleContainer() : background has content.";
      case 9:
        return "InApp_8.6.0_ViewEngine styleContainer() : Image is of gif type,glide library is missing.";
      case 10:
        return "InApp_8.6.0_ViewEngine styleContainer() : error styling resizeable nudge.";
      case 11:
        return "InApp_8.6.0_ViewEngine addAction() : View does not have any actionType.";
      case 12:
        return "InApp_8.6.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
      case 13:
        return "InApp_8.6.0_ViewEngine addAction() : Activity is null, Returning";
      case 14:
        return "InApp_8.6.0_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
      case 15:
        return "InApp_8.6.0_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
      case 16:
        // Several entries, such as 16, 19, 20, 22 and 27, end in a colon or a trailing space, and
        // nothing is appended to them in this method.
        return "InApp_8.6.0_ViewEngine createInApp() : ";
      case 17:
        return "InApp_8.6.0_ViewEngine createImageView() : resizeable gif, creating container";
      case 18:
        return "InApp_8.6.0_ViewEngine createPrimaryContainer() : will create primary container";
      case 19:
        return "InApp_8.6.0_ViewEngine createVideoView(): ";
      case 20:
        return "InApp_8.6.0_ViewEngine onFocusChange() :";
      case 21:
        return "InApp_8.6.0_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
      case 22:
        return "InApp_8.6.0_ViewEngine createCustomRatingBar() : ";
      case 23:
        return "InApp_8.6.0_ViewEngine loadGif() : will load gif in ImageView.";
      case 24:
        return "InApp_8.6.0_ViewEngine loadGif() : completed";
      case 25:
        return "InApp_8.6.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
      case 26:
        return "InApp_8.6.0_ViewEngine loadBitmap() : completed";
      case 27:
        return "InApp_8.6.0_ViewEngine styleContainer() : ";
      case 28:
        return "InApp_8.6.0_ViewEngine createPrimaryContainer() : creation completed.";
      // Indexes below 0 or above 28 land here, so invoke() never fails on an unknown index; the
      // text comes from another class.
      default:
        return DatePickerFragment.logMessage();
    }
  }
}
