// Stand-in for a shrunk Flutter platform-views interface (R8 name l_2, no served counterpart) that the merged
// callback class perf.metrics.f_2 implements; nothing is called through it.
package io.flutter.plugin.platform;

public interface l_2 {
}
