// Join: the minified name of androidx.fragment.app.BackStackRecord, handing its short member
// names on to the FragmentManager's own FragmentTransaction.
package b.m.b;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    public a_2 g(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public a_2 c(View sharedElement, String name) {
        transaction.addSharedElement(sharedElement, name);
        return this;
    }

    public a_2 d(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int e() {
        return transaction.commit();
    }
}
