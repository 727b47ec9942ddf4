package com.bramevia.name.photo.art.creation.photos.editor;

import androidx.appcompat.app.AppCompatActivity;

/** The share screen every job ends on (extras setdp, path). */
public class PhotoShare extends AppCompatActivity {
}
