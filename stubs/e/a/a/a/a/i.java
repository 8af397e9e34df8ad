// Stand-in for GPUImage's GPUImageFilter: no rendering here.
package e.a.a.a.a;

public class i {
}
