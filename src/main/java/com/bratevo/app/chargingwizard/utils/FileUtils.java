/*
 * Manages a folder on external storage into which bundled sound resources are copied and from
 * which they are later listed. create makes the app folder and its raw subfolder when storage is
 * mounted, copy writes five raw resources into that subfolder, and getDicFile returns the audio
 * files found there. create must run before copy, because readInputStream does not make parent
 * folders.
 */
package com.bratevo.app.chargingwizard.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.core.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private static String FirstFolder = "充电精灵";
    private static String RAW = "raw";


    /**
     * Both paths are built once when the class loads and end with a separator, so file names are
     * appended directly.
     */
    public static final String ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + FirstFolder + File.separator;
    public static final String RAW_PATH = ALBUM_PATH + RAW + File.separator;


    public static void create() {
        String state = Environment.getExternalStorageState();

        // When storage is not mounted, only a toast is shown and no folder is made.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(App.mContext, "请插入外部SD存储卡", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(ALBUM_PATH);
            // mkdir creates a single level, so the parent folder must be made before the raw
            // folder; swapping these two blocks would leave the raw folder missing.
            if (!file.exists()) {
                file.mkdir();
            }

            File file1 = new File(RAW_PATH);
            if (!file1.exists()) {
                file1.mkdir();
            }
        }
    }

    /**
     * Each resource is copied only when its target file does not exist yet, so repeated calls keep
     * the files already there.
     */
    public static void copy(Context context) {
        readInputStream(RAW_PATH + "giao.ogg", context.getResources().openRawResource(R.raw.giao));
        readInputStream(RAW_PATH + "memeda.ogg", context.getResources().openRawResource(R.raw.memeda));
        readInputStream(RAW_PATH + "timo.ogg", context.getResources().openRawResource(R.raw.timo));
        readInputStream(RAW_PATH + "mtyjgmwz_girl.ogg", context.getResources().openRawResource(R.raw.mtyjgmwz_girl));
        readInputStream(RAW_PATH + "haimianbaobao.ogg", context.getResources().openRawResource(R.raw.haimianbaobao));
    }

    /**
     * Copies the stream to the path only when no file exists there, and closes the input stream in
     * every case, including when nothing was copied.
     */
    public static void readInputStream(String absolutePath, InputStream inputStream) {
        File file = new File(absolutePath);

        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                int lenght = 0;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, lenght);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Other I/O errors delete the partly written file, so a later call copies it again.
            file.delete();
        } finally {
            // The streams may already have been closed in the try block; closing them here covers
            // the paths where an exception skipped those calls.
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Gives an empty list when the folder is missing or empty, because listFiles returns null for
     * a missing folder.
     */
    public static List<File> getDicFile() {
        List<File> mList = new ArrayList<>();
        File dic = new File(RAW_PATH);
        File[] files = dic.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only files for which MediaFile.isAudioFileType returns true are kept.
                if (MediaFile.isAudioFileType(file.getPath())) {
                    mList.add(file);
                }
            }
        }
        return mList;
    }

}
