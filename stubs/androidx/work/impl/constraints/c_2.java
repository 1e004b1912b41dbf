// Stand-in for WorkManager 2.9's ConstraintsState (obfuscated; the WorkManager on this build is 2.8): whether the
// constraints are met.
package androidx.work.impl.constraints;

public class c_2 {
    public final boolean met;

    public c_2(boolean met) {
        this.met = met;
    }
}
