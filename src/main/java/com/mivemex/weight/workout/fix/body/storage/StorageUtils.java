/*
 * Makes sure a FatBurning folder exists under external storage and returns the given file, or
 * original.jpg inside that folder when none is given.
 */
package com.mivemex.weight.workout.fix.body.storage;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File createTempFile(File file){
        File rootfile = new File(Environment.getExternalStorageDirectory().getPath()+"/FatBurning");
        if (!rootfile.exists()||!rootfile.isDirectory()){
            rootfile.mkdirs();
        }
        if(file==null){
            File f = new File(rootfile, "original.jpg");
            return f;}
        else{
            return file;
        }

    }
}
