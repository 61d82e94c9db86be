package com.quick.easyswipe.mutex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.quick.easyswipe.swipe.EasySwipeManager;
import com.quick.easyswipe.swipe.SwipeSwitch;

/**
 * Answers content://PACKAGE.easyswipe.state/state with this app's swipe state (column "on", 1 or
 * 0), so that other apps carrying the SDK can see that this one shows the swipe menu.
 */
public class SwipeStateProvider extends ContentProvider {
    private static final int STATE = 1;
    private static UriMatcher uriMatcher;

    public static void initUriMatcher() {
        if (!EasySwipeManager.getInstance().hasInitialized()) {
            return;
        }
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(EasySwipeManager.getInstance().getApplication().getPackageName() + ".easyswipe.state", "state", STATE);
        uriMatcher = matcher;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher == null || uriMatcher.match(uri) != STATE) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"on"});
        cursor.addRow(new Object[]{SwipeSwitch.isEasySwipeOn() ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
