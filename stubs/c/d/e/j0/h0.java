// Join: the minified names of Cloud Storage's UploadTask and its TaskSnapshot (stand-in, see
// FirebaseStorage); b_2 is the type the snapshot is read as.
package c.d.e.j0;

public final class h0 {
    private h0() {}

    public static class b_2 {
    }
}
