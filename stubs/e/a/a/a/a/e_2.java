// Stand-in for GPUImage's GPUImageContrastFilter: keeps its parameter, renders nothing.
package e.a.a.a.a;

public class e_2 extends i {
    public float contrast = 1.2f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
