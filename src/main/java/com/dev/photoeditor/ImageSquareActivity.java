/*
 * Shows a loaded photo as a foreground square over a backdrop inside a frame of selectable aspect
 * ratio, and saves the composed layout as one image file. An AsyncTask decodes, rotates and
 * resizes the photo named by the IMAGE_URI extra, puts it in both image views, and then builds the
 * color and ratio strips. Tabs switch between four controls: a blur bar that rebuilds the backdrop
 * from the source bitmap, a size bar that scales the foreground square, a color strip that floods
 * the backdrop with one color, and a ratio strip that resizes the frame. The effects tab passes
 * the foreground to ImageEditorActivity through a temp file and reloads it when that activity
 * returns. Saving captures the layout's drawing cache and then opens SharePhotoActivity.
 */
package com.dev.photoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.photoeditor.libs.ProgressDrawableSquare;
import com.dev.photoeditor.libs.TouchImageView;
import com.dev.photoeditor.utils.Constant_Values;
import com.dev.photoeditor.utils.ExifUtils;
import com.dev.photoeditor.utils.utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageSquareActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Log tag used when a blur attempt throws.
     */
    private static final String TAG = ImageSquareActivity.class.getSimpleName();
    /**
     * Tab containers and the layouts that are sized at run time. rl_zoom_layout and iv_front_image
     * always receive the same square params, and rl_image_layout is the view whose drawing cache
     * becomes the saved image.
     */
    RelativeLayout rl_back_layout, rl_image_layout, rl_blur, rl_space, rl_ratio, rl_background, rl_shapes, rl_effects,rl_zoom_layout;
    /**
     * scrSize starts as the shorter display side, but setupImageViewRatio overwrites it with the
     * shorter side of the current frame, and that value is the base the size bar scales from. zoom
     * holds the raw size-bar value (1 or more) and blur the strength last passed to utils.blur.
     * Both are pushed back into the bars after each load.
     */
    int scrSize = 0, zoom = 50, blur = 12;
    /**
     * Palette filled by createListitems. selected_image_color stores an index into it, not a color
     * value.
     */
    ArrayList<Integer> _colors = new ArrayList<>();
    /**
     * Both paths are fixed once in onCreate, so one instance of this screen writes to one output
     * name. temp_file carries the foreground to the editor and back.
     */
    File file_to_save_image, temp_file;
    /**
     * selected_image_color is the palette index whose swatch gets the highlight frame.
     * selected_color tints the active tab, and white_color resets the other tabs.
     */
    int selected_image_color = 0,selected_color = Color.parseColor("#F44336"),white_color = Color.WHITE;
    ImageView iv_background, iv_blur, iv_space, iv_shapes, iv_effects;
    TextView iv_ratio, tv_background, tv_blur, tv_space, tv_ratio, tv_shapes, tv_effects, tv_save, tv_back;
    /**
     * Right after loading, all three refer to one bitmap. bitmap_original is where every blur
     * starts. background_bitmap is what the back view shows; a blur replaces it, and a color pick
     * erases it in place. bitmap_foreground is what goes to the editor, and the edited result
     * replaces it.
     */
    Bitmap bitmap_original, background_bitmap, bitmap_foreground;
    RecyclerView recyclerView, recyclerViewRatio;
    ImageSquareActivityRecycleAdapter mAdapter;
    ImageSquareActivityRatioRecycleAdapter mAdapterRatio;
    TouchImageView iv_back_image, iv_front_image;
    SeekBar sBar_Blur, sBar_Size;
    /**
     * Name of the active tab. setupLayoutColors matches it against exact strings, so a new tab
     * needs the same spelling in both places.
     */
    String selected_layout = "Blur";

    /**
     * Ratio labels shown in the ratio strip. Their positions must line up with the index cases in
     * setupImageViewRatio.
     */
    ArrayList<String> _ratio = new ArrayList<>();
    /**
     * Index into _ratio, 0 (1:1) by default. Any value outside 1 to 10 falls back to the square
     * frame.
     */
    int selected_ratio = 0;
    /**
     * Source of the photo: the IMAGE_URI extra at first, then temp_file's URI once the editor
     * returns.
     */
    Uri imgUri;

    /**
     * Size passed to utils.getResizedBitmap, both for the first load and for the edited
     * foreground.
     */
    int BITMAP_SIZE = 800;

    /**
     * Order matters here. Views must exist before listeners are attached, getScrSize must run
     * before any size is computed, and the loading task starts last, after imgUri is parsed and
     * the output paths are fixed.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which Android requires. The
        // support action bar is hidden as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_square_activity);
        getSupportActionBar().hide();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is read as a string and parsed back into a Uri, so callers must pass a URI
            // string under IMAGE_URI.
            imgUri = Uri.parse(extras.getString("IMAGE_URI"));
        }

        initializeViews();
        LoadAds();

        getScrSize();

        // Zoom ranges are 0.25 to 10 for the foreground, which allows factors below 1, and 1 to 10
        // for the backdrop, which does not.
        iv_front_image.setMinZoom(0.25f);
        iv_front_image.setMaxZoom(10.0f);

        iv_back_image.setMinZoom(1f);
        iv_back_image.setMaxZoom(10.0f);

        // Any progress change, including one caused by setProgress, reblurs bitmap_original from
        // scratch, so strengths never stack. Progress 0 is raised to 1 before use. If utils.blur
        // throws, the failure is only logged, and the back view is set to whatever
        // background_bitmap held before.
        sBar_Blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress==0){
                    progress = 1;
                }
                // The clamped value is stored so that the Blur tab and later reloads reuse the
                // same strength.
                blur  = progress;
                try {
                    background_bitmap = utils.blur(bitmap_original, progress, ImageSquareActivity.this);

                }catch (Exception e){
                    Log.d(TAG, "doInBackground: "+e.getMessage());
                }
                iv_back_image.setImageBitmap(background_bitmap);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // The foreground square is scrSize × (progress + 50) / 100, with progress 0 raised to 1.
        // With scrSize 1080, progress 50 gives 100%, a 1080 px square. Progress 1 gives 1080 /
        // (100 / 51) = 550 after truncation.
        sBar_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress==0){
                    progress = 1;
                }
                // zoom keeps the bar value before the +50 offset, and setupImageViewRatio adds the
                // offset back with the same formula.
                zoom = progress;
                progress += 50;
                int size = (int) ((double) scrSize / (100.0f / progress));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                // CENTER_IN_PARENT keeps the square centered as it grows or shrinks.
                // rl_zoom_layout gets the same params so it always matches the foreground view.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rl_zoom_layout.setLayoutParams(params);
                iv_front_image.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {}

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {}
        });


        // The timestamp is taken once, here. The output suffix follows the input URI: only a URI
        // string ending in .png gives PNG files, and any other gives JPEG. saveImage and
        // saveFileintoTemp pick their compression format from the same suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (imgUri.toString().endsWith(".png")) {
            temp_file = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME + ("temp.png"));
            file_to_save_image = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME + ("IMG_" + timeStamp + ".png"));
        } else {
            temp_file = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME + ("temp.jpg"));
            file_to_save_image = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME + ("IMG_" + timeStamp + ".jpg"));
        }

        // Decoding runs off the UI thread. Everything that needs the bitmap is set up in the
        // task's onPostExecute.
        new TaskBitmapProcess().execute();
    }

    /**
     * Created and loaded once per screen in LoadAds.
     */
    InterstitialAd mInterstitialAd;
    /**
     * One AdRequest serves both the interstitial and the banner with id adView. The listener shows
     * the interstitial as soon as it finishes loading, so it appears over this screen without any
     * user action.
     */
    private void LoadAds(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_add_id));

        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(request);
        ((AdView) findViewById(R.id.adView)).loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    /**
     * Shows the interstitial only once isLoaded reports it ready; otherwise it does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Looks up every view and sets the starting state to match selected_layout "Blur": blur bar
     * visible, size bar and both strips hidden. The shapes tab is hidden from the start.
     */
    private void initializeViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewRatio = (RecyclerView) findViewById(R.id.recycler_view_ratio);
        // Both strips stay hidden until their tabs are chosen, and they are filled only after the
        // first load finishes.
        recyclerView.setVisibility(View.GONE);
        recyclerViewRatio.setVisibility(View.GONE);

        iv_back_image = (TouchImageView) findViewById(R.id.imageViewBackImage);
        iv_front_image = (TouchImageView) findViewById(R.id.imageViewMainImage);

        sBar_Blur = (SeekBar) findViewById(R.id.seekBarBlur);
        sBar_Size = (SeekBar) findViewById(R.id.seekBarSize);

        // Each bar gets its own ProgressDrawableSquare instance as its progress drawable.
        ProgressDrawableSquare p1 = new ProgressDrawableSquare();
        ProgressDrawableSquare p2 = new ProgressDrawableSquare();
        sBar_Blur.setProgressDrawable(p1);
        sBar_Size.setProgressDrawable(p2);
        sBar_Blur.setVisibility(View.VISIBLE);
        sBar_Size.setVisibility(View.GONE);
        rl_back_layout = (RelativeLayout) findViewById(R.id.ZoomLayoutTopParent);
        rl_zoom_layout = (RelativeLayout) findViewById(R.id.ZoomLayout);
        rl_image_layout = (RelativeLayout) findViewById(R.id.layToSave);

        rl_blur = (RelativeLayout) findViewById(R.id.layBlur);
        rl_space = (RelativeLayout) findViewById(R.id.laySpace);
        rl_ratio = (RelativeLayout) findViewById(R.id.layRatio);
        rl_background = (RelativeLayout) findViewById(R.id.layBackground);
        rl_shapes = (RelativeLayout) findViewById(R.id.layShapes);
        rl_effects = (RelativeLayout) findViewById(R.id.layEffects);
        rl_shapes.setVisibility(View.GONE);

        iv_blur = (ImageView) findViewById(R.id.imageViewBlur);
        iv_space = (ImageView) findViewById(R.id.imageViewSpace);
        iv_ratio = (TextView) findViewById(R.id.imageViewRatio);
        iv_background = (ImageView) findViewById(R.id.imageViewBackground);
        iv_shapes = (ImageView) findViewById(R.id.imageViewShapes);
        iv_effects = (ImageView) findViewById(R.id.imageViewEffects);


        tv_blur = (TextView) findViewById(R.id.textViewBlur);
        tv_space = (TextView) findViewById(R.id.textViewSpace);
        tv_ratio = (TextView) findViewById(R.id.textViewRatio);
        tv_background = (TextView) findViewById(R.id.textViewBackground);
        tv_shapes = (TextView) findViewById(R.id.textViewShapes);
        tv_save = (TextView) findViewById(R.id.textViewSave);
        tv_back = (TextView) findViewById(R.id.textViewBack);
        tv_effects = (TextView) findViewById(R.id.textViewEffects);


        // The activity is the single click handler for every tab and for the save and back
        // buttons. onClick dispatches on the view id.
        rl_blur.setOnClickListener(this);
        rl_space.setOnClickListener(this);
        rl_ratio.setOnClickListener(this);
        rl_background.setOnClickListener(this);
        rl_shapes.setOnClickListener(this);
        rl_effects.setOnClickListener(this);

        tv_save.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Resolves a file path for ExifUtils.rotateBitmap. When the resolver returns no cursor, the
     * URI's own path is used. Otherwise the first row's MediaStore DATA column is read, and null
     * is returned when that column is absent.
     */
    private String getRealPathFromURI(Uri contentUri)
    {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = idx > -1 ? cursor.getString(idx) : null;
            cursor.close();
            return path;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each tab case shows only its own control (blur bar, size bar, color strip or ratio
        // strip), records selected_layout, and then repaints the tab highlights. setupLayoutColors
        // must come after the assignment, because it reads the new name.
        switch (v.getId())
        {

            // Background only shows the color strip. The backdrop changes when a swatch is tapped
            // or the strip scrolls.
            case R.id.layBackground :
                sBar_Blur.setVisibility(View.GONE);
                sBar_Size.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewRatio.setVisibility(View.GONE);
                selected_layout = "Background";
                setupLayoutColors();
                break;

            // Shapes highlights its tab and hides every control.
            case R.id.layShapes :
                sBar_Blur.setVisibility(View.GONE);
                sBar_Size.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewRatio.setVisibility(View.GONE);
                selected_layout = "Shapes";
                setupLayoutColors();
                break;

            case R.id.layBlur :
                sBar_Blur.setVisibility(View.VISIBLE);
                sBar_Size.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewRatio.setVisibility(View.GONE);
                selected_layout = "Blur";
                setupLayoutColors();
                // Choosing Blur again rebuilds the backdrop from bitmap_original at the stored
                // strength, which discards any flat color picked from the strip.
                try {
                    background_bitmap = utils.blur(bitmap_original, blur, this);

                }catch (Exception e){
                    Log.d(TAG, "doInBackground: "+e.getMessage());
                }
                iv_back_image.setImageBitmap(background_bitmap);
                break;
            case R.id.layEffects :
                selected_layout = "Effects";
                setupLayoutColors();
                // The current foreground is written to temp_file before the editor starts, because
                // the editor is given temp_file's URI rather than a bitmap. If the write fails, the
                // editor doesn't start.
                if (!saveFileintoTemp()) break;
                sBar_Blur.setVisibility(View.GONE);
                sBar_Size.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewRatio.setVisibility(View.GONE);
                // Request code 10 is the code onActivityResult checks before it reloads the
                // foreground.
                Intent i = new Intent(ImageSquareActivity.this,ImageEditorActivity.class);
                i.putExtra("IMAGE_URI", Uri.fromFile(temp_file).toString());
                i.putExtra("FROM_SQUARE_ACTIVITY", "true");
                startActivityForResult(i, 10);
                break;
            // Space shows the size bar, which scales the foreground square inside the frame.
            case R.id.laySpace:
                sBar_Blur.setVisibility(View.GONE);
                sBar_Size.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewRatio.setVisibility(View.GONE);
                selected_layout = "Space";
                setupLayoutColors();
                break;

            // Ratio shows the strip whose taps resize the frame through setupImageViewRatio.
            case R.id.layRatio :
                sBar_Blur.setVisibility(View.GONE);
                sBar_Size.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewRatio.setVisibility(View.VISIBLE);
                selected_layout = "Ratio";
                setupLayoutColors();
                break;

            // saveImage writes synchronously, so the file exists before its path is handed to
            // SharePhotoActivity. When the write fails, the screen stays.
            case R.id.textViewSave :
                if (!saveImage()) break;
                Intent intent = new Intent(ImageSquareActivity.this, SharePhotoActivity.class);
                intent.putExtra("PATH",file_to_save_image.getAbsolutePath());
                startActivity(intent);
                finish();
                break;

            // Goes through onBackPressed, so the exit confirmation appears here too.
            case R.id.textViewBack :
                onBackPressed();
                break;
        }
    }
    /**
     * Only request code 10 is handled, and neither resultCode nor data is read. temp_file is
     * reread whether or not the editor reports success, so whatever it holds at that point becomes
     * the foreground.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==10){
            imgUri = Uri.fromFile(temp_file);
            new TaskBitmapProcessResult().execute();
        }
    }
    /**
     * Selectors for showDialog: BACK asks for exit confirmation, and NULL reports a load failure.
     */
    private static final int BACK = 0,NULL = 1;
    /**
     * The system back action never closes the screen directly; it asks first.
     */
    @Override
    public void onBackPressed()
    {
        showDialog("Are you sure you want to Exit?",BACK);
    }

    /**
     * Both dialogs are non-cancelable, so tapping outside or pressing back can't dismiss them. In
     * the BACK dialog, No leaves everything as it is and Yes finishes the screen. The NULL dialog
     * has one button, and it finishes, so a load failure always ends the screen. Any other value
     * shows nothing.
     */
    private void showDialog(String _message,final int value)
    {
        switch (value) {
            case BACK:
                new AlertDialog.Builder(this)
                        .setTitle("Exit")
                        .setMessage(_message)
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) { }
                        })
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                ImageSquareActivity.this.finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
                break;
            case NULL:

                new AlertDialog.Builder(this)
                        .setTitle("Warning")
                        .setMessage(_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                ImageSquareActivity.this.finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
                break;
        }
    }

    /**
     * Captures rl_image_layout as it is currently drawn, so the file has that layout's on-screen
     * pixel size and includes the current zoom and pan of both views. The drawing cache is
     * switched on only for the capture and switched off in finally, even when the write fails. On
     * success the method finishes this activity itself before returning true.
     */
    private boolean saveImage() {
        // If the folder can't be created, createNewFile or the stream throws, and the catch block
        // reports the failure.
        File myDir = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        rl_image_layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = rl_image_layout.getDrawingCache();
        try {
            if (!file_to_save_image.exists()) {
                file_to_save_image.createNewFile();
            }
            try (FileOutputStream oStream = new FileOutputStream(file_to_save_image)) {
                // The capture is written at quality 100, as PNG or JPEG to match the file's suffix.
                bitmap.compress(file_to_save_image.toString().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, oStream);
            }
            rl_image_layout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageSquareActivity.this, "Photo could not be saved", Toast.LENGTH_SHORT).show();
            return false;
        } finally {
            rl_image_layout.setDrawingCacheEnabled(false);

        }
        // This runs only when the write succeeded, and so does the toast.
        utils.refreshMediaScanner(ImageSquareActivity.this, file_to_save_image);
        Toast.makeText(ImageSquareActivity.this, "Photo saved to sdcard/PhotoEffects/", Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }

    /**
     * Writes bitmap_foreground to temp_file with the format matching its suffix. Returns false,
     * with a toast, when the write fails.
     */
    private boolean saveFileintoTemp() {
        File myDir = new File(Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Try-with-resources closes the stream before true is returned, so the file is complete
        // when the editor opens it.
        try (OutputStream oStream = new FileOutputStream(temp_file)) {
            if (temp_file.toString().endsWith(".png")) {
                bitmap_foreground.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            } else {
                bitmap_foreground.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageSquareActivity.this, "Photo could not be saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Resets all six tabs to white, then tints the tab named by selected_layout with
     * selected_color. MULTIPLY by white leaves a drawable's colors unchanged, which is why white
     * works as the reset. The ratio tab's icon is a TextView, so it gets a text color instead of a
     * filter. A name that matches no branch leaves every tab white.
     */
    private void setupLayoutColors()
    {
        iv_blur.getDrawable().setColorFilter(white_color, PorterDuff.Mode.MULTIPLY );
        tv_blur.setTextColor(white_color);

        iv_space.getDrawable().setColorFilter(white_color, PorterDuff.Mode.MULTIPLY );
        tv_space.setTextColor(white_color);

        iv_ratio.setTextColor(white_color);
        tv_ratio.setTextColor(white_color);

        iv_background.getDrawable().setColorFilter(white_color, PorterDuff.Mode.MULTIPLY );
        tv_background.setTextColor(white_color);

        iv_shapes.getDrawable().setColorFilter(white_color, PorterDuff.Mode.MULTIPLY );
        tv_shapes.setTextColor(white_color);

        iv_effects.getDrawable().setColorFilter(white_color, PorterDuff.Mode.MULTIPLY );
        tv_effects.setTextColor(white_color);

        if (selected_layout.equals("Blur"))
        {
            iv_blur.getDrawable().setColorFilter(selected_color, PorterDuff.Mode.MULTIPLY );
            tv_blur.setTextColor(selected_color);
        }
        else if (selected_layout.equals("Space"))
        {
            iv_space.getDrawable().setColorFilter(selected_color, PorterDuff.Mode.MULTIPLY );
            tv_space.setTextColor(selected_color);

        }
        else if (selected_layout.equals("Ratio"))
        {
            iv_ratio.setTextColor(selected_color);
            tv_ratio.setTextColor(selected_color);
        }
        else if (selected_layout.equals("Background"))
        {
            iv_background.getDrawable().setColorFilter(selected_color, PorterDuff.Mode.MULTIPLY );
            tv_background.setTextColor(selected_color);
        }
        else if (selected_layout.equals("Shapes"))
        {
            iv_shapes.getDrawable().setColorFilter(selected_color, PorterDuff.Mode.MULTIPLY );
            tv_shapes.setTextColor(selected_color);
        }
        else if (selected_layout.equals("Effects"))
        {
            iv_effects.getDrawable().setColorFilter(selected_color, PorterDuff.Mode.MULTIPLY );
            tv_effects.setTextColor(selected_color);
        }
    }

    /**
     * Stores the shorter display side, so the square fits in either orientation. A 1080 × 1920
     * display gives 1080 whether it is held upright or sideways.
     */
    private void getScrSize()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // heightPixels and widthPixels swap when the device rotates, which is why the smaller one
        // is taken instead of a fixed dimension.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int h = metrics.heightPixels;
        int w = metrics.widthPixels;

        if (h > w) {
            scrSize = w;
        } else {
            scrSize = h;
        }

    }

    /**
     * Builds a fresh horizontal color strip on each load. createListitems replaces _colors first,
     * so the new adapter gets the new list.
     */
    private void setupRecycleView()
    {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        createListitems();

        mAdapter = new ImageSquareActivityRecycleAdapter(this,_colors);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // The color in the middle of the visible range becomes the background
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                // For example, first 3 and last 8 give 3 + (8 − 3) / 2 = 5. The integer division
                // rounds toward the first item.
                selected_image_color =  firstIndex + (lastIndex - firstIndex) / 2;
                // On every scroll event the backdrop is flooded in place with that color,
                // replacing any blur. The full adapter rebind moves the highlight frame.
                background_bitmap.eraseColor(_colors.get(selected_image_color));
                iv_back_image.setImageBitmap(background_bitmap);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * First load. onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a
     * worker thread, so the progress dialog stays up for the whole decode and can't be cancelled.
     */
    private class TaskBitmapProcess extends AsyncTask<String, String, Boolean>
    {
        ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(ImageSquareActivity.this);
            pDialog.setMessage("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Boolean doInBackground(final String... args) {

            // The stream is closed by try-with-resources. Only IOException is caught; data that
            // can't be decoded leaves bitmap_original null instead of throwing.
            try (InputStream inputStream = getContentResolver().openInputStream(imgUri)) {
                bitmap_original = BitmapFactory.decodeStream(inputStream);

                // The EXIF orientation is read from the resolved file path, not from the stream,
                // and rotation is applied before resizing.
                bitmap_original = ExifUtils.rotateBitmap(getRealPathFromURI(imgUri), bitmap_original);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(bitmap_original != null) {
                // Resizing happens only after a successful decode, and before the bitmap is shared
                // by the three fields.
                bitmap_original = utils.getResizedBitmap(bitmap_original,BITMAP_SIZE);
            }

            // All three fields now point to one bitmap. Blurs and the edited result replace these
            // references, while picking a color erases background_bitmap in place.
            background_bitmap = bitmap_original;
            bitmap_foreground = bitmap_original;


            // Success means only that a bitmap exists. A null result sends onPostExecute to the
            // failure dialog.
            return bitmap_original != null;
        }

        protected void onPostExecute(final Boolean success)
        {
            if (!success) {
                pDialog.dismiss();
                // The progress dialog is dismissed first, then the NULL warning appears, whose
                // only button finishes the screen.
                showDialog("Something went wrong. Try again?",NULL);
                return;
            }
            // At first the front view shows the same bitmap as the back view. The front view gets
            // a different image only after the editor returns.
            iv_back_image.setImageBitmap(background_bitmap);
            iv_front_image.setImageBitmap(background_bitmap);

            // Setup order is strips and highlights first, then setupImageViewRatio sizes the frame
            // and the foreground, and only then are the bars set. setProgress calls the listeners
            // when the value changes, which blurs the backdrop at the stored strength and resizes
            // the foreground from the frame-based scrSize.
            setupRecycleView();
            setupRecycleViewRatio();
            setupLayoutColors();

            setupImageViewRatio();
            sBar_Blur.setProgress(blur);
            sBar_Size.setProgress(zoom);

            pDialog.dismiss();
        }
    }

    /**
     * Reload after the editor returns. It decodes temp_file into bitmap_foreground only and keeps
     * the current backdrop, blur, ratio and zoom. Unlike the first load, no EXIF rotation is
     * applied to the edited file.
     */
    private class TaskBitmapProcessResult extends AsyncTask<String, String, Boolean>
    {
        ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(ImageSquareActivity.this);
            pDialog.setMessage("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Boolean doInBackground(final String... args) {

            try (InputStream inputStream = getContentResolver().openInputStream(imgUri)) {
                bitmap_foreground = BitmapFactory.decodeStream(inputStream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both a null decode and an IOException end here with false, which leads to the NULL
            // dialog that closes the screen.
            if(bitmap_foreground == null) {
              return false;
            }else {
                // The edited image is resized with the same BITMAP_SIZE as the first load.
                bitmap_foreground = utils.getResizedBitmap(bitmap_foreground,BITMAP_SIZE);
            }

            return true;
        }

        protected void onPostExecute(final Boolean success)
        {

            if (success) {

                // Only the front view changes; the back view keeps background_bitmap.
                iv_front_image.setImageBitmap(bitmap_foreground);

                // The strips and the frame are rebuilt from the current selected_image_color and
                // selected_ratio, so the highlights stay where they were.
                setupRecycleView();
                setupRecycleViewRatio();
                setupLayoutColors();
                setupImageViewRatio();

                sBar_Blur.setProgress(blur);
                sBar_Size.setProgress(zoom);

                // temp_file is deleted only after the decode has brought the image into memory. On
                // failure the file stays on disk.
                temp_file.delete();

                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                showDialog("Something went wrong. Try again?",NULL);
            }
        }
    }

    /**
     * Sizes the backdrop frame for selected_ratio, then the foreground square inside it.
     * getScrSize runs first because the previous call left scrSize set to the last frame's shorter
     * side; without it the frame would shrink with every ratio change. Labels read width:height,
     * so index 1, "1:2", gives w = scrSize / 2 and h = scrSize.
     */
    private void setupImageViewRatio()
    {
        getScrSize();
        int h = scrSize;
        int w = scrSize;
        iv_ratio.setText("1:1");
        if (selected_ratio==1){
            h = scrSize;
            w = scrSize/2;
            iv_ratio.setText("1:2");
        }else if (selected_ratio==2){
            h = scrSize/2;
            w = scrSize;
            iv_ratio.setText("2:1");
        }else if (selected_ratio==3){
            // Multiplication comes before division, so scrSize 1080 gives 1080 × 2 / 3 = 720 with
            // a single truncation.
            h = scrSize*2/3;
            w = scrSize;
            iv_ratio.setText("3:2");
        }else if (selected_ratio==4){
            h = scrSize;
            w = scrSize*2/3;
            iv_ratio.setText("2:3");
        }else if (selected_ratio==5){
            h = scrSize*3/4;
            w = scrSize;
            iv_ratio.setText("4:3");
        }else if (selected_ratio==6){
            h = scrSize;
            w = scrSize*3/4;
            iv_ratio.setText("3:4");
        }else if (selected_ratio==7){
            h = scrSize;
            w = scrSize*4/5;
            iv_ratio.setText("4:5");
        }else if (selected_ratio==8){
            h = scrSize;
            w = scrSize*5/7;
            iv_ratio.setText("5:7");
        }else if (selected_ratio==9){
            // With scrSize 1080, 1080 × 9 / 16 = 607.5 is truncated to 607, so the 16:9 frame is
            // 1080 × 607.
            h = scrSize*9/16;
            w = scrSize;
            iv_ratio.setText("16:9");
        }else if (selected_ratio==10){
            h = scrSize;
            w = scrSize*9/16;
            iv_ratio.setText("9:16");
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iv_back_image.setLayoutParams(params);
        // scrSize becomes the frame's shorter side, which is the base the size bar listener also
        // uses. For the 16:9 frame above, that is 607.
        if (h>w){
            scrSize = w;
        }else {
            scrSize = h;
        }
        // This is the same formula as the size bar, with 100 / (zoom + 50) as the divisor. zoom 50
        // gives 1 and a 607 px square, while zoom 1 gives about 1.96 and 607 / 1.96 = 309 after
        // truncation.
        double g = 100.0f/(zoom+50);
        int size = (int) (scrSize / ( g));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(size, size);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The foreground view and rl_zoom_layout share one params object, as in the size bar
        // listener.
        iv_front_image.setLayoutParams(params1);
        rl_zoom_layout.setLayoutParams(params1);
    }
    /**
     * Builds the 11 ratio labels in the index order setupImageViewRatio expects and attaches a new
     * adapter. It also calls createListitems, which replaces _colors again. The color adapter
     * keeps the list it was given, and both lists hold the same colors in the same order, so an
     * index picks the same color from either.
     */
    private void setupRecycleViewRatio() 
    {
        this._ratio = new ArrayList<>();
        this._ratio.add("1:1");
        this._ratio.add("1:2");
        this._ratio.add("2:1");
        this._ratio.add("3:2");
        this._ratio.add("2:3");
        this._ratio.add("4:3");
        this._ratio.add("3:4");
        this._ratio.add("4:5");
        this._ratio.add("5:7");
        this._ratio.add("16:9");
        this._ratio.add("9:16");
        
        this.recyclerViewRatio.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerViewRatio.setLayoutManager(linearLayoutManager);
        createListitems();
        this.mAdapterRatio = new ImageSquareActivityRatioRecycleAdapter(this, this._ratio);
        recyclerViewRatio.setAdapter(this.mAdapterRatio);
    }
    
    /**
     * Ratio strip adapter. It reads and writes the activity's selected_ratio directly, so the
     * highlight and the frame size come from the same field.
     */
    public class ImageSquareActivityRatioRecycleAdapter extends RecyclerView.Adapter<ImageSquarerActivityRatioRecycleAdapterViewHolder>
    {
        ArrayList<String> _ratio = new ArrayList<>();
        public ImageSquareActivityRatioRecycleAdapter(Context ctx, ArrayList<String> ratios)
        {
            // The adapter keeps a reference to the list it is given, not a copy.
            this._ratio = ratios;
        }

        @Override
        public int getItemCount()
        {
            return _ratio.size();
        }

        @Override
        public ImageSquarerActivityRatioRecycleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Rows are inflated without being attached, and the RecyclerView attaches them itself.
            ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.image_squarer_activity_ratio_list_items, parent, false);
            ImageSquarerActivityRatioRecycleAdapterViewHolder vh = new ImageSquarerActivityRatioRecycleAdapterViewHolder(mViewGroup);

            return vh;
        }

        @Override
        public void onBindViewHolder(ImageSquarerActivityRatioRecycleAdapterViewHolder holder,int pos)
        {
            
            // The position is stored as the tag so the click handler can read which item was
            // tapped.
            holder.imageview.setTag(pos);
            holder.text.setText(_ratio.get(pos));
            
            
            // The selected ratio gets a frame in the app color, and the rest get the dark #454545
            // frame.
            if (pos == selected_ratio) {
                holder.imageview_frame.setBackgroundColor(getResources().getColor(R.color.main_app_color));
            } else {
                holder.imageview_frame.setBackgroundColor(Color.parseColor("#454545"));
            }

            holder.imageview.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickedView) {
                        // A tap applies the ratio at once and rebinds every row, so only the new
                        // choice is framed.
                        int _selected = (Integer) clickedView.getTag();
                        selected_ratio = _selected;
                        setupImageViewRatio();
                        mAdapterRatio.notifyDataSetChanged();
                    }
                });
        }
    }
    
    /**
     * Holds the tile image, the frame behind it that shows the highlight, and the label.
     */
    public class ImageSquarerActivityRatioRecycleAdapterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageview,imageview_frame;
        public TextView text;
        public ImageSquarerActivityRatioRecycleAdapterViewHolder(View v)
        {
            super(v);
            imageview = (ImageView) v.findViewById(R.id.imageView1);
            imageview_frame = (ImageView) v.findViewById(R.id.imageViewFrame);
            text = (TextView) v.findViewById(R.id.textView3);
        }
    }
    
    /**
     * Color strip adapter. Inside it, _colors refers to the adapter's own list, while the scroll
     * listener in setupRecycleView reads the activity's list.
     */
    public class ImageSquareActivityRecycleAdapter extends RecyclerView.Adapter<ImageSquarerActivityColorsRecycleAdapterViewHolder>
    {
        ArrayList<Integer> _colors = new ArrayList<>();
        public ImageSquareActivityRecycleAdapter(Context ctx, ArrayList<Integer> colors)
        {
            this._colors = colors;
        }

        @Override
        public int getItemCount()
        {
            return _colors.size();
        }

        @Override
        public ImageSquarerActivityColorsRecycleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.image_squarer_activity_colors_list_items, parent, false);
            ImageSquarerActivityColorsRecycleAdapterViewHolder vh = new ImageSquarerActivityColorsRecycleAdapterViewHolder(mViewGroup);

            return vh;
        }

        @Override
        public void onBindViewHolder(ImageSquarerActivityColorsRecycleAdapterViewHolder holder,int pos)
        {
            // Each bind allocates a new 500 × 500 ARGB_8888 swatch, 500 × 500 × 4 = 1,000,000
            // bytes, filled with the item's color.
            Bitmap bit = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
            bit.eraseColor(_colors.get(pos));

            holder.imageview.setImageBitmap(bit);
            holder.imageview.setTag(pos);

            // selected_image_color starts at 0, so the first swatch is framed until the user taps
            // a swatch or scrolls the strip.
            if (pos == selected_image_color) {
                holder.imageview_frame.setBackgroundColor(getResources().getColor(R.color.main_app_color));
            } else {
                holder.imageview_frame.setBackgroundColor(Color.parseColor("#454545"));
            }

            holder.imageview.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickedView) {
                        // A tap floods the backdrop in place with the chosen color, as scrolling
                        // does, so the blur is gone until the Blur tab is chosen again.
                        int _selected = (Integer) clickedView.getTag();
                        selected_image_color = _selected;
                        background_bitmap.eraseColor(_colors.get(_selected));
                        iv_back_image.setImageBitmap(background_bitmap);
                        mAdapter.notifyDataSetChanged();
                    }
                });
        }

    }

    /**
     * Holds the swatch image and the frame behind it that shows the highlight.
     */
    public class ImageSquarerActivityColorsRecycleAdapterViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageview,imageview_frame;

        public ImageSquarerActivityColorsRecycleAdapterViewHolder(View v)
        {
            super(v);
            imageview = (ImageView) v.findViewById(R.id.imageView1);
            imageview_frame = (ImageView) v.findViewById(R.id.imageViewFrame);
        }
    }

    /**
     * Rebuilds the palette into a new list on each call. It holds two grey entries first, then
     * sixteen hues with thirteen shades each (100 to 900 plus four accents), then three hues with
     * nine shades each: 2 + 16 × 13 + 3 × 9 = 237 colors, indices 0 to 236. The order fixes which
     * color each selected_image_color index refers to, so inserting an entry shifts every later
     * index.
     */
    private void createListitems()
    {

        _colors = new ArrayList<>();

        _colors.add(getResources().getColor(R.color.grey_0));
        _colors.add(getResources().getColor(R.color.grey_1000));

        _colors.add(getResources().getColor(R.color.red_100));
        _colors.add(getResources().getColor(R.color.red_200));
        _colors.add(getResources().getColor(R.color.red_300));
        _colors.add(getResources().getColor(R.color.red_400));
        _colors.add(getResources().getColor(R.color.red_500));
        _colors.add(getResources().getColor(R.color.red_600));
        _colors.add(getResources().getColor(R.color.red_700));
        _colors.add(getResources().getColor(R.color.red_800));
        _colors.add(getResources().getColor(R.color.red_900));
        _colors.add(getResources().getColor(R.color.red_a100));
        _colors.add(getResources().getColor(R.color.red_a200));
        _colors.add(getResources().getColor(R.color.red_a400));
        _colors.add(getResources().getColor(R.color.red_a700));

        _colors.add(getResources().getColor(R.color.pink_100));
        _colors.add(getResources().getColor(R.color.pink_200));
        _colors.add(getResources().getColor(R.color.pink_300));
        _colors.add(getResources().getColor(R.color.pink_400));
        _colors.add(getResources().getColor(R.color.pink_500));
        _colors.add(getResources().getColor(R.color.pink_600));
        _colors.add(getResources().getColor(R.color.pink_700));
        _colors.add(getResources().getColor(R.color.pink_800));
        _colors.add(getResources().getColor(R.color.pink_900));
        _colors.add(getResources().getColor(R.color.pink_a100));
        _colors.add(getResources().getColor(R.color.pink_a200));
        _colors.add(getResources().getColor(R.color.pink_a400));
        _colors.add(getResources().getColor(R.color.pink_a700));

        _colors.add(getResources().getColor(R.color.purple_100));
        _colors.add(getResources().getColor(R.color.purple_200));
        _colors.add(getResources().getColor(R.color.purple_300));
        _colors.add(getResources().getColor(R.color.purple_400));
        _colors.add(getResources().getColor(R.color.purple_500));
        _colors.add(getResources().getColor(R.color.purple_600));
        _colors.add(getResources().getColor(R.color.purple_700));
        _colors.add(getResources().getColor(R.color.purple_800));
        _colors.add(getResources().getColor(R.color.purple_900));
        _colors.add(getResources().getColor(R.color.purple_a100));
        _colors.add(getResources().getColor(R.color.purple_a200));
        _colors.add(getResources().getColor(R.color.purple_a400));
        _colors.add(getResources().getColor(R.color.purple_a700));

        _colors.add(getResources().getColor(R.color.deep_purple_100));
        _colors.add(getResources().getColor(R.color.deep_purple_200));
        _colors.add(getResources().getColor(R.color.deep_purple_300));
        _colors.add(getResources().getColor(R.color.deep_purple_400));
        _colors.add(getResources().getColor(R.color.deep_purple_500));
        _colors.add(getResources().getColor(R.color.deep_purple_600));
        _colors.add(getResources().getColor(R.color.deep_purple_700));
        _colors.add(getResources().getColor(R.color.deep_purple_800));
        _colors.add(getResources().getColor(R.color.deep_purple_900));
        _colors.add(getResources().getColor(R.color.deep_purple_a100));
        _colors.add(getResources().getColor(R.color.deep_purple_a200));
        _colors.add(getResources().getColor(R.color.deep_purple_a400));
        _colors.add(getResources().getColor(R.color.deep_purple_a700));

        _colors.add(getResources().getColor(R.color.indigo_100));
        _colors.add(getResources().getColor(R.color.indigo_200));
        _colors.add(getResources().getColor(R.color.indigo_300));
        _colors.add(getResources().getColor(R.color.indigo_400));
        _colors.add(getResources().getColor(R.color.indigo_500));
        _colors.add(getResources().getColor(R.color.indigo_600));
        _colors.add(getResources().getColor(R.color.indigo_700));
        _colors.add(getResources().getColor(R.color.indigo_800));
        _colors.add(getResources().getColor(R.color.indigo_900));
        _colors.add(getResources().getColor(R.color.indigo_a100));
        _colors.add(getResources().getColor(R.color.indigo_a200));
        _colors.add(getResources().getColor(R.color.indigo_a400));
        _colors.add(getResources().getColor(R.color.indigo_a700));

        _colors.add(getResources().getColor(R.color.blue_100));
        _colors.add(getResources().getColor(R.color.blue_200));
        _colors.add(getResources().getColor(R.color.blue_300));
        _colors.add(getResources().getColor(R.color.blue_400));
        _colors.add(getResources().getColor(R.color.blue_500));
        _colors.add(getResources().getColor(R.color.blue_600));
        _colors.add(getResources().getColor(R.color.blue_700));
        _colors.add(getResources().getColor(R.color.blue_800));
        _colors.add(getResources().getColor(R.color.blue_900));
        _colors.add(getResources().getColor(R.color.blue_a100));
        _colors.add(getResources().getColor(R.color.blue_a200));
        _colors.add(getResources().getColor(R.color.blue_a400));
        _colors.add(getResources().getColor(R.color.blue_a700));

        _colors.add(getResources().getColor(R.color.light_blue_100));
        _colors.add(getResources().getColor(R.color.light_blue_200));
        _colors.add(getResources().getColor(R.color.light_blue_300));
        _colors.add(getResources().getColor(R.color.light_blue_400));
        _colors.add(getResources().getColor(R.color.light_blue_500));
        _colors.add(getResources().getColor(R.color.light_blue_600));
        _colors.add(getResources().getColor(R.color.light_blue_700));
        _colors.add(getResources().getColor(R.color.light_blue_800));
        _colors.add(getResources().getColor(R.color.light_blue_900));
        _colors.add(getResources().getColor(R.color.light_blue_a100));
        _colors.add(getResources().getColor(R.color.light_blue_a200));
        _colors.add(getResources().getColor(R.color.light_blue_a400));
        _colors.add(getResources().getColor(R.color.light_blue_a700));

        _colors.add(getResources().getColor(R.color.cyan_100));
        _colors.add(getResources().getColor(R.color.cyan_200));
        _colors.add(getResources().getColor(R.color.cyan_300));
        _colors.add(getResources().getColor(R.color.cyan_400));
        _colors.add(getResources().getColor(R.color.cyan_500));
        _colors.add(getResources().getColor(R.color.cyan_600));
        _colors.add(getResources().getColor(R.color.cyan_700));
        _colors.add(getResources().getColor(R.color.cyan_800));
        _colors.add(getResources().getColor(R.color.cyan_900));
        _colors.add(getResources().getColor(R.color.cyan_a100));
        _colors.add(getResources().getColor(R.color.cyan_a200));
        _colors.add(getResources().getColor(R.color.cyan_a400));
        _colors.add(getResources().getColor(R.color.cyan_a700));

        _colors.add(getResources().getColor(R.color.teal_100));
        _colors.add(getResources().getColor(R.color.teal_200));
        _colors.add(getResources().getColor(R.color.teal_300));
        _colors.add(getResources().getColor(R.color.teal_400));
        _colors.add(getResources().getColor(R.color.teal_500));
        _colors.add(getResources().getColor(R.color.teal_600));
        _colors.add(getResources().getColor(R.color.teal_700));
        _colors.add(getResources().getColor(R.color.teal_800));
        _colors.add(getResources().getColor(R.color.teal_900));
        _colors.add(getResources().getColor(R.color.teal_a100));
        _colors.add(getResources().getColor(R.color.teal_a200));
        _colors.add(getResources().getColor(R.color.teal_a400));
        _colors.add(getResources().getColor(R.color.teal_a700));

        _colors.add(getResources().getColor(R.color.green_100));
        _colors.add(getResources().getColor(R.color.green_200));
        _colors.add(getResources().getColor(R.color.green_300));
        _colors.add(getResources().getColor(R.color.green_400));
        _colors.add(getResources().getColor(R.color.green_500));
        _colors.add(getResources().getColor(R.color.green_600));
        _colors.add(getResources().getColor(R.color.green_700));
        _colors.add(getResources().getColor(R.color.green_800));
        _colors.add(getResources().getColor(R.color.green_900));
        _colors.add(getResources().getColor(R.color.green_a100));
        _colors.add(getResources().getColor(R.color.green_a200));
        _colors.add(getResources().getColor(R.color.green_a400));
        _colors.add(getResources().getColor(R.color.green_a700));

        _colors.add(getResources().getColor(R.color.light_green_100));
        _colors.add(getResources().getColor(R.color.light_green_200));
        _colors.add(getResources().getColor(R.color.light_green_300));
        _colors.add(getResources().getColor(R.color.light_green_400));
        _colors.add(getResources().getColor(R.color.light_green_500));
        _colors.add(getResources().getColor(R.color.light_green_600));
        _colors.add(getResources().getColor(R.color.light_green_700));
        _colors.add(getResources().getColor(R.color.light_green_800));
        _colors.add(getResources().getColor(R.color.light_green_900));
        _colors.add(getResources().getColor(R.color.light_green_a100));
        _colors.add(getResources().getColor(R.color.light_green_a200));
        _colors.add(getResources().getColor(R.color.light_green_a400));
        _colors.add(getResources().getColor(R.color.light_green_a700));

        _colors.add(getResources().getColor(R.color.lime_100));
        _colors.add(getResources().getColor(R.color.lime_200));
        _colors.add(getResources().getColor(R.color.lime_300));
        _colors.add(getResources().getColor(R.color.lime_400));
        _colors.add(getResources().getColor(R.color.lime_500));
        _colors.add(getResources().getColor(R.color.lime_600));
        _colors.add(getResources().getColor(R.color.lime_700));
        _colors.add(getResources().getColor(R.color.lime_800));
        _colors.add(getResources().getColor(R.color.lime_900));
        _colors.add(getResources().getColor(R.color.lime_a100));
        _colors.add(getResources().getColor(R.color.lime_a200));
        _colors.add(getResources().getColor(R.color.lime_a400));
        _colors.add(getResources().getColor(R.color.lime_a700));

        _colors.add(getResources().getColor(R.color.yellow_100));
        _colors.add(getResources().getColor(R.color.yellow_200));
        _colors.add(getResources().getColor(R.color.yellow_300));
        _colors.add(getResources().getColor(R.color.yellow_400));
        _colors.add(getResources().getColor(R.color.yellow_500));
        _colors.add(getResources().getColor(R.color.yellow_600));
        _colors.add(getResources().getColor(R.color.yellow_700));
        _colors.add(getResources().getColor(R.color.yellow_800));
        _colors.add(getResources().getColor(R.color.yellow_900));
        _colors.add(getResources().getColor(R.color.yellow_a100));
        _colors.add(getResources().getColor(R.color.yellow_a200));
        _colors.add(getResources().getColor(R.color.yellow_a400));
        _colors.add(getResources().getColor(R.color.yellow_a700));

        _colors.add(getResources().getColor(R.color.amber_100));
        _colors.add(getResources().getColor(R.color.amber_200));
        _colors.add(getResources().getColor(R.color.amber_300));
        _colors.add(getResources().getColor(R.color.amber_400));
        _colors.add(getResources().getColor(R.color.amber_500));
        _colors.add(getResources().getColor(R.color.amber_600));
        _colors.add(getResources().getColor(R.color.amber_700));
        _colors.add(getResources().getColor(R.color.amber_800));
        _colors.add(getResources().getColor(R.color.amber_900));
        _colors.add(getResources().getColor(R.color.amber_a100));
        _colors.add(getResources().getColor(R.color.amber_a200));
        _colors.add(getResources().getColor(R.color.amber_a400));
        _colors.add(getResources().getColor(R.color.amber_a700));

        _colors.add(getResources().getColor(R.color.orange_100));
        _colors.add(getResources().getColor(R.color.orange_200));
        _colors.add(getResources().getColor(R.color.orange_300));
        _colors.add(getResources().getColor(R.color.orange_400));
        _colors.add(getResources().getColor(R.color.orange_500));
        _colors.add(getResources().getColor(R.color.orange_600));
        _colors.add(getResources().getColor(R.color.orange_700));
        _colors.add(getResources().getColor(R.color.orange_800));
        _colors.add(getResources().getColor(R.color.orange_900));
        _colors.add(getResources().getColor(R.color.orange_a100));
        _colors.add(getResources().getColor(R.color.orange_a200));
        _colors.add(getResources().getColor(R.color.orange_a400));
        _colors.add(getResources().getColor(R.color.orange_a700));

        _colors.add(getResources().getColor(R.color.deep_orange_100));
        _colors.add(getResources().getColor(R.color.deep_orange_200));
        _colors.add(getResources().getColor(R.color.deep_orange_300));
        _colors.add(getResources().getColor(R.color.deep_orange_400));
        _colors.add(getResources().getColor(R.color.deep_orange_500));
        _colors.add(getResources().getColor(R.color.deep_orange_600));
        _colors.add(getResources().getColor(R.color.deep_orange_700));
        _colors.add(getResources().getColor(R.color.deep_orange_800));
        _colors.add(getResources().getColor(R.color.deep_orange_900));
        _colors.add(getResources().getColor(R.color.deep_orange_a100));
        _colors.add(getResources().getColor(R.color.deep_orange_a200));
        _colors.add(getResources().getColor(R.color.deep_orange_a400));
        _colors.add(getResources().getColor(R.color.deep_orange_a700));

        // Brown, grey and blue grey have no accent shades, so each adds nine entries.
        _colors.add(getResources().getColor(R.color.brown_100));
        _colors.add(getResources().getColor(R.color.brown_200));
        _colors.add(getResources().getColor(R.color.brown_300));
        _colors.add(getResources().getColor(R.color.brown_400));
        _colors.add(getResources().getColor(R.color.brown_500));
        _colors.add(getResources().getColor(R.color.brown_600));
        _colors.add(getResources().getColor(R.color.brown_700));
        _colors.add(getResources().getColor(R.color.brown_800));
        _colors.add(getResources().getColor(R.color.brown_900));

        // These greys come in addition to the two grey entries at the start of the list.
        _colors.add(getResources().getColor(R.color.grey_100));
        _colors.add(getResources().getColor(R.color.grey_200));
        _colors.add(getResources().getColor(R.color.grey_300));
        _colors.add(getResources().getColor(R.color.grey_400));
        _colors.add(getResources().getColor(R.color.grey_500));
        _colors.add(getResources().getColor(R.color.grey_600));
        _colors.add(getResources().getColor(R.color.grey_700));
        _colors.add(getResources().getColor(R.color.grey_800));
        _colors.add(getResources().getColor(R.color.grey_900));

        _colors.add(getResources().getColor(R.color.blue_grey_100));
        _colors.add(getResources().getColor(R.color.blue_grey_200));
        _colors.add(getResources().getColor(R.color.blue_grey_300));
        _colors.add(getResources().getColor(R.color.blue_grey_400));
        _colors.add(getResources().getColor(R.color.blue_grey_500));
        _colors.add(getResources().getColor(R.color.blue_grey_600));
        _colors.add(getResources().getColor(R.color.blue_grey_700));
        _colors.add(getResources().getColor(R.color.blue_grey_800));
        _colors.add(getResources().getColor(R.color.blue_grey_900));
    }

}
