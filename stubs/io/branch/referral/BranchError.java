// Stand-in for the Branch SDK (io.branch.sdk.android:library), which no registry here serves.
package io.branch.referral;

public class BranchError {
    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() { return message; }
    public int getErrorCode() { return errorCode; }
}
