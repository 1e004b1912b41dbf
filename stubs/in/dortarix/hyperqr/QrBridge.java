// Stand-in for the payment SDK's QR bridge QrBridge (not served): a() runs the action the bridge posted.
package in.dortarix.hyperqr;

public class QrBridge {
    private final Runnable posted;

    public QrBridge(Runnable posted) {
        this.posted = posted;
    }

    public static void a(QrBridge bridge) {
        bridge.posted.run();
    }
}
