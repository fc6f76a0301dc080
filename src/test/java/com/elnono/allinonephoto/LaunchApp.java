/*
 * Drives the real start flow in a Robolectric test. It builds the start activity, optionally picks
 * a photo the way a user would, then renders the final window and saves it as a PNG. pickPhoto is
 * shared with the editor tests, which feed it a generated image.
 */
package com.elnono.allinonephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.allinonephoto.activities.AllinOnMainActivity;
import com.elnono.allinonephoto.ila.activities.FragmentParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, as Android would: {@code mvn test -Dtest=LaunchApp
 * [-Dphoto=FILE]}. With a photo it taps the start screen's button and answers the picker with that
 * photo, which opens the square editor. It writes a PNG of the screen it ends on to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // setup takes the activity through create, start, resume and visible, so the button exists
        // and is laid out.
        Activity screen = Robolectric.buildActivity(AllinOnMainActivity.class).setup().get();
        String photo = System.getProperty("photo");
        // Without -Dphoto, the start screen itself is saved.
        if (photo != null) {
            screen = pickPhoto((AllinOnMainActivity) screen, new FileInputStream(photo));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the decor view, so everything in the window lands in the shot.
        root.draw(new Canvas(shot));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    /** Taps the start screen's button, answers the picker with photo and opens the editor. */
    public static FragmentParentActivity pickPhoto(AllinOnMainActivity main, InputStream photo) {
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Any content URI works, as long as the same one is registered below and returned in the
        // result.
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(main.getContentResolver()).registerInputStream(uri, photo);
        // Delivers RESULT_OK with the URI to onActivityResult, which decodes the photo and starts
        // the editor.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent started = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities but does not launch them, so the editor is built
        // here from the recorded intent.
        FragmentParentActivity editor = Robolectric.buildActivity(FragmentParentActivity.class, started).setup().get();
        // One second of main-looper time lets posted work and animations finish before the editor
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }
}
