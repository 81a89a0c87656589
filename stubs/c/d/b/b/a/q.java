// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (minified name).
package c.d.b.b.a;

public interface q {
    void a(c.d.b.b.a.e0.a_2 rewardItem);
}
