package org.alvalix.mooc.mobile.viewmodel.lecture

import io.reactivex.functions.Action
import org.alvalix.mooc.mobile.data.comment.CommentInfo

/**
 * What CommentViewModel asks of its screen while a comment or reply is written: the permission
 * check, dialogs and menus, the voice recording and its upload, and the request itself.
 */
interface CommentActionListener {
    /** True when the user may comment; otherwise the screen sends the user to login or registration. */
    fun checkCommentPermission(): Boolean

    fun hideKeyboard()

    /** Asks before a draft is thrown away; onCancel runs when the user gives it up. */
    fun showCancelConfirm(onCancel: () -> Unit)

    /** Stops and deletes the voice recording. */
    fun resetVoiceRecorder()

    /** The more menu: voice comment and, where the course allows it, the private flag. */
    fun showVoiceRecorder()

    /** The photo menu: camera or gallery. */
    fun showAttachMenu()

    /** Asks before a voice recording replaces the attached file; onRegister runs on yes. */
    fun showAttachmentConfirm(onRegister: () -> Unit)

    /** The path of the voice recording to upload (the recording is stopped first). */
    fun getAttachmentPath(): String

    /** Uploads the file and adds it to the comment's materials, then runs afterUpload. */
    fun uploadFile(url: String, afterUpload: Action)

    fun stopVoiceRecording()

    fun showMessage(messageResId: Int)

    /**
     * Posts the comment (isComment) or the reply to commentId, or, with isEdit, updates the
     * comment commentId or the reply replyId.
     */
    fun submitComment(isComment: Boolean, isEdit: Boolean, commentInfo: CommentInfo, commentId: String, replyId: Int)
}
