package android.databinding.generated.callback;

/**
 * The app-generated data-binding adapter that forwards onCommentTextChanged to its binding with the id of the
 * expression that set it.
 */
public final class CommentTextWatcher implements org.alvalix.mooc.mobile.customview.CommentEditText.CommentTextWatcher {
    final Listener mListener;
    final int mSourceId;

    public CommentTextWatcher(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCommentTextChanged(android.text.Editable callbackArg_0) {
        mListener._internalCallbackOnCommentTextChanged(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnCommentTextChanged(int sourceId, android.text.Editable callbackArg_0);
    }
}
