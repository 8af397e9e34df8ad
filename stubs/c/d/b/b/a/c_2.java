// Stand-in for Google Mobile Ads' AdListener.
package c.d.b.b.a;

public abstract class c_2 {
    // Ad loaded
    public void f() {
    }

    // Ad failed to load
    public void c(m error) {
    }
}
