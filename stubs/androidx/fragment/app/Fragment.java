/*
 * Stand-in for androidx.fragment.app.Fragment (not served here), under the short member names of
 * the shipped build. It hands on to android.app.Fragment, which the framework runs.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        d0(savedInstanceState);
    }

    public void d0(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        X(savedInstanceState);
    }

    public void X(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        y0();
    }

    public void y0() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        A0();
    }

    public void A0() {
        super.onResume();
    }

    public final Activity i() {
        return getActivity();
    }

    public final String J(int resId) {
        return getString(resId);
    }

    public final View L() {
        return getView();
    }
}
