// Stand-in for GPUImage's GPUImageGrayscaleFilter: renders nothing.
package e.a.a.a.a;

public class p extends i {
}
