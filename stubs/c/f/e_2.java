// Stand-in for the sticker library's OnStickerOperationListener.
package c.f;

public interface e_2 {
    // added
    void a(g sticker);

    // deleted
    void b(g sticker);
}
