/*
 * Shows a single button that asks the system for any image through ACTION_GET_CONTENT. It decodes
 * the chosen image and stores it in CommonUtilities before starting FragmentParentActivity, and
 * the request code ties the result back to this request.
 */
package com.elnono.allinonephoto.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elnono.allinonephoto.Utils.CommonUtilities;
import com.elnono.allinonephoto.ila.activities.FragmentParentActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: the user picks a photo, which then opens in the square editor.
 */
public class AllinOnMainActivity extends Activity implements View.OnClickListener {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Pick a photo");
        button.setOnClickListener(this);
        setContentView(button);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled picker, or a result with no URI leave the start
        // screen as it is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(stream);
            // A stream that does not decode as a bitmap gives null, and then the editor is not
            // opened.
            if (picked != null) {
                CommonUtilities.bitmap = picked;
                // The front photo and the background source start as the same object.
                CommonUtilities.BlurBitmap = picked;
                startActivity(new Intent(this, FragmentParentActivity.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
