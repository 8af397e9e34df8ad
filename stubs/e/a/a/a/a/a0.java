// Stand-in for GPUImage's GPUImageSepiaToneFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class a0 extends i {
    public float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
