/*
 * Loads the image named by the IMAGE_URI extra, scales it to a 1000-pixel-wide working copy and a
 * 150-pixel-wide thumbnail on a background thread, and builds two horizontal lists of effect
 * previews from that thumbnail. Tapping a preview runs the matching effect on the working copy in
 * another background task; the user then accepts or cancels it, hands the image to the Adobe
 * editor through a temp file, or saves it. bitmap_original is the base every effect starts from,
 * bitmap_print is what is shown and saved, and effect_applied names the highlighted preview. Lists
 * must exist before effects can be picked, because only their adapters start EditorTask.
 */
package com.dev.photoeditor;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.dev.photoeditor.datalist.Color_Filter_DataList;
import com.dev.photoeditor.libs.ColorFilters;
import com.dev.photoeditor.libs.ImageFilters;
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

/**
 * One onClick handles every toolbar tap and dispatches on the view id; list items use their own
 * listeners in the adapters.
 */
public class ImageEditorActivity extends AppCompatActivity implements
        View.OnClickListener {
    private static final String TAG = ImageEditorActivity.class
            .getSimpleName();
    /**
     * Selectors for showDialog: BACK asks before exiting, NULL shows an error whose only button
     * closes the screen.
     */
    private static final int BACK = 0;
    private static final int NULL = 1;
    /**
     * Effect previews shown in recyclerView; setupList replaces the whole list, and each item's
     * name must equal a string EditorTask matches on, or tapping it changes nothing.
     */
    ArrayList<Color_Filter_DataList> _effects = new ArrayList<>();
    /**
     * Sketch-style previews shown in recyclerViewSketch, rebuilt by setupListSketch under the same
     * naming rule as _effects.
     */
    ArrayList<Color_Filter_DataList> _effects_sketch = new ArrayList<>();
    // effects variables
    String effect_applied = "Original";
    // image from which it call editor activity
    Uri imgUri;
    // views
    ImageView iv_main_image;
    /**
     * Main toolbar; it is hidden while either effect list is shown and shown again when the list
     * closes.
     */
    LinearLayout layMain;
    /**
     * Save and Back alternate with Done and Cancel: Done and Cancel are visible only while an
     * applied effect waits to be accepted, and onBackPressed reads iv_done's visibility as that
     * state.
     */
    TextView save, back;
    ImageView iv_done, iv_cancel;
    RecyclerView recyclerView, recyclerViewSketch;
    /**
     * Tappable tool entries that open the effect list, the Adobe editor and the sketch list.
     */
    RelativeLayout layFX, layEditor, laySketch;
    // progress dialog
    private ProgressDialog pDialog;
    /**
     * Created only in SetupRecyclerView.onPostExecute; EditorTask.onPreExecute calls
     * notifyDataSetChanged on both so the highlight follows effect_applied.
     */
    ImageEditorActivityRecycleAdapter mAdapter;
    ImageEditorActivitySketchRecycleAdapter mAdapterSketch;
    InterstitialAd mInterstitialAd;
    /**
     * Its timestamped name is fixed once in onCreate, so every save from one instance of this
     * screen writes the same file.
     */
    File file_to_save_image;
    /**
     * bitmap_original is the base each effect reads, bitmap_print the image on screen and the one
     * written by both save methods, small_bitmap the thumbnail the previews are built from.
     */
    Bitmap bitmap_original, bitmap_print, small_bitmap;
    /**
     * Target widths in pixels for getResizedBitmap; the height follows from the aspect ratio.
     */
    int BITMAP_LARGE_SIZE = 1000;
    int BITMAP_SMALL_SIZE = 150;
    /**
     * Set when FROM_SQUARE_ACTIVITY is non-empty; Save then writes only temp_file and closes
     * without opening the share screen.
     */
    boolean from_square = false;
    /**
     * One fixed path reused for every temp write, so each write overwrites the previous one.
     */
    File temp_file;


    /**
     * Order matters: views and listeners are bound first, then ads start, the extras set imgUri
     * and from_square, both file names are derived from imgUri, and only then does the image load
     * start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);
        getSupportActionBar().hide();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewSketch = (RecyclerView) findViewById(R.id.recycler_view_sketch);


        iv_main_image = (ImageView) findViewById(R.id.imageView1);
        layMain = (LinearLayout) findViewById(R.id.linearlayoutMain);
        layFX = (RelativeLayout) findViewById(R.id.layFX);
        layEditor = (RelativeLayout) findViewById(R.id.layEditor);
        laySketch = (RelativeLayout) findViewById(R.id.laySketch);
        save = (TextView) findViewById(R.id.textViewSave);
        back = (TextView) findViewById(R.id.textViewBack);
        iv_done = (ImageView) findViewById(R.id.imageViewDone);
        iv_cancel = (ImageView) findViewById(R.id.imageViewCancel);

        ImageView imageViewFX = (ImageView) findViewById(R.id.imageViewFX);
        imageViewFX.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        TextView textViewFX = (TextView) findViewById(R.id.textViewFX);
        textViewFX.setTextColor(Color.WHITE);

        // Both lists start INVISIBLE rather than GONE, so they keep their layout space and
        // toggling them does not shift the views around them.
        layMain.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerViewSketch.setVisibility(View.INVISIBLE);

        layFX.setOnClickListener(this);
        layEditor.setOnClickListener(this);
        laySketch.setOnClickListener(this);
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);

        LoadAds();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // get image Uri to edit
            imgUri = Uri.parse(bundle.getString("IMAGE_URI"));
            String from_square_string = bundle
                    .getString("FROM_SQUARE_ACTIVITY");
            // Only presence matters: any non-empty value turns on square mode and the value itself
            // is never read.
            if (from_square_string != null && !from_square_string.equals("")) {
                from_square = true;
            }
        }

        // The pattern yields names like IMG_ followed by eight date digits, an underscore and six
        // time digits.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        // Case-sensitive check on the URI string: only a URI ending in ".png" keeps PNG output,
        // and anything else, including ".PNG" or a URI with no extension, gets ".jpg" names for
        // both files.
        if (imgUri.toString().endsWith(".png")) {
            temp_file = new File(Environment.getExternalStorageDirectory()
                    + Constant_Values.FOLDER_NAME + "temp.png");
            file_to_save_image = new File(
                    Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME
                            + "IMG_" + timeStamp + ".png");
        } else {
            temp_file = new File(Environment.getExternalStorageDirectory()
                    + Constant_Values.FOLDER_NAME + "temp.jpg");
            file_to_save_image = new File(
                    Environment.getExternalStorageDirectory() + Constant_Values.FOLDER_NAME
                            + "IMG_" + timeStamp + ".jpg");
        }

        // load bitmap from path
        bitmapProcessingTask();

    }

    /**
     * One AdRequest feeds both the interstitial and the banner; the listener shows the
     * interstitial as soon as it finishes loading, at whatever point the user is in the editor.
     */
    private void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_add_id));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // callback or listener object for the ad
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    /**
     * pDialog is replaced each time a task starts, and several tasks plus onPause call this, so it
     * checks for null and for a dialog already closed before dismissing.
     */
    private void secureDismissDialog() {
        if (this.pDialog != null && this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }
    }

    /**
     * Does nothing when no ad is loaded yet.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewCancel:
                onBackPressed();
                break;
            // Accepting keeps bitmap_print as shown and refreshes small_bitmap from it, but the
            // preview lists keep their old thumbnails until SetupRecyclerView runs again. Each
            // EditorTask branch reads bitmap_original, so a later effect replaces this one rather
            // than stacking on it.
            case R.id.imageViewDone:
                small_bitmap = getResizedBitmap(bitmap_print, BITMAP_SMALL_SIZE);
                iv_done.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                recyclerViewSketch.setVisibility(View.INVISIBLE);
                layMain.setVisibility(View.VISIBLE);
                break;
            // Opens the effect list in place of the toolbar and keeps the sketch list hidden, so
            // at most one list is visible.
            case R.id.layFX:
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewSketch.setVisibility(View.INVISIBLE);
                layMain.setVisibility(View.INVISIBLE);
                break;
            case R.id.laySketch:
                recyclerView.setVisibility(View.INVISIBLE);
                recyclerViewSketch.setVisibility(View.VISIBLE);
                layMain.setVisibility(View.INVISIBLE);
                break;
            case R.id.layEditor:
                // The Adobe editor reads its input from temp_file, so the current bitmap_print
                // must be written there before the intent is built. If the write fails, the
                // editor doesn't start.
                if (!saveFileintoTemp()) break;
                // The editor always returns a JPEG at full quality and the Mp5 output size,
                // whatever the input format; its result comes back to onActivityResult with
                // request code 1.
                Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                        .setData(Uri.fromFile(temp_file))
                        .withOutputFormat(Bitmap.CompressFormat.JPEG)
                        .withOutputSize(MegaPixels.Mp5)
                        .withOutputQuality(100)
                        .build();
                startActivityForResult(imageEditorIntent, 1);
                break;
            case R.id.textViewSave:
                // In square mode, success closes the screen and the caller reads the image from
                // temp_file; on failure the screen stays open.
                if (from_square) {
                    if (saveFileintoTemp()) finish();
                } else {
                    // When saveImage fails, the screen stays and SharePhotoActivity isn't started.
                    if (!saveImage()) break;
                    // SharePhotoActivity receives the absolute path of the file just written.
                    Intent intent = new Intent(ImageEditorActivity.this, SharePhotoActivity.class);
                    intent.putExtra("PATH", file_to_save_image.getAbsolutePath());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.textViewBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Writes bitmap_print at full quality to the timestamped file and creates the folder first if
     * needed. The media scanner is notified so the image shows up in galleries. Returns false,
     * with a toast, when the write fails.
     */
    private boolean saveImage() {
        // mkdirs' result is not checked; if the folder can't be created, the FileOutputStream
        // below throws and the catch reports the failure.
        File dir = new File(Environment.getExternalStorageDirectory()
                + Constant_Values.FOLDER_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes the stream on both success and failure.
        try (OutputStream fOut = new FileOutputStream(file_to_save_image)) {
            // The format follows the extension chosen in onCreate, which in turn came from the
            // input URI.
            if (file_to_save_image.toString().endsWith(".png")) {
                bitmap_print.compress(
                        Bitmap.CompressFormat.PNG,
                        100, fOut);
            } else {
                bitmap_print.compress(
                        Bitmap.CompressFormat.JPEG,
                        100, fOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageEditorActivity.this,
                    "Photo could not be saved", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // Runs only after a successful write, so no failed file is ever scanned.
        utils.refreshMediaScanner(this, file_to_save_image);
        Toast.makeText(ImageEditorActivity.this,
                "Photo saved to sdcard/PhotoEffects/", Toast.LENGTH_SHORT)
                .show();
        return true;
    }

    /**
     * Only a successful result for request code 1, the Adobe editor, is handled; a cancel or any
     * other request leaves the current image untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    Uri mImageUri = data.getParcelableExtra("extra-output-uri");
                    Log.d(TAG, "onActivityResult: " + mImageUri);
                    if (data.getExtras() != null) {

                        try {
                            // Decodes the editor's output synchronously on the main thread; any
                            // exception here is logged and the screen keeps its previous image.
                            final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                            Handler handler = new Handler();
                            // The new bitmap is installed one second later on the main thread;
                            // until then the old image stays on screen.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Both references point to the edited image, so it becomes the
                                    // new base and choosing Original later reverts to it, not to
                                    // the image first loaded.
                                    bitmap_original = bitmap;
                                    bitmap_print = bitmap;

                                    if (bitmap_print != null) {
                                        small_bitmap = getResizedBitmap(bitmap_print, BITMAP_SMALL_SIZE);
                                    }
                                    iv_main_image.setImageBitmap(bitmap_print);
                                    // Rebuilds both preview lists from the new thumbnail and
                                    // creates new adapters for them.
                                    new SetupRecyclerView().execute();
                                    // Removes the copy written for the editor; the result of the
                                    // delete is ignored.
                                    temp_file.delete();
                                    // Resolves the editor's output URI to a file path and deletes
                                    // that file, so until the user saves, the edited image exists
                                    // only in memory.
                                    if (getRealPathFromURI(mImageUri) != null) {
                                        String filepath = getRealPathFromURI(mImageUri);
                                        File fdelete = new File(filepath);
                                        boolean b = fdelete.delete();
                                        Log.d(TAG, "" + b + " <<<<");
                                    }
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }


    /**
     * Returns a filesystem path for a URI in three ways: with no cursor it falls back to the URI's
     * path component; with a row it reads the DATA column, or null if that column is absent; with
     * an empty cursor it returns null. Each non-null cursor is closed.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String path = null;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            path = contentUri.getPath();
        } else if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column_index > -1) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        } else {
            cursor.close();
        }

        return path;
    }


    /**
     * Overwrites the single shared temp file on every call. The editor launch and the square-flow
     * save both depend on this file holding the current bitmap_print, so it returns false, with a
     * toast, when the write fails.
     */
    private boolean saveFileintoTemp() {
        File dir = new File(Environment.getExternalStorageDirectory()
                + Constant_Values.FOLDER_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The extension, and so the format, comes from onCreate; the editor is always given this
        // same path.
        try (OutputStream fOut = new FileOutputStream(temp_file)) {
            if (temp_file.toString().endsWith(".png")) {
                bitmap_print.compress(
                        Bitmap.CompressFormat.PNG,
                        100, fOut);
            } else {
                bitmap_print.compress(
                        Bitmap.CompressFormat.JPEG,
                        100, fOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageEditorActivity.this,
                    "Photo could not be saved", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time. With an effect list open, it closes the list and
        // discards a preview not yet accepted; an effect accepted with Done stays. With an effect
        // applied but not yet accepted, it reverts to bitmap_original. Only from the main screen
        // does it ask before exiting.
        if (recyclerView.getVisibility() == View.VISIBLE || recyclerViewSketch.getVisibility() == View.VISIBLE) {
            // A pending preview is thrown away only when Done is still showing; once Done was
            // tapped, bitmap_print keeps the accepted effect.
            if (iv_done.getVisibility() == View.VISIBLE) {
                bitmap_print = bitmap_original;
                iv_main_image.setImageBitmap(bitmap_print);
            }
            recyclerView.setVisibility(View.INVISIBLE);
            recyclerViewSketch.setVisibility(View.INVISIBLE);
            layMain.setVisibility(View.VISIBLE);
            iv_done.setVisibility(View.GONE);
            iv_cancel.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        } else if (iv_done.getVisibility() == View.VISIBLE) {
            iv_done.setVisibility(View.GONE);
            iv_cancel.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            bitmap_print = bitmap_original;
            iv_main_image.setImageBitmap(bitmap_print);
        } else {
            showDialog("Are you sure you want to Exit?", BACK);
        }

    }

    /**
     * Both dialogs are non-cancelable, so the user must press a button. In BACK, No only closes
     * the dialog and Yes finishes; in NULL the only button finishes, so the error always ends the
     * screen. Any other num shows nothing.
     */
    private void showDialog(String msg, int num) {
        switch (num) {
            case BACK:
                new AlertDialog.Builder(this)
                        .setTitle("Exit")
                        .setMessage(msg)
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                })
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false).show();
                break;
            case NULL:
                new AlertDialog.Builder(this)
                        .setTitle("Warning")
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finish();
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false).show();
                break;
            default:
                break;
        }

    }

    /**
     * Dismisses any progress dialog before pausing; a task still running later calls
     * secureDismissDialog again, which does nothing once the dialog is gone.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        secureDismissDialog();
        super.onPause();
    }


    /**
     * Starts the load; its onPostExecute starts SetupRecyclerView, which builds the lists.
     */
    private void bitmapProcessingTask() {
        new TaskBitmapProcess().execute();
    }

    /**
     * Scales without cropping, with filtering. Width ends up equal to size and height equals size
     * divided by width/height: 4000x3000 with size 1000 gives ratio 1.333 and 1000x750; 3000x4000
     * gives ratio 0.75 and 1000x1333. The input must be non-null with a non-zero height.
     */
    private Bitmap getResizedBitmap(Bitmap bitmapToCrop, int size) {
        float aspect_ratio = (float) bitmapToCrop.getWidth()
                / (float) bitmapToCrop.getHeight();
        int scale_width, scale_height;

        if (aspect_ratio > 0) {
            scale_width = size;
            scale_height = (int) (size / aspect_ratio);
        } else {
            scale_height = size;
            scale_width = (int) (size * aspect_ratio);
        }

        return Bitmap.createScaledBitmap(bitmapToCrop, scale_width,
                scale_height, true);
    }

    /*
     * Async Task get Bitmap from uri and resize it to the working sizes
     */
    private class TaskBitmapProcess extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... prm) {
            // The only path that returns false, which leads to the error dialog that closes the
            // screen.
            if (imgUri == null) {
                return (false);
            }
            try (InputStream inputStream = getContentResolver().openInputStream(imgUri)) {
                // BitmapFactory returns null for data it can't decode; an IOException is only
                // logged, and the null checks below then skip every resize.
                bitmap_original = BitmapFactory.decodeStream(inputStream);
                //handle image rotation
                bitmap_original = ExifUtils.rotateBitmap(getRealPathFromURI(imgUri), bitmap_original);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap_original != null)
                bitmap_original = getResizedBitmap(bitmap_original,
                        BITMAP_LARGE_SIZE);


            // bitmap_print starts as a separate scaled copy of the already-resized original, the
            // same picture at the same size.
            if (bitmap_original != null)
                bitmap_print = getResizedBitmap(bitmap_original,
                        BITMAP_LARGE_SIZE);

            if (bitmap_print != null)
                small_bitmap = getResizedBitmap(bitmap_print, BITMAP_SMALL_SIZE);
            // Returns true even when decoding failed; the view then shows nothing, and
            // SetupRecyclerView builds no previews because small_bitmap is null.
            return true;
        }

        /**
         * On success the loading dialog stays open; SetupRecyclerView.onPostExecute dismisses it,
         * so one dialog covers both tasks.
         */
        protected void onPostExecute(Boolean result) {
            if (result) {
                Log.d(TAG, "onPostExecute: " + result);
                iv_main_image.setImageBitmap(bitmap_print);
                new SetupRecyclerView().execute();
            } else {
                secureDismissDialog();
                showDialog("Something went wrong. Try again?", NULL);
            }
        }

        /**
         * Runs on the main thread before loading starts; the dialog can't be dismissed by the
         * user.
         */
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ImageEditorActivity.this);
            pDialog.setMessage("Loading");
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    /*
     * Horizontal list recyclerview adapter
     * results as per user selected index image
     */
    public class ImageEditorActivityRecycleAdapter extends
            RecyclerView.Adapter<ImageEditorActivityRecycleAdapterViewHolder> {
        /**
         * The constructor replaces this with the list passed in, so the adapter shows that list
         * instance; when setupList builds a new list, a new adapter is needed, which
         * SetupRecyclerView creates.
         */
        ArrayList<Color_Filter_DataList> _image = new ArrayList<Color_Filter_DataList>();

        Context mContext;

        public ImageEditorActivityRecycleAdapter(Context context,
                                                 ArrayList<Color_Filter_DataList> data) {
            _image = data;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return _image.size();
        }

        /**
         * The item's name goes into the image view's tag, and the click handler reads it back from
         * there, so the name must match an EditorTask branch.
         */
        @Override
        public void onBindViewHolder(
                ImageEditorActivityRecycleAdapterViewHolder holder,
                int position) {
            holder.imageview.setImageBitmap(_image.get(position).getImageBitmap());
            holder.imageview.setTag(_image.get(position).getName());
            holder.text.setText(_image.get(position).getName());

            // Highlights the item whose name equals effect_applied; every other item gets the
            // neutral frame color.
            if (effect_applied.equals(_image.get(position).getName())) {
                holder.imageview_frame.setBackgroundColor(getResources().getColor(R.color.main_app_color));
            } else {
                holder.imageview_frame.setBackgroundColor(Color.parseColor("#454545"));
            }

            // effect_applied is set before the task starts, so onPreExecute's notifyDataSetChanged
            // moves the highlight to this item at once.
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    effect_applied = clickedView.getTag().toString();
                    new EditorTask().execute(effect_applied);
                }
            });
        }

        @Override
        public ImageEditorActivityRecycleAdapterViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_editor_activity_list_item, viewGroup, false);
            ImageEditorActivityRecycleAdapterViewHolder viewHolder = new ImageEditorActivityRecycleAdapterViewHolder(view);
            return viewHolder;
        }

    }

    /* view holder for the effect list items */
    public class ImageEditorActivityRecycleAdapterViewHolder extends
            RecyclerView.ViewHolder {

        public ImageView imageview;
        public ImageView imageview_frame;
        TextView text;

        /**
         * Looks up the item's image, frame and label from the shared list item layout.
         */
        public ImageEditorActivityRecycleAdapterViewHolder(View itemview) {
            super(itemview);
            imageview = (ImageView) itemview.findViewById(R.id.imageView1);
            imageview_frame = (ImageView) itemview.findViewById(R.id.imageViewFrame);
            text = (TextView) itemview.findViewById(R.id.textView);
        }
    }


    /*
     * Horizontal list recyclerview adapter
     * results as per user selected index image
     */
    public class ImageEditorActivitySketchRecycleAdapter extends
            RecyclerView.Adapter<ImageEditorActivitySketchRecycleAdapterViewHolder> {
        ArrayList<Color_Filter_DataList> _image = new ArrayList<Color_Filter_DataList>();

        Context mContext;

        /**
         * Same binding, highlight and click behavior as ImageEditorActivityRecycleAdapter, over
         * the sketch list.
         */
        public ImageEditorActivitySketchRecycleAdapter(Context context,
                                                       ArrayList<Color_Filter_DataList> data) {
            _image = data;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return _image.size();
        }

        @Override
        public void onBindViewHolder(
                ImageEditorActivitySketchRecycleAdapterViewHolder holder,
                int position) {
            holder.imageview.setImageBitmap(_image.get(position).getImageBitmap());
            holder.imageview.setTag(_image.get(position).getName());
            holder.text.setText(_image.get(position).getName());

            if (effect_applied.equals(_image.get(position).getName())) {
                holder.imageview_frame.setBackgroundColor(getResources().getColor(R.color.main_app_color));
            } else {
                holder.imageview_frame.setBackgroundColor(Color.parseColor("#454545"));
            }

            // Starts the same EditorTask as the effect list, so sketch names share its one chain
            // of name checks.
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    effect_applied = clickedView.getTag().toString();
                    new EditorTask().execute(effect_applied);
                }
            });
        }

        @Override
        public ImageEditorActivitySketchRecycleAdapterViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_editor_activity_list_item, viewGroup, false);
            ImageEditorActivitySketchRecycleAdapterViewHolder viewHolder = new ImageEditorActivitySketchRecycleAdapterViewHolder(view);
            return viewHolder;
        }

    }

    /* view holder for the sketch list items */
    public class ImageEditorActivitySketchRecycleAdapterViewHolder extends
            RecyclerView.ViewHolder {

        public ImageView imageview;
        public ImageView imageview_frame;
        TextView text;

        /**
         * Uses the same item layout and view ids as the effect list's holder.
         */
        public ImageEditorActivitySketchRecycleAdapterViewHolder(View itemview) {
            super(itemview);
            imageview = (ImageView) itemview.findViewById(R.id.imageView1);
            imageview_frame = (ImageView) itemview.findViewById(R.id.imageViewFrame);
            text = (TextView) itemview.findViewById(R.id.textView);
        }
    }

    /**
     * Runs on SetupRecyclerView's background thread and needs a non-null small_bitmap. Entries are
     * added in display order, each pairing a name with a 150-pixel preview made by the same filter
     * and arguments that EditorTask applies for that name.
     */
    private void setupList() {

        // effect list setup
        _effects = new ArrayList<Color_Filter_DataList>();

        // Original's preview is the thumbnail itself, with no filter.
        _effects.add(new Color_Filter_DataList("Original", small_bitmap));
        _effects.add(new Color_Filter_DataList("Block", BitmapFilter
                .changeStyle(small_bitmap, 9)));
        _effects.add(new Color_Filter_DataList("Grey", ColorFilters
                .SatturationUpdate(small_bitmap, 0)));
        _effects.add(new Color_Filter_DataList("Bright", ColorFilters.sketch(small_bitmap)));
        _effects.add(new Color_Filter_DataList("Sepia", ColorFilters.Sepia(small_bitmap)));
        // The preview radius is width / 2 * 95 / 100: a 150-pixel-wide thumbnail gives 71.25.
        _effects.add(new Color_Filter_DataList("Lomo", BitmapFilter
                .changeStyle(small_bitmap, 13,
                        small_bitmap.getWidth() / 2.0 * 95 / 100.0)));
        _effects.add(new Color_Filter_DataList("Old", BitmapFilter.changeStyle(
                small_bitmap, 10)));
        _effects.add(new Color_Filter_DataList("HDR", BitmapFilter.changeStyle(
                small_bitmap, 14)));
        _effects.add(new Color_Filter_DataList("Soft Glow", BitmapFilter
                .changeStyle(small_bitmap, 16, 0.6)));
        _effects.add(new Color_Filter_DataList("TV", BitmapFilter.changeStyle(
                small_bitmap, 7)));
        _effects.add(new Color_Filter_DataList("Gotham", BitmapFilter
                .changeStyle(small_bitmap, 19)));
        _effects.add(new Color_Filter_DataList("Pixels", BitmapFilter
                .changeStyle(small_bitmap, 6, 10)));
        _effects.add(new Color_Filter_DataList("Pixels 2", BitmapFilter
                .changeStyle(small_bitmap, 6, 20)));
        _effects.add(new Color_Filter_DataList("Gamma", ImageFilters.applyGammaEffect(small_bitmap, 1.8, 1.8, 1.8)));
        _effects.add(new Color_Filter_DataList("Black", ImageFilters.applyBlackFilter(small_bitmap)));
        _effects.add(new Color_Filter_DataList("Snow", ImageFilters.applySnowEffect(small_bitmap)));
        _effects.add(new Color_Filter_DataList("Flea", ImageFilters.applyFleaEffect(small_bitmap)));
        _effects.add(new Color_Filter_DataList("X-ray Red", ImageFilters
                .applyColorFilterEffect(small_bitmap, 255, 0, 0)));
        _effects.add(new Color_Filter_DataList("X-ray", ColorFilters.createInvertedBitmap(small_bitmap)));
        _effects.add(new Color_Filter_DataList("Sepia Green", ImageFilters
                .applySepiaToningEffect(small_bitmap, 10, 0.88, 2.45, 1.43)));
        _effects.add(new Color_Filter_DataList("Sepia Blue", ImageFilters
                .applySepiaToningEffect(small_bitmap, 10, 1.2, 0.87, 2.1)));
        _effects.add(new Color_Filter_DataList("Red", ColorFilters
                .addEffect(small_bitmap, 5, 8.0, 0, 0)));
        _effects.add(new Color_Filter_DataList("Green", ColorFilters
                .addEffect(small_bitmap, 5, 5.0, 5.0, 0)));
        _effects.add(new Color_Filter_DataList("Purple", ColorFilters
                .addEffect(small_bitmap, 5, 5.0, 0, 5.0)));
        _effects.add(new Color_Filter_DataList("Purple 2", ColorFilters
                .addEffect(small_bitmap, 10, 5.0, 0, 5.0)));
        _effects.add(new Color_Filter_DataList("Tint 60", ImageFilters.applyTintEffect(small_bitmap, 60)));
        _effects.add(new Color_Filter_DataList("Tint 120", ImageFilters.applyTintEffect(small_bitmap, 120)));
        _effects.add(new Color_Filter_DataList("Tint 180", ImageFilters.applyTintEffect(small_bitmap, 180)));
        _effects.add(new Color_Filter_DataList("Tint 240", ImageFilters.applyTintEffect(small_bitmap, 240)));
        _effects.add(new Color_Filter_DataList("Sheding Cyan", ImageFilters
                .applyShadingFilter(small_bitmap, Color.CYAN)));
        _effects.add(new Color_Filter_DataList("Sheding Yellow", ImageFilters
                .applyShadingFilter(small_bitmap, Color.YELLOW)));
        _effects.add(new Color_Filter_DataList("Sheding Green", ImageFilters
                .applyShadingFilter(small_bitmap, Color.GREEN)));


    }

    /**
     * Built after setupList on the same background thread, again from small_bitmap.
     */
    private void setupListSketch() {
        // sketch list setup
        _effects_sketch = new ArrayList<Color_Filter_DataList>();

        // The three Changetosketch calls share one try block: an exception in Sketch 1 also skips
        // Sketch 2 and 3, while the entries after the block are still added.
        try {
            Log.d(TAG, "setupListSketch: " + Build.VERSION.SDK_INT);
            _effects_sketch.add(new Color_Filter_DataList("Sketch 1", ColorFilters.Changetosketch(small_bitmap, ImageEditorActivity.this, 5)));
            _effects_sketch.add(new Color_Filter_DataList("Sketch 2", ColorFilters.Changetosketch(small_bitmap, ImageEditorActivity.this, 15)));
            _effects_sketch.add(new Color_Filter_DataList("Sketch 3", ColorFilters.Changetosketch(small_bitmap, ImageEditorActivity.this, 25)));
        } catch (Exception e) {
            Log.d(TAG, "setupListSketch: " + e.getMessage());
        }
        // Sketch 4 blends a bundled drawable, scaled to 1000 pixels wide, with the thumbnail;
        // EditorTask does the same with bitmap_original.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_1);
        bitmap = getResizedBitmap(bitmap, BITMAP_LARGE_SIZE);
        _effects_sketch.add(new Color_Filter_DataList("Sketch 4", utils.getSketchFromBH(bitmap, small_bitmap, ImageEditorActivity.this)));

        _effects_sketch.add(new Color_Filter_DataList("Sketch 5", BitmapFilter.changeStyle(
                small_bitmap, 17)));
        _effects_sketch.add(new Color_Filter_DataList("Oil Paint", BitmapFilter
                .changeStyle(small_bitmap, 4, 5)));
        _effects_sketch.add(new Color_Filter_DataList("Color Depth 8", ImageFilters.applyDecreaseColorDepthEffect(small_bitmap, 8)));
        _effects_sketch.add(new Color_Filter_DataList("Color Depth 16", ImageFilters.applyDecreaseColorDepthEffect(small_bitmap, 16)));
        _effects_sketch.add(new Color_Filter_DataList("Color Depth 32", ImageFilters.applyDecreaseColorDepthEffect(small_bitmap, 32)));
        _effects_sketch.add(new Color_Filter_DataList("Color Depth 64", ImageFilters.applyDecreaseColorDepthEffect(small_bitmap, 64)));


    }

    /* handing editor task in background thread
     * according to user selected effect
     * output will get dispay on Main ImageView
     */

    private class EditorTask extends AsyncTask<String, String, String> {
        /**
         * Holds the name this task was started with; each branch below is chosen by it.
         */
        String effect = "";

        protected String doInBackground(String... str) {
            effect = str[0];

            // Original has no branch in the chain below; this check restores the base image for
            // it. Click handlers set effect_applied to the same name passed in, so both hold the
            // same value here.
            if (effect_applied.equals("Original")) {
                bitmap_print = bitmap_original;
            }
            // Each branch computes from bitmap_original. A name that matches no branch leaves
            // bitmap_print as it was.
            if (effect.equals("Sketch 4")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sketch_1);
                bitmap = getResizedBitmap(bitmap, BITMAP_LARGE_SIZE);
                bitmap_print = utils.getSketchFromBH(bitmap, bitmap_original, ImageEditorActivity.this);
            } else if (effect.equals("Sketch 1")) {
                // If the sketch filter throws, the error is only logged and bitmap_print keeps its
                // previous image, which is then shown as if the effect ran.
                try {
                    bitmap_print = ColorFilters.Changetosketch(bitmap_original, ImageEditorActivity.this, 5);
                } catch (Exception e) {
                    Log.d(TAG, "doInBackground: " + e.getMessage());
                }
            } else if (effect.equals("Sketch 2")) {
                try {
                    bitmap_print = ColorFilters.Changetosketch(bitmap_original, ImageEditorActivity.this, 15);
                } catch (Exception e) {
                    Log.d(TAG, "doInBackground: " + e.getMessage());
                }
            } else if (effect.equals("Sketch 3")) {
                try {
                    bitmap_print = ColorFilters.Changetosketch(bitmap_original, ImageEditorActivity.this, 25);
                } catch (Exception e) {
                    Log.d(TAG, "doInBackground: " + e.getMessage());
                }
            } else if (effect.equals("Grey")) {
                bitmap_print = ColorFilters.SatturationUpdate(bitmap_original, 0);
            } else if (effect.equals("Oil Paint")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 4, 5);
            } else if (effect.equals("Lomo")) {
                // The radius is width / 2 * 100 / 100, half the width: a 1000-pixel-wide original
                // gives 500.
                bitmap_print = BitmapFilter
                        .changeStyle(
                                bitmap_original,
                                13,
                                (bitmap_original.getWidth() / 2.0 * 100 / 100.0));
            } else if (effect.equals("Pixels")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 6, 10);
            } else if (effect.equals("Pixels 2")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 6, 20);
            } else if (effect.equals("TV")) {
                bitmap_print = BitmapFilter
                        .changeStyle(bitmap_original, 7);
            } else if (effect.equals("Soft Glow")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 16,
                        0.6);
            } else if (effect.equals("Gotham")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 19);
            } else if (effect.equals("HDR")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 14);
            } else if (effect.equals("Old")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 10);
            } else if (effect.equals("Block")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 9);
            } else if (effect.equals("Sketch 5")) {
                bitmap_print = BitmapFilter.changeStyle(bitmap_original, 17);
            } else if (effect.equals("Black & White dark")) {
                bitmap_print = ColorFilters.ContrastUpdate(bitmap_original, 50);
            } else if (effect.equals("Greyscale Effect")) {
                bitmap_print = ImageFilters.applyGreyscaleEffect(bitmap_original);
            } else if (effect.equals("Sepia")) {
                bitmap_print = ColorFilters.Sepia(bitmap_original);
            } else if (effect.equals("Green")) {
                bitmap_print = ColorFilters.addEffect(bitmap_original, 5, 5.0, 5.0, 0);
            } else if (effect.equals("Purple")) {
                bitmap_print = ColorFilters.addEffect(bitmap_original, 5, 5.0, 0, 5.0);
            } else if (effect.equals("only green")) {
                bitmap_print = ColorFilters.addEffect(bitmap_original, 5, 0.0, 10.0, 0);
            }  else if (effect.equals("Purple 2")) {
                bitmap_print = ColorFilters.addEffect(bitmap_original, 10, 5.0, 0, 5.0);
            } else if (effect.equals("Red")) {
                bitmap_print = ColorFilters.addEffect(bitmap_original, 5, 8.0, 0, 0);
            }  else if (effect.equals("Reflaction Effect")) {
                bitmap_print = ImageFilters.applyReflection(bitmap_original);
            } else if (effect.equals("Snow")) {
                bitmap_print = ImageFilters.applySnowEffect(bitmap_original);
            } else if (effect.equals("Flea")) {
                bitmap_print = ImageFilters.applyFleaEffect(bitmap_original);
            } else if (effect.equals("Bright")) {
                bitmap_print = ColorFilters.sketch(bitmap_original);
            } else if (effect.equals("Black")) {
                bitmap_print = ImageFilters.applyBlackFilter(bitmap_original);

            } else if (effect.equals("Boost Effect 1")) {
                bitmap_print = ImageFilters.applyBoostEffect(bitmap_original, 1, 40);
            } else if (effect.equals("Boost Effect 2")) {
                bitmap_print = ImageFilters.applyBoostEffect(bitmap_original, 2, 30);
            } else if (effect.equals("Boost Effect 3")) {
                bitmap_print = ImageFilters.applyBoostEffect(bitmap_original, 3, 70);
            } else if (effect.equals("X-ray Red")) {
                bitmap_print = ImageFilters.applyColorFilterEffect(bitmap_original, 255, 0, 0);
            } else if (effect.equals("Green Effect")) {
                bitmap_print = ImageFilters.applyColorFilterEffect(bitmap_original, 0, 255, 0);
            } else if (effect.equals("Blue Effect")) {
                bitmap_print = ImageFilters.applyColorFilterEffect(bitmap_original, 0, 0, 255);
            } else if (effect.equals("Color Depth 64")) {
                bitmap_print = ImageFilters.applyDecreaseColorDepthEffect(bitmap_original, 64);
            } else if (effect.equals("Color Depth 32")) {
                bitmap_print = ImageFilters.applyDecreaseColorDepthEffect(bitmap_original, 32);
            } else if (effect.equals("Color Depth 16")) {
                bitmap_print = ImageFilters.applyDecreaseColorDepthEffect(bitmap_original, 16);
            } else if (effect.equals("Color Depth 8")) {
                bitmap_print = ImageFilters.applyDecreaseColorDepthEffect(bitmap_original, 8);
            } else if (effect.equals("Emboss Effect")) {
                bitmap_print = ImageFilters.applyEmbossEffect(bitmap_original);
            } else if (effect.equals("Engrave Effect")) {
                bitmap_print = ImageFilters.applyEngraveEffect(bitmap_original);
            } else if (effect.equals("Flea")) {
                bitmap_print = ImageFilters.applyFleaEffect(bitmap_original);
            } else if (effect.equals("Gamma")) {
                bitmap_print = ImageFilters.applyGammaEffect(bitmap_original, 1.8, 1.8, 1.8);
            } else if (effect.equals("Hue")) {
                bitmap_print = ImageFilters.applyHueFilter(bitmap_original, 2);
            } else if (effect.equals("X-ray")) {
                bitmap_print = ColorFilters.createInvertedBitmap(bitmap_original);

            } else if (effect.equals("Mean Remove")) {
                bitmap_print = ImageFilters.applyMeanRemovalEffect(bitmap_original);
            } else if (effect.equals("Round Corner Effect")) {
                bitmap_print = ImageFilters.applyRoundCornerEffect(bitmap_original, 45);
            } else if (effect.equals("Saturation")) {
                bitmap_print = ImageFilters.applySaturationFilter(bitmap_original, 1);
            } else if (effect.equals("Sepia Effect")) {
                bitmap_print = ImageFilters.applySepiaToningEffect(bitmap_original, 10, 1.5, 0.6, 0.12);
            } else if (effect.equals("Sepia Green")) {
                bitmap_print = ImageFilters.applySepiaToningEffect(bitmap_original, 10, 0.88, 2.45, 1.43);
            } else if (effect.equals("Sepia Blue")) {
                bitmap_print = ImageFilters.applySepiaToningEffect(bitmap_original, 10, 1.2, 0.87, 2.1);
            } else if (effect.equals("Smooth Effect")) {
                bitmap_print = ImageFilters.applySmoothEffect(bitmap_original, 500);
            } else if (effect.equals("Sheding Cyan")) {
                bitmap_print = ImageFilters.applyShadingFilter(bitmap_original, Color.CYAN);
            } else if (effect.equals("Sheding Yellow")) {
                bitmap_print = ImageFilters.applyShadingFilter(bitmap_original, Color.YELLOW);
            } else if (effect.equals("Sheding Green")) {
                bitmap_print = ImageFilters.applyShadingFilter(bitmap_original, Color.GREEN);
            } else if (effect.equals("Tint 60")) {
                bitmap_print = ImageFilters.applyTintEffect(bitmap_original, 60);
            } else if (effect.equals("Tint 120")) {
                bitmap_print = ImageFilters.applyTintEffect(bitmap_original, 120);
            } else if (effect.equals("Tint 180")) {
                bitmap_print = ImageFilters.applyTintEffect(bitmap_original, 180);
            } else if (effect.equals("Tint 240")) {
                bitmap_print = ImageFilters.applyTintEffect(bitmap_original, 240);
            }
            return "Done";
        }

        /**
         * Switches the toolbar to Done and Cancel, shows the result and closes the Processing
         * dialog.
         */
        protected void onPostExecute(String feed) {
            iv_done.setVisibility(View.VISIBLE);
            iv_cancel.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            iv_main_image.setImageBitmap(bitmap_print);
            secureDismissDialog();
        }

        /**
         * Needs both adapters set; they exist once SetupRecyclerView has finished, and only their
         * item clicks start this task.
         */
        protected void onPreExecute() {
            mAdapter.notifyDataSetChanged();
            mAdapterSketch.notifyDataSetChanged();
            pDialog = new ProgressDialog(ImageEditorActivity.this);
            pDialog.setMessage("Processing");
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    /* async task for creating small image and recyclerview horizontal adapter in background */
    private class SetupRecyclerView extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // With no thumbnail, neither list is built, and the adapters below wrap whatever lists
            // the fields then hold.
            if (small_bitmap != null) {
                // build effect previews in background
                setupList();
                setupListSketch();

            }
            return "Done";
        }

        @Override
        protected void onPostExecute(String result) {
            // New adapters are created on each run, since setupList and setupListSketch replace
            // the list objects.
            mAdapter = new ImageEditorActivityRecycleAdapter(
                    ImageEditorActivity.this, _effects);
            recyclerView.setAdapter(mAdapter);

            mAdapterSketch = new ImageEditorActivitySketchRecycleAdapter(
                    ImageEditorActivity.this, _effects_sketch);
            recyclerViewSketch.setAdapter(mAdapterSketch);

            // Also ends the loading dialog that TaskBitmapProcess opened.
            iv_main_image.setImageBitmap(bitmap_print);
            secureDismissDialog();
        }

        /**
         * Sets the horizontal layout managers on the main thread before the adapters are attached
         * in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerViewSketch.setHasFixedSize(true);
            LinearLayoutManager mLayoutManagerSketch = new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSketch.setLayoutManager(mLayoutManagerSketch);

        }
    }

}
