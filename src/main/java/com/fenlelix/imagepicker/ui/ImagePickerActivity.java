/*
 * Ends the multi-select gallery with its own limit extra and a result for a page's photo upload.
 * The result holds the picked paths, in the order they were picked, as an array of file Uris.
 */
package com.fenlelix.imagepicker.ui;

import android.content.Intent;
import android.net.Uri;

import com.altavo.service.utils.MultiSelectGallery;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker of a page's photo upload: up to IS_MULTI_SELECTED_MAX_NUMBER photos, returned as file
 * Uris in TAG_IMAGE_URI.
 */
public class ImagePickerActivity extends MultiSelectGallery {

    @Override
    protected int getMaxPhotoSelectionAllowed() {
        // This reads the picker's own extra in place of KEY_INT_MAX_PHOTO_SELECTION_ALLOWED.
        return getIntent().getIntExtra("IS_MULTI_SELECTED_MAX_NUMBER", 20);
    }

    @Override
    protected void onDoneClick() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : getSelectedFilesManager().getFiles()) {
            uris.add(Uri.fromFile(new File(path)));
        }

        Intent intent = new Intent();
        // When nothing is picked, the result is an empty array, still sent with RESULT_OK.
        intent.putExtra("TAG_IMAGE_URI", uris.toArray(new Uri[uris.size()]));
        setResult(RESULT_OK, intent);
        finish();
    }
}
