// Stand-in for the payment SDK core's HyperBridge (base of the SDK page's JavaScript bridges); the SDK is not served.
package in.dortarix.hyper.bridge;

import in.dortarix.hyper.core.BridgeComponents;

public abstract class HyperBridge {
    protected final BridgeComponents bridgeComponents;

    public HyperBridge(BridgeComponents bridgeComponents) {
        this.bridgeComponents = bridgeComponents;
    }

    public abstract void reset();

    public void terminate() {
    }
}
