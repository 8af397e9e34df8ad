// Stand-in for a GPUImage lookup colour filter: renders nothing.
package e.a.a.a.a.j0;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class LomoFilter extends GPUImageFilter {
    public LomoFilter(Context context) {
    }
}
