// Stand-in for GPUImage's GPUImageContrastFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast = 1.2f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
