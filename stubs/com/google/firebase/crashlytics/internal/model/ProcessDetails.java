// Stands in for Crashlytics' CrashlyticsReport.Session.Event.Application.ProcessDetails (added in
// firebase-crashlytics 18.6, which is not served; the served 18.4.3 has no such class): a process's
// name, pid, importance and whether it is the app's default process.
package com.google.firebase.crashlytics.internal.model;

public final class ProcessDetails {
    private final String processName;
    private final int pid;
    private final int importance;
    private final boolean defaultProcess;

    private ProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    public String getProcessName() {
        return processName;
    }

    public int getPid() {
        return pid;
    }

    public int getImportance() {
        return importance;
    }

    public boolean isDefaultProcess() {
        return defaultProcess;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String processName = "";
        private int pid;
        private int importance;
        private boolean defaultProcess;

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder setImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setDefaultProcess(boolean defaultProcess) {
            this.defaultProcess = defaultProcess;
            return this;
        }

        /**
         * Unset values simply keep their defaults in this stub, while the AutoValue builder of the
         * real Crashlytics class throws IllegalStateException when a property was never set.
         */
        public ProcessDetails build() {
            return new ProcessDetails(processName, pid, importance, defaultProcess);
        }
    }
}
