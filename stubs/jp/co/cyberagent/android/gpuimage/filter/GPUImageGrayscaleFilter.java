// Stand-in for GPUImage's GPUImageGrayscaleFilter: renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
