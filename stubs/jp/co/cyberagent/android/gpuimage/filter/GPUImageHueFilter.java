// Stand-in for GPUImage's GPUImageHueFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHueFilter extends GPUImageFilter {
    public float hue = 90f;

    public void setHue(float hue) {
        this.hue = hue;
    }
}
