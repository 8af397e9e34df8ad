// Stand-in for GPUImage's GPUImageFilter: no rendering here.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
