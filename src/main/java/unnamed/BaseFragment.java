package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Common base of the sticker grid fragments.
 */
public class BaseFragment extends Fragment {
}
