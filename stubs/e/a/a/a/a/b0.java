// Stand-in for GPUImage's GPUImageSharpenFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class b0 extends i {
    public float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
