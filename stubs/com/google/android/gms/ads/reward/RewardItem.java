// Stand-in for the Google Mobile Ads SDK (not served here): the reward handed over on completion.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK's RewardItem declares getType and getAmount.
 */
public interface RewardItem {
}
