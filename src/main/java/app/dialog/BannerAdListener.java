package app.dialog;

import c.d.b.b.a.m;

/**
 * Neither override does anything, and the dialog passed in is never kept.
 */
public class BannerAdListener extends c.d.b.b.a.c_2 {

    public BannerAdListener(ImageDisplayDialog imageDisplayDialog) {
    }

    @Override
    public void c(m loadAdError) {
    }

    @Override
    public void f() {
    }
}
