// Stand-in for the payment SDK's UPI ResetCallback (undoes a pending SMS wait on bridge reset); the SDK is not served.
package in.dortarix.hyperupi;

public interface ResetCallback {
    void reset();
}
