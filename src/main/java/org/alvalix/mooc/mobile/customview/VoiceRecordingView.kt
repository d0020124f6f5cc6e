/*
 * A ConstraintLayout widget that records microphone audio into an MP3 file and plays it back, with
 * its UI driven by a status stream. A background thread reads 16-bit mono PCM at 8000 Hz, encodes
 * it with LAME and writes it to a file, looping while the status is RECORDING. The BehaviorSubject
 * is the shared state: click handlers, stopRecording and deleteRecording push values into it, the
 * recording thread polls it to know when to stop, and a main-thread subscription swaps layouts and
 * starts or stops a 100 ms progress loop. startTime and pauseTime are elapsed-realtime stamps used
 * by both recording and playback timing.
 */
package org.alvalix.mooc.mobile.customview

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.naman14.androidlame.LameBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.data.SharedPreferenceManager
import org.alvalix.mooc.mobile.databinding.ViewVoiceRecordingBinding
import org.alvalix.mooc.mobile.enums.VoiceRecordingStatus
import org.alvalix.mooc.mobile.extension.*
import org.alvalix.mooc.mobile.util.StorageUtils
import org.alvalix.mooc.mobile.util.ViewUtils
import timber.log.Timber

class VoiceRecordingView : ConstraintLayout {

    companion object {
        /**
         * Largest positive 16-bit PCM sample value, used as the full-scale reference when mapping
         * peak amplitude to a scale.
         */
        private const val MAX_AMPLITUDE = 32767
        /**
         * Limit in seconds: it is the recording progress bar's max, and updateProgress stops the
         * recording once the elapsed total seconds reach it.
         */
        private const val MAX_RECORDING_TIME = 180
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Lazily inflated and attached to this view on first access, which happens in prepareUi, so
     * both constructors inflate the layout.
     */
    private val binding: ViewVoiceRecordingBinding by lazy {
        ViewVoiceRecordingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Peak absolute sample of the latest buffer. The recording thread writes it after each read,
     * updateProgress reads it on the main thread, and stopRecording resets it to 0.
     */
    private var maxAmplitude = 0f
    /**
     * Last scale applied to the amplitude image, so each animation starts where the previous one
     * ended.
     */
    private var fromScale = 0f

    private var outputFile: File? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Elapsed-realtime stamp when recording or playback started. A value of 0 makes
     * getRecordingProgress return all zeros. On resume after a pause it is moved forward by the
     * paused duration.
     */
    private var startTime = 0L
    private var pauseTime = 0L

    /**
     * Length captured by stopRecording. It serves as the playback total and as the cap on
     * displayed playback time, and deleteRecording sets it back to null.
     */
    private var recordingProgress: Triple<Int, Int, Int>? = null // Triple<minutes, seconds, total seconds>

    /**
     * Nulled in onDetachedFromWindow so the runnable cannot repost, and recreated in
     * onAttachedToWindow.
     */
    private var updateProgressHandler: Handler? = Handler()

    /**
     * Set before the recording thread starts and cleared when it ends, so a second startRecording
     * call cannot launch a concurrent recorder.
     */
    @Volatile
    private var recordingThreadRunning = false
    /**
     * Reposts itself every 100 ms. It stops only when callbacks are removed (on NONE or RECORDED
     * status, or on detach) or when the handler is null.
     */
    private val updateProgressRunnable: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            updateProgressHandler?.postDelayed(this, 100)
        }
    }

    /**
     * Starts at NONE. Its current value is read synchronously by the click handlers and by the
     * recording loop.
     */
    private val recordingStatusBehaviorSubject = BehaviorSubject.createDefault(VoiceRecordingStatus.NONE)
    private var recordingStatusDisposable: Disposable? = null

    private fun init() {
        prepareUi()
        setupEvents()
    }

    private fun prepareUi() {
        binding.root.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        ViewUtils.ConstraintBuilder(this, binding.root.id)
            .connectToParent()
            .apply()

        // The amplitude image starts scaled to zero until recording begins.
        binding.imageviewRecordingAmplitude.startScaleAnimation(0f, 0f, 0f, 0f)

        binding.progressbarRecording.apply {
            max = MAX_RECORDING_TIME
            progress = 0
        }
    }

    private fun setupEvents() {
        binding.root.clicks { }
        binding.layoutRecording.clicks { }
        binding.layoutPlayback.clicks { }

        // Toggle: from NONE this starts recording; from any other status it calls stopRecording.
        binding.progressbarRecording.clicks {
            recordingStatusBehaviorSubject.value?.let {
                if (it.isNone()) {
                    startRecording()
                } else {
                    stopRecording()
                }
            }
        }

        // From RECORDED this starts or resumes playback; from any other status it pauses. The
        // status is then flipped at the end.
        binding.progressbarPlayback.clicks {
            recordingStatusBehaviorSubject.value?.let status@{ recordingStatus ->
                when (recordingStatus.isRecorded()) {
                    true -> {
                        // An existing player means playback was paused. On resume, startTime is
                        // shifted by the paused duration so the elapsed time excludes the pause.
                        // Example: start at 10,000 ms, pause at 13,000, resume at 20,000 gives
                        // startTime 17,000, so the clock reads 3 s.
                        if (mediaPlayer != null) {
                            // PLAY BACK >> MEDIA PLAYING
                            mediaPlayer?.let {
                                it.start()
                                startTime += (SystemClock.elapsedRealtime() - pauseTime)
                            }
                        } else {
                            // PLAY BACK >> MEDIA NOT PLAY
                            outputFile?.let { outputFile ->
                                mediaPlayer = MediaPlayer()
                                mediaPlayer?.apply {
                                    try {
                                        setDataSource(outputFile.path)
                                        prepare()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        release()
                                        mediaPlayer = null
                                        return@status
                                    }
                                    start()
                                    // Both stamps are set at playback start, so a pause/resume
                                    // cycle measures from here.
                                    startTime = SystemClock.elapsedRealtime()
                                    pauseTime = startTime
                                    // On completion the player is released and nulled so the next
                                    // click builds a fresh one. Returning to RECORDED stops the
                                    // progress loop; startTime is left set.
                                    setOnCompletionListener { player ->
                                        player.release()
                                        mediaPlayer = null
                                        updateStatus(VoiceRecordingStatus.RECORDED)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // RECORDED >> MEDIA PLAY PAUSED
                        mediaPlayer?.pause()
                        // Pause stamp that the resume branch uses to compute the paused duration.
                        pauseTime = SystemClock.elapsedRealtime()
                    }
                }
                // Uses the status read at click time: RECORDED becomes PLAYING_BACK, anything else
                // becomes RECORDED.
                updateStatus(if (recordingStatus.isRecorded()) VoiceRecordingStatus.PLAYING_BACK else VoiceRecordingStatus.RECORDED)
            }
        }

        binding.imgviewPlaybackDelete.clicks {
            stopRecording()
            deleteRecording()
        }
    }

    /**
     * The stored counter is incremented before the name is built, so each call gets a new number.
     * The name is the storage path, the current date as yyyyMMdd, "AA", the counter zero-padded to
     * at least four digits, and ".mp3". For example, count 7 gives "...AA0007.mp3".
     */
    private fun getOutputFile(): File {
        val voiceRecordingCount = SharedPreferenceManager.getVoiceRecordingCount(context)
        SharedPreferenceManager.setVoiceRecordingCount(context, voiceRecordingCount + 1)

        return File("${StorageUtils.getStoragePath(context)}${File.separator}" +
            SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + "AA" + String.format(Locale.US, "%04d", voiceRecordingCount) + ".mp3")
    }

    /**
     * Runs on the main thread from updateProgressRunnable, both while recording and during
     * playback.
     */
    private fun updateProgress() {
        recordingStatusBehaviorSubject.value?.let { recordingStatus ->

            val time = getRecordingProgress(startTime)

            // Below the limit the UI is updated; at 180 elapsed seconds or more, stopRecording is
            // called instead.
            if (time.third < MAX_RECORDING_TIME) {

                when {
                    recordingStatus.isRecording() -> {
                        binding.txtviewRecordingTime.text      = getRecordingTimeText(time.first, time.second)
                        binding.progressbarRecording.progress  = time.third
                    }
                    recordingStatus.isPlayingBack() -> {
                        // Playback time follows the clock until it passes the saved length, then
                        // stays at that length. Example: a 42 s recording at 43 s elapsed still
                        // shows 42 s.
                        val progress = if ((recordingProgress != null) && (time.third <= recordingProgress!!.third)) time else (recordingProgress ?: time)
                        binding.txtviewPlaybackTime.text       = getRecordingTimeText(progress.first, progress.second)
                        binding.progressbarPlayback.progress   = progress.third
                    }
                }

                // maps the peak amplitude to a scale between 0.59 and 1
                Timber.d("=========================")
                val amplitude = maxAmplitude
                Timber.d("amplitude1: %s", amplitude)
                // Example: a peak of 16,383.5 gives percent 50, last 0.205 and a scale of 0.795. A
                // peak of 0 (as during playback, since stopRecording zeroes it) gives 0.59.
                val percent = (amplitude * 100 / MAX_AMPLITUDE)
                Timber.d("amplitude2: %s", percent)
                val last = (percent * 0.41f / 100)
                Timber.d("amplitude3: %s", last)
                // The clamp covers a sample of -32768, whose absolute value 32768 slightly exceeds
                // MAX_AMPLITUDE and pushes last just above 0.41.
                val scale = if (last > 0.41f) {
                    1f
                } else {
                    last + 0.59f
                }
                Timber.d("amplitude4: %s", scale)
                Timber.d("=========================")
                // Animates from the previous scale to the new one on both axes.
                binding.imageviewRecordingAmplitude.startScaleAnimation(fromScale, scale, fromScale, scale)
                fromScale = scale
            } else {
                stopRecording()
            }
        }
    }

    // Triple<minutes, seconds, total seconds>
    private fun getRecordingProgress(startTime: Long): Triple<Int, Int, Int> {
        // Uses integer division. Example: 125,900 ms elapsed gives (2, 5, 125). A startTime of 0
        // or less gives (0, 0, 0).
        return if (startTime > 0) {
            val time = SystemClock.elapsedRealtime() - startTime
            Triple(((time / 1000) / 60).toInt(),
                ((time / 1000) % 60).toInt(),
                (time / 1000).toInt())
        } else {
            Triple(0, 0, 0)
        }
    }

    private fun getRecordingTimeText(minutes: Int, seconds: Int): String {
        // The string resource supplies the format pattern. Locale.US keeps the digits Western.
        return String.format(Locale.US, resources.getString(R.string.voice_recording_time), minutes, seconds)
    }

    private fun getTotalRecordingTimeText(minutes: Int, seconds: Int): String {
        return String.format(Locale.US, resources.getString(R.string.voice_recording_total_time), minutes, seconds)
    }

    fun startRecording() {
        // Returns early while a previous recording thread is still alive.
        if (recordingThreadRunning) return
        recordingThreadRunning = true
        Thread {
            // Assigned on the background thread, so getFilePath reflects the new file only after
            // the thread reaches this point.
            outputFile = getOutputFile()
            outputFile?.let { outputFile ->

                val RECORDING_RATE = 8000
                // The minimum buffer size for 8 kHz mono 16-bit capture. The recorder is given
                // twice this, but each read below requests only BUFFER_SIZE samples.
                val BUFFER_SIZE = AudioRecord.getMinBufferSize(RECORDING_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)

                Timber.d("Initialising audio recorder..")
                var audioRecorder = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    RECORDING_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    BUFFER_SIZE * 2
                )

                // Creates the storage directory before the stream is opened.
                outputFile.parentFile.mkdirs()

                Timber.d("creating short buffer array")
                // Holds 80,000 samples (10 s at 8 kHz). Each read fills only the first shortRead
                // entries.
                val shortBuffer = ShortArray(RECORDING_RATE * 10)

                Timber.d("creating mp3 buffer")
                // This is the worst-case MP3 output bound of 1.25 times the input plus 7200 bytes,
                // here 7200 + 80,000 × 2 × 1.25 = 207,200 bytes.
                val mp3Buffer = ByteArray((7200 + shortBuffer.size * 2 * 1.25).toInt())

                var outputStream: FileOutputStream? = null

                try {
                    outputStream = FileOutputStream(File(outputFile.absolutePath))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

                // If the stream could not be opened, only the recorder is released. The status
                // never becomes RECORDING and the guard flag is cleared at the end.
                if (outputStream != null) {
                    Timber.d("Initialising Android Lame")
                    val androidLame = LameBuilder()
                        .setInSampleRate(RECORDING_RATE)
                        .setOutChannels(1)
                        .setOutBitrate(32)
                        .setOutSampleRate(RECORDING_RATE)
                        .build()

                    Timber.d("started audio recording")
                    try {
                        audioRecorder.startRecording()
                        // startTime is set just after capture begins. The RECORDING status then
                        // makes the main-thread subscriber start the progress loop.
                        startTime = SystemClock.elapsedRealtime()

                        Timber.d("started recording to %s", outputFile.absolutePath)
                        updateStatus(VoiceRecordingStatus.RECORDING)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        // Setting NONE here keeps the loop below from running, and the cleanup
                        // after it still executes.
                        updateStatus(VoiceRecordingStatus.NONE)
                    }

                    // Exits once any other status is pushed: RECORDED from stopRecording, NONE
                    // from deleteRecording, or NONE after a write failure below.
                    while (recordingStatusBehaviorSubject.value?.isRecording() == true) {
                        Timber.d("reading to short array buffer, buffer sze- $BUFFER_SIZE")

                        // Blocks until samples arrive. It returns the number of shorts read, or a
                        // negative error code, which skips encoding.
                        val shortRead = audioRecorder.read(shortBuffer, 0, BUFFER_SIZE)
                        Timber.d("bytes read=$shortRead")

                        // Takes the largest absolute value across the whole array, not only the
                        // shortRead entries, and publishes it for the amplitude animation.
                        var amplitude = shortBuffer[0].toFloat().absoluteValue
                        shortBuffer.forEach {
                            if (it.toFloat().absoluteValue >= amplitude) {
                                amplitude = it.toFloat().absoluteValue
                            }
                        }
                        maxAmplitude = amplitude

                        if (shortRead > 0) {
                            Timber.d("encoding bytes to mp3 buffer..")

                            // The same buffer is passed as both left and right input because
                            // output is mono. Only the shortRead samples are encoded.
                            val mp3Size = androidLame.encode(shortBuffer, shortBuffer, shortRead, mp3Buffer)
                            Timber.d("bytes encoded=$mp3Size")

                            // The encoder can return 0 while it buffers frames, so nothing is
                            // written in that case.
                            if (mp3Size > 0) {
                                try {
                                    Timber.d("writing mp3 buffer to outputStream with $mp3Size bytes")
                                    outputStream.write(mp3Buffer, 0, mp3Size)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    // A failed write sets NONE, which ends the loop and the
                                    // recording.
                                    updateStatus(VoiceRecordingStatus.NONE)
                                }
                            }
                        }
                    }

                    Timber.d("stopped recording")

                    Timber.d("flushing final mp3buffer")
                    // Drains frames still held by the encoder after the loop ends, so the tail of
                    // the audio reaches the file.
                    val flushResult = androidLame.flush(mp3Buffer)
                    Timber.d("flushed $flushResult bytes")

                    if (flushResult > 0) {
                        try {
                            Timber.d("writing final mp3buffer to outputStream")
                            outputStream.write(mp3Buffer, 0, flushResult)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    try {
                        Timber.d("closing output stream")
                        outputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    Timber.d("releasing audio recorder")
                    try {
                        // stop can throw if the recorder never started, so that error is caught
                        // and release still runs.
                        audioRecorder.stop()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                    audioRecorder.release()

                    Timber.d("closing android lame")
                    androidLame.close()

                } else {
                    audioRecorder.release()
                }
            }
            // Cleared on every path, including when the stream failed, so a later startRecording
            // can proceed.
            recordingThreadRunning = false
        }.start()
    }

    fun stopRecording() {
        // The length must be captured before startTime is zeroed. Afterwards the RECORDED handler
        // reads a startTime of 0 and shows 0:00 playback time.
        recordingProgress = getRecordingProgress(startTime)
        startTime = 0L
        pauseTime = 0L
        maxAmplitude = 0f

        Timber.d("saved recording : %s", recordingProgress?.let { getRecordingTimeText(it.first, it.second) })
        // Pushing RECORDED ends the recording thread's loop and switches the UI to the playback
        // layout.
        updateStatus(VoiceRecordingStatus.RECORDED)
    }

    private fun updateStatus(voiceRecordingStatus: VoiceRecordingStatus) {
        // Can be called from the recording thread. The subscriber observes on the main thread, so
        // the UI work happens there.
        recordingStatusBehaviorSubject.onNext(voiceRecordingStatus)
    }

    fun deleteRecording() {
        // NONE is pushed first, which ends a running recording loop and resets the UI before the
        // player and file are discarded.
        updateStatus(VoiceRecordingStatus.NONE)

        mediaPlayer?.apply {
            stop()
            reset()
            release()
        }
        mediaPlayer = null

        Timber.d("deleted recording to : %s", outputFile?.absoluteFile ?: "outputFile is null")
        outputFile?.delete()
        outputFile = null

        startTime = 0L
        pauseTime = 0L

        recordingProgress = null
    }

    /**
     * Returns false when the subject has no value.
     */
    fun isRecording() = recordingStatusBehaviorSubject.value?.isRecording() ?: false

    /**
     * Returns an empty string when no file exists.
     */
    fun getFilePath(): String = outputFile?.absolutePath ?: ""

    /**
     * Exposes the subject read-only. Being a BehaviorSubject, it gives new subscribers the current
     * status at once.
     */
    fun observeRecordingStatusBehaviorSubject(): Observable<VoiceRecordingStatus> = recordingStatusBehaviorSubject.hide()

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        Timber.d("onVisibilityChanged(): " + (if (visibility == View.VISIBLE) "visibility(VISIBLE)" else "visibility(GONE)"))

        // GONE and INVISIBLE both discard a recording in progress. A finished recording (RECORDED
        // or PLAYING_BACK) is kept.
        when (visibility) {
            View.GONE -> {
                if (isRecording()) {
                    stopRecording()
                    deleteRecording()
                }
            }
            View.INVISIBLE -> {
                if (isRecording()) {
                    stopRecording()
                    deleteRecording()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        Timber.d("onWindowFocusChanged(): hasWindowFocus($hasWindowFocus)")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.d("onAttachedToWindow()")

        // Recreates the handler that onDetachedFromWindow nulled, so the progress loop works after
        // reattaching.
        if (updateProgressHandler == null) {
            updateProgressHandler = Handler()
        }

        // The subject replays its current status, so the UI matches the state on every attach.
        // This subscription is disposed on detach.
        recordingStatusDisposable = recordingStatusBehaviorSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    it?.let { status ->
                        Timber.d("VoiceRecordingStatus: " + status.name)

                        when (status) {
                            VoiceRecordingStatus.NONE -> {
                                binding.layoutRecording.show()
                                binding.layoutPlayback.hide()

                                binding.imageviewRecordingAmplitude.startScaleAnimation(0f, 0f, 0f, 0f)
                                binding.txtviewRecordingTime.setTextColor(resources.getColor(R.color.voice_recording_text_def))
                                binding.txtviewRecordingTime.text = getRecordingTimeText(0, 0)
                                binding.progressbarRecording.progress  = 0
                                binding.progressbarRecording.isSelected    = false
                                binding.txtviewRecordingDescription.text       = resources.getString(R.string.voice_recording_description_start)

                                // Stops the 100 ms progress loop.
                                updateProgressHandler?.removeCallbacks(updateProgressRunnable)
                            }
                            VoiceRecordingStatus.RECORDING -> {
                                binding.txtviewRecordingTime.setTextColor(resources.getColor(R.color.voice_recording_text_pre))
                                binding.txtviewRecordingTime.text = getRecordingTimeText(0, 0)
                                binding.progressbarRecording.progress  = 0
                                binding.progressbarRecording.isSelected    = true
                                binding.txtviewRecordingDescription.text       = resources.getString(R.string.voice_recording_description_stop)

                                // Starts the 100 ms progress loop, which runs until NONE, RECORDED
                                // or detach removes it.
                                updateProgressHandler?.postDelayed(updateProgressRunnable, 100)
                            }
                            VoiceRecordingStatus.RECORDED -> {
                                binding.layoutPlayback.show()
                                binding.layoutRecording.hide()

                                binding.imageviewRecordingAmplitude.startScaleAnimation(0f, 0f, 0f, 0f)
                                // After stopRecording, startTime is 0, so this shows 0:00. After
                                // playback completes, startTime still holds the playback start, so
                                // this shows the elapsed playback time.
                                val progress = getRecordingProgress(startTime)
                                binding.txtviewPlaybackTime.text = getRecordingTimeText(progress.first, progress.second)
                                recordingProgress?.let { binding.txtviewPlaybackTotalTime.text = getTotalRecordingTimeText(it.first, it.second) }
                                // The playback bar's max becomes the saved length in total
                                // seconds.
                                recordingProgress?.let { binding.progressbarPlayback.max = it.third }
                                binding.progressbarPlayback.progress  = progress.third
                                binding.progressbarPlayback.isSelected = false

                                updateProgressHandler?.removeCallbacks(updateProgressRunnable)
                            }
                            VoiceRecordingStatus.PLAYING_BACK -> {
                                binding.progressbarPlayback.isSelected = true

                                // Resumes the loop, which shows playback time capped at
                                // recordingProgress.
                                updateProgressHandler?.postDelayed(updateProgressRunnable, 100)
                            }
                        }
                    }
                },
                { it.printStackTrace() }
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.d("onDetachedFromWindow()")

        // Disposed first, so the status pushes from the following stop and delete calls do not
        // touch the UI.
        recordingStatusDisposable?.dispose()

        // Runs on every detach, discarding even a finished recording and deleting its file.
        stopRecording()
        deleteRecording()

        updateProgressHandler?.removeCallbacks(updateProgressRunnable)
        // With the handler null, the runnable's repost and every later ?. call do nothing until
        // the view is attached again.
        updateProgressHandler = null
    }
}
