package com.dev.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher. The user picks a photo for the editor or for the square screen, and the chosen
 * activity opens with the photo's URI as the "IMAGE_URI" extra.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Display density, read by ProgressDrawable to size its dots.
     */
    public static float dpi;
    private static final int PICK_EDITOR = 1, PICK_SQUARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        dpi = getResources().getDisplayMetrics().density;
        findViewById(R.id.buttonEditor).setOnClickListener(this);
        findViewById(R.id.buttonSquare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, v.getId() == R.id.buttonEditor ? PICK_EDITOR : PICK_SQUARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, requestCode == PICK_EDITOR
                    ? ImageEditorActivity.class : ImageSquareActivity.class);
            intent.putExtra("IMAGE_URI", data.getData().toString());
            startActivity(intent);
        }
    }
}
