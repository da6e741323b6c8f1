/*
 * Stand-in for androidx.fragment.app.Fragment (not served here): the framework's
 * android.app.Fragment, which Robolectric runs.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
