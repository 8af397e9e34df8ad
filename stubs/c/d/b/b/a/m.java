// Stand-in for Google Mobile Ads' LoadAdError: a code and a message.
package c.d.b.b.a;

public class m {
    public final int a;
    public final String b;

    public m(int code, String message) {
        a = code;
        b = message;
    }
}
