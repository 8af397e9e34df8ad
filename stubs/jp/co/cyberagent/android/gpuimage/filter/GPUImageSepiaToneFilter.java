// Stand-in for GPUImage's GPUImageSepiaToneFilter: keeps its parameter, renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {
    public float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
