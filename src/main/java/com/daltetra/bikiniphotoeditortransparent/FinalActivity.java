/*
 * Displays the finished picture by reading EditorActivity's static resultBitmap once, in onCreate,
 * and setting it on the finalimage view.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the snapshot EditorActivity.ibDoneClick leaves in resultBitmap.
 */
public class FinalActivity extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_final);
    ImageView finalImage = findViewById(R.id.finalimage);
    // The bitmap is set as it stands, so this screen shows whatever object the editor last stored
    // there.
    finalImage.setImageBitmap(EditorActivity.resultBitmap);
  }
}
