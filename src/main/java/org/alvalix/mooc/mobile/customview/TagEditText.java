/*
 * EditText for comma-separated tags. Typed commas are filtered out, Enter commits the text after
 * the last separator as a tag, and a backspace right after a separator removes the whole previous
 * tag. rebuildText rewrites the text as "tag, " pieces and keeps the cursor pinned to the end.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.util.CommonUtils;

	public class TagEditText extends EditText {
	/**
	 * Blocks a source that is exactly "," (or empty), so a typed comma is dropped. Longer text
	 * such as rebuildText's "a, b, " passes with its separators.
	 */
	private static InputFilter commaFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (source != null) {
				if (",".contains("" + source)) {
					return "";
				}
			}
			return null;
		}
	};
	private Context context;
	/**
	 * commitTag keeps at most 20 tags, each cut to 20 characters.
	 */
	private final int tagCountLimit = 20;
	private final int tagLengthLimit = 20;
	
	public TagEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupEditor();
	}

	public TagEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupEditor();
	}

	public TagEditText(Context context) {
		super(context);
		this.context = context;
		setupEditor();
	}

	private void setupEditor() {
		this.setInputType(InputType.TYPE_CLASS_TEXT);
		this.setFilters(new InputFilter[] { commaFilter });
		this.setOnKeyListener(keyListener);
		this.setLongClickable(false);
	}

	View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					commitTag();
					return true;
				case KeyEvent.KEYCODE_DEL:
					return handleBackspace();
				}
			}
			return false;
		}
	};

	/**
	 * Consumes the key only when the whitespace-stripped text ends in a comma. Example: stripped
	 * "java,kotlin," splits to [java, kotlin] because split drops trailing empty strings, and
	 * rebuildText keeps only "java, ".
	 */
	private boolean handleBackspace() {
		String rawText = CommonUtils.removeWhitespace(getText().toString());
		if (rawText.length() == 0) {
			return false;
		}
		boolean lastCharIsComma = ",".equals(rawText.substring(rawText.length() - 1));

		if (!lastCharIsComma) {
			return false;
		}

		String[] tagArray = getTagTextArray();
		int editTagIndex = tagArray.length - 1;

		rebuildText(tagArray, editTagIndex);
		return true;
	}

	/**
	 * The last split element is the tag being typed. Example: stripped "java,kot" gives [java,
	 * kot], and "kot" is cleaned, checked and rebuilt into "java, kot, ". Empty text splits to
	 * [""] and returns unchanged, and a duplicate drops the typed text.
	 */
	private void commitTag() {
		String[] tagArray = getTagTextArray();

		int editTagIndex = tagArray.length - 1;

		String cleanedTag = CommonUtils.stripNonAlphanumeric(tagArray[editTagIndex]);

		int newTagLength = cleanedTag.length();
		if (newTagLength == 0 || " ".equals(cleanedTag)) {
			return;
		}

		if (tagArray.length != 1) {
			for (int i = 0; i < tagArray.length - 1; i++) {
				if (cleanedTag.equals(tagArray[i])) {
					rebuildText(tagArray, editTagIndex);
					return;
				}
			}
		}

		// Rejects when 21 or more elements exist, counting the one being typed, so at most 20 tags
		// are kept.
		if (tagCountLimit < tagArray.length) {
			rebuildText(tagArray, editTagIndex);

			Toast.makeText(context,
					context.getResources().getString(R.string.board_editor_limit_tag), Toast.LENGTH_SHORT).show();
			return;
		}

		if (tagLengthLimit < newTagLength) {
			cleanedTag = cleanedTag.substring(0, tagLengthLimit);
			tagArray[editTagIndex] = cleanedTag;
		} else {
			tagArray[editTagIndex] = cleanedTag;
		}
		rebuildText(tagArray, editTagIndex + 1);
	}

	public String[] getTagTextArray() {
		String rawText = CommonUtils.removeWhitespace(getText().toString());
		return rawText.split(",");
	}

	/**
	 * Replaces all text with the tags before endPosition, each followed by ", ", then moves the
	 * cursor to the end; endPosition 0 clears the field.
	 */
	private void rebuildText(String[] tagArray, int endPosition) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		for (int i = 0; i < endPosition; i++) {
			String builderString = tagArray[i];
			stringBuilder.append(builderString).append(", ");
		}
		this.setText(stringBuilder);
		int endOfEditText = this.getText().length();
		setSelection(endOfEditText, endOfEditText);
	}

	/**
	 * Sends any cursor or selection start back to the end, so edits only happen after the last
	 * tag.
	 */
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		int endOfEditText = getText().length();

		if (selStart != endOfEditText) {
			setSelection(endOfEditText);
		}
	}
}
