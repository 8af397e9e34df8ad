// Stand-in for GPUImage's GPUImageHueFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class r extends i {
    public float hue = 90f;

    public void setHue(float hue) {
        this.hue = hue;
    }
}
