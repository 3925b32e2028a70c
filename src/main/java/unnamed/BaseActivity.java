package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Common base of the app's screens; a FragmentActivity so screens can host fragments.
 */
public class BaseActivity extends FragmentActivity {
}
