/*
 * Binds a constraint layout that holds two nested constraint layouts, each with its own progress
 * bar and text views, plus an image in the first and a delete image in the second. Callers can
 * inflate the layout through inflate, which passes the layout id to DataBindingUtil. They can also
 * wrap an existing tree with bind, which first checks the root's tag. The constructor maps eleven
 * slots and casts each one to its field. invalidateAll, hasPendingBindings and executeBindings
 * share dirtyFlags under the instance lock, and no data variable is ever applied.
 */
package org.alvalix.mooc.mobile.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;

public class ViewVoiceRecordingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids take slots 1 to 10. The ids containing recording or Recording take slots 1 to 5, and
     * those containing Playback take 6 to 10. The constructor's casts depend on exactly this
     * numbering.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgviewPlaybackDelete;
    public final ConstraintLayout layoutPlayback;
    public final ProgressBar progressbarPlayback;
    public final TextView txtviewPlaybackTime;
    public final TextView txtviewPlaybackTotalTime;
    public final ConstraintLayout layoutRecording;
    public final ProgressBar progressbarRecording;
    public final ImageView imageviewRecordingAmplitude;
    public final TextView txtviewRecordingDescription;
    public final TextView txtviewRecordingTime;
    private final ConstraintLayout rootLayout;
    
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRecording, 1);
        sViewsWithIds.put(R.id.imageview_recording_amplitude, 2);
        sViewsWithIds.put(R.id.txtviewRecordingTime, 3);
        sViewsWithIds.put(R.id.progressbarRecording, 4);
        sViewsWithIds.put(R.id.txtviewRecordingDescription, 5);
        sViewsWithIds.put(R.id.layoutPlayback, 6);
        sViewsWithIds.put(R.id.txtviewPlaybackTime, 7);
        sViewsWithIds.put(R.id.txtviewPlaybackTotalTime, 8);
        sViewsWithIds.put(R.id.progressbarPlayback, 9);
        sViewsWithIds.put(R.id.imgviewPlaybackDelete, 10);
    }

    public ViewVoiceRecordingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven is the ten entries above plus slot 0 for the root. Each cast below throws if the
        // view found for that id has a different type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imgviewPlaybackDelete = (ImageView) bindings[10];
        this.layoutPlayback = (ConstraintLayout) bindings[6];
        this.layoutRecording = (ConstraintLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressbarPlayback = (ProgressBar) bindings[9];
        this.progressbarRecording = (ProgressBar) bindings[4];
        this.imageviewRecordingAmplitude = (ImageView) bindings[2];
        this.txtviewPlaybackTime = (TextView) bindings[7];
        this.txtviewPlaybackTotalTime = (TextView) bindings[8];
        this.txtviewRecordingDescription = (TextView) bindings[5];
        this.txtviewRecordingTime = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localizedFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ViewVoiceRecordingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast relies on DataBindingUtil producing this class for
        // R.layout.view_voice_recording. root and attachToRoot have their usual LayoutInflater
        // meaning.
        return (ViewVoiceRecordingBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_voice_recording, root, attachToRoot);
    }

    public static ViewVoiceRecordingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag is rejected before any cast, so a mismatched tree fails with its
        // tag in the exception message.
        if (!"layout/view_voice_recording_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVoiceRecordingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
