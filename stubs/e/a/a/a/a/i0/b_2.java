// Stand-in for GPUImage's GPUImageGaussianBlurFilter: keeps its blur size, renders nothing.
package e.a.a.a.a.i0;

import e.a.a.a.a.i;

public class b_2 extends i {
    public float blurSize;

    public b_2(float blurSize) {
        this.blurSize = blurSize;
    }
}
