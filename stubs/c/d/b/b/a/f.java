// Stand-in for Google Mobile Ads' AdRequest: carries nothing.
package c.d.b.b.a;

public class f {
    public f(a_2 builder) {
    }

    // AdRequest.Builder
    public static class a_2 {
        public a_2() {
        }
    }
}
