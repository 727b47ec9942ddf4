package com.bramevia.name.photo.art.creation.photos.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * The share screen every job ends on (extras setdp, path): shows the saved image, shares it or
 * offers it as a profile picture through a chooser, and goes back home. The file goes out as a
 * content URI of the FileProvider <package>.provider; a path outside its folders, or an empty
 * one, has no URI, so nothing is sent.
 */
public class PhotoShare extends AppCompatActivity {

    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_share);
        path = getIntent().getStringExtra("path");
        ImageView preview = findViewById(R.id.previewImage);
        // Editors may save again under the same name, so nothing is cached.
        Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(preview);
        findViewById(R.id.shareButton).setOnClickListener(v -> share());
        View setDp = findViewById(R.id.setDpButton);
        setDp.setVisibility(getIntent().getBooleanExtra("setdp", false) ? View.VISIBLE : View.GONE);
        setDp.setOnClickListener(v -> setAsProfilePicture());
        findViewById(R.id.homeButton).setOnClickListener(v -> goHome());
    }

    private Uri contentUri() {
        return FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(path));
    }

    void share() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, contentUri());
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share to"));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /** "Set as": the apps that take a picture for a contact or a profile. */
    void setAsProfilePicture() {
        try {
            Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
            attach.setDataAndType(contentUri(), "image/*");
            attach.putExtra("mimeType", "image/*");
            attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(attach, getString(R.string.setAsProfile)));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    void goHome() {
        startActivity(new Intent(this, LaunchPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }
}
