/*
 * A bottom-sheet dialog holds a multi-line input with a title, a counter and a send button. The
 * constructor inflates the layout and wires the rest only if the edit text is found: the emoji
 * filter, a text watcher, sending from the button and the editor action, and key handling on both
 * the field and the dialog. show focuses the field with the cursor at the end, and dismiss hides
 * the soft keyboard.
 */
package com.pelrotia.framework.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.StringUtils;
import com.pelrotia.framework.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 底部文本输入弹窗
 */

public class InputTextMsgDialog extends BottomSheetDialog {
    public static final int ZERO = 0;
    public InputMethodManager inputMethodManager;
    public EditText inputEditText;
    public TextView titleView;
    public TextView countView;

    /**
     * The default is 200; showMaxLengthHint lowers it to 140.
     */
    public int maxLength = 200;

    public InputTextMsgCallback listener;
    public Context context;
    public String content = "";
    public TextView sendButton;

    public boolean sendEnabled = false;

    public EmojiInputFilter emojiFilter = new EmojiInputFilter();

    public interface InputTextMsgCallback {
        void submitComment(String content);
    }

    public InputTextMsgDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialogBg);
        this.context = context;
        setContentView(R.layout.dialog_input_text_msg);

        inputEditText = findViewById(R.id.et_input_message);
        titleView = findViewById(R.id.title);
        if (inputEditText != null) {
            // IME_ACTION_SEND is set together with a multi-line input type so that the keyboard
            // offers a send action.
            inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND); // 设置ENTER键为发送
            inputEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputEditText.setSingleLine(false);
            // setFilters replaces every filter on the field, including any length limit set in the
            // layout.
            inputEditText.setFilters(new InputFilter[]{emojiFilter});
            inputEditText.setSelection(inputEditText.getText().length());

            countView = findViewById(R.id.tv_test);
            inputEditText.addTextChangedListener(new InputTextWatcher(this));

            sendButton = findViewById(R.id.confrim_btn);

            inputMethodManager = (InputMethodManager) this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // 发送
            sendButton.setOnClickListener(v ->
            {
                VdsAgent.lambdaOnClick(v);
                EditorActionListener.send(this);
            });

            // 点击ENTER按钮
            inputEditText.setOnEditorActionListener(new EditorActionListener(this));
            // 文本输入框内回车
            inputEditText.setOnKeyListener(new InputKeyListener(this));
            // 点击后退按钮
            this.setOnKeyListener(new DialogKeyListener(this));

            // SOFT_INPUT_STATE_VISIBLE opens the keyboard when the dialog window gains focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }


    }

    @SuppressLint("SetTextI18n")
    public final void showMaxLengthHint() {
        // Resets the counter to "0/140" whatever text is already in the field.
        maxLength = 140;
        countView.setText(0 + "/" + maxLength);
    }

    public final void setTitle(String title) {
        // An empty title hides the view, but the text is still set.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        }
        titleView.setText(title);

    }


    @Override
    public final void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) inputEditText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden after super.dismiss, using the field's window token.
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    public final void show() {
        super.show();
        VdsAgent.showDialog(this);
        inputEditText.requestFocus();
        // Reopening keeps any typed text and puts the cursor after it.
        inputEditText.setSelection(inputEditText.getText().length());
    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    /**
     * If the inserted chunk contains a match, returning "" drops the whole chunk and a toast is
     * shown; returning null accepts the input as typed. The brackets form a character class, so a
     * match needs exactly one '.' or '*' between the two fixed phrases.
     */
    class EmojiInputFilter implements InputFilter {
        private Pattern pattern = Pattern.compile("点击[.*]查看表情",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                Toast toast = Toast.makeText(inputEditText.getContext(), "不支持输入表情", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);

                return "";

            } else {
                return null;
            }
        }
    }
}
