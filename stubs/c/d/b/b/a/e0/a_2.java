// Stand-in for Google Mobile Ads' RewardItem (minified name).
package c.d.b.b.a.e0;

public class a_2 {
}
