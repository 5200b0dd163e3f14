/*
 * Stand-in for Xiaomi's MiMo ad SDK, not the real SDK: the reward an ad grants.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
