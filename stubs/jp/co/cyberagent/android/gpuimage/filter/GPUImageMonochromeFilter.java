// Stand-in for GPUImage's GPUImageMonochromeFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMonochromeFilter extends GPUImageFilter {
    public float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
