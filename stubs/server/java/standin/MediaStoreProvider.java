/*
 * Stand-in for the phone's media store (content://media, a device): its image list is the picture
 * files in the pictures folder, newest first, for the queries of the image pickers.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores uri, selection, selectionArgs and sortOrder, and a null projection gives only
        // the data column, unlike the media store, which filters and sorts as asked and returns
        // all columns.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File image : images) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equals(MediaStore.Images.Media.DATA)) {
                    row[i] = image.getAbsolutePath();
                } else if (columns[i].equals(MediaStore.Images.Media.DATE_MODIFIED)) {
                    row[i] = image.lastModified() / 1000;
                } else if (columns[i].equals(MediaStore.Images.Media.SIZE)) {
                    row[i] = image.length();
                } else if (columns[i].equals(MediaStore.Images.Media.DISPLAY_NAME)) {
                    row[i] = image.getName();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> into) {
        File[] files = dir == null ? null : dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, into);
            } else if (Arrays.asList("jpg", "jpeg", "png", "gif", "webp").contains(
                    file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase())) {
                into.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts nothing and gives null, unlike the media store.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
