// Stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package c.d.b.b.a.y;

public interface c_2 {
    void a(b_2 status);
}
