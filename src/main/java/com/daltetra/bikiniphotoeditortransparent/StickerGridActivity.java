/*
 * Lets the user pick one sticker from eight sets of drawables and returns it to the caller. On
 * first resume the grid shows the set named by the launch extra index, and the category buttons
 * replace the shown set. Tapping a cell decodes that drawable, stores the bitmap in
 * ThisApplication as the processed bitmap, and finishes with RESULT_OK and index1 set to 1. The
 * caller therefore reads the picture from the application object, not from the result.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class StickerGridActivity extends AppCompatActivity {
  GridView gridView;
  /**
   * Sets 1 to 5 hold nine drawables each; sets 6 to 8 hold one each, the same drawable as the
   * first entry of set 1.
   */
  Integer[] stickers1 = {
      R.drawable.tranparan1,R.drawable.tranparan2,R.drawable.tranparan3,
      R.drawable.tranparan4, R.drawable.tranparan5,R.drawable.tranparan6,
      R.drawable.tranparan7, R.drawable.tranparan8, R.drawable.tranparan9
  };
  Integer[] stickers2 = {
      R.drawable.tranparan10,R.drawable.tranparan11,R.drawable.tranparan12,
      R.drawable.tranparan13, R.drawable.tranparan14,R.drawable.tranparan15,
      R.drawable.tranparan16, R.drawable.tranparan17, R.drawable.tranparan18
  };
  Integer[] stickers3 = {
      R.drawable.tranparan19,R.drawable.tranparan20,R.drawable.tranparan21,
      R.drawable.tranparan22, R.drawable.tranparan23,R.drawable.tranparan24,
      R.drawable.tranparan25, R.drawable.tranparan26, R.drawable.tranparan27
  };
  Integer[] stickers4 = {
      R.drawable.tranparan28,R.drawable.tranparan29,R.drawable.tranparan30,
      R.drawable.tranparan31, R.drawable.tranparan32,R.drawable.tranparan33,
      R.drawable.tranparan34, R.drawable.tranparan35, R.drawable.tranparan36
  };

  Integer[] stickers5 = {
      R.drawable.tranparan37,R.drawable.tranparan38,R.drawable.tranparan39,
      R.drawable.tranparan40, R.drawable.tranparan41,R.drawable.tranparan42,
      R.drawable.tranparan43, R.drawable.tranparan44, R.drawable.tranparan45
  };
  Integer[] stickers6 = {
      R.drawable.tranparan1
  };
  Integer[] stickers7 = {
      R.drawable.tranparan1
  };
  Integer[] stickers8 = {
          R.drawable.tranparan1
  };
  ImageButton categoryButton1;
  ImageButton categoryButton2;
  ImageButton categoryButton3;
  ImageButton categoryButton4;
  ImageButton categoryButton5;
  ImageButton categoryButton6;
  ImageButton categoryButton7;
  ImageButton categoryButton8;
  private ThisApplication app;

  /**
   * Replaces the grid's adapter and click listener with ones for stickerSet. The listener maps a
   * tapped position straight to stickerSet[position], so grid and listener use the same array.
   */
  private void loadStickers(final Integer[] stickerSet) {
    gridView = findViewById(R.id.gridgudgets);
    gridView.setAdapter(new StickerAdapter(this, stickerSet));
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Intent intent = new Intent();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Decoded fresh on each tap, so the bitmap stored below is a new object each time.
        Bitmap bitmap =
            BitmapFactory.decodeResource(getResources(), stickerSet[position]);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Overwrites any earlier pick; the result intent carries no image.
        app.setProcessedBitmap(bitmap);
        // index1 is always 1; the caller treats any non-zero value as a sticker to add.
        intent.putExtra("index1", 1);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stickergrid);
    app = (ThisApplication) getApplication();
    // Found here so onResume can check the adapter on the first resume.
    gridView = findViewById(R.id.gridgudgets);
    categoryButton1 = findViewById(R.id.Gone);
    categoryButton2 = findViewById(R.id.Gtwo);
    categoryButton3 = findViewById(R.id.Gthree);
    categoryButton4 = findViewById(R.id.Gfour);
    categoryButton5 = findViewById(R.id.Gfive);
    categoryButton6 = findViewById(R.id.Gsix);
    categoryButton7 = findViewById(R.id.Gseven);
    categoryButton8 = findViewById(R.id.Geight);

    // Each category button shows its own set in the same grid without leaving the screen.
    categoryButton1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers1);
      }
    });
    categoryButton2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers2);
      }
    });
    categoryButton3.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers3);
      }
    });
    categoryButton4.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers4);
      }
    });
    categoryButton5.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers5);
      }
    });
    categoryButton6.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers6);
      }
    });
    categoryButton7.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers7);
      }
    });
    categoryButton8.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadStickers(stickers8);
      }
    });
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    // A set already shown, such as one chosen with the category buttons, stays on return.
    if (gridView.getAdapter() != null) {
      return;
    }
    // The launch intent must carry extras, or getExtras() returns null here. Values outside 1–8
    // load nothing.
    int stickerSetIndex = getIntent().getExtras().getInt("index");
    switch (stickerSetIndex) {
      case 1:
        loadStickers(stickers1);
        break;
      case 2:
        loadStickers(stickers2);
        break;
      case 3:
        loadStickers(stickers3);
        break;
      case 4:
        loadStickers(stickers4);
        break;
      case 5:
        loadStickers(stickers5);
        break;
      case 6:
        loadStickers(stickers6);
        break;
      case 7:
        loadStickers(stickers7);
        break;
      case 8:
        loadStickers(stickers8);
        break;
    }
  }

  private class StickerAdapter extends BaseAdapter {
    Context context;
    Integer[] stickers;

    public StickerAdapter(Context context, Integer stickers[]) {
      this.context = context;
      this.stickers = stickers;
    }

    @Override public int getCount() {
      return stickers.length;
    }

    /**
     * Returns the position itself, not the drawable.
     */
    @Override public Object getItem(int position) {
      return position;
    }

    /**
     * The drawable resource id serves as the item id.
     */
    @Override public long getItemId(int position) {
      return stickers[position];
    }

    /**
     * Inflates the row layout on each call and sets its image to the drawable at position.
     */
    @Override public View getView(int position, View view, ViewGroup parent) {
      LayoutInflater inflate =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflate.inflate(R.layout.row, null);
      ImageView imageview = view.findViewById(R.id.imagerow);
      imageview.setImageResource(stickers[position]);
      return view;
    }
  }
}
