package ir.valrovex.newsimpay.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebViewerFragment extends Fragment {

    /**
     * Static, and also in the fragment's arguments, from which onCreateView sets it again, so each
     * instance loads its own URL, also after the system recreates the fragment.
     */
    private static String url;

    private View rootView;

    public WebViewerFragment() {
        // Required empty public constructor
    }

    public static WebViewerFragment newInstance(String webViewerUrl) {
        WebViewerFragment webViewerFragment = new WebViewerFragment();
        url = webViewerUrl;
        Bundle args = new Bundle();
        args.putString("url", webViewerUrl);
        webViewerFragment.setArguments(args);
        return webViewerFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_web_viewer, container, false);
        url = getArguments().getString("url");
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        WebView webView = (WebView) rootView.findViewById(R.id.webview);
        // Runs each time the view is created, so coming back to this page loads the URL again.
        webView.loadUrl(url);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

    }
}
