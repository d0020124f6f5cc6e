/*
 * Lists the video's index entries as rows of title and time range, highlighting the row whose span
 * holds the player's current position. Tapping a row clears any caption loop, sets PlayerManager's
 * pause point to the entry's end, seeks to its start and pauses. An entry without an end time ends
 * where the next entry starts, or at the video's duration for the last entry. The click handler
 * and formatTimeRange follow this rule, while isActive always uses the next entry's start.
 */
package org.alvalix.mooc.mobile.player;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.player.PlayerActivity;
import org.alvalix.mooc.mobile.databinding.LayoutVideoListRowBinding;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.player.data.VideoIndexInfoParcelable;
import org.alvalix.mooc.mobile.player.data.VideoIndexTimeInfoParcelable;

/**
 * 동영상 구간 목록을 출력하는 어댑터
 */
public class VideoListAdapter extends BaseAdapter {
    /**
     * Holds the list passed to setItems, not a copy.
     */
    private List<VideoIndexInfoParcelable> items = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getVideoInfo(position);
    }

    public VideoListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<VideoIndexInfoParcelable> items) {
        this.items = items;
    }
    /**
     *
     * @return 현재 재생되고 있는 부분 또는, "pause" 이 눌러진 부분을 위치 (milliseconds)
     */

    public long getPlaybackPosition() {
        return PlayerManager.getInstance().getCurrentPosition();
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public VideoIndexInfoParcelable getVideoInfo (int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final VideoIndexInfoParcelable info = items.get(position);
        // Reuses the binding attached to a recycled row; when convertView carries no binding, a
        // new row is inflated.
        LayoutVideoListRowBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.layout_video_list_row, parent, false);
        }

        binding.textTitle.setText(info.getTitle());
        binding.textTime.setText(formatTimeRange(position, info));

        // The listener is rebound on every getView so it captures this row's position and info.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear resets pauseAt, so it must run before the setPauseAt calls below.
                    PlayerManager.getInstance().clear();
                    CaptionScriptManager.getInstance().notifyListChanged();

                    final VideoIndexTimeInfoParcelable startTime = info.getStartTime();
                    VideoIndexTimeInfoParcelable endTime = info.getEndTime();
                    // 끝나는 시간까지 있을때는 재생시간 설정
                    if (endTime != null){
                        // Index times are whole seconds and are converted to milliseconds for
                        // PlayerManager: an end of 95 s gives a pause point of 95000.
                        long endTimeMilli = TimeUnit.SECONDS.toMillis(endTime.getTimeToSeconds());
                        // 끝나는 시간 지정
                        PlayerManager.getInstance().setPauseAt(endTimeMilli);
                        // 시작시간 지정과 정지
                        PlayerManager.getInstance().seekTo(TimeUnit.SECONDS.toMillis(startTime.getTimeToSeconds()));
                        PlayerManager.getInstance().pause();
                    }else{
                        // 시작시간만 지정이 된다면 다음 동영상 목록의 시작이 끝나는 영역이 된다
                        if ((position + 1) < items.size()) {
                            VideoIndexInfoParcelable nextInfo = items.get(position + 1);
                            long startTimeMilli = TimeUnit.SECONDS.toMillis(nextInfo.getStartTime().getTimeToSeconds());
                            PlayerManager.getInstance().setPauseAt(startTimeMilli);
                        }else{
                            PlayerManager.getInstance().setPauseAt( PlayerManager.getInstance().getDuration() );
                        }
                        PlayerManager.getInstance().seekTo(TimeUnit.SECONDS.toMillis(startTime.getTimeToSeconds()));
                        PlayerManager.getInstance().pause();
                    }
                }
            });

        if (isActive(position)) {
            binding.textTitle.setTextColor(
                    binding.getRoot().getResources().getColor(R.color.shamrock_green));
            binding.textTitle.setTypeface(null, Typeface.BOLD);

            binding.textTime.setTextColor(
                    binding.getRoot().getResources().getColor(R.color.color_333333));
            binding.textTime.setTypeface(null, Typeface.BOLD);
        }
        else {
            binding.textTitle.setTextColor(
                    binding.getRoot().getResources().getColor(R.color.color_333333));
            binding.textTitle.setTypeface(null, Typeface.NORMAL);

            binding.textTime.setTextColor(
                    binding.getRoot().getResources().getColor(R.color.color_999999));
            binding.textTime.setTypeface(null, Typeface.NORMAL);
        }

        return binding.getRoot();
    }

    /**
     * @return 현재 부분 (item) 에서, "시작" 과 "끝의" 시간을 추출해낸다
     */
    private String formatTimeRange(int position, VideoIndexInfoParcelable info) {
        VideoIndexTimeInfoParcelable startTime = info.getStartTime();
        VideoIndexTimeInfoParcelable endTime = info.getEndTime();
        String start;
        String end;
        String result;

        if (endTime != null) {
            // The label only names the block; nothing breaks out of it.
            End: {
                start = info.getStartTime().getChangedFormat();
                end = endTime.getChangedFormat();
            }
        }else {
            // Same end rule as the click handler: the next entry's start, else the duration
            // formatted from milliseconds.
            if (position < (items.size() - 1)) {
                VideoIndexInfoParcelable next = items.get(position + 1);
                end = next.getStartTime().getChangedFormat();
            } else {
                end = CommonUtils.formatDuration(PlayerManager.getInstance().getDuration(), TimeUnit.MILLISECONDS, true);
            }

            start =startTime.getChangedFormat();
        }

        // When defaultPlayerType is 1, the end time goes on a second line.
        result = String.format((PlayerActivity.defaultPlayerType ==1)? "%s\n~ %s" : "%s ~ %s", start, end);
        return result;
    }

    /**
     * 현재 재생부분이 이 아이템에 해당하는지 판단한다:
     *  목록의 끝에 있을때는 "시작시간" 하고만 비교하고, 아니면 "시작시간" 과
     * "다음 아이템의 시작시간" 하고 비교하여 활성화시킨다
     */
    private boolean isActive(int position) {
        // Active means start <= position < next start, with no upper bound for the last entry.
        // Example: starts of 0, 60 and 120 s with the player at 90000 ms make only entry 1 active.
        // endTime is not consulted.
        boolean result = true;
        int startTimeMilliSec = (int)TimeUnit.SECONDS.toMillis(getVideoInfo(position).getStartTime().getTimeToSeconds());

        if ((position+1) == getCount()) {
            if (getPlaybackPosition() < startTimeMilliSec) result =false;
        }else{
            long lastTimeMilliSec = TimeUnit.SECONDS.toMillis(getVideoInfo(position+1).getStartTime().getTimeToSeconds());
            if (startTimeMilliSec > getPlaybackPosition() || getPlaybackPosition() >= lastTimeMilliSec)  result =false;
        }

        return result;
    }

    /**
     * 현재 재생되고 있는 동영상에 해당하는 부분을 판단해본다
     * 함수 isActive () 함수를 갖고 계산한다
     */
    public int findCurrentIndex() {
        // Returns the first active entry, or 0 when none is active, such as before the first start
        // time.
        int result = 0;

        for (int i=0; i < items.size(); i++){
            if (isActive(i)) { result =i; break;}
        }

        return result;
    }
}
