// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (minified name): a failed, b loaded.
package c.d.b.b.a.e0;

public abstract class c_2 {
    public void a(c.d.b.b.a.n loadAdError) {
    }

    public void b(Object rewardedAd) {
    }
}
