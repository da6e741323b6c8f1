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
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The WebView is looked up through getActivity(), not in the view returned by
        // onCreateView.
        WebView webView = getActivity().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is the privacy_url string resource followed by "/org.welranix.qiblamap.html".
        webView.loadUrl(getString(R.string.privacy_url) +
                "/org.welranix.qiblamap.html");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
