package org.welranix.qiblamap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The Class PrivacyFragment.
 */
public class PrivacyFragment extends Fragment {

    @Override
    public void A0() {
        super.A0();

    }

    @Override
    public void X(Bundle savedInstanceState) {
        // The WebView is looked up through i(), not in the view returned by onCreateView.
        WebView webView = (WebView) i().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is the privacy_url string resource followed by "/org.welranix.qiblamap.html".
        webView.loadUrl(J(R.string.privacy_url) +
                "/org.welranix.qiblamap.html");
        super.X(savedInstanceState);
    }

    @Override
    public void d0(Bundle savedInstanceState) {
        super.d0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        return view;
    }

    @Override
    public void y0() {
        super.y0();
    }
}
