// Stands in for ML Kit's task helper (R8 name w6; ML Kit is not served): e completes a task with the
// detection results it is given.
package com.google.android.gms.internal.mlkit_common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public final class w6 {
    public static Task<Object> e(List<?> results) {
        return Tasks.forResult(results);
    }
}
