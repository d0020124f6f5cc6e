package org.alvalix.mooc.mobile.player;

/**
 *  "동영상" 재생관련 작업 "interface"
 */
public interface VideoPlayer {
    /**
     * 재생위치를 정한다 (milliseconds)
     */
    void seekTo2(long milliSec);

    /**
     * 재생을 실시한다.
     */
    void play();

    /**
     * 재생을 멈춘다.
     */
    void pause();

    /**
     * PlayerManager calls stop before release when replacing a player, and stop alone when
     * switching players.
     */
    void stop();

    /**
     * 총 시간 뽑아오기 (milliseconds)
     * @return
     */
    long getDuration();

    /**
     * 현재 재생중인 위치 뽑아오기 (milliseconds)
     * @return
     */
    long getCurrentPosition();

    /**
     *
     * @return 현재 재생이 멈췄을때는 "false" , 그렇지 않으면 "true"
     */
    boolean isPlaying();

    /**
     * PlayerManager calls this when playback completes, before it seeks back to the start.
     */
    void reset();

    /**
     * player 의 모든 자원을 회수한다.
     */
    void release();

    /**
     * @param speed 재생속도를 정상속도에서 몇배로 할가를 지정해줍니다. : 예:, "1.0" => 디폴트 속도,  "2.0" => 2 배
     * @return 속도가 설정되지 않는다면, "false" 을 돌린다.
     */
    boolean setPlaybackSpeed(float speed);

    /**
     * 재생 준비가 끝났을때 불려지는 listener 을 지정한다.
     */
    void setOnPlayerPreparedListener(PlayerPreparedListener listener);


    /**
     * PlayerManager registers itself here. Its onError2 then stops and releases this player.
     */
    void setOnPlayerErrorListener(PlayerErrorListener listener);

    /**
     * @param listener 재생이 끝났을때 불려지는 listener
     */
    void setOnPlayerCompletionListener(PlayerCompletionListener listener);

    /**
     * @param listener 재생 상태가 바뀔때 불려지는 listener, {@link PlayerStateListener}
     */
    void setOnPlayerStateChange(PlayerStateListener listener);
}
