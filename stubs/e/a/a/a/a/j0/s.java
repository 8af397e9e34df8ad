// Stand-in for a GPUImage lookup colour filter: renders nothing.
package e.a.a.a.a.j0;

import android.content.Context;

import e.a.a.a.a.i;

public class s extends i {
    public s(Context context) {
    }
}
