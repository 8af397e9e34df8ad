// Stand-in for GPUImage's GPUImageBrightnessFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class d_2 extends i {
    public float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
