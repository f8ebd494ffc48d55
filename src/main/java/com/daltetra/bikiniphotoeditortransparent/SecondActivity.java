package com.daltetra.bikiniphotoeditortransparent;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system for a photo; the picked one becomes the application's source bitmap, which
 * EditorActivity needs before it starts. A cancelled pick leaves this screen as it is.
 */
public class SecondActivity extends AppCompatActivity {
  ThisApplication app;

  public void pickClickSecond(View view) {
    Intent i = new Intent(Intent.ACTION_PICK);
    i.setType("image/*");
    startActivityForResult(i, 1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == RESULT_OK) {
      try (InputStream in = getContentResolver().openInputStream(data.getData())) {
        app.setSourceBitmap(BitmapFactory.decodeStream(in));
        startActivity(new Intent(SecondActivity.this, EditorActivity.class));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_second);
    app = (ThisApplication) getApplication();
  }
}
