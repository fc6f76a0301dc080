/*
 * Runs the square-photo editing screen: the picked image sits in a square frame over a blurred
 * background, and panels below adjust margin, border, border colour, shadow, background, text,
 * stickers and lettering before the composite moves on to the filters step. Every tap and slider
 * change lands in onClick or onProgressChanged of this one fragment, which edits the views
 * directly and records the open panel in the static viewCounter. manageBackPressed reads
 * viewCounter to slide back one level, and the label of the LL_Done button (Next, Apply or Done)
 * decides whether a tap there steps back or snapshots layoutmain into CommonUtilities.FinalBitmap.
 * Views and state are static so the static helpers can reach them, and each onCreateView
 * overwrites them with the newest instance's views. Several taps first show a loaded interstitial
 * ad and only do their work once it is dismissed.
 */
package com.elnono.allinonephoto.ila.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elnono.allinonephoto.R;
import com.elnono.allinonephoto.Utils.AppPrefs;
import com.elnono.allinonephoto.Utils.CommonUtilities;
import com.elnono.allinonephoto.activities.AllinOnMainActivity;
import com.elnono.allinonephoto.adapter.DatabaseAdapter;
import com.elnono.allinonephoto.bean.DataModelBean;
import com.elnono.allinonephoto.ila.activities.FragmentParentActivity;
import com.elnono.allinonephoto.ila.adapter.SquareABCAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareBackgroundAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareColorAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareGradientAdapter;
import com.elnono.allinonephoto.ila.adapter.SquarePatternAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareStickerAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareTextFontsAdapter;
import com.elnono.allinonephoto.ila.adapter.SquareTexturesAdapter;
import com.elnono.allinonephoto.multiTouchLib.MultiTouchListener;
import com.elnono.allinonephoto.stickerView.StickerView;
import com.elnono.allinonephoto.textviewBubble.BubbleInputDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fragment is its own click, touch, seek-bar and bubble-dialog listener, so each handler tells
 * its sources apart by view id.
 */
public class SquareMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, BubbleInputDialog.CompleteCallBack {
    public static ImageView shadowImage;
    public static ImageView imageViewFront;
    static AppPrefs appPrefs;
    /**
     * Blur strength handed to CommonUtilities.fastblur; the slider stores progress / 7 in integer
     * maths, so 40 gives 5 and 100 gives 14, while the first blur in onCreateView uses the raw
     * starting 40.
     */
    public static int BlurProgress = 40;
    /**
     * Label of the LL_Done button and the state onClick reads from it: "Next" captures the
     * composite and moves on, while "Apply" and "Done" step back through manageBackPressed. It is
     * the same view as txtButtonText, both being found by R.id.txtButtonText.
     */
    public static TextView txtApply;
    /**
     * Open panel: 0 main menu, 1 background menu, 2 padding, 3 border, 4 drop shadow, 5 text, 6
     * text opacity, 7 fonts, 8 stickers or lettering, 10 blur, 11 patterns, 12 backgrounds, 13
     * gradients, 14 textures, 15 colours; 9 is never set.
     */
    public static int viewCounter = 0;
    /**
     * Set on each onCreateView; the static helpers use them for animations, dialogs, asset reads
     * and leaving the screen.
     */
    public static Activity mActivity;
    public static Context mContext;
    /**
     * Read by the blur slider: for progress 1 to 6 it picks CommonUtilities.bitmap when true,
     * otherwise the drawable CommonUtilities.imageBlurResourse.
     */
    public static boolean imageBackFlag = true;
    public static int adsCounter = 1;
    private static RecyclerView recyclerViewColor;
    /**
     * One list shared by backgrounds, gradients, textures and patterns; BindBackground swaps its
     * adapter for the chosen kind.
     */
    private static RecyclerView background_recycler_view;
    private static RecyclerView.Adapter colorAdapter;
    private static RecyclerView.Adapter backgroundAdapter;
    private static RecyclerView.Adapter gradientAdapter;
    private static RecyclerView.Adapter textureAdapter;
    private static RecyclerView.Adapter patternAdapter;
    /**
     * Target of AddSticker; only set once onCreateView has run.
     */
    private static StickerView mStickerView;
    /**
     * The square composite of background, framed image, text and stickers; its drawing cache is
     * what "Next" captures.
     */
    public static FrameLayout layoutmain;
    public static Animation animation;
    /**
     * Buttons of the background menu (viewCounter 1) and the panels they open.
     */
    public static LinearLayout LL_Background_Blur, LL_Background_Color, LL_Background_Pattern, LL_Background_Texture, LL_Background_Gradiant;
    public static LinearLayout LL_Background_Background, LL_Background_Rotate, LL_Background_MainMenu, LL_Background_Blur_Fragment;
    public static LinearLayout LL_Main_Menu, LL_TextMainLayout;
    /**
     * Tools of the main menu (viewCounter 0).
     */
    public static LinearLayout LL_ImageCrop, LL_FLIP_HORIZONTAL, LL_FLIP_VERTICAL, LL_Padding, LL_Border, LL_Rotate, LL_Drop_Shadow, LL_Background;
    public static ImageView download_icon;
    public static LinearLayout LL_Sticker,LL_Done;
    /**
     * Panels opened from the main menu, each flown in by flyOutAndIn in place of LL_Main_Menu.
     */
    public static LinearLayout LL_View_Border, LL_View_Padding, LL_View_Drop_Shadow, LL_View_Background;
    public static LinearLayout LL_Abc;
    public static LinearLayout LL_Text;
    public static LinearLayout LL_Add_Text, LL_FontStyle, LL_TextColor, LL_TextOpacity, LL_done,TextOpacityFragment;
    public static RecyclerView recyclerViewTextFonts;
    public static ImageView imageViewBlur;
    static RelativeLayout adViewContainer;
    /**
     * The bubble text that the editor dialog fills and the colour picker and opacity slider
     * change.
     */
    public static TextView textView;
    TextView txtButtonText;
    public static int txtCounter = 0;
    /**
     * FrameLayoutText holds textView and its close icon and is dragged by a MultiTouchListener.
     */
    public static FrameLayout FL_View_Text, FrameLayoutText;
    public static ImageView imgTextClose;
    private static RecyclerView recyclerSticker;
    public SeekBar seekBarMargin, seekBarBorder, seekBarDropShadow, seekBarBlur;
    public TextView txtMarginProgressValue, txtBorderProgressValue, txtDropShadowProgressValue;
    public TextView txtBlurProgressValue;
    /**
     * Margin in pixels applied to LL_ImageCrop, set to twice the margin slider's progress.
     */
    public int Padding = 10;
    /**
     * Padding in pixels around imageViewFront; the view's background colour shows in that band, so
     * it acts as the border width.
     */
    public int Border = 2;
    /**
     * Card elevation taken straight from the drop-shadow slider.
     */
    public int DropShadow = 26;
    /**
     * Reset by the background rotate button and checked on ACTION_DOWN in onTouch.
     */
    public static int counter = 0;
    CardView card_front;
    /**
     * Container of the main menu, flown in when the screen opens.
     */
    View view, view_border_color;
    ImageView ic_clear_margin, ic_clear_border, ic_clear_drop_shadow, ic_clear_blur, ic_clear_opacity;
    FrameLayout LL_Progress;
    FrameLayout frameLayout;
    FrameLayout imgFrameLayout;
    TextView txtProgressValue;
    SeekBar opacityseekbar;
    /**
     * Editor dialog for textView; it reports back through onComplete.
     */
    BubbleInputDialog mBubbleInputDialog;
    /**
     * Colours of R.array.BackColor as decimal strings, shared by the colour strip and
     * showColorPicker, which parses them back.
     */
    ArrayList<String> arrayList;
    DatabaseAdapter databaseAdapter;
    private Context context;
    /**
     * Whether the text frame is showing; after the close icon sets it false, the next Add Text
     * re-shows the frame instead of opening the editor.
     */
    Boolean flag = true;
    private AdView adView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter shadowAdapter;
    private RecyclerView.LayoutManager layoutManagerSticker;
    private LinearLayoutManager layoutManager;
    private RecyclerView.LayoutManager RecyclerLayoutManager;
    private ArrayList<String> arrayListFonts;
    /**
     * Current interstitial; loadFbFullad replaces it with a fresh, loading instance, so a listener
     * set on an earlier instance stays with that one.
     */
    private InterstitialAd fbFullad;


    /**
     * Inflates the layout, stores its views in the static fields, applies the starting slider
     * values, wires every listener to this fragment and starts the banner and interstitial loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.square_fragment_main, container, false);
        // context must be set before loadFbFullad, which builds the interstitial with it.
        context = getActivity();
        loadFbFullad();

        mContext = getActivity();
        mActivity = getActivity();
        adViewContainer = rootView.findViewById(R.id.adViewContainer);
        imageViewBlur = rootView.findViewById(R.id.blurImage);
        imageViewFront = rootView.findViewById(R.id.CropImage);
        shadowImage = rootView.findViewById(R.id.shadowImage);
        view = rootView.findViewById(R.id.mainMenu);
        layoutmain = rootView.findViewById(R.id.LL_Main);
        // The drawing cache is enabled here so the "Next" branch of onClick can read
        // getDrawingCache from layoutmain.
        layoutmain.setDrawingCacheEnabled(true);
        layoutmain.buildDrawingCache();
        // Sizes the composite as a square whose side is FragmentParentActivity.width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FragmentParentActivity.width, FragmentParentActivity.width);
        layoutmain.setLayoutParams(params);
        layoutmain.setOnTouchListener(this);
        LL_ImageCrop = rootView.findViewById(R.id.LL_ImageCrop);
        LL_FLIP_HORIZONTAL = rootView.findViewById(R.id.LL_FLIP_HORIZONTAL);
        LL_FLIP_VERTICAL = rootView.findViewById(R.id.LL_FLIP_VERTICAL);
        LL_Padding = rootView.findViewById(R.id.LL_Padding);
        LL_Border = rootView.findViewById(R.id.LL_Border);
        LL_Rotate = rootView.findViewById(R.id.LL_Rotate);
        LL_Drop_Shadow = rootView.findViewById(R.id.LL_Drop_Shadow);
        LL_Background = rootView.findViewById(R.id.LL_BackGround);
        LL_done = rootView.findViewById(R.id.LL_Done);
        LL_Main_Menu = rootView.findViewById(R.id.LL_Main_Menu);
        LL_View_Border = rootView.findViewById(R.id.fragment_border);
        LL_View_Padding = rootView.findViewById(R.id.fragment_padding);
        LL_View_Drop_Shadow = rootView.findViewById(R.id.fragment_drop_shadow);
        LL_View_Background = rootView.findViewById(R.id.fragment_background);
        LL_Abc = rootView.findViewById(R.id.LL_Abc);
        txtApply = rootView.findViewById(R.id.txtButtonText);
        LL_Text = rootView.findViewById(R.id.LL_Text);
        FL_View_Text = rootView.findViewById(R.id.FL_View_Text);
        LL_Sticker = rootView.findViewById(R.id.LL_Sticker);
        // The screen opens at the main menu with the button reading "Next", matching viewCounter
        // 0.
        LL_done.setVisibility(View.VISIBLE);
        txtApply.setText("Next");
        final TextView AppName = rootView.findViewById(R.id.AppName);
        // With a picked bitmap the background shows the blurred CommonUtilities.BlurBitmap at
        // strength 40; without one it falls back to the img1 drawable as a background resource.
        // Exceptions are printed so the screen still opens.
        try {
            if (CommonUtilities.bitmap != null) {
                imageViewBlur.setImageBitmap((CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1f, BlurProgress)));
            } else {
                imageViewBlur.setBackgroundResource(R.drawable.img1);
            }
            imageViewFront.setImageBitmap(CommonUtilities.bitmap);

            // Slides the main menu in once the images are in place.
            flyIn(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LL_Background.setOnClickListener(this);
        LL_done.setOnClickListener(this);
        LL_FLIP_HORIZONTAL.setOnClickListener(this);
        LL_FLIP_VERTICAL.setOnClickListener(this);
        LL_Padding.setOnClickListener(this);
        LL_Border.setOnClickListener(this);
        LL_Rotate.setOnClickListener(this);
        LL_Drop_Shadow.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        layoutmain.setOnTouchListener(this);
        LL_Sticker.setOnClickListener(this);
        LL_Abc.setOnClickListener(this);
        LL_View_Padding.setOnClickListener(this);
        LL_View_Border.setOnClickListener(this);


        LL_ImageCrop.setDrawingCacheEnabled(true);
        LL_ImageCrop.buildDrawingCache();

        // Margin
        seekBarMargin = rootView.findViewById(R.id.seekBarMargin);
        txtMarginProgressValue = rootView.findViewById(R.id.txtMarginProgressValue);
        ic_clear_margin = rootView.findViewById(R.id.ic_clear_margin);
        ic_clear_margin.setOnClickListener(this);
        seekBarMargin.setOnSeekBarChangeListener(this);
        // The listener is registered first so setProgress(20) can run onProgressChanged, which
        // sets Padding to 40 and the label; if the bar already stood at 20 the callback doesn't
        // fire and the next line applies the starting 10 instead.
        seekBarMargin.setProgress(20);
        txtMarginProgressValue.setText("20 %");
        LL_ImageCrop.setPadding(Padding, Padding, Padding, Padding);

        // Border
        seekBarBorder = rootView.findViewById(R.id.seekBarBorder);
        txtBorderProgressValue = rootView.findViewById(R.id.txtBorderProgressValue);
        ic_clear_border = rootView.findViewById(R.id.ic_clear_border);
        view_border_color = rootView.findViewById(R.id.view_border_color);
        view_border_color.setOnClickListener(this);

        ic_clear_border.setOnClickListener(this);
        seekBarBorder.setOnSeekBarChangeListener(this);
        // If the bar is already at 0 no callback fires, so Border keeps its starting 2 and
        // imageViewFront gets 2 px of padding below even though the label reads "0".
        seekBarBorder.setProgress(0);
        txtBorderProgressValue.setText("0");
        imageViewFront.setPadding(Border, Border, Border, Border);

        // DropShadow
        seekBarDropShadow = rootView.findViewById(R.id.seekBarDropShadow);
        txtDropShadowProgressValue = rootView.findViewById(R.id.txtDropShadowProgressValue);
        ic_clear_drop_shadow = rootView.findViewById(R.id.ic_clear_drop_shadow);

        ic_clear_drop_shadow.setOnClickListener(this);
        seekBarDropShadow.setOnSeekBarChangeListener(this);
        seekBarDropShadow.setProgress(0);
        txtDropShadowProgressValue.setText("0");

        card_front = rootView.findViewById(R.id.card_view_left);
        // Reserves shadow room for elevations up to 100 dp converted to pixels; the starting
        // elevation comes from 26 through CommonUtilities.convertPixelsToDp.
        card_front.setMaxCardElevation(CommonUtilities.getPixelsFromDPs(100, getActivity()));
        card_front.setCardElevation(CommonUtilities.convertPixelsToDp(26, getActivity()));

        // Blur
        seekBarBlur = rootView.findViewById(R.id.seekBarBlur);
        txtBlurProgressValue = rootView.findViewById(R.id.txtBlurProgressValue);
        ic_clear_blur = rootView.findViewById(R.id.ic_clear_blur);
        ic_clear_blur.setOnClickListener(this);
        seekBarBlur.setOnSeekBarChangeListener(this);
        // Blur runs 0 to 100 and starts at 40, the same strength the background was blurred with
        // above.
        seekBarBlur.setMax(100);
        seekBarBlur.setProgress(40);
        txtBlurProgressValue.setText("40 %");

        // Background
        LL_Background_Blur = rootView.findViewById(R.id.LL_Background_Blur);
        LL_Background_Color = rootView.findViewById(R.id.LL_Background_Color);
        LL_Background_Pattern = rootView.findViewById(R.id.LL_Background_Pattern);
        LL_Background_Texture = rootView.findViewById(R.id.LL_Background_Texture);
        LL_Background_Rotate = rootView.findViewById(R.id.LL_Background_Rotate);
        LL_Background_MainMenu = rootView.findViewById(R.id.LL_Background_MainMenu);
        LL_Background_Blur_Fragment = rootView.findViewById(R.id.fragment_Blur);
        LL_Background_Background = rootView.findViewById(R.id.LL_Background_Background);
        LL_Background_Gradiant = rootView.findViewById(R.id.LL_Background_Gradiant);
        LL_Background_Blur.setOnClickListener(this);
        LL_Background_Color.setOnClickListener(this);
        LL_Background_Pattern.setOnClickListener(this);
        LL_Background_Texture.setOnClickListener(this);
        LL_Background_Rotate.setOnClickListener(this);
        LL_Background_MainMenu.setOnClickListener(this);
        LL_Background_Blur_Fragment.setOnClickListener(this);
        LL_Background_Background.setOnClickListener(this);
        LL_Background_Gradiant.setOnClickListener(this);

// Show Color
        recyclerViewColor = rootView.findViewById(R.id.color_recycler_view);
        background_recycler_view = rootView.findViewById(R.id.background_recycler_view);
        layoutManager = new GridLayoutManager(getActivity(), 6);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewColor.setHasFixedSize(true);
        recyclerViewColor.setLayoutManager(horizontalLayoutManagaer);
        recyclerViewColor.setItemAnimator(new DefaultItemAnimator());

        // Stores each colour int as a decimal string; negative values from opaque ARGB colours
        // keep their minus sign, so Integer.parseInt in showColorPicker gets the same int back.
        arrayList = new ArrayList<String>();
        int[] colors = getResources().getIntArray(R.array.BackColor);
        for (int i = 0; i < colors.length; i++) {
            arrayList.add(String.valueOf(colors[i]));
        }
        colorAdapter = new SquareColorAdapter(arrayList, getActivity());
        recyclerViewColor.setAdapter(colorAdapter);

        // Text
        LL_Add_Text = rootView.findViewById(R.id.LL_AddText);
        LL_FontStyle = rootView.findViewById(R.id.LL_FontStyle);
        LL_TextColor = rootView.findViewById(R.id.LL_TextColor);
        LL_TextOpacity = rootView.findViewById(R.id.LL_TextOpacity);

        FrameLayoutText = rootView.findViewById(R.id.FrameLayoutText);

        // add multi touch listener to view
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose = rootView.findViewById(R.id.imgTextClose);
        textView = rootView.findViewById(R.id.textbubble);
        txtButtonText = rootView.findViewById(R.id.txtButtonText);
        LL_Done = rootView.findViewById(R.id.LL_Done);
        // From here LL_Text refers to the Add Text view; the click listener registered earlier
        // stays on the view first found for R.id.LL_Text.
        LL_Text = rootView.findViewById(R.id.LL_AddText);
        LL_TextMainLayout = rootView.findViewById(R.id.LL_TextMainLayout);
        TextOpacityFragment = rootView.findViewById(R.id.fragment_TextOpacity);
        txtButtonText.setText("Next");
        // The dialog is built once per view creation; setCompleteCallBack(this) below routes its
        // result into onComplete.
        mBubbleInputDialog = new BubbleInputDialog(getActivity());

        opacityseekbar = rootView.findViewById(R.id.seekBarTextOpacity);
        // A 0 to 255 range lets progress divided by 255 become the text alpha; the label starts at
        // 255 * 100 / 255 = 100%.
        opacityseekbar.setMax(255);
        opacityseekbar.setProgress(255);
        ic_clear_opacity = rootView.findViewById(R.id.ic_clear_opacity);
        ic_clear_opacity.setOnClickListener(this);
        txtProgressValue = rootView.findViewById(R.id.txtProgressValue);
        txtProgressValue.setText((opacityseekbar.getProgress() * 100) / opacityseekbar.getMax() + "%");

// Text
        imgTextClose.setOnClickListener(this);
        // Text Setup
        mBubbleInputDialog.setCompleteCallBack(this);
        opacityseekbar.setOnSeekBarChangeListener(this);

        LL_Add_Text.setOnClickListener(this);
        LL_FontStyle.setOnClickListener(this);
        LL_TextColor.setOnClickListener(this);
        LL_TextOpacity.setOnClickListener(this);

        // Filled lazily by BindBackground("fonts") when the font panel opens.
        recyclerViewTextFonts = rootView.findViewById(R.id.recycler_view);

        opacityseekbar = rootView.findViewById(R.id.seekBarTextOpacity);
        opacityseekbar.setMax(255);
        opacityseekbar.setProgress(255);
        ic_clear_opacity = rootView.findViewById(R.id.ic_clear_opacity);
        ic_clear_opacity.setOnClickListener(this);
        txtProgressValue = rootView.findViewById(R.id.txtProgressValue);
        txtProgressValue.setText((opacityseekbar.getProgress() * 100) / opacityseekbar.getMax() + "%");

        mStickerView = rootView.findViewById(R.id.sticker_view);
        // Touches on the sticker view also pass through onTouch, which returns false so the
        // sticker view still handles them itself.
        mStickerView.setOnTouchListener(this);
        LL_done = rootView.findViewById(R.id.LL_Done);
        LL_done.setVisibility(View.VISIBLE);
        // appPrefs supplies the pattern that readFileAsBase64String strips.
        appPrefs = new AppPrefs(getActivity());
        recyclerSticker = rootView.findViewById(R.id.recycler_sticker);
        databaseAdapter = new DatabaseAdapter(getActivity());
        LL_done.setOnClickListener(this);


        try {
            // Banner ad; nothing shows until onAdLoaded puts it into adViewContainer, and on error
            // the container stays as it was.
            adView = new AdView(getActivity(), CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {

                    // Emptying the container first keeps addView from receiving a view that is
                    // already its child, which would throw IllegalStateException.
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
     } catch (Exception e) {
        e.printStackTrace();
        }

        return rootView;
    }
     
   
    /**
     * Creates a new interstitial with CommonUtilities.BG_Intertitial_KEY and starts loading it;
     * onClick calls this after each use, so isAdLoaded checks always ask the newest instance.
     */
    private void loadFbFullad() {
        fbFullad = new InterstitialAd(context, CommonUtilities.BG_Intertitial_KEY);

        fbFullad.loadAd();

    }
    
    /**
     * Plays the exit animation on view; when it ends, view is hidden and viewFlyIn is made visible
     * and animated in, so one panel replaces another. The listener is attached right after
     * startAnimation, before any frame runs, so onAnimationEnd still fires.
     */
    public static void flyOutAndIn(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is detached from the animation that ended, not through the shared
                // static field, which a fly animation started meanwhile has replaced.
                animation.setAnimationListener(null);
                view.clearAnimation();
                // GONE rather than INVISIBLE frees the space so the incoming panel takes the same
                // spot.
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the entering animation and overwrites the shared static animation; it does not change
     * visibility, so callers make the view visible themselves.
     */
    public static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches from the finished animation object, so a later flyIn that replaced the
                // static field is not affected.
                animation.setAnimationListener(null);
                view.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fills a list from an asset folder chosen by exact, case-sensitive name: each file becomes a
     * DataModelBean holding folder plus "/" plus file name, such as "Backgrounds/b/a" for a file
     * a. An empty folder gives an empty list, an unknown name only resets the layout manager, and
     * an IOException leaves the list's previous adapter in place.
     */
    public void BindBackground(String BackgroundType) {
        // background_recycler_view gets a fresh horizontal layout manager on every call, including
        // the sticker, font and lettering cases that fill other lists.
        LinearLayoutManager horizontalLayoutManagaerBackground = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        background_recycler_view.setLayoutManager(horizontalLayoutManagaerBackground);
        switch (BackgroundType) {
            case "Backgrounds":
                ArrayList<DataModelBean> arrayList = new ArrayList<DataModelBean>();
                try {
                    String[] manyFileNames = getActivity().getResources().getAssets().list("Backgrounds/b");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList.add(new DataModelBean("Backgrounds/b/" + fileName));
                        }
                        RecyclerView.Adapter backgroundListAdapter = new SquareBackgroundAdapter(arrayList, getActivity());
                        background_recycler_view.setAdapter(backgroundListAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "Gradients":
                ArrayList<DataModelBean> arrayList1 = new ArrayList<DataModelBean>();
                try {
                    String[] manyFileNames = getActivity().getResources().getAssets().list("Gradients/b");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList1.add(new DataModelBean("Gradients/b/" + fileName));
                        }

                        RecyclerView.Adapter gradientListAdapter = new SquareGradientAdapter(arrayList1, getActivity());
                        background_recycler_view.setAdapter(gradientListAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "Textures":
                ArrayList<DataModelBean> arrayList2 = new ArrayList<DataModelBean>();
                try {
                    String[] manyFileNames = getActivity().getResources().getAssets().list("Textures/b");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList2.add(new DataModelBean("Textures/b/" + fileName));
                        }

                        RecyclerView.Adapter textureListAdapter = new SquareTexturesAdapter(arrayList2, getActivity());
                        background_recycler_view.setAdapter(textureListAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "patterns":
                ArrayList<DataModelBean> arrayList3 = new ArrayList<DataModelBean>();
                try {
                    String[] manyFileNames = getActivity().getResources().getAssets().list("patterns/b");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList3.add(new DataModelBean("patterns/b/" + fileName));
                        }

                        RecyclerView.Adapter patternListAdapter = new SquarePatternAdapter(arrayList3, getActivity());
                        background_recycler_view.setAdapter(patternListAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "sticker":
                LinearLayoutManager horizontalLayoutManagaerBackgroundsticker = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                ArrayList<DataModelBean> arrayList4 = new ArrayList<DataModelBean>();
                try {
                    // Stickers and lettering share recyclerSticker, so whichever was bound last is
                    // what it shows.
                    recyclerSticker.setLayoutManager(horizontalLayoutManagaerBackgroundsticker);

                    String[] manyFileNames = getActivity().getResources().getAssets().list("sticker");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList4.add(new DataModelBean("sticker/" + fileName));
                        }

                        RecyclerView.Adapter stickerAdapter = new SquareStickerAdapter(arrayList4, getActivity());
                        recyclerSticker.setAdapter(stickerAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "fonts":
                LinearLayoutManager horizontalLayoutManagaerBackgrounFont = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                ArrayList<DataModelBean> arrayList5 = new ArrayList<DataModelBean>();
                try {
                   recyclerViewTextFonts.setLayoutManager(horizontalLayoutManagaerBackgrounFont);

                    // Font entries are "fonts/" plus the file name, handed to
                    // SquareTextFontsAdapter.
                    String[] manyFileNames = getActivity().getResources().getAssets().list("fonts");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList5.add(new DataModelBean("fonts/" + fileName));
                        }

                        RecyclerView.Adapter FontAdapter = new SquareTextFontsAdapter(arrayList5, getActivity());
                        recyclerViewTextFonts.setAdapter(FontAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case "abc":
                LinearLayoutManager horizontalLayoutManagaerAbc = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                ArrayList<DataModelBean> arrayList6 = new ArrayList<DataModelBean>();
                try {
                    recyclerSticker.setLayoutManager(horizontalLayoutManagaerAbc);

                    String[] manyFileNames = getActivity().getResources().getAssets().list("abc");
                    if (manyFileNames != null) {
                        for (String fileName : manyFileNames) {
                            arrayList6.add(new DataModelBean("abc/" + fileName));
                        }

                        RecyclerView.Adapter abcAdapter = new SquareABCAdapter(arrayList6, getActivity());
                        recyclerSticker.setAdapter(abcAdapter);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every tap in the screen comes here and is dispatched on the view id; the label of txtApply
     * and viewCounter carry the state between taps.
     */
    @Override
    public void onClick(final View view) {
        displayAds();
        switch (view.getId()) {

            case R.id.LL_Done:
                // "Next" leaves the editor: the close icon is hidden first so it doesn't appear in
                // the captured composite.
                if (txtApply.getText().equals("Next")) {
                    imgTextClose.setVisibility(View.GONE);
                    // Builds FinalBitmap from the drawing cache enabled in onCreateView;
                    // SquareFiltersFragment goes on the back stack so back returns to this screen.
                    CommonUtilities.FinalBitmap = Bitmap.createBitmap(layoutmain.getDrawingCache());
                    FragmentManager fragmentManager = getFragmentManager();
                    Fragment fragment = new SquareFiltersFragment();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                } else if (txtApply.getText().equals("Apply")) {
                    if (viewCounter == 1) {
                        txtApply.setText("Done");
                    }
                    manageBackPressed();
                } else if (txtApply.getText().equals("Done")) {
                    txtApply.setText("Next");
                    manageBackPressed();
                }
                break;

            case R.id.LL_Abc:

                // Ad gate: when an interstitial is ready it is shown and the panel opens only in
                // onInterstitialDismissed; otherwise a new ad starts loading and the panel opens
                // at once.
                if(fbFullad.isAdLoaded()){
                    fbFullad.show();
                }else{
                    loadFbFullad();
                    BindBackground("abc");
                    viewCounter = 8;
                    txtApply.setText("Done");
                    flyOutAndIn(LL_Main_Menu, recyclerSticker);
                }

                // Set after show; because loadFbFullad in the else branch already replaced
                // fbFullad, this listener lands on the new ad, and each gated tap sets its own
                // listener before that ad is shown.
                fbFullad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // After dismissal the panel opens exactly as in the no-ad branch above,
                        // and a fresh ad starts loading.
                        loadFbFullad();
                        BindBackground("abc");
                        viewCounter = 8;
                        txtApply.setText("Done");
                        flyOutAndIn(LL_Main_Menu, recyclerSticker);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;

            case R.id.LL_Sticker:

                // Same ad gate as lettering; both open recyclerSticker with viewCounter 8 and
                // differ only in the asset folder bound.
                if(fbFullad.isAdLoaded()){
                    fbFullad.show();
                }else{
                    loadFbFullad();
                    BindBackground("sticker");
                    viewCounter = 8;
                    txtApply.setText("Done");
                    flyOutAndIn(LL_Main_Menu, recyclerSticker);
                }

                fbFullad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullad();
                        BindBackground("sticker");
                        viewCounter = 8;
                        txtApply.setText("Done");
                        flyOutAndIn(LL_Main_Menu, recyclerSticker);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;


            // Each background kind sets its own counter, 12 to 14 and 11, so manageBackPressed
            // knows which list to slide back out; all share background_recycler_view.
            case R.id.LL_Background_Background:
                txtApply.setText("Apply");
                viewCounter = 12;
                BindBackground("Backgrounds");
                flyOutAndIn(LL_Background_MainMenu, background_recycler_view);
                break;

            case R.id.LL_Background_Gradiant:
                txtApply.setText("Apply");
                viewCounter = 13;
                BindBackground("Gradients");
                flyOutAndIn(LL_Background_MainMenu, background_recycler_view);
                break;
            case R.id.LL_Background_Texture:
                txtApply.setText("Apply");
                viewCounter = 14;
                BindBackground("Textures");
                flyOutAndIn(LL_Background_MainMenu, background_recycler_view);
                break;
            case R.id.LL_Background_Pattern:
                txtApply.setText("Apply");
                viewCounter = 11;
                BindBackground("patterns");
                flyOutAndIn(LL_Background_MainMenu, background_recycler_view);
                break;
            // The colour strip was filled in onCreateView, so no binding is needed here.
            case R.id.LL_Background_Color:
                txtApply.setText("Apply");
                viewCounter = 15;
                flyOutAndIn(LL_Background_MainMenu, recyclerViewColor);
                break;

            case R.id.LL_Background_Blur:
                txtApply.setText("Apply");
                viewCounter = 10;
                flyOutAndIn(LL_Background_MainMenu, LL_Background_Blur_Fragment);

                break;

            // Turns the background 90 degrees clockwise; a 400 × 300 bitmap becomes 300 × 400.
            // Errors are ignored, for example when imageViewBlur holds no BitmapDrawable because
            // only a background resource was set.
            case R.id.LL_Background_Rotate:
                try {
                    Bitmap img = ((BitmapDrawable) imageViewBlur.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90f);
                    Bitmap img_rot = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                    imageViewBlur.setImageBitmap(img_rot);
                } catch (Exception e) {
                }
                counter = 0;
                break;

            // Same ad gate, opening the background menu at viewCounter 1 with the label "Done".
            case R.id.LL_BackGround:

                if(fbFullad.isAdLoaded()){
                    fbFullad.show();
                }else{
                    loadFbFullad();
                    txtApply.setText("Done");
                    flyOutAndIn(LL_Main_Menu, LL_View_Background);
                    viewCounter = 1;
                }

                fbFullad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullad();
                        txtApply.setText("Done");
                        flyOutAndIn(LL_Main_Menu, LL_View_Background);
                        viewCounter = 1;

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;

            case R.id.LL_FLIP_HORIZONTAL:

                if (fbFullad.isAdLoaded()) {
                    fbFullad.show();
                } else {
                    loadFbFullad();
                    Bitmap bmp = ((BitmapDrawable) imageViewFront.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    // preScale(-1, 1) mirrors left to right; Bitmap.createBitmap moves the
                    // mirrored bounds back to the origin, so the result has the same size.
                    matrix.preScale(-1.0f, 1.0f);
                    if (bmp != null) {
                        Bitmap img_rot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        imageViewFront.setImageBitmap(img_rot);
                    }
                }

                fbFullad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullad();
                        loadFbFullad();
                        Bitmap bmp = ((BitmapDrawable) imageViewFront.getDrawable()).getBitmap();
                        if (bmp == null) return;
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        Bitmap img_rot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        imageViewFront.setImageBitmap(img_rot);


                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;

            case R.id.LL_FLIP_VERTICAL:

                // Top-to-bottom mirror without the ad gate; a null bitmap leaves the image as it
                // is.
                Bitmap bmp = ((BitmapDrawable) imageViewFront.getDrawable()).getBitmap();
                if (bmp == null) break;
                Matrix matrix = new Matrix();
                matrix.preScale(1.0f, -1.0f);
                Bitmap img_rot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                imageViewFront.setImageBitmap(img_rot);
                break;

            // Padding, border and drop shadow each open their slider panel with "Apply" and the
            // counter manageBackPressed uses to return.
            case R.id.LL_Padding:
                txtApply.setText("Apply");
                flyOutAndIn(LL_Main_Menu, LL_View_Padding);
                viewCounter = 2;
                break;

            case R.id.LL_Border:
                txtApply.setText("Apply");
                flyOutAndIn(LL_Main_Menu, LL_View_Border);
                viewCounter = 3;
                break;

            case R.id.LL_Rotate:
                // Same 90-degree rotation as the background button, applied to the framed image;
                // non-square images swap width and height.
                Bitmap img = ((BitmapDrawable) imageViewFront.getDrawable()).getBitmap();
                if (img == null) break;
                Matrix matrix1 = new Matrix();
                matrix1.setRotate(90f);
                Bitmap img_rot1 = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix1, true);
                imageViewFront.setImageBitmap(img_rot1);

                break;

            case R.id.LL_Drop_Shadow:
                txtApply.setText("Apply");
                flyOutAndIn(LL_Main_Menu, LL_View_Drop_Shadow);
                viewCounter = 4;
                break;

            // ImageFilter Settings

            case R.id.ic_clear_margin:
                // 40 px is the padding for seek value 20 (20 × 2), so the label "20 %" and the bar
                // agree. If the bar was elsewhere, setProgress(20) re-runs onProgressChanged and
                // computes the same 40.
                Padding = 40;
                LL_ImageCrop.setPadding(Padding, Padding, Padding, Padding);
                txtMarginProgressValue.setText("20 %");
                seekBarMargin.setProgress(20);
                break;

            // Border 0 removes the padding, so the coloured background of imageViewFront no longer
            // shows; setProgress(0) syncs the bar.
            case R.id.ic_clear_border:
                Border = 0;
                imageViewFront.setPadding(Border, Border, Border, Border);
                txtBorderProgressValue.setText("0");
                seekBarBorder.setProgress(Border);
                break;

            case R.id.ic_clear_opacity:
                // Back to fully opaque: onProgressChanged sets the label "100%" and alpha 1.
                opacityseekbar.setProgress(opacityseekbar.getMax());
                break;

            case R.id.ic_clear_blur:
                try {
                    // Integer division gives 5, the same value the slider stores at 40;
                    // setProgress(40) below only fires onProgressChanged if the bar stood
                    // elsewhere.
                    BlurProgress = 40 / 7;
                    txtBlurProgressValue.setText("40 %");
                    seekBarBlur.setProgress(40);
                    // Redraws the background at strength 5 whether or not the slider callback
                    // already did.
                    imageViewBlur.setImageBitmap((CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1f, BlurProgress)));
                } catch (Exception e) {

                }
                break;
            case R.id.ic_clear_drop_shadow:

                // Same ad gate, resetting the shadow to 0: label "0 %", bar at 0 and no card
                // elevation.
                if (fbFullad.isAdLoaded()) {
                    fbFullad.show();
                } else {
                    loadFbFullad();
                    DropShadow = 0;
                    txtDropShadowProgressValue.setText(DropShadow + " %");
                    seekBarDropShadow.setProgress(DropShadow);
                    card_front.setCardElevation(DropShadow);
                }

                fbFullad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullad();
                        DropShadow = 0;
                        txtDropShadowProgressValue.setText(DropShadow + " %");
                        seekBarDropShadow.setProgress(DropShadow);
                        card_front.setCardElevation(DropShadow);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;

            // The close icon is shown only while the text panel is open and hidden again before
            // capture.
            case R.id.LL_Text:
                imgTextClose.setVisibility(View.VISIBLE);
                txtApply.setText("Done");
                flyOutAndIn(LL_Main_Menu, FL_View_Text);
                viewCounter = 5;
                break;

            case R.id.imgTextClose:
                // Hides the text frame without clearing its text; flag records this for the next
                // Add Text tap.
                FrameLayoutText.setVisibility(View.GONE);
                flag = false;
                break;

            case R.id.LL_AddText:
                // First tap after closing re-shows the frame with the placeholder text; later taps
                // open the editor on textView.
                if (!flag) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textView.setText("Enter Text..");
                    flag = true;
                } else {
                    mBubbleInputDialog.setBubbleTextView(textView);
                    mBubbleInputDialog.show();
                }
                break;

            // Opens the font list at viewCounter 7 and hides the opacity panel in case it was left
            // visible; txtButtonText is the same view as txtApply.
            case R.id.LL_FontStyle:
                BindBackground("fonts");
                viewCounter = 7;
                TextOpacityFragment.setVisibility(View.GONE);
                txtButtonText.setText("Apply");

                flyOutAndIn(LL_TextMainLayout, recyclerViewTextFonts);
                break;

            // Opens the opacity slider at viewCounter 6 and hides the font list in case it was
            // left visible.
            case R.id.LL_TextOpacity:
                viewCounter = 6;
                recyclerViewTextFonts.setVisibility(View.GONE);
                txtButtonText.setText("Apply");
                flyOutAndIn(LL_TextMainLayout, TextOpacityFragment);
                break;

            case R.id.view_border_color:
                viewBorderColorPicker();
                break;
            case R.id.LL_TextColor:
                viewTextColorPicker();
                break;
        }

    }

    /**
     * Colour picker whose choice goes to the border.
     */
    private void viewBorderColorPicker() {
        showColorPicker(true);
    }


    /**
     * Colour picker whose choice goes to the text.
     */
    private void viewTextColorPicker() {
        showColorPicker(false);
    }

    /**
     * This offers the colours of R.array.BackColor, each shown in its colour. The chosen one fills
     * the border (the padding of imageViewFront) and its swatch, or else colours the text.
     */
    private void showColorPicker(final boolean border) {
        ArrayAdapter<String> colorsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                // Clears the row text and paints its background, so each row is just a colour
                // swatch.
                item.setText("");
                item.setBackgroundColor(Integer.parseInt(getItem(position)));
                return item;
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle("Choose a colour").setAdapter(colorsAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = Integer.parseInt(arrayList.get(which));
                if (border) {
                    // The background shows only in the padding band set by Border, so with Border
                    // 0 the frame looks unchanged; the swatch view mirrors the choice.
                    imageViewFront.setBackgroundColor(color);
                    view_border_color.setBackgroundColor(color);
                } else {
                    textView.setTextColor(color);
                }
            }
        }).show();
    }

    /**
     * Static entry for placing a bitmap on the sticker view; it needs onCreateView to have run
     * first, since mStickerView is null until then.
     */
    public static void AddSticker(Bitmap bitmap) {
        mStickerView.addSticker(bitmap);
    }

    /**
     * Back handling driven by viewCounter: each case slides the open panel out and its parent in.
     * Text sub-panels return to 5, background sub-panels to 1, and first-level panels to 0; a
     * counter with no case, such as 9, does nothing.
     */
    public static void manageBackPressed() {
        if (viewCounter != 0) {
            switch (viewCounter) {
                case 1:
                    txtApply.setText("Next");
                    flyOutAndIn(LL_View_Background, LL_Main_Menu);
                    viewCounter = 0;
                    break;
                case 2:
                    txtApply.setText("Next");
                    flyOutAndIn(LL_View_Padding, LL_Main_Menu);
                    viewCounter = 0;
                    break;
                case 3:
                    txtApply.setText("Next");
                    flyOutAndIn(LL_View_Border, LL_Main_Menu);
                    viewCounter = 0;
                    break;
                case 4:
                    txtApply.setText("Next");
                    flyOutAndIn(LL_View_Drop_Shadow, LL_Main_Menu);
                    viewCounter = 0;
                    break;
                case 5:
                    txtApply.setText("Next");
                    flyOutAndIn(FL_View_Text, LL_Main_Menu);
                    viewCounter = 0;
                    break;
                case 6:
                    // Back in the text panel the button reads "Done" again; case 7 leaves the
                    // label as it is.
                    txtApply.setText("Done");
                    flyOutAndIn(TextOpacityFragment, LL_TextMainLayout);
                    viewCounter = 5;
                    break;
                case 7:
                    flyOutAndIn(recyclerViewTextFonts, LL_TextMainLayout);
                    viewCounter = 5;
                    break;

                case 8:
                    txtApply.setText("Next");
                    flyOutAndIn(recyclerSticker, LL_Main_Menu);
                    viewCounter = 0;
                    break;

                // Blur, patterns, backgrounds, gradients, textures and colours all return to the
                // background menu, so a further back from 1 reaches the main menu.
                case 10:
                    flyOutAndIn(LL_Background_Blur_Fragment, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;
                case 11:
                    flyOutAndIn(background_recycler_view, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;
                case 12:
                    flyOutAndIn(background_recycler_view, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;
                case 13:
                    flyOutAndIn(background_recycler_view, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;
                case 14:
                    flyOutAndIn(background_recycler_view, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;
                case 15:
                    flyOutAndIn(recyclerViewColor, LL_Background_MainMenu);
                    viewCounter = 1;
                    break;

            }
        } else if (viewCounter == 0) {
            // At the main menu back asks for confirmation: "No" only closes the dialog, "Yes"
            // starts AllinOnMainActivity and finishes the host activity.
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to close ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }

                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            mActivity.startActivity(new Intent(mActivity, AllinOnMainActivity.class));
                            mActivity.finish();

                        }
                    })
                    .show();
        }
    }

    /**
     * Reads an asset into a UTF-8 string, sizing the buffer from available() and filling it with
     * one read, then removes every match of the trimmed appPrefs.getBIT128() value. replaceAll
     * treats that value as a regular expression, not as literal text.
     */
    public static String readFileAsBase64String(String path) {
        String finalString = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            finalString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String ReverseStr = appPrefs.getBIT128().trim();
        return finalString.replaceAll(ReverseStr, "");
    }

    public static void displayAds() {

        if (adsCounter == 1) {

        }
    }


    /**
     * Runs for user drags and for setProgress calls made in code alike, since fromUser is not
     * checked, so the resets and the onCreateView defaults pass through here as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarMargin:
                // Margin slider 25 gives 50 px of padding around LL_ImageCrop, while the label
                // shows "25 %".
                Padding = progress * 2;
                LL_ImageCrop.setPadding(Padding, Padding, Padding, Padding);
                txtMarginProgressValue.setText(progress + " %");
                break;
            case R.id.seekBarBorder:
                // Border slider 8 gives 8 px of padding around imageViewFront; setting the bar to
                // its current value fires no second callback.
                Border = progress;
                imageViewFront.setPadding(Border, Border, Border, Border);
                txtBorderProgressValue.setText("" + Border);
                seekBarBorder.setProgress(Border);
                break;
            case R.id.seekBarDropShadow:
                DropShadow = progress;
                txtDropShadowProgressValue.setText(DropShadow + " %");
                // Elevation takes the raw progress in pixels, so 26 gives 26 px.
                card_front.setCardElevation(DropShadow);
                break;
            case R.id.seekBarBlur:
                // Strength steps every 7 units: progress 7 to 13 gives 1 and 40 gives 5; progress
                // 1 to 6 would give 0, so that range shows an unblurred image instead.
                BlurProgress = progress / 7;
                txtBlurProgressValue.setText(progress + " %");
                try {
                    // From 7 up the background is CommonUtilities.BlurBitmap blurred at
                    // BlurProgress, whatever imageBackFlag holds.
                    if (progress >= 7) {
                        if (imageBackFlag) {
                            imageViewBlur.setImageBitmap((CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1f, BlurProgress)));
                        } else {
                            imageViewBlur.setImageBitmap((CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1f, BlurProgress)));
                        }
                    } else if (progress <= 6 && progress >= 1) {
                        if (imageBackFlag) {
                            imageViewBlur.setImageBitmap(CommonUtilities.bitmap);
                        } else {
                            imageViewBlur.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), CommonUtilities.imageBlurResourse));
                        }

                    } else {
                        imageViewBlur.setImageBitmap(CommonUtilities.bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.seekBarTextOpacity:
                // Slider 128 gives the label 12800 / 255 = 50 (integer) "50%" and alpha 128 / 255
                // ≈ 0.502.
                txtProgressValue.setText((progress * 100) / seekBar.getMax() + "%");
                textView.setAlpha(Float.valueOf(opacityseekbar.getProgress()) / Float.valueOf(seekBar.getMax()));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        switch (seekBar.getId()) {

        }
    }

    /**
     * Receives touches from layoutmain and the sticker view; returning false leaves each event
     * unconsumed, so the views still handle it themselves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                if (counter != 0) {
                }
                break;
        }
        return false;
    }

    @Override
    public void onComplete(View view, String string) {
        ((TextView) view).setText(string);
        FrameLayoutText.setVisibility(View.VISIBLE);
    }

}
