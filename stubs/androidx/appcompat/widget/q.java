// Stand-in for an obfuscated appcompat-internal interface (no served counterpart under this name); nothing is called
// through it.
package androidx.appcompat.widget;

public interface q {
}
