package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the image-selector library's picture chooser (not served here): it lists the image
 * files in the device's pictures folder and returns the chosen ones as the ArrayList extra
 * "select_result". "select_count_mode" 0 picks one; otherwise the ticked ones are returned by the
 * done button. "show_camera" adds a first row that takes a photo.
 */
public class MultiImageSelectorActivity extends Activity {

    static final String CAMERA = "拍照";
    ArrayList<String> paths = new ArrayList<>();
    File photo;
    ListView listView;
    boolean single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getIntExtra("select_count_mode", 1) == 0;
        if (getIntent().getBooleanExtra("show_camera", false)) {
            paths.add(CAMERA);
        }
        // Only files directly in the public pictures folder whose names end in .jpg, .jpeg or .png
        // are listed, as plain path rows, unlike the library, which queries the device's media
        // store for images in every folder and shows thumbnails in a grid; this stub also reads no
        // limit on how many images may be ticked.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getPath());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CAMERA.equals(paths.get(position))) {
                    takePhoto();
                } else if (single) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(paths.get(position));
                    finishWith(result);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        if (!single) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        if (listView.isItemChecked(i) && !CAMERA.equals(paths.get(i))) {
                            result.add(paths.get(i));
                        }
                    }
                    finishWith(result);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    void takePhoto() {
        photo = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> result = new ArrayList<>();
            result.add(photo.getPath());
            finishWith(result);
        }
    }

    void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
