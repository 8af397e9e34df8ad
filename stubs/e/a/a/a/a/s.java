// Stand-in for GPUImage's GPUImageMonochromeFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class s extends i {
    public float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
