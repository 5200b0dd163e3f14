package com.gm88.thirdskeleton.ad;

/**
 * Holder for the reward video's view state; XiaoMiRewardVideo keeps one as a field.
 */
public class RewardVideoAdViewModel {
}
