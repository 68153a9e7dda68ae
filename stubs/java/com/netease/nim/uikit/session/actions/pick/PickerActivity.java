// Stand-in for the picture and video picker that the album action starts by its action name (the media store
// is a device): it lists the files on the storage's DCIM folder, newest first; a tap returns that one as
// "select_result" (a picture is type 1, a video 3).
package com.netease.nim.uikit.session.actions.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> files = mediaFiles();
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = files.get(position);
                ArrayList<Media> result = new ArrayList<>();
                result.add(new Media(f.getPath(), isVideo(f) ? 3 : 1));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", result).putExtra("is_orig", false));
                finish();
            }
        });
        setContentView(list);
    }

    /** The pictures and videos a camera (or a run) left on the storage, newest first. */
    static List<File> mediaFiles() {
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        List<File> files = new ArrayList<>(found == null ? Collections.<File>emptyList() : Arrays.asList(found));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    static boolean isVideo(File f) {
        String name = f.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov");
    }
}
