// Stand-in for Firebase's FirebaseDatabase: references into the JSON document named by "firebase.database".
package c.d.d.n;

public class h {
    private static h instance;

    // getInstance
    public static synchronized h a() {
        if (instance == null) instance = new h();
        return instance;
    }

    // getReference
    public f b(String path) {
        return new f(path);
    }
}
