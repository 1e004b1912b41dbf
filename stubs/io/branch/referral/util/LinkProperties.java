// Stand-in for the Branch SDK (io.branch.sdk.android:library), which no registry here serves.
package io.branch.referral.util;

import java.util.HashMap;

public class LinkProperties {
    private String channel = "";
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties setChannel(String channel) { this.channel = channel; return this; }
    public String getChannel() { return channel; }
    public LinkProperties addControlParameter(String key, String value) { controlParams.put(key, value); return this; }
    public HashMap<String, String> getControlParams() { return controlParams; }
}
