/*
 * Limits the dialog's input field to five lines and shows the send button only while there is
 * text. beforeTextChanged records the cursor position. afterTextChanged then either saves the text
 * as the last accepted version, or restores that version and the recorded cursor.
 */
package com.pelrotia.framework.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class InputTextWatcher implements android.text.TextWatcher {

    public int selectionStart;
    public String lastText;
	public final InputTextMsgDialog dialog;

    @Override
    public final void afterTextChanged(Editable s) {
		// The watcher detaches itself while it may call setText, so the restore does not re-enter
		// afterTextChanged.
		dialog.inputEditText.removeTextChangedListener(this);
		// Edits that push the text past five lines are reverted
    	if(dialog.inputEditText.getLineCount() > 5) {
			dialog.inputEditText.setText(lastText);
			// selectionStart is the cursor recorded just before the rejected edit, and it fits the
			// restored text.
			dialog.inputEditText.setSelection(selectionStart);
		} else {
    		lastText = dialog.inputEditText.getText().toString();
		}

		dialog.inputEditText.addTextChangedListener(this);
		// INVISIBLE rather than GONE keeps the button's space in the layout when the text is
		// empty.
		if (s.length() > 0) {
			View sendButton = dialog.sendButton;
			sendButton.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(sendButton, View.VISIBLE);
		} else {
			View sendButton = dialog.sendButton;
			sendButton.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(sendButton, View.INVISIBLE);
		}
    }

    @Override
    public final void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
		selectionStart = dialog.inputEditText.getSelectionStart();
    }

    @Override
    public final void onTextChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {
    }

    public InputTextWatcher(@NonNull InputTextMsgDialog dialog) {
		this.dialog = dialog;
		// lastText starts empty, so an over-long first edit restores an empty field.
		selectionStart = 0;
		lastText = "";
	}
}
