/*
 * Interface whose one method returns a raw List of module information.
 */
package com.moengage.core.internal;

import java.util.List;

public interface ModuleInfoProvider {
  List getModuleInfo();
}
