package findme.blocks;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import c.d.b.b.o.g_2;
import c.d.b.b.o.j;
import c.d.b.b.o.j0;
import c.d.b.b.o.l;
import c.d.e.y.h_2;

import java.util.Objects;

/**
 * Handles the blocked user's profile document. Either listener below adds the card, so a user
 * without a photo is still listed.
 */
public class BlockPhotoLoader implements g_2 {
    public final BlocksFragment owner;
    public final String userId;
    public final RecyclerView recyclerView;

    public BlockPhotoLoader(BlocksFragment owner, String userId, RecyclerView recyclerView) {
        this.owner = owner;
        this.userId = userId;
        this.recyclerView = recyclerView;
    }

    @Override
    public void b(Object o) {
        h_2 doc = (h_2) o;
        //Access their name and profile photo
        String firstName = Objects.requireNonNull(doc.c("firstName")).toString();
        String lastName = Objects.requireNonNull(doc.c("lastName")).toString();
        j<Uri> photoUrl = owner.storage.d().h("profile_photos/" + userId).k();
        j0<Uri> photoTask = (j0<Uri>) photoUrl;
        photoTask.g(l.a, new BlockUrlHandler(BlockPhotoLoader.this, firstName, lastName));
        photoTask.e(l.a, new FallbackBlockListener(this, firstName, lastName));
    }
}
