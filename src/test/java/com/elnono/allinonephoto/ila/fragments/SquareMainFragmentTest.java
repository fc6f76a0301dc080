/*
 * Tests the square editor end to end under Robolectric. Before each test a four-colour PNG is
 * generated and sent through the start screen's picker, so the editor opens as it does on a
 * device. Small helpers click views, move seek bars, dispatch touches and read bitmaps, and each
 * test checks the resulting views and pixels. Time advances only through idle, which runs the main
 * looper for one second.
 */
package com.elnono.allinonephoto.ila.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnono.allinonephoto.LaunchApp;
import com.elnono.allinonephoto.R;
import com.elnono.allinonephoto.Utils.CommonUtilities;
import com.elnono.allinonephoto.activities.AllinOnMainActivity;
import com.elnono.allinonephoto.ila.activities.FragmentParentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The square editor's jobs, each started as the app starts: a photo picked on the start screen.
 * The photo is 200 × 100 in four quadrants: red, blue above; green, yellow below.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareMainFragmentTest {
    private AllinOnMainActivity main;
    private FragmentParentActivity activity;

    @Before
    public void pickPhoto() {
        // viewCounter is static and outlives each test in the same JVM, so it is reset before
        // every run.
        SquareMainFragment.viewCounter = 0;
        int[] pixels = new int[200 * 100];
        for (int i = 0; i < pixels.length; i++) {
            // i % 200 is the column and i / 200 the row: i = 250 is x 50, y 1, top-left, so red.
            boolean left = i % 200 < 100, top = i / 200 < 50;
            pixels[i] = top ? (left ? Color.RED : Color.BLUE) : (left ? Color.GREEN : Color.YELLOW);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressed to PNG so the photo goes through decoding in onActivityResult, like a picked
        // file.
        Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        main = Robolectric.buildActivity(AllinOnMainActivity.class).setup().get();
        activity = LaunchApp.pickPhoto(main, new ByteArrayInputStream(png.toByteArray()));
    }

    private <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        find(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * setProgress fires the bar's listener without a touch, so the checks after it rely on the
     * editor reacting to progress set in code.
     */
    private void seek(int id, int progress) {
        ((SeekBar) find(id)).setProgress(progress);
    }

    private boolean shown(int id) {
        return find(id).getVisibility() == View.VISIBLE;
    }

    private Bitmap bitmapOf(int imageViewId) {
        // Throws ClassCastException when the image view holds a ColorDrawable, so colour
        // backgrounds are read through ColorDrawable instead.
        return ((BitmapDrawable) ((ImageView) find(imageViewId)).getDrawable()).getBitmap();
    }

    /** The photo's red and blue meet at x 100: a blur mixes them there. */
    private static boolean blurred(Bitmap bitmap) {
        // Pixel (100, 10) is the first blue column, next to red. A blur averages red into it,
        // while the sharp photo keeps it pure blue. The bitmap must be at least 101 by 11.
        int mixed = bitmap.getPixel(100, 10);
        return mixed != Color.RED && mixed != Color.BLUE;
    }

    private void clickItem(int recyclerViewId, int position) {
        RecyclerView list = find(recyclerViewId);
        // getChildAt counts laid-out rows, which match adapter positions only while the list sits
        // at its start.
        list.getChildAt(position).performClick();
        idle();
    }

    private Bitmap asset(String folder) throws Exception {
        // Takes the first name that AssetManager lists. imageListsSetTheBackground relies on it
        // being the adapter's item 0.
        String name = activity.getAssets().list(folder)[0];
        try (InputStream stream = activity.getAssets().open(folder + "/" + name)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    private int color(int index) {
        // Expected colours come from the app's BackColor array, indexed like the picker's items.
        return activity.getResources().getIntArray(R.array.BackColor)[index];
    }

    private void pickColor(int index) {
        // Clicks an item in the most recent AlertDialog, which is the colour picker opened by the
        // previous click.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    private static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent passes down through the view's children, so a listener on a child
        // under (x, y) gets the event. The metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A single move carries the whole offset, so each listener sees one step of exactly dx,
        // dy.
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    private static Bitmap draw(View view) {
        // Renders the view at its own size into a fresh bitmap, so its pixels can be compared with
        // the assets.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void opensThePickedPhotoInFrontOfABlurredCopy() {
        Bitmap front = bitmapOf(R.id.CropImage);
        assertEquals(200, front.getWidth());
        assertEquals(Color.RED, front.getPixel(10, 10));
        assertTrue(blurred(bitmapOf(R.id.blurImage)));
        assertEquals("20 %", text(R.id.txtMarginProgressValue));
        // The default margin of 20 % shows as 40 pixels of padding, two pixels per percent.
        assertEquals(40, find(R.id.LL_ImageCrop).getPaddingLeft());
        assertEquals("Next", text(R.id.txtButtonText));
    }

    @Test
    public void flipsAndRotatesThePhoto() {
        // A horizontal flip brings the top-right blue to the top-left. The vertical flip after it
        // brings yellow there, from the original bottom-right.
        click(R.id.LL_FLIP_HORIZONTAL);
        assertEquals(Color.BLUE, bitmapOf(R.id.CropImage).getPixel(10, 10));
        click(R.id.LL_FLIP_VERTICAL);
        assertEquals(Color.YELLOW, bitmapOf(R.id.CropImage).getPixel(10, 10));
        click(R.id.LL_Rotate);
        Bitmap rotated = bitmapOf(R.id.CropImage);
        // The turn is a quarter clockwise. The 200 by 100 image becomes 100 wide, and the
        // bottom-left quadrant, blue after the flips, lands at the top-left.
        assertEquals(100, rotated.getWidth());
        assertEquals(Color.BLUE, rotated.getPixel(10, 10));
        // A fresh editor built with no photo must accept rotate and both flips and leave the front
        // image without a bitmap. From here on, find looks in the new activity.
        CommonUtilities.bitmap = null;
        activity = Robolectric.buildActivity(FragmentParentActivity.class).setup().get();
        click(R.id.LL_Rotate);
        click(R.id.LL_FLIP_HORIZONTAL);
        click(R.id.LL_FLIP_VERTICAL);
        assertNull(bitmapOf(R.id.CropImage));
    }

    @Test
    public void marginPanelSeeksAndResetsTo20Percent() {
        click(R.id.LL_Padding);
        assertTrue(shown(R.id.fragment_padding));
        seek(R.id.seekBarMargin, 35);
        // 35 % gives 35 times 2 = 70 pixels.
        assertEquals(70, find(R.id.LL_ImageCrop).getPaddingLeft());
        assertEquals("35 %", text(R.id.txtMarginProgressValue));
        click(R.id.ic_clear_margin);
        assertEquals(40, find(R.id.LL_ImageCrop).getPaddingLeft());
        assertEquals("20 %", text(R.id.txtMarginProgressValue));
    }

    @Test
    public void borderPanelSeeksTakesAColourAndResets() {
        click(R.id.LL_Border);
        seek(R.id.seekBarBorder, 12);
        // The border is one pixel of padding per step, and the chosen colour is the image view's
        // background, showing in that padding.
        assertEquals(12, find(R.id.CropImage).getPaddingLeft());
        assertEquals("12", text(R.id.txtBorderProgressValue));
        click(R.id.view_border_color);
        pickColor(2);
        assertEquals(color(2), backgroundColor(find(R.id.CropImage)));
        assertEquals(color(2), backgroundColor(find(R.id.view_border_color)));
        click(R.id.ic_clear_border);
        assertEquals(0, find(R.id.CropImage).getPaddingLeft());
        assertEquals("0", text(R.id.txtBorderProgressValue));
    }

    @Test
    public void shadowPanelSetsTheCardElevationAndResets() {
        click(R.id.LL_Drop_Shadow);
        seek(R.id.seekBarDropShadow, 30);
        // One step of the bar is one unit of card elevation, so 30 gives 30.
        assertEquals(30f, ((CardView) find(R.id.card_view_left)).getCardElevation(), 0.01f);
        assertEquals("30 %", text(R.id.txtDropShadowProgressValue));
        click(R.id.ic_clear_drop_shadow);
        assertEquals(0f, ((CardView) find(R.id.card_view_left)).getCardElevation(), 0.01f);
        assertEquals("0 %", text(R.id.txtDropShadowProgressValue));
    }

    @Test
    public void blurShowsTheBlurredCopyFrom7AndThePlainPhotoBelow() {
        click(R.id.LL_BackGround);
        click(R.id.LL_Background_Blur);
        assertTrue(shown(R.id.fragment_Blur));
        seek(R.id.seekBarBlur, 6);
        // Up to 6, the background is the picked photo object itself, not a blurred copy; 0 keeps
        // it too.
        assertSame(CommonUtilities.bitmap, bitmapOf(R.id.blurImage));
        seek(R.id.seekBarBlur, 0);
        assertSame(CommonUtilities.bitmap, bitmapOf(R.id.blurImage));
        seek(R.id.seekBarBlur, 7);
        // From 7 on, a blurred bitmap replaces it, and the label follows the bar's value.
        assertTrue(blurred(bitmapOf(R.id.blurImage)));
        assertEquals("7 %", text(R.id.txtBlurProgressValue));
        // Starts from an unblurred level, so the clear visibly brings back the default of 40,
        // which blurs again.
        seek(R.id.seekBarBlur, 3);
        click(R.id.ic_clear_blur);
        assertTrue(blurred(bitmapOf(R.id.blurImage)));
        assertEquals("40 %", text(R.id.txtBlurProgressValue));
    }

    @Test
    public void rotatesTheBackground() {
        click(R.id.LL_BackGround);
        click(R.id.LL_Background_Rotate);
        // The background turns like the photo: 200 by 100 becomes 100 by 200.
        assertEquals(100, bitmapOf(R.id.blurImage).getWidth());
        assertEquals(200, bitmapOf(R.id.blurImage).getHeight());
    }

    @Test
    public void colourListSetsTheBackground() {
        // Frames take their time, as on a device: the colour button is tapped while the
        // background menu still flies in.
        ShadowChoreographer.setPaused(true);
        find(R.id.LL_BackGround).performClick();
        // Steps 15 ms at a time until the menu becomes visible, then checks that its animation is
        // still attached.
        while (!shown(R.id.fragment_background)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
        assertNotNull(find(R.id.fragment_background).getAnimation());
        find(R.id.LL_Background_Color).performClick();
        // 67 steps of 15 ms, 1005 ms in all, give the tap and the animation time to finish frame
        // by frame.
        for (int ms = 0; ms < 1000; ms += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
        assertTrue(shown(R.id.color_recycler_view));
        clickItem(R.id.color_recycler_view, 3);
        // A colour sets a ColorDrawable, so bitmapOf cannot read it.
        assertEquals(color(3), ((ColorDrawable) ((ImageView) find(R.id.blurImage)).getDrawable()).getColor());
    }

    @Test
    public void imageListsSetTheBackground() throws Exception {
        // Buttons and asset folders pair by index: each button's list shows the folder at the same
        // position.
        int[] buttons = {R.id.LL_Background_Background, R.id.LL_Background_Gradiant, R.id.LL_Background_Texture, R.id.LL_Background_Pattern};
        String[] folders = {"Backgrounds/b", "Gradients/b", "Textures/b", "patterns/b"};
        click(R.id.LL_BackGround);
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            clickItem(R.id.background_recycler_view, 0);
            // sameAs compares size and pixels, so item 0 must be decoded from the folder's first
            // listed asset.
            assertTrue(folders[i], asset(folders[i]).sameAs(bitmapOf(R.id.blurImage)));
            // Done returns to the background main menu, where the next button can be reached.
            click(R.id.LL_Done);
            assertTrue(shown(R.id.LL_Background_MainMenu));
        }
    }

    @Test
    public void addsClosesAndReAddsText() {
        click(R.id.LL_Text);
        assertTrue(shown(R.id.FL_View_Text));
        click(R.id.LL_AddText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content child 0 is the form that BubbleInputDialog builds; its children 0
        // and 1 are the field and the Done button.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello");
        form.getChildAt(1).performClick();
        idle();
        // Done both applies the text and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("Hello", text(R.id.textbubble));
        assertTrue(shown(R.id.FrameLayoutText));
        click(R.id.imgTextClose);
        assertFalse(shown(R.id.FrameLayoutText));
        click(R.id.LL_AddText);
        assertTrue(shown(R.id.FrameLayoutText));
        // A bubble that is closed and added again starts from the default text, not the previous
        // one.
        assertEquals("Enter Text..", text(R.id.textbubble));
    }

    @Test
    public void textFrameMovesUnderTheFinger() {
        click(R.id.LL_Text);
        // Closing and adding again gives a new frame whose translation is zero before the drag, so
        // the drag alone sets it.
        click(R.id.imgTextClose);
        click(R.id.LL_AddText);
        View frame = find(R.id.FrameLayoutText);
        // Events go to the parent 5 pixels inside the frame's corner, so they reach the frame as a
        // user's touch would.
        drag(find(R.id.LL_Main), frame.getLeft() + 5, frame.getTop() + 5, 40, 25);
        assertEquals(40f, frame.getTranslationX(), 0.01f);
        assertEquals(25f, frame.getTranslationY(), 0.01f);
    }

    @Test
    public void textTakesAFontAColourAndAnOpacity() {
        click(R.id.LL_Text);
        click(R.id.LL_FontStyle);
        RecyclerView fonts = find(R.id.recycler_view);
        clickItem(R.id.recycler_view, 1);
        // The bubble must hold the very Typeface instance drawn in font cell 1.
        assertSame(((TextView) fonts.getChildAt(1)).getTypeface(), ((TextView) find(R.id.textbubble)).getTypeface());
        click(R.id.LL_Done);
        click(R.id.LL_TextColor);
        pickColor(4);
        assertEquals(color(4), ((TextView) find(R.id.textbubble)).getCurrentTextColor());
        click(R.id.LL_TextOpacity);
        seek(R.id.seekBarTextOpacity, 128);
        // 128 of 255 is 50.2 %, shown as "50%"; the alpha is the same fraction, about 0.502.
        assertEquals("50%", text(R.id.txtProgressValue));
        assertEquals(128 / 255f, find(R.id.textbubble).getAlpha(), 0.001f);
        click(R.id.ic_clear_opacity);
        assertEquals("100%", text(R.id.txtProgressValue));
        assertEquals(1f, find(R.id.textbubble).getAlpha(), 0.001f);
    }

    @Test
    public void stickersAndLettersAppearAndMove() throws Exception {
        View stickers = find(R.id.sticker_view);
        // The centre of the sticker layer, where a new sticker is centred.
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        click(R.id.LL_Sticker);
        clickItem(R.id.recycler_sticker, 0);
        // A pixel near the sticker's middle, expected at the layer's centre once the sticker is
        // placed.
        int stickerColor = asset("sticker").getPixel(24, 24);
        assertEquals(stickerColor, draw(stickers).getPixel(cx, cy));
        drag(stickers, cx, cy, 60, 0);
        assertEquals(stickerColor, draw(stickers).getPixel(cx + 60, cy));
        // After a drag of 60 pixels to the right, the old centre shows nothing and the sticker's
        // pixel sits 60 to the right.
        assertEquals(Color.TRANSPARENT, draw(stickers).getPixel(cx, cy));
        click(R.id.LL_Done);
        click(R.id.LL_Abc);
        clickItem(R.id.recycler_sticker, 0);
        Bitmap letter = asset("abc");
        // Uses the same centring as StickerView.addSticker: the top-left sits at half the free
        // space on each axis.
        int x = (stickers.getWidth() - letter.getWidth()) / 2, y = (stickers.getHeight() - letter.getHeight()) / 2;
        assertEquals(letter.getPixel(12, 20), draw(stickers).getPixel(x + 12, y + 20));
        // Guards the check above: a transparent sample pixel would also match an empty layer.
        assertNotEquals(Color.TRANSPARENT, letter.getPixel(12, 20));
    }

    @Test
    public void doneButtonLabelsFollowThePanels() {
        click(R.id.LL_BackGround);
        // Traces the shared button's label: "Done" in a menu, "Apply" in a tool panel, "Next" on
        // the main menu.
        assertEquals("Done", text(R.id.txtButtonText));
        click(R.id.LL_Background_Blur);
        assertEquals("Apply", text(R.id.txtButtonText));
        // Each Done steps back one level: from the blur panel to the background menu, then from
        // that menu to the main menu.
        click(R.id.LL_Done);
        assertTrue(shown(R.id.LL_Background_MainMenu));
        click(R.id.LL_Done);
        assertTrue(shown(R.id.LL_Main_Menu));
        assertEquals("Next", text(R.id.txtButtonText));
        click(R.id.LL_Text);
        click(R.id.LL_TextOpacity);
        click(R.id.LL_Done);
        // From the opacity panel, Done returns to the text menu, which reads "Done".
        assertEquals("Done", text(R.id.txtButtonText));
        assertTrue(shown(R.id.LL_TextMainLayout));
        click(R.id.LL_Done);
        assertEquals("Next", text(R.id.txtButtonText));
    }

    @Test
    public void backStepsALevelThenAsksBeforeLeaving() {
        click(R.id.LL_Padding);
        // The first Back only closes the open panel.
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.LL_Main_Menu));
        assertEquals("Next", text(R.id.txtButtonText));
        // On the main menu, Back opens a confirmation dialog instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Confirm finishes the editor and starts the start screen again.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(AllinOnMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextShowsTheComposedSquareOnTheFiltersScreen() {
        click(R.id.LL_Done);
        // The filters screen's view is the container's first child.
        View filters = ((ViewGroup) find(R.id.container)).getChildAt(0);
        Bitmap square = ((BitmapDrawable) ((ImageView) filters).getDrawable()).getBitmap();
        // The square is as wide as the screen, the value that FragmentParentActivity records.
        assertEquals(FragmentParentActivity.width, square.getWidth());
        // Two pixels inside the square carry the photo's red and yellow quadrants, so the capture
        // holds the photo and not only the background.
        assertEquals(Color.RED, square.getPixel(100, 130));
        assertEquals(Color.YELLOW, square.getPixel(220, 190));
        // Back pops the filters screen, because the back stack is not empty, and the editor
        // reappears on its main menu.
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.LL_Main_Menu));
    }

    @Test
    public void readFileAsBase64StringRemovesTheStoredPattern() throws Exception {
        // commit writes synchronously, so the string is stored before the static method reads it.
        activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("BIT128", "PNG").commit();
        String raw;
        try (InputStream stream = activity.getAssets().open("sticker/s1.png")) {
            // Decodes the asset bytes as UTF-8 to build the expected text.
            raw = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Guards the check below: without an occurrence, the removal would prove nothing.
        assertTrue(raw.contains("PNG"));
        // Every occurrence of the stored string must be removed, as String.replace does.
        assertEquals(raw.replace("PNG", ""), SquareMainFragment.readFileAsBase64String("sticker/s1.png"));
    }
}
