// Stand-in for the listener registry of WorkManager's Processor as R8 left it under this obfuscated name (the real
// Processor keeps its lock and outer listeners private): lock k guards the execution listeners j.
package androidx.work.impl;

import java.util.ArrayList;

public class g_2 {
    public final Object k = new Object();
    public final ArrayList<ExecutionListener> j = new ArrayList<>();
}
