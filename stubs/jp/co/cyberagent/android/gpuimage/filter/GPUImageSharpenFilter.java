// Stand-in for GPUImage's GPUImageSharpenFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    public float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
