// Stand-in for Firebase's ValueEventListener.
package c.d.d.n;

public interface b_2 {
    // onDataChange
    void a(a_2 snapshot);

    // onCancelled
    void b(c_2 error);
}
