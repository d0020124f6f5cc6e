package org.alvalix.mooc.mobile.enums

/**
 * The states of the voice recording view: nothing recorded, recording, a recording ready to send,
 * and the recording playing back.
 */
enum class VoiceRecordingStatus {
    NONE, RECORDING, RECORDED, PLAYING_BACK;

    fun isNone(): Boolean {
        return this == NONE
    }

    fun isRecording(): Boolean {
        return this == RECORDING
    }

    fun isRecorded(): Boolean {
        return this == RECORDED
    }

    fun isPlayingBack(): Boolean {
        return this == PLAYING_BACK
    }
}
