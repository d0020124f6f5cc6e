/*
 * Backs the editor for writing, replying to and editing lecture comments, with text plus an
 * optional photo, file and voice recording. A text watcher and recording callbacks set private
 * flags, and onCommentSendableChanged combines them with hasPhoto and hasFile into
 * isCommentSendable. sendComment uploads any recording first and then calls requestHttp, which
 * submits commentInfo along with the mode state (isComment, isModify, commentId, replyId).
 * setCommentId, modifyComment and modifyReply choose that mode, and deleteComment returns
 * everything to a fresh draft. Each call to the UI goes through a weakly held listener.
 */
package org.alvalix.mooc.mobile.viewmodel.lecture

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import io.reactivex.functions.Action
import java.lang.ref.WeakReference
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.data.comment.CommentInfo
import org.alvalix.mooc.mobile.data.comment.CommentMaterial
import org.alvalix.mooc.mobile.extension.hideKeyboard
import org.alvalix.mooc.mobile.viewmodel.BaseViewModel

class CommentViewModel : BaseViewModel() {
    /**
     * A weak reference, so when it is null or its target has been collected, every navigator call
     * is skipped without error.
     */
    var commentNavigator: WeakReference<CommentActionListener>? = null

    /**
     * Together with hasVoiceRecording, hasPhoto and hasFile, this flag is an input to
     * isCommentSendable.
     */
    private var hasCommentText = false
    private var hasVoiceRecording: Boolean = false
    private var isModify: Boolean = false
    private var replyId: Int = 0

    val isCommentSendable = ObservableBoolean(false)
    val hasPhoto = ObservableBoolean(false)
    val hasFile = ObservableBoolean(false)
    val isEditorVisible = ObservableBoolean(false)
    val isVoiceRecordingViewVisible = ObservableBoolean(false)
    val commentText = ObservableField<String>("")
    val photoBitmap = ObservableField<Bitmap>()
    val photoUrl = ObservableField<String>()
    val fileName = ObservableField<String>("")
    val isComment = ObservableBoolean(true)

    /**
     * The target sent with submitComment: setCommentId stores the comment being replied to, and
     * modifyComment stores the comment being edited.
     */
    private var commentId = ""
    var commentInfo: CommentInfo
        private set

    init {
        commentInfo = CommentInfo()
    }

    fun showMoreMenu() {
        commentNavigator?.get()?.showVoiceRecorder()
    }

    fun showPhotoMenu() {
        commentNavigator?.get()?.showAttachMenu()
    }

    /**
     * Nothing happens when the permission check fails. A recording is uploaded as an attachment,
     * so an existing file material is first dropped after the user confirms. Only when the
     * upload's Action runs is the comment submitted and the recorder stopped.
     */
    fun sendComment() {
        commentNavigator?.get()?.let {
            if (it.checkCommentPermission()) {
                if (hasVoiceRecording) {
                    if (hasFile.get()) {
                        it.showAttachmentConfirm {
                            removeCommentMaterial("file")
                            it.uploadFile(it.getAttachmentPath(), Action { requestHttp();it.stopVoiceRecording() })
                        }
                    } else {
                        it.uploadFile(it.getAttachmentPath(), Action { requestHttp();it.stopVoiceRecording() })
                    }
                } else {
                    requestHttp()
                }
            }
        }
    }

    private fun requestHttp() {
        commentNavigator?.get()?.let {
            // The content is copied from commentText only now, so edits made up to the moment of
            // sending are included.
            if (isCommentSendable.get()) {
                hideVoiceRecording()
                it.hideKeyboard()
                commentInfo.content = commentText.get()
                it.submitComment(isComment.get(), isModify, commentInfo, commentId, replyId)
            } else if (!hasCommentText) {
                it.showMessage(R.string.board_editor_cotent_hint)
            }
        }
    }

    fun showCommentDeleteDialog() {
        showCommentDeleteDialog {}
    }

    /**
     * Only a draft with something sendable asks for confirmation; otherwise it is cleared at once.
     * In both paths onConfirm runs after the clearing.
     */
    fun showCommentDeleteDialog(onConfirm: () -> Unit) {
        if (isCommentSendable.get()) {
            commentNavigator?.get()?.showCancelConfirm {
                deleteComment()
                onConfirm()
            }
        } else {
            deleteComment()
            onConfirm()
        }
    }

    fun deleteComment() {
        isCommentSendable.set(false)
        hasPhoto.set(false)
        hasFile.set(false)
        isEditorVisible.set(false)
        isVoiceRecordingViewVisible.set(false)
        commentText.set("")
        photoBitmap.set(null)
        fileName.set("")
        isComment.set(true)
        isModify = false
        commentId = ""
        replyId = 0
        commentNavigator?.get()?.resetVoiceRecorder()
        // After modifyComment or modifyReply, this is the caller's object, so clearing its list
        // also empties it for anyone else holding it.
        commentInfo.aMaterials.clear()
        commentInfo = CommentInfo()
    }

    /**
     * Taps on the editor and the file preview stop here, so they do not reach the page below.
     */
    fun onLayoutClick() {
    }

    fun onFocusChanged(view: View, isFocused: Boolean) {
        if (!isFocused) {
            view.hideKeyboard()
        }
    }

    fun commentAfterTextChangedWatcher(editable: Editable) {
        hasCommentText = editable.isNotEmpty()
        onCommentSendableChanged()
    }

    fun onRecordingStatusChanged(hasVoiceRecording: Boolean) {
        this.hasVoiceRecording = hasVoiceRecording
        onCommentSendableChanged()
    }

    private fun onCommentSendableChanged() {
        // Any single input is enough: for example, empty text with only a file attached gives
        // true.
        isCommentSendable.set(hasPhoto.get() || hasFile.get() || hasCommentText || hasVoiceRecording)
    }

    /**
     * Switches to reply mode aimed at the given comment; isModify is left unchanged.
     */
    fun setCommentId(commentId: String) {
        isComment.set(false)
        this.commentId = commentId
        isEditorVisible.set(true)
    }

    fun modifyComment(commentInfo: CommentInfo) {
        isComment.set(true)
        isModify = true
        commentId = commentInfo.id.toString()
        updateCommentInfo(commentInfo)
    }

    /**
     * Stores the edited reply's id in replyId and keeps whatever commentId was set earlier.
     */
    fun modifyReply(commentInfo: CommentInfo) {
        isComment.set(false)
        isModify = true
        replyId = commentInfo.id
        updateCommentInfo(commentInfo)
    }

    /**
     * Adopts the given object rather than a copy, so later material changes write into it. If
     * several materials are of the same kind, the last one wins in photoUrl or fileName.
     */
    private fun updateCommentInfo(_commentInfo: CommentInfo) {
        commentInfo = _commentInfo

        commentText.set(commentInfo.removedTagContent)
        isEditorVisible.set(true)

        val aMaterials = commentInfo.aMaterials

        if (aMaterials.isNotEmpty()) {
            aMaterials.forEach {
                // materials without a type are skipped
                val type = it.type ?: return@forEach
                when {
                    type.equals("image", true) -> it.image?.let {
                        photoUrl.set(it)
                        hasPhoto.set(true)
                        onCommentSendableChanged()
                    }
                    else -> {
                        val name = it.filename
                        val size = it.fileSize

                        if (name != null && size != null) {
                            // For example, name "notes.pdf" and size "12KB" display as "notes.pdf
                            // (12KB)".
                            val text = String.format("%s (%s)", name, size)

                            fileName.set(text)
                            hasFile.set(true)
                            onCommentSendableChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every material is appended at the end, whatever its type. For images, an earlier image
     * material is replaced and hasPhoto becomes true even when no path is given.
     */
    fun updateCommentMaterial(newCommentMaterial: CommentMaterial, fileAbsolutePath: String?) {
        val aMaterials = commentInfo.aMaterials

        when {
            newCommentMaterial.type.equals("image", true) -> {
                removeCommentMaterial("image")
                fileAbsolutePath?.let {
                    val bitmapFactoryOptions = BitmapFactory.Options().apply {
                        //sampleSize must be exponent of 2 like 2, 4, 8, 16, etc.
                        inSampleSize = 8
                    }
                    // A sample size of 8 decodes a 4000x3000 picture as a 500x375 preview, which
                    // keeps memory use low.
                    photoBitmap.set(BitmapFactory.decodeFile(fileAbsolutePath, bitmapFactoryOptions))
                }
                hasPhoto.set(true)
                onCommentSendableChanged()
            }
            newCommentMaterial.type.equals("file", true) -> {

            }
        }

        aMaterials.add(newCommentMaterial)
    }

    private fun removeCommentMaterial(materialType: String) {
        // The fold keeps the last match, so only one material is removed. For example, with [image
        // A, file B, image C] and "image", C is removed and A stays.
        val deleteElement = commentInfo.aMaterials.fold<CommentMaterial, CommentMaterial?>(null) { acc, it -> if (it.type.equals(materialType, true)) it else acc  }

        deleteElement?.let { commentInfo.aMaterials.remove(it) }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        commentNavigator?.get()?.hideKeyboard()

        when(event.action) {

        }

        // Returning false leaves the event unconsumed, so the views still handle it after the
        // keyboard is hidden.
        return false
    }

    fun showVoiceRecording() {
        isVoiceRecordingViewVisible.set(true)
    }

    fun hideVoiceRecording() {
        isVoiceRecordingViewVisible.set(false)
    }

    /**
     * Removes the image material and recomputes sendability, so a draft whose only content was the
     * photo can no longer be sent.
     */
    fun deletePhoto() {
        removeCommentMaterial("image")
        hasPhoto.set(false)
        onCommentSendableChanged()
    }

    fun deleteFile() {
        removeCommentMaterial("file")
        hasFile.set(false)
        onCommentSendableChanged()
    }

    fun showEditor() {
        isEditorVisible.set(true)
    }

    fun hideEditor() {
        isEditorVisible.set(false)
    }

    companion object {
    }
}
