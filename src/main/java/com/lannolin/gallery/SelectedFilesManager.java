/*
 * Contract for storing selected image paths grouped by folder id, with per-folder and total
 * counts, used by GalleryActivity for selection state.
 */
package com.lannolin.gallery;

import java.util.ArrayList;

public interface SelectedFilesManager {

	public boolean add(String folderName, String imagePath);

	public void clear();

	public boolean contains(String folderName, String imagePath);

	public boolean isEmpty();

	public int getFileCount();

	public int getFilesCount(String folderName);

	public boolean remove(String folderName, String imagePath);

	public int getFolderIdCount();

	public boolean isFolderIdContains(String folderName);

	public ArrayList<String> getFiles();

}
