// Stand-in for Google Mobile Ads' InitializationStatus: carries nothing.
package c.d.b.b.a.y;

public class b_2 {
}
