// Stand-in for GPUImage's GPUImageGaussianBlurFilter: keeps its blur size, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    public float blurSize;

    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }
}
