/*
 * Stand-in for Xiaomi's MiMo ad SDK, not the real SDK: the SDK's options (none are used here).
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    public static class Builder {
        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
