// Stand-in for GPUImage's GPUImageBrightnessFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
