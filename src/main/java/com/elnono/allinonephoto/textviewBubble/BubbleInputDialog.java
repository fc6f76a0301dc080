/*
 * Builds its form in code, an EditText above a Done button, which the editor tests reach by child
 * index 0 and 1. The caller hands over the bubble with setBubbleTextView, which copies its text
 * into the field, and a callback. Done reports the bubble and the typed text, then always
 * dismisses.
 */
package com.elnono.allinonephoto.textviewBubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits the text of a text bubble: a field that starts with the bubble's text and a button that
 * hands the typed text to the CompleteCallBack.
 */
public class BubbleInputDialog extends Dialog implements View.OnClickListener {
    private final EditText editText;
    private TextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }

    public BubbleInputDialog(Context context) {
        super(context);
        setTitle("Enter Text");
        editText = new EditText(context);
        Button button = new Button(context);
        button.setText("Done");
        button.setOnClickListener(this);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        // Call this before showing the dialog, so the field opens with the bubble's current text.
        editText.setText(bubbleTextView.getText());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the text is dropped and the dialog just closes.
        if (completeCallBack != null) {
            // bubbleTextView is null if setBubbleTextView was never called.
            completeCallBack.onComplete(bubbleTextView, editText.getText().toString());
        }
        dismiss();
    }
}
