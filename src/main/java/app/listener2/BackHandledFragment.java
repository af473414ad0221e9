/*
 * Base fragment that reports itself to its hosting activity so the host always holds the fragment
 * that started most recently. onCreate takes the activity as a SelectedFragmentListener, and each
 * onStart passes this fragment to it; subclasses supply the onBackPressed result.
 */
package app.listener2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BackHandledFragment extends Fragment {
    public SelectedFragmentListener host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity that does not implement SelectedFragmentListener fails here with
        // ClassCastException, which leaves host non-null by the time onStart uses it.
        if (!(getActivity() instanceof SelectedFragmentListener)) {
            throw new ClassCastException("Hosting Activity must implement MainManagerBackHandledInterface0");
        } else {
            this.host = (SelectedFragmentListener) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so a fragment that returns to the foreground
        // becomes the selected one again.
        host.setSelectedFragment(this);
    }

    public abstract boolean onBackPressed();
}
