// Stand-in for Firebase's DatabaseError: a message.
package c.d.d.n;

public class c_2 {
    private final String message;

    public c_2(String message) {
        this.message = message;
    }

    // getMessage
    public String a() {
        return message;
    }
}
