/*
 * Shows the photo saved at the path in the "PATH" extra and, when the share button is pressed,
 * hands it to another app through a system chooser. onCreate sets the file once and onClick reuses
 * it. onClick turns the file into a content URI from GenericFileProvider, using the package name
 * plus ".provider" as the authority.
 */
package com.dev.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dev.photoeditor.utils.GenericFileProvider;

import java.io.File;

/**
 * Shows the photo saved at the "PATH" extra and shares it through GenericFileProvider.
 */
public class SharePhotoActivity extends AppCompatActivity implements View.OnClickListener {
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo_activity);
        file = new File(getIntent().getStringExtra("PATH"));
        ((ImageView) findViewById(R.id.imageViewPhoto))
                .setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        findViewById(R.id.buttonShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(this,
                getPackageName() + ".provider", file));
        // Without this grant, the app that receives the intent cannot open the content URI in
        // EXTRA_STREAM.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share photo"));
    }
}
