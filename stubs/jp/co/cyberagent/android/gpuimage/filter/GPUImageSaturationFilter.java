// Stand-in for GPUImage's GPUImageSaturationFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    public float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
