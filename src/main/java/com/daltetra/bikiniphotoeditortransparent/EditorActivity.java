/*
 * Builds an editing screen where a blurred copy of the application's source bitmap fills the
 * background, the unblurred bitmap sits in a frame view, and stickers are added to a drag layer as
 * image views. A category button starts StickerGridActivity with request code 1 and a set index.
 * onActivityResult then calls addSticker, which reads the chosen bitmap from ThisApplication, not
 * from the result intent. Touching a sticker selects it through selectedViewId, and the delete,
 * flip and opacity actions look it up by that id. Done snapshots the drag layout into a static
 * bitmap and opens FinalActivity.
 */
package com.daltetra.bikiniphotoeditortransparent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.daltetra.bikiniphotoeditortransparent.config.DragController;
import com.daltetra.bikiniphotoeditortransparent.config.DragLayer;
import com.daltetra.bikiniphotoeditortransparent.config.InterstitialHelper;
import com.daltetra.bikiniphotoeditortransparent.config.StickerLayout;

/**
 * Places movable sticker images over a blurred copy of the application's source bitmap. This
 * activity is the touch listener for every sticker it adds. Gesture state (matrices, mode, flip
 * flag) is one set of fields shared by all stickers; touching another sticker reloads the matrix
 * from that sticker.
 */
public class EditorActivity extends AppCompatActivity implements View.OnTouchListener {
    public static DragLayer[] dragLayers = new DragLayer[25];
    /**
     * Static, so the snapshot taken by ibDoneClick outlives this activity instance; it is null
     * until Done is first pressed.
     */
    static Bitmap resultBitmap;
    /**
     * Copy of selectedViewId taken by each action just before it looks the sticker up.
     */
    int lastSelectedId;
    /**
     * Last index1 value from a sticker result; ibOpacityClick treats 0 as no sticker added yet,
     * and ibDeleteClick does not reset it.
     */
    int pickedIndex;
    LinearLayout categoryLayout;
    ImageButton stickerButton1;
    ImageButton stickerButton2;
    ImageButton stickerButton3;
    ImageButton stickerButton4;
    ImageButton stickerButton5;
    ImageButton stickerButton6;
    ImageButton stickerButton7;
    ImageButton stickerButton8;
    /**
     * Id of the sticker last touched, with 0 meaning none; no sticker gets 0 because addSticker
     * numbers from 1.
     */
    int selectedViewId = 0;
    /**
     * Next id for addSticker; ids go 1, 2, 3 in order of adding and are not reused after a delete.
     */
    int nextStickerId = 1;
    /**
     * Working matrix of the selected sticker; move events edit it and every touch pushes it to the
     * view.
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Matrix at the start of the current gesture; each move restarts from it, so offsets and
     * scales are measured from the gesture's start rather than added up per event.
     */
    Matrix savedMatrix = new Matrix();
    ImageView bgBlurView;
    ImageView frameView;
    SeekBar opacitySeekBar;
    RelativeLayout dragLayout;
    private ThisApplication app;
    private DragController dragController;
    private InterstitialHelper adHelper;
    private DragLayer dragLayer;
    // 0 = idle, 1 = dragging, 2 = scaling/rotating
    private int touchMode = 0;
    /**
     * First-pointer position at ACTION_DOWN, the origin for drag offsets.
     */
    private PointF startPoint = new PointF();
    /**
     * Midpoint of the two pointers when the pinch began; scaling pivots here.
     */
    private PointF midPoint = new PointF();
    /**
     * Pointer spacing at pinch start; mode 2 is entered only when it exceeds 10 px, so the scale
     * ratio never divides by 10 or less.
     */
    private float oldDistance = 1.0f;
    /**
     * Angle between the two pointers at pinch start, in degrees.
     */
    private float oldRotation = 0.0f;
    private float newRotation = 0.0f;
    /**
     * Filled only while two pointers are down; rotation during a move requires it to be non-null.
     */
    private float[] pointerCoords = null;
    /**
     * One flag for all stickers, so each flip press applies the opposite of the previous press,
     * whichever sticker that press flipped.
     */
    private boolean notFlipped = true;
    private boolean shouldRefresh = false;

    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        try {
            bitmap = EditorActivity.copyBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Output of the same size; the blur writes into its allocation and copyTo brings the
        // pixels back.
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurred);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(input);
        blurScript.setRadius(radius);
        blurScript.forEach(output);
        output.copyTo(blurred);
        // copyTo has already moved the result into blurred, so the RenderScript context can be
        // released before returning.
        renderScript.destroy();
        return blurred;
    }

    /**
     * Copies through an int array of width times height ARGB values, so a 1000 x 1000 bitmap needs
     * a 4 MB array on top of the new 4 MB bitmap. The result is ARGB_8888 whatever the input
     * config.
     */
    private static Bitmap copyBitmap(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copy.setPixels(pixels, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        return copy;
    }

    /**
     * Stores the average of pointers 0 and 1; for (100, 200) and (300, 400) it sets (200, 300).
     * The event needs at least two pointers.
     */
    private void setMidPoint(PointF pf, MotionEvent event) {
        pf.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    //get rotation angle
    private float getRotationAngle(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0, via atan2, in degrees from -180 to 180.
        // With pointer 0 at (200, 100) and pointer 1 at (100, 100) it is 0, and swapping them
        // gives 180.
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radian = Math.atan2(deltaY, deltaX);

        return (float) Math.toDegrees(radian);
    }

    /**
     * Straight-line distance between pointers 0 and 1; offsets of 30 and 40 give 50.
     */
    private float getPointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Removes the sticker whose id is in selectedViewId from the drag layer and hides both panels.
     * selectedViewId is left as it was, so a second press looks up the same id again. The toast
     * appears only if the lookup or removal throws a NullPointerException.
     */
    public void ibDeleteClick(View view) {
        opacitySeekBar.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);

        lastSelectedId = selectedViewId;
        try {
            ImageView stickerToDelete = findViewById(lastSelectedId);
            dragLayer.removeView(stickerToDelete);
        } catch (NullPointerException npE) {
            Toast.makeText(getApplicationContext(), "Please Select item to delete", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides both panels, copies the drag layout's drawing cache into resultBitmap, opens
     * FinalActivity, then shows an interstitial.
     */
    public void ibDoneClick(View view) {
        opacitySeekBar.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);

        dragLayout.setDrawingCacheEnabled(true);
        dragLayout.buildDrawingCache(true);
        // Copied with createBitmap because disabling the cache on the next line releases the cache
        // bitmap.
        resultBitmap = Bitmap.createBitmap(dragLayout.getDrawingCache());
        dragLayout.setDrawingCacheEnabled(false);

        Intent i = new Intent(EditorActivity.this, FinalActivity.class);
        startActivity(i);
        adHelper.show(EditorActivity.this);
    }

    /**
     * Mirrors the selected sticker horizontally through the view's scaleX, which is separate from
     * the image matrix that onTouch edits. When no view has the id, findViewById returns null and
     * the resulting exception shows the toast.
     */
    public void ibFlipClick(View view) {
        opacitySeekBar.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);

        ImageView imageView;
        lastSelectedId = selectedViewId;
        try {
            imageView = findViewById(lastSelectedId);
            if (notFlipped) {
                imageView.setScaleX(-1);
                notFlipped = false;
            } else {
                imageView.setScaleX(1);
                notFlipped = true;
            }
        } catch (Exception e) {
            Toast.makeText(EditorActivity.this, "Please Select Sticker", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the opacity bar once any sticker result has arrived; onActivityResult sets
     * pickedIndex, and StickerGridActivity always returns 1 for it.
     */
    public void ibOpacityClick(View view) {
        if (pickedIndex != 0) {
            categoryLayout.setVisibility(View.GONE);
            opacitySeekBar.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(EditorActivity.this, "Please Select Sticker", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the category panel and hides the opacity bar, so only one panel shows at a time.
     */
    public void ibStickerClick(View view) {
        categoryLayout.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every category button uses request code 1; a missing index1 extra reads as 0 and adds
        // nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                pickedIndex = data.getIntExtra("index1", 0);
                if (pickedIndex != 0) {
                    addSticker(data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adHelper.show(EditorActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        app = (ThisApplication) getApplication();
        adHelper = new InterstitialHelper(EditorActivity.this);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this, Appodeal.BANNER_VIEW);

        categoryLayout = findViewById(R.id.layoutCategory);
        categoryLayout.setVisibility(View.GONE);

        dragController = new DragController(this);
        dragLayer = findViewById(R.id.drag_layer);
        dragLayer.setDragController(dragController);

        frameView = findViewById(R.id.frame);

        dragController.setDragLayer(dragLayer);

        dragLayout = findViewById(R.id.draglayout);
        bgBlurView = findViewById(R.id.bgblur);
        opacitySeekBar = findViewById(R.id.sbopacity);
        opacitySeekBar.setVisibility(View.GONE);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the progress to setImageAlpha, where 0 is transparent and 255 opaque. It
                // runs on every progress change, including ones the user did not make.
                int value = opacitySeekBar.getProgress();
                lastSelectedId = selectedViewId;
                try {
                    ImageView imageView = findViewById(lastSelectedId);
                    imageView.setImageAlpha(value);
                } catch (Exception e) {
                    Toast.makeText(EditorActivity.this, "Please Select Sticker", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        stickerButton1 = findViewById(R.id.Gone);
        stickerButton2 = findViewById(R.id.Gtwo);
        stickerButton3 = findViewById(R.id.Gthree);
        stickerButton4 = findViewById(R.id.Gfour);
        stickerButton5 = findViewById(R.id.Gfive);
        stickerButton6 = findViewById(R.id.Gsix);
        stickerButton7 = findViewById(R.id.Gseven);
        stickerButton8 = findViewById(R.id.Geight);

        // Each of the eight buttons starts StickerGridActivity with request code 1 and its own set
        // number, 1 to 8, in the index extra.
        stickerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 1);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 2);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 3);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 4);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 5);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 6);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 7);
                startActivityForResult(intent, 1);
            }
        });
        stickerButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StickerGridActivity.class);
                intent.putExtra("index", 8);
                startActivityForResult(intent, 1);
            }
        });

        // ThisApplication must hold a source bitmap before this activity starts; blurBitmap reads
        // its size, so null fails here. The blur runs on the main thread during onCreate.
        frameView.setImageBitmap(app.getSourceBitmap());
        Bitmap processedBitmap = blurBitmap(this, app.getSourceBitmap(), 25);
        bgBlurView.setImageBitmap(processedBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //create scale, rotate, transform gestures

        if (selectedViewId != view.getId()) {
            // Runs when the touched view differs from the last one, including the first touch
            // because ids start at 1. The shared matrix is reloaded from that sticker so its
            // gesture continues from where it was left.
            imageMatrix.set(((ImageView) view).getImageMatrix());
        }
        selectedViewId = view.getId();
        // Draws the touched sticker above the others.
        view.bringToFront();
        final ImageView imageView = (ImageView) view;
        StickerLayout.StickerLayoutParams layoutParams = (StickerLayout.StickerLayoutParams) view.getLayoutParams();
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The view is stretched to fill the drag layer, so the sticker's placement comes from the
        // matrix alone, across the layer's full area.
        layoutParams.height = StickerLayout.StickerLayoutParams.MATCH_PARENT;
        layoutParams.width = StickerLayout.StickerLayoutParams.MATCH_PARENT;
        imageView.setImageMatrix(imageMatrix);
        dragLayer.updateViewLayout(imageView, layoutParams);
        categoryLayout.setVisibility(View.GONE);
        opacitySeekBar.setVisibility(View.GONE);
        // ACTION_MASK strips the pointer index, so a second finger reports ACTION_POINTER_DOWN
        // whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts: the current matrix becomes the base and touchMode 1 drags.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getPointerSpacing(event);
                // Two pointers 10 px apart or closer leave the mode unchanged, so a drag already
                // under way continues.
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    setMidPoint(midPoint, event);
                    touchMode = 2;
                }
                // Filled even under the 10 px limit, but rotation runs only in mode 2.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldRotation = getRotationAngle(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; with one finger still down, moves do
                // nothing until a new ACTION_DOWN.
                touchMode = 0;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    // Offset from the gesture start, applied to savedMatrix: a finger at (150,
                    // 120) that began at (100, 100) moves the sticker by (50, 20).
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    float newSpacing = getPointerSpacing(event);
                    if (newSpacing > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Ratio of current to starting spacing: 100 px at start and 150 px now
                        // scales by 1.5 around the start midpoint.
                        float scale = newSpacing / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // Rotation is applied only after the reset above, so it never compounds.
                    if (newSpacing > 10f && pointerCoords != null && event.getPointerCount() == 2) {
                        newRotation = getRotationAngle(event);
                        float angle = newRotation - oldRotation;
                        // Rotates by the change in pointer angle, for example 0 at start and 30
                        // now gives 30 degrees, around the view's centre rather than the pinch
                        // midpoint.
                        imageMatrix.postRotate(angle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Adds the bitmap last stored by StickerGridActivity as a new sticker; the data intent is not
     * read. The id set here is what selectedViewId and the actions look up, and this activity
     * receives the sticker's touches.
     */
    public void addSticker(Intent data) {
        ImageView imageView = new ImageView(this);
        app = (ThisApplication) getApplication();
        imageView.setImageBitmap(app.getProcessedBitmap());
        dragLayer.addView(imageView);
        imageView.setId(nextStickerId);
        nextStickerId++;
        imageView.setOnTouchListener(this);
    }
}
