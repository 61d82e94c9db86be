/*
 * Loads a plain-text asset named after a numeric id and reads it whole into a string. It does this
 * through a process-wide singleton that keeps the Context it was first created with.
 * getDietFromText maps an id such as "1191" to the asset "1191.txt".
 */
package com.mivemex.weight.workout.fix.body.workout.assets;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class DietTextLoader {
    /**
     * Ids kept as strings; each one names an asset file once getDietFromText appends ".txt".
     */
    public static final String[] FILE_IDS = {
            "1191",
            "1192",
            "1193",
            "1197",
            "1198",
            "1199",
            "1201"
    };

    private static volatile DietTextLoader instance;
    private Context context;

    private DietTextLoader(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the loader only once, so any later call
     * ignores the context it passes.
     */
    public static DietTextLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (DietTextLoader.class) {
                if (instance == null) {
                    instance = new DietTextLoader(context);
                }
            }
        }
        return instance;
    }

    public String getDietFromText(String fileId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream in = null;

        // A missing asset makes open throw, so the result is an empty string.
        try {
            in = new BufferedInputStream(context.getAssets().open(fileId + ".txt"));
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // whatever was read so far is returned
        } finally {
            closeQuietly(in);
        }
        return out.toString();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
