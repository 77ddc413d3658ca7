package com.lorvevel.CrosswordLib;

import android.content.Context;

import app.core.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches puzzle files over HTTP and stores them as PUZZLES rows through PuzzleImporter. Each
 * method returns the new row id, or -1 when the file is not a puzzle or cannot be had.
 */
public class PuzzleStore {

    public PuzzleStore(Context context) {
        new PuzzleImporter(context);
    }

    /**
     * Fetches the URL into a file in the cache folder and imports it as coming from "Internet".
     */
    public int downloadPuzzle(String url, Context context) {
        File file = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            file = File.createTempFile("download", null, context.getCacheDir());
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            return importPuzzleFile(file, "Internet");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    public int download(String url, Context context) {
        return downloadPuzzle(url, context);
    }

    /**
     * Imports a .puz or .jpz file whatever its name; a zipped one is unpacked next to it
     * (ZipUtils.unzip) and its first file that is a puzzle is imported.
     */
    public static int importPuzzleFile(File file, String provider) {
        int id = PuzzleImporter.importPuz(file.getPath(), provider);
        if (id == -1) {
            id = PuzzleImporter.importJpz(file.getPath(), provider);
        }
        if (id == -2) {
            id = -1;
            File folder = new File(file.getPath() + ".unzipped");
            try {
                ZipUtils.unzip(file.getPath(), folder.getPath());
                for (File entry : folder.listFiles()) {
                    if (id == -1 && entry.isFile()) {
                        id = importPuzzleFile(entry, provider);
                    }
                    entry.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            folder.delete();
        }
        return id;
    }
}
