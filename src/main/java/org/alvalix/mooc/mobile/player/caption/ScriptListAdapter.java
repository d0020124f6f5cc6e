/*
 * Feeds a list of caption cues, building each row from a data-binding layout and turning taps on
 * its text and checkboxes into player commands. getView picks the row's controls from the
 * CaptionScriptManager singleton's mode and section pairs, and highlights the cue whose time
 * window holds the player position minus the subtitle sync offset. Each row control carries its
 * cue index as a tag, and the handlers read it back to bookmark, mark sections, repeat, shadow or
 * seek through PlayerManager. The fields sectionStart, playingMode and userInteracted carry state
 * between taps, and release() must be called to end the constructor's subscription.
 */
package org.alvalix.mooc.mobile.player.caption;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CenterCheckBox;
import org.alvalix.mooc.mobile.customview.selectableview.SelectableTextView;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.databinding.MultiScriptListItemBinding;
import org.alvalix.mooc.mobile.util.NetworkUtils;
import org.alvalix.mooc.mobile.util.ToastUtils;
import org.alvalix.mooc.mobile.util.ViewUtils;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.enums.PlayingMode;
import org.alvalix.mooc.mobile.enums.ScriptData;
import org.alvalix.mooc.mobile.enums.ScriptTextSize;
import org.alvalix.mooc.mobile.enums.ServerDataType;
import org.alvalix.mooc.mobile.player.data.SubtitleInfoParcelable;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.player.CaptionScriptManager;
import org.jetbrains.anko.design.c;

import com.nhncorp.nstatlog.ace.a_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import debug.log.DebugLogger;

/**
 * 자막리스트를 위한 어댑터 클래스이다.
 * 
 */
public class ScriptListAdapter extends BaseAdapter {

	/**
	 * setItems may put null here; getCount then reports 0 rows.
	 */
	private ArrayList<Cue> items = new ArrayList<Cue>();
	private Context context;
	/**
	 * Applied to the visible subtitle TextViews in getView through TextView.setTextSize(float),
	 * which reads the value in scaled pixels.
	 */
	private float textSize = ScriptTextSize.NORMAL.getValue();
	/**
	 * Only stored and returned by the accessors below; getView does not read it.
	 */
	private int selectedIndex;
	/**
	 * touchX and touchY hold the last touch point inside a subtitle TextView, in that view's own
	 * coordinates, written by touchListener and read by longClickListener to find the pressed
	 * word.
	 */
	private int touchX;
	private int touchY;
	/**
	 * Cue index of the first tapped end of a section still being chosen, or -1 when none is
	 * pending. For example, tapping add on cue 8 sets it to 8, and tapping add on cue 3 then
	 * builds the section and sets it back to -1.
	 */
	private int sectionStart = -1;
	/**
	 * Remembers that the player was in MANUAL_PLAYBACK when a handler began, so that after the
	 * handler changes the player's mode it can restart manual playback; it goes back to NONE once
	 * used.
	 */
	private PlayingMode playingMode = PlayingMode.NONE;
	// 북마크 모드에서 사용자가 자막을 조작했는지 여부
	private boolean userInteracted;
	/**
	 * Disposed in release(); until then the singleton's observable keeps a subscriber that refers
	 * to this adapter.
	 */
	private final Disposable scriptDataSubscription;

	public ScriptListAdapter(Context context) {
		this.context = context;
		// Each script-mode emission resets the interaction flag, so bookmark-mode highlighting
		// stays off until the next user touch. release() ends it with the screen.
		scriptDataSubscription = CaptionScriptManager.getInstance().getScriptDataObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ScriptData>() {

					@Override
					public void accept(ScriptData value) {
						// Only script-mode emissions clear the flag; other values leave it as it
						// is.
						if (value.isScript()) {
							userInteracted = false;
						}
					}
				});
	}

	/**
	 * Call when the list is torn down; otherwise the subscriber stays registered with the manager
	 * singleton.
	 */
	public void release() {
		scriptDataSubscription.dispose();
	}

	/**
	 * 자막 텍스트 사이즈를 설정한다.
	 * 
	 * @param size
	 *            자막 텍스트 사이즈
	 */
	public void setTextSize(int size) {
		// Takes effect only on rows bound after this call; rows already drawn keep the old size
		// until they are rebound.
		this.textSize = size;
	}

	/**
	 * 자막 아이템들을 설정한다.
	 * 
	 * @param items
	 *            아이템들
	 */
	public void setItems(ArrayList<Cue> items) {
		this.items = items;
	}

	/**
	 * 선택 아이템의 포지션을 설정한다.
	 * 
	 * @param index
	 *            선택 아이템의 포지션
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * 선택 아이템의 포지션을 조회한다.
	 * 
	 * @return 선택 아이템의 포지션
	 */
	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * 하나의 자막에 대한 뷰 템플릿을 구성한다.
	 * 
	 * @param position
	 *            포지션
	 * @param convertView
	 *            뷰
	 * @param parent
	 *            부모 뷰
	 * @return 뷰
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Cue cue = items.get(position);
		boolean active;
		// getBinding returns null when convertView is null or is not a binding root, and only then
		// is a new row inflated and its listeners wired.
		MultiScriptListItemBinding binding = DataBindingUtil
				.getBinding(convertView);
		if (binding == null) {
			binding = this.createBinding(parent);
		}
		// In script mode add, repeat and line image are shown and clear is hidden, then a matching
		// section pair narrows this. With section (4,7): cue 4 shows clear instead of add, cues 5
		// to 7 hide add, clear and repeat, and the line image shows on 7 when the flow isUp,
		// otherwise on 4.
		if (CaptionScriptManager.getInstance().isScriptMode()) {
			ViewUtils.setVisibleAll(true, binding.scriptSectionAddCheckBox,
					binding.scriptRepeatCheckBox, binding.scriptLineImage);
			ViewUtils.setVisibleAll(false,
					new View[] { binding.scriptSectionClearCheckBox });

			// cue.italic is set by onSectionClick on the cue picked as the pending section start.
			binding.scriptSectionAddCheckBox.setChecked(cue.italic);
			binding.scriptSectionClearCheckBox.setChecked(false);
			for (Pair<Integer, Integer> item : CaptionScriptManager
					.getInstance().getSectionPairs()) {
				// Pairs are inclusive on both ends, and the break means only the first pair
				// holding the cue is used.
				if (item.first <= cue.index && cue.index <= item.second) {
					if (cue.index == item.first) {
						// 시작
						ViewUtils.setVisibleAll(false,
								new View[] { binding.scriptSectionAddCheckBox });
						ViewUtils
								.setVisibleAll(
										true,
										new View[] { binding.scriptSectionClearCheckBox });
					} else {
						ViewUtils.setVisibleAll(false,
								binding.scriptSectionAddCheckBox,
								binding.scriptSectionClearCheckBox,
								binding.scriptRepeatCheckBox);
					}
					ViewUtils.setVisibleAll(
							CaptionScriptManager.getInstance().getFlow()
									.isUp() ? cue.index == item.second
									: cue.index == item.first,
							new View[] { binding.scriptLineImage });
					break;
				}
			}
		} else {
			// Outside script mode no section controls are shown, whatever pairs exist.
			ViewUtils.setVisibleAll(false, binding.scriptSectionAddCheckBox,
					binding.scriptSectionClearCheckBox);
			ViewUtils.setVisibleAll(true, binding.scriptRepeatCheckBox,
					binding.scriptLineImage);
		}

		// Mirrors cue.bold, which onBookmarkClick writes.
		binding.scriptBookmarkCheckBox.setChecked(cue.bold);

		binding.scriptTimeText.setText(cue.timestamp);

		binding.scriptRepeatCheckBox.setChecked(cue.underline);
		// Computed once per bind and used for the background, the time colour and the subtitle
		// styles alike.
		active = isSectionActive(cue);
		binding.getRoot()
				.setBackgroundResource(
						active ? R.drawable.player_transcript_bg_sel_selector
								: R.drawable.player_transcript_bg_nor_selector);
		binding.scriptTimeText.setTextColor(context.getResources().getColor(
				active ? R.color.caption_text_enable
						: R.color.caption_text_disenable));

		applyActiveStyle(binding, active);

		// 보조자막에 대한 표시 부분
		List<SubtitleInfoParcelable> subtitleInfos = CaptionScriptManager
				.getInstance().getSecondSubtitles();
		// Caps at three because the row has three subtitle TextViews; with five subtitle entries
		// only the first three are bound.
		int limit = subtitleInfos.size() < 3 ? subtitleInfos.size() : 3;
		int i = 0;
		for (SubtitleInfoParcelable subtitleInfo : subtitleInfos) {
			// i is the TextView slot (0 to 2), while subtitleInfo.getIndex() below picks the entry
			// in cue.lines; the two are separate.
			TextView textView = getSubtitleTextView(binding, i);
			if (subtitleInfo.isDefault()) {
				String line = cue.lines[subtitleInfo.getIndex()];
				// TextUtils.isEmpty is true for null too, so a missing line also shows the
				// placeholder.
				if (TextUtils.isEmpty(line)) {
					line = " --- ";
				}
				// Lines are parsed as HTML, so markup in a caption line is rendered, not shown as
				// text.
				textView.setText(Html.fromHtml(line));
				textView.setTextSize(textSize);
				SubtitleInfoParcelable subtitleInfoParcelable = subtitleInfos
						.get(i);
				// openDictionary reads this locale tag after a long press on the same TextView.
				textView.setTag(R.id.caption_locale,
						subtitleInfo.getSrclang());
			}
			// Entries that are not default are hidden and their text is left untouched.
			textView.setVisibility(subtitleInfo.isDefault() ? View.VISIBLE
					: View.GONE);
			textView.setTag(R.id.caption_position, cue.index);
			i++;
			if (limit == i)
				break;// 자막리스트 최대 3개 ( 본문 + 보조자막 2개)
		}
		// Clears any animation left from a recycled row before deciding which to show.
		binding.scriptRepeatCheckBox.resetAnimation();
		// underline takes priority: a rotating animation starts, and the hidden case shows the
		// repeat state only when underline is false.
		if (cue.underline) {
			// check된 상태에서는 애니메이션을 적용한다.
			Animation anim = AnimationUtils.loadAnimation(
					context.getApplicationContext(), R.anim.rotate);
			binding.scriptRepeatCheckBox.startAnimation(anim);
		} else if (cue.hidden) {
			binding.scriptRepeatCheckBox.showRepeat();
		}
		// Every tag holds cue.index, not the adapter position, and each handler casts it back to
		// Integer.
		binding.scriptBookmarkCheckBox.setTag(cue.index); // Bookmark
		binding.scriptSectionAddCheckBox.setTag(cue.index); // Section Add
		binding.scriptSectionClearCheckBox.setTag(cue.index); // Section Clear
		binding.scriptRepeatCheckBox.setTag(cue.index); // Repeat
		binding.getRoot().setTag(R.id.caption_position, cue.index); // Root

		return binding.getRoot();
	}

	private MultiScriptListItemBinding createBinding(ViewGroup parent) {
		// attachToRoot is false because the list itself attaches the returned row.
		final MultiScriptListItemBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(context),
				R.layout.multi_script_list_item, parent, false);
		// Listeners are set once per inflated row and find their cue through the tags, so they
		// stay correct when the row is rebound to another cue.
		binding.scriptBookmarkCheckBox.setStateResIds(R.drawable.bt_bookmark_pre,
				R.drawable.bt_bookmark_def);
		binding.scriptSectionAddCheckBox.setStateResIds(R.drawable.bt_add_pre,
				R.drawable.bt_add_def);
		binding.scriptSectionAddCheckBox.setPressEffect(true);
		binding.scriptSectionClearCheckBox.setStateResIds(
				R.drawable.bt_clear_pre, R.drawable.bt_clear_def);
		binding.scriptSectionClearCheckBox.setPressEffect(true);
		binding.scriptRepeatCheckBox.setStateResIds(R.drawable.bt_repeat_pre,
				R.drawable.bt_repeat_def);

		binding.scriptBookmarkCheckBox
				.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBookmarkClick(v);
						a_2.a().a(
								"player",
								"video_script",
								"bookmark");
					}
				});
		binding.scriptSectionAddCheckBox
				.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onSectionClick(v);
						a_2.a().a("player",
								"video_script",
								"section");
					}
				});
		binding.scriptSectionClearCheckBox
				.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onSectionClearClick(v);
						a_2.a().a("player",
								"video_script",
								"section");
					}
				});
		binding.scriptRepeatCheckBox
				.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only bookmark mode needs the flag; in script mode highlighting ignores
						// it.
						if (CaptionScriptManager.getInstance()
								.isBookmarkMode()) {
							userInteracted = true;
						}
						onRepeatClick(v);
						a_2
								.a()
								.a("player",
										"video_script",
										"centercheckboxScriptRepeat");
					}
				});

		binding.scriptRepeatCheckBox
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if (CaptionScriptManager.getInstance()
								.isBookmarkMode()) {
							userInteracted = true;
						}
						onShadowingClick(v);
						a_2.a().a("player",
								"video_script",
								"shadowing");
						// Returning true consumes the long press, so the repeat click handler is
						// not also run.
						return true;
					}
				});

		// The root and all three TextViews share one click handler, and each carries the
		// caption_position tag it reads.
		binding.getRoot().setOnClickListener(clickListener);
		binding.scriptFirstText.setOnClickListener(clickListener);
		binding.scriptSecondText.setOnClickListener(clickListener);
		binding.scriptThirdText.setOnClickListener(clickListener);
		binding.scriptFirstText.setOnLongClickListener(longClickListener);
		binding.scriptSecondText.setOnLongClickListener(longClickListener);
		binding.scriptThirdText.setOnLongClickListener(longClickListener);

		// Registered on the three TextViews only, the same views that get the long-click
		// dictionary lookup.
		binding.scriptFirstText.setOnTouchListener(touchListener);
		binding.scriptSecondText.setOnTouchListener(touchListener);
		binding.scriptThirdText.setOnTouchListener(touchListener);

		return binding;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (CaptionScriptManager.getInstance().isBookmarkMode()) {
				userInteracted = true;
			}
			onScriptLineClick(v);

			a_2.a().a("player", "video_script",
					"click");
		}
	};

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			if (CaptionScriptManager.getInstance().isBookmarkMode()) {
				userInteracted = true;
			}
			c.a(v, R.string.string_section_dictionary);
			SelectableTextView tv = (SelectableTextView) v;
			// The cast assumes the long-pressed view is one of the three subtitle TextViews, the
			// only views given this listener, declared as SelectableTextView.
			openDictionary(tv, touchX, touchY);

			a_2.a().a("player", "video_script",
					"long_click");
			return true;
		}
	};
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Recorded on every event, so the values at a long press are from the latest touch in
			// that view.
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			// Returning false leaves the event to the view, so click and long click still fire.
			return false;
		}
	};

	/**
	 * 터치지점의 단어를 사전에서 검색한다.
	 *
	 * @param tv
	 *            선택된 텍스트가 위치한 TextView
	 * @param touchX
	 *            터치지점 X좌표
	 * @param touchY
	 *            터치지점 Y좌표
	 */
	private void openDictionary(SelectableTextView tv, int touchX, int touchY) {
		// Finds the word under the touch in the punctuation-stripped text. For "hello, world"
		// stripped to "hello  world": a touch at index 2 scans left to no space (start 0) and
		// right to index 5, giving [0,5) "hello". A touch at index 5, a space, scans right to 'w'
		// at 7 and finds no later space, giving [7,12) "world".
		String originText = tv.getText().toString();
		String text;

		if (TextUtils.isEmpty(originText)) {
			// Empty text only logs; no dictionary page opens.
			DebugLogger.log("-- goDictionaryPage() "
					+ "사전화면으로 이동할 문장이 존재하지 않는다.", new Object[0]);

		} else {
			// 문장의 부호들을 공백으로 바꾼다.
			text = stripPunctuation(originText);

			int length = text.length(), start = -1, end = -1;
			int position = tv.getCharIndexAt(touchX, touchY);

			// A touch outside the text (a negative index or one past the end) does nothing.
			if (position >= 0 && length > position) {
				if (text.charAt(position) == ' ') { // Find at right
					for (int i = position; i < length; i++) {
						char ch = text.charAt(i);
						if (start < 0 && ch != ' ') {
							start = i;
						} else if (start >= 0 && ch == ' ') {
							end = i;
							break;
						}
					}
				} else {
					// Find at left
					for (int i = position; i >= 0; i--) {
						if (text.charAt(i) == ' ') {
							start = i + 1;
							break;
						}
					}
					// Find at right
					for (int i = position; i < length; i++) {
						if (text.charAt(i) == ' ') {
							end = i;
							break;
						}
					}
				}

				// No space found to the left or right means the word runs to the start or end of
				// the text.
				if (start < 0) {
					start = 0;
				}

				if (end < 0) {
					end = length;
				}

				String locale = (String) tv.getTag(R.id.caption_locale);
				// Passes the whole stripped text with the [start, end) range, not just the word.
				CommonUtils.findPlayerActivity(this.context)
						.openDictionary(locale, text, start, end);
			}
		}
	}

	/**
	 * Script 에서 여러가지 부호를 공백으로 바꾼다.
	 * 
	 * @param script
	 *            변환대상 Script
	 * @return 변환된 script 문장
	 */
	public String stripPunctuation(String script) {
		// The class matches one character at a time, so every match is replaced by a single space
		// and the string keeps its length.
		return script.replaceAll("[\\n\\{\\}\\[\\]\\/?.,，。;:|\\)*~`!^\\-_+<>@\\#$%&\\\\\\=\\(\\\"]", " ");
	}

	/**
	 * 포커스된 아이템의 서식을 설정한다.
	 * 
	 * @param binding
	 *            폼 데이터
	 * @param active
	 *            포커스된 아이템인가?
	 */
	private void applyActiveStyle(MultiScriptListItemBinding binding,
			boolean active) {
		// Active rows show slot 0 green and bold and slots 1 and 2 in the enabled colour; inactive
		// rows show all three in the disabled colour, none bold.
		for (int i = 0; i < 3; i++) {
			int colorId;
			if (active) {
				if (i == 0) {
					colorId = R.color.shamrock_green;
				} else {
					colorId = R.color.caption_text_enable;
				}
			} else {
				colorId = R.color.caption_text_disenable;
			}

			int style = active && i == 0 ? Typeface.BOLD : Typeface.NORMAL;

			TextView textView = getSubtitleTextView(binding, i);
			textView.setTextColor(context.getResources().getColor(colorId));
			textView.setTypeface(null, style);
		}
	}

	/**
	 * 포지션에 해당하는 자막 텍스트뷰를 돌려준다.
	 * 
	 * @param binding
	 *            스크립트 폼
	 * @param i
	 *            포지션
	 * @return 자막 텍스트뷰
	 */
	private TextView getSubtitleTextView(MultiScriptListItemBinding binding,
			int i) {
		TextView textView;
		switch (i) {
		case 1:
			textView = binding.scriptSecondText;
			break;
		case 2:
			textView = binding.scriptThirdText;
			break;
		// Any value other than 1 or 2, including 0, maps to the first TextView.
		default:
			textView = binding.scriptFirstText;
			break;
		}
		return textView;
	}

	/**
	 * 자막아이템이 포커스되였는가를 돌려준다.
	 * 
	 * @param cue
	 *            자막 아이템
	 * @return 자막 아이템의 포커스여부
	 */
	private boolean isSectionActive(Cue cue) {
		boolean active = false;
		// Example: player at 10,500 ms with a 500 ms sync offset gives 10,000, so a cue spanning
		// [9,000, 11,000) is active; the end is exclusive, so adjacent cues are never both active.
		long position = PlayerManager.getInstance().getCurrentPosition()
				- CaptionScriptManager.getInstance().getSubtitleSyncOffset();
		if (CaptionScriptManager.getInstance().isScriptMode()) {
			active = cue.startMillis <= position && position < cue.endMillis;
		} else {
			// Outside script mode a cue lights up only after a user tap in bookmark mode has set
			// userInteracted.
			active = cue.startMillis <= position && position < cue.endMillis
					&& userInteracted;
		}
		return active;
	}

	/**
	 * 자막아이템을 눌렀을때 호출된다.
	 * 
	 * @param v
	 *            눌러진 자막아이템
	 */
	private void onScriptLineClick(View v) {
		int position = (Integer) v.getTag(R.id.caption_position);
		// Saved before anything changes, so the catch block can resume playback if any later step
		// throws.
		boolean isPlaying = PlayerManager.getInstance().isPlaying();
		try {
			// In manual mode the mode is remembered and the player is not cleared; otherwise
			// clear() runs first.
			boolean isManual = PlayerManager.getInstance().getPlayingMode() == PlayingMode.MANUAL_PLAYBACK;
			if (isManual) {
				playingMode = PlayingMode.MANUAL_PLAYBACK;
			} else {
				PlayerManager.getInstance().clear();
			}
			if (isPlaying) {
				PlayerManager.getInstance().pause();
			}
			notifyDataSetChanged();
			// Three cases: manual now plays the tapped cue manually, manual remembered from an
			// earlier handler also plays manually and resets the field, and anything else plays
			// the index normally.
			if (isManual) {
				PlayerManager.getInstance().playManualAt(position);
			} else if (playingMode == PlayingMode.MANUAL_PLAYBACK) {
				playingMode = PlayingMode.NONE;
				PlayerManager.getInstance().playManualAt(position);
			} else {
				PlayerManager.getInstance().playIndex(position);
			}
			a_2.a().a("video",
					"view.s",
					"script.line");
		} catch (Exception ex) {
			ex.printStackTrace();
			if (isPlaying) {
				PlayerManager.getInstance().resumePlayback();
			}
		}
	}

	/**
	 * 찌지기를 눌렀을때 호출된다.
	 * 
	 * @param button
	 *            눌러진 찌지기
	 */
	private void onBookmarkClick(View button) {
		DebugLogger.log(">> onClickBookmark() Position: " + button.getTag(),
				new Object[0]);
		// The tag is the cue index set in getView.
		int position = (Integer) button.getTag();

		CenterCheckBox checkBox = (CenterCheckBox) button;
		boolean checked = checkBox.isChecked();
		// Without a network the checkbox is flipped back and a toast is shown, leaving the cue and
		// server untouched.
		if (NetworkUtils.isNetworkAvailable(context)) {
			CaptionScriptManager captionManager = CaptionScriptManager
					.getInstance();
			Cue cue = captionManager.getCaptionAt(position);
			// Written before the server call so redrawn rows show the new bookmark state at once.
			cue.bold = checked;
			if (checked) {
				captionManager.addBookmark(cue);
				captionManager
						.postServerData(context,
								captionManager.bookmarkToJson(cue),
								ServerDataType.BOOKMARK);
			} else {
				captionManager.removeBookmark(cue);
				// Removal on the server is keyed by cue.position, while the local lookup used the
				// cue index.
				captionManager.deleteServerData(context, cue.position,
						ServerDataType.BOOKMARK);
			}
			// In bookmark mode the set of playable cues just changed, so the player is cleared
			// and, if still playing, moved to the next index after the current one; -1 means none,
			// and nothing plays.
			if (captionManager.isBookmarkMode()) {
				PlayerManager.getInstance().clear();
				if (PlayerManager.getInstance().isPlaying()) {
					int nextIndex = CaptionScriptManager.getInstance()
							.getNextIndex(
									PlayerManager.getInstance()
											.getCurrentIndex());
					if (nextIndex > -1) {
						PlayerManager.getInstance().playIndex(nextIndex);
					}
				}
			}
		} else {
			checkBox.setChecked(!checked);
			ToastUtils.showToast(context,
					context.getString(R.string.do_not_weak_network));
		}
	}

	/**
	 * 구간 체크박스를 눌렀을때 호출된다.
	 * 
	 * @param button
	 *            눌러진 체크박스
	 */
	private void onSectionClick(View button) {
		// Two-tap protocol: the first checked tap pauses and marks the cue as pending start,
		// tapping it again unchecked cancels, and a tap on another cue builds the section. The
		// pair is ordered by startMillis, so a pending start 8 followed by an earlier cue 3 gives
		// (3,8).
		int position = (Integer) button.getTag();
		CaptionScriptManager captionManager = CaptionScriptManager
				.getInstance();
		if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.MANUAL_PLAYBACK) {
			playingMode = PlayingMode.MANUAL_PLAYBACK;
		}

		// A second tap on the pending cue itself falls through to the toggle branch.
		if (sectionStart != -1 && sectionStart != position) {
			Pair<Integer, Integer> section;
			if (captionManager.getCaptionAt(position).startMillis > captionManager
					.getCaptionAt(sectionStart).startMillis) {
				section = new Pair<Integer, Integer>(sectionStart, position);
			} else {
				section = new Pair<Integer, Integer>(position, sectionStart);
			}

			// A section that isSectionInRange rejects is refused; sectionStart stays set, so the
			// pending start survives and the next tap can try again.
			if (CaptionScriptManager.getInstance().isSectionInRange(
					section.first, section.second)) {
				c.a(button, R.string.string_section_exception);
				CaptionScriptManager.getInstance().notifyListChanged();
				return;
			}

			// Pausing before adding and seeking makes playback restart from the section's first
			// cue.
			PlayerManager.getInstance().clearAndPause();
			CaptionScriptManager.getInstance().addSection(section);
			PlayerManager.getInstance().seekTo(
					captionManager.getCaptionAt(section.first).startMillis);
			if (playingMode == PlayingMode.MANUAL_PLAYBACK) {
				playingMode = PlayingMode.NONE;
				int index = CaptionScriptManager.getInstance().findIndexAtTime(
						captionManager.getCaptionAt(section.first).startMillis);
				// -1 from findIndexAtTime means no cue at that time, and manual playback is not
				// restarted.
				if (index != -1) {
					PlayerManager.getInstance().playManualAt(index);
				}
			} else {
				PlayerManager.getInstance().resumePlayback();
			}
			c.a(button, R.string.string_section_add_complete);
			// Both ends drop their pending mark and sectionStart resets before the section is
			// posted.
			captionManager.getCaptionAt(sectionStart).italic = false;
			captionManager.getCaptionAt(position).italic = false;
			sectionStart = -1;
			CaptionScriptManager.getInstance().postServerData(
					context,
					CaptionScriptManager.getInstance().sectionToJson(
							section),
					ServerDataType.SECTION);
		} else {
			if (((CenterCheckBox) button).isChecked()) {
				PlayerManager.getInstance().clearAndPause();
				c.a(button, R.string.string_section_add);
				captionManager.getCaptionAt(position).italic = true;
				sectionStart = position;
			} else {
				PlayerManager.getInstance().resumePlayback();
				c.a(button, R.string.string_section_add_cancel);
				captionManager.getCaptionAt(position).italic = false;
				sectionStart = -1;
			}
		}
		// Not reached when the section was refused, since that branch returns early.
		notifyDataSetChanged();
	}

	/**
	 * 구간 해소체크박스를 눌렀을때 호출된다.
	 * 
	 * @param button
	 *            눌러진 체크박스
	 */
	private void onSectionClearClick(View button) {
		int position = (Integer) button.getTag();
		// While a section start is pending, clearing is refused and the checkbox is unchecked
		// again.
		if (sectionStart != -1) {
			CenterCheckBox checkBox = (CenterCheckBox) button;
			checkBox.setChecked(false);
			c.a(button, R.string.string_section_exception);
		} else {
			PlayerManager.getInstance().clearAndPause();
			// The section is read before removal because its first cue's start time is needed for
			// the seek.
			Pair<Integer, Integer> section = CaptionScriptManager
					.getInstance().getSectionAt(position);
			CaptionScriptManager.getInstance().removeSectionAt(position);
			PlayerManager.getInstance().seekTo(
					CaptionScriptManager.getInstance()
							.getCaptionAt(section.first).startMillis);
			if (playingMode == PlayingMode.MANUAL_PLAYBACK) {
				playingMode = PlayingMode.NONE;
				int currentIndex = CaptionScriptManager.getInstance()
						.getCurrentIndex();
				if (currentIndex != -1) {
					PlayerManager.getInstance().playManualAt(currentIndex);
				}
			} else {
				PlayerManager.getInstance().resumePlayback();
			}
			c.a(button, R.string.string_section_clear);
			// The server key comes from the tapped cue's alignment field.
			CaptionScriptManager.getInstance().deleteServerData(
					context,
					CaptionScriptManager.getInstance()
							.getCaptionAt(position).alignment,
					ServerDataType.SECTION);
		}
	}

	/**
	 * 반복 체크박스를 눌렀을때 호출된다.
	 * 
	 * @param button
	 *            눌러진 체크박스
	 */

	private void onRepeatClick(View button) {

		int position = (Integer) button.getTag();
		// In SHADOWING mode a tap counts as unchecked, so it stops shadowing instead of starting a
		// repeat.
		boolean checked = ((CenterCheckBox) button).isChecked();
		if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.SHADOWING) {
			checked = false;
		}
		if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.MANUAL_PLAYBACK) {
			playingMode = PlayingMode.MANUAL_PLAYBACK;
		}
		// Checked starts a repeat of this cue with the repeat count from preferences; unchecked
		// pauses and then resumes manually at the current index, replays this cue in bookmark
		// mode, or resumes normally.
		if (checked) {
			CaptionScriptManager.getInstance().getCaptionAt(position);

			PlayerManager.getInstance().playRepeat(position,
					SharedPreferenceManager.getRepeatCount(context).getValueForRepeat());
			DebugLogger.log("#FOCUSE Position; " + position, new Object[0]);
			c.a(button, R.string.string_section_repeat);
		} else {
			PlayerManager.getInstance().clearAndPause();
			if (playingMode == PlayingMode.MANUAL_PLAYBACK) {
				playingMode = PlayingMode.NONE;
				PlayerManager.getInstance().setManualPlaybackMode();
				int currentIndex = CaptionScriptManager.getInstance()
						.getCurrentIndex();
				if (currentIndex != -1) {
					PlayerManager.getInstance().playManualAt(currentIndex);
				}
			} else if (CaptionScriptManager.getInstance().isBookmarkMode()) {
				PlayerManager.getInstance().playIndex(position);
			} else {
				PlayerManager.getInstance().resumePlayback();
			}
		}
		// Refresh goes through the manager rather than this adapter's notifyDataSetChanged.
		CaptionScriptManager.getInstance().notifyListChanged();
	}

	/**
	 * 그림자 체크박스를 눌렀을때 호출된다.
	 * 
	 * @param button
	 *            눌러진 체크박스
	 */
	private void onShadowingClick(View button) {
		int position = (Integer) button.getTag();
		CenterCheckBox checkBox = (CenterCheckBox) button;
		// A long press flips the checkbox here, and the new state is then read back.
		checkBox.setChecked(!checkBox.isChecked());
		boolean checked = ((CenterCheckBox) button).isChecked();
		// In REPEAT mode a long press always counts as checked, so it switches from repeat to
		// shadowing.
		if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.REPEAT) {
			checked = true;
		}
		if (PlayerManager.getInstance().getPlayingMode() == PlayingMode.MANUAL_PLAYBACK) {
			playingMode = PlayingMode.MANUAL_PLAYBACK;
		}

		if (checked) {
			CaptionScriptManager.getInstance().getCaptionAt(position);
			// Shadowing uses its own count from the same preference, read through
			// getValueForShadowing.
			PlayerManager.getInstance().playShadowing(position,
					SharedPreferenceManager.getRepeatCount(context).getValueForShadowing());
			c.a(button, R.string.string_section_shadowing);
		} else {
			PlayerManager.getInstance().clearAndPause();
			if (playingMode == PlayingMode.MANUAL_PLAYBACK) {
				playingMode = PlayingMode.NONE;
				PlayerManager.getInstance().setManualPlaybackMode();
				int currentIndex = CaptionScriptManager.getInstance()
						.getCurrentIndex();
				if (currentIndex != -1) {
					PlayerManager.getInstance().playManualAt(currentIndex);
				}
			} else if (CaptionScriptManager.getInstance().isBookmarkMode()) {
				PlayerManager.getInstance().playIndex(position);
			} else {
				PlayerManager.getInstance().resumePlayback();
			}
		}
		CaptionScriptManager.getInstance().notifyListChanged();
	}
}
