// Stand-in for GPUImage's GPUImageSaturationFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class z extends i {
    public float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
