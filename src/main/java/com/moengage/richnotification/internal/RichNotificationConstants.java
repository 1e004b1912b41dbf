/*
 * Defines fixed sets of template names, plus one platform name, built once when the class loads
 * and used for membership checks.
 */
package com.moengage.richnotification.internal;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Constants for Rich Notification Module.
 */
public abstract class RichNotificationConstants {

  public static final Set<String> carouselTemplates = SetsKt.setOf("stylizedBasic", "imageCarousel",
      "imageBanner", "imageBannerText", "timer", "timerWithProgressbar");
  /**
   * Every name in this set also appears in carouselTemplates, so a timer template always passes a
   * carousel check too.
   */
  public static final Set<String> timerTemplates = SetsKt.setOf("stylizedBasic", "imageBanner", "timer",
      "timerWithProgressbar");
  public static final Set<String> vivoPlatforms = SetsKt.setOf("VIVO");

}
