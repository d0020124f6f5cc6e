/*
 * Shows one dictionary lookup result as a centered popup dialog. The caller passes a
 * DictionaryResponse through setResult, and this must happen before onCreateDialog, which reads it
 * at once. onCreateDialog inflates a data-bound layout, binds this fragment into it as its dialog
 * variable, and prepares a MediaPlayer for the pronunciation clip. The audio button starts
 * disabled and not activated: PreparedListener enables it, playPronunciation activates it, and
 * ResetRunnable clears the activation after the clip's length. closeDialog and onDestroy both
 * release the player, and the back key is routed to closeDialog.
 */
package com.naver.videoslide.dictionary;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.naver.videoslide.R;
import com.naver.videoslide.android.minibrowser.MiniWebBrowser;
import com.naver.videoslide.base.BaseDialogFragment;
import com.naver.videoslide.databinding.VideoslideDictionaryDialogBinding;
import com.naver.videoslide.dictionary.model.DictionaryResponse;

import java.io.IOException;

public class DictionaryResultDialog extends BaseDialogFragment {
    /**
     * Package-visible so that PreparedListener and ResetRunnable in the same package can reach
     * audioButton through it.
     */
    VideoslideDictionaryDialogBinding binding;
    /**
     * Created in setupAudio, then released and set to null by closeDialog or onDestroy, whichever
     * runs first; the null check in each prevents a second release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Must be set before the dialog is created, since onCreateDialog uses it right away.
     */
    private DictionaryResponse result;

    public void setResult(DictionaryResponse result) {
        this.result = result;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the builder calls getTheme, so the builder picks up the popup
        // theme.
        setStyle(STYLE_NORMAL, R.style.VideoSlidePopupDialog);
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), getTheme());

        binding = VideoslideDictionaryDialogBinding.inflate(getActivity().getLayoutInflater());
        binding.setDialog(this);
        b.setView(binding.getRoot());

        AlertDialog dialog = b.create();
        // Back key presses go to closeDialog instead of plain dismissal, so the player is released
        // and the confirm callback runs.
        dialog.setOnKeyListener(DismissKeyListener.create(this));
        dialog.setCanceledOnTouchOutside(true);

        if (result.getPartsOfSpeech().isEmpty()) {
            // 사전 검색 결과가 없을 때 more, more_arrow disable 한다.
            binding.dictionaryMore.setEnabled(false);
            binding.dictionaryMoreArrow.setEnabled(false);
        }
        // The button stays disabled until the player reports that it is prepared; not activated
        // means no clip is playing, which playPronunciation checks.
        binding.audioButton.setEnabled(false);
        binding.audioButton.setActivated(false);
        setupQueryHighlight();
        setupAudio();
        return dialog;
    }

    @Override public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog and its window exist.
        setupWindow();
    }

    @Override public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void setupAudio() {
        // A player is created even when there is no audio URI, so mediaPlayer is non-null after
        // the dialog is created.
        mediaPlayer = new MediaPlayer();
        try {
            if (result.getAudioUri() != null) {
                mediaPlayer.setDataSource(getContext(), result.getAudioUri());
                // prepare() blocks until the clip is ready; an IOException from the source or from
                // preparing is only printed, and then no prepared listener is set.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(PreparedListener.create(this));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A dim amount of zero with FLAG_DIM_BEHIND keeps the flag set but leaves the content
            // behind undimmed.
            windowParams.dimAmount = 0.0f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Width comes from a fixed dimension and height wraps the content.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dictionary_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.videoslide_popup_dialog_background));
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
        }
    }

    private void setupQueryHighlight() {
        binding.queryText.setText(result.getQuery());
        // measure(0, 0) passes UNSPECIFIED specs, so the text reports its natural width, which
        // then sets the width of the highlight bar.
        binding.queryText.measure(0, 0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (binding.queryText.getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen.videoslide_dictionary_query_highlight_height));

        // The bar sits at the bottom of its FrameLayout, raised by the bottom margin, and is
        // exactly as wide as the measured query text.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.videoslide_dictionary_query_highlight_bottom_margin);
        binding.queryHighlight.setLayoutParams(layoutParams);
        binding.queryHighlight.requestLayout();
    }

    public void closeDialog() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pops the top back-stack entry, then notifies the inherited confirmListener if one is
        // set.
        getFragmentManager().popBackStack();

        if (null != confirmListener) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Joins entries with a non-empty sign. An entry after the first joined one is
     * preceded by ", ". For example, two entries give "noun[ x] , verb[ y] ".
     */
    public String getPronunciationText() {
        StringBuilder pronunciationText = new StringBuilder();
        for (DictionaryResponse.Result.Item.Pronunciation pronunciation : result.getPronunciations()) {
            if (!TextUtils.isEmpty(pronunciation.getSign())) {
                if (pronunciationText.length() != 0) {
                    pronunciationText.append(", ");
                }
                pronunciationText.append(pronunciation.getPartOfSpeech());
                pronunciationText.append("[ ");
                pronunciationText.append(pronunciation.getSign());
                pronunciationText.append("] ");
            }
        }
        // Html.fromHtml parses the joined string as HTML, so markup or entities inside signs come
        // out as plain text.
        return Html.fromHtml(pronunciationText.toString()).toString();
    }

    public String getMeaningText() {
        String meanings = "";
        // With no parts of speech, a localized no-result string replaces the meanings.
        if (result.getPartsOfSpeech().isEmpty()) {
            meanings = getContext().getString(R.string.videoslide_dictionary_no_result);
            return meanings;
        }

        StringBuilder meaningText = new StringBuilder();
        // Meanings of every part of speech are flattened into one line; for example, a noun with
        // meanings a and b plus a verb with c give "a, b, c".
        for (DictionaryResponse.Result.Item.PartOfSpeech partOfSpeech : result.getPartsOfSpeech()) {
            for (DictionaryResponse.Result.Item.PartOfSpeech.Meaning meaning : partOfSpeech.getMeanings()) {
                // Every meaning after the first is preceded by a ", " separator.
                if (meaningText.length() != 0) {
                    meaningText.append(", ");
                }
                meaningText.append(meaning.getDescription());
            }
        }
        return meaningText.toString();
    }

    public void playPronunciation() {
        // A play request is ignored while the player runs or while the button is still activated
        // from the last play; ResetRunnable clears that after getDuration() milliseconds, so a
        // 1200 ms clip blocks replays for 1200 ms.
        if (!mediaPlayer.isPlaying() && !binding.audioButton.isActivated()) {
            mediaPlayer.start();
            binding.audioButton.setActivated(true);
            new Handler().postDelayed(ResetRunnable.create(this), mediaPlayer.getDuration());
        }
    }

    public void openMoreDetail() {
        // Opens the detail URL in the in-app MiniWebBrowser activity with an appID extra of
        // "videoslide"; nothing happens when there is no URL.
        if (result.getMoreDetailUrl() != null) {
            startActivity(
                    new Intent(Intent.ACTION_VIEW)
                            .setClass(getContext(), MiniWebBrowser.class)
                            .setData(result.getMoreDetailUrl())
                            .putExtra("appID", "videoslide")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
