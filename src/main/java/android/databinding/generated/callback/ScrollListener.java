package android.databinding.generated.callback;

/**
 * The app-generated data-binding adapter that forwards onScrollChanged2 to its binding with the id of the
 * expression that set it.
 */
public final class ScrollListener implements org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView.ScrollListener {
    final Listener mListener;
    final int mSourceId;

    public ScrollListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onScrollChanged2(android.webkit.WebView callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3, int callbackArg_4) {
        mListener._internalCallbackOnScrollChanged2(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3, callbackArg_4);
    }

    public interface Listener {
        void _internalCallbackOnScrollChanged2(int sourceId, android.webkit.WebView callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3, int callbackArg_4);
    }
}
