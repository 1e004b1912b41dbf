// Stand-in for an mp4parser AspectJ-runtime cflow-stack factory interface kept under this obfuscated name; no
// served artifact has it. The merged ThreadLocal in com.airbnb.lottie.utils.a_2 implements it; it declares nothing.
package org.mp4parser.aspectj.runtime.internal.cflowstack;

public interface b_2 {
}
