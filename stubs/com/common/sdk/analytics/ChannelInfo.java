/* Stand-in for the analytics SDK's channel bean (not served anywhere): the install channel pair. */
package com.common.sdk.analytics;

public class ChannelInfo {
    private final String channel;
    private final String subCh;

    public ChannelInfo(String channel, String subCh) {
        this.channel = channel;
        this.subCh = subCh;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubCh() {
        return subCh;
    }
}
