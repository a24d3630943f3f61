/*
 * Keeps selected paths in one flat list, ignoring the folder argument, so the folder-level queries
 * return fixed values.
 */
package com.lannolin.gallery;

import java.util.ArrayList;

public class SelectedFilesManagerArrayList implements SelectedFilesManager {

	private ArrayList<String> mArrayList;

	public SelectedFilesManagerArrayList() {
		mArrayList = new ArrayList<String>();
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#add(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean add(String folderName, String imagePath) {
		// Duplicates are kept, and the result is always true.
		return mArrayList.add(imagePath);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#clear()
	 */
	@Override
	public void clear() {
		mArrayList.clear();
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#contains(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public boolean contains(String folderName, String imagePath) {
		return mArrayList.contains(imagePath);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return mArrayList.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#remove(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public boolean remove(String folderName, String imagePath) {
		// Removes only the first equal path, whatever folder is given.
		return mArrayList.remove(imagePath);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#getFileCount()
	 */
	@Override
	public int getFileCount() {
		return mArrayList.size();
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#getFolderIdCount()
	 */
	@Override
	public int getFolderIdCount() {
		// Always 0 because folders are not tracked; getFilesCount and isFolderIdContains behave
		// the same way.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#getFilesCount(java.lang.String)
	 */
	@Override
	public int getFilesCount(String folderName) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#isFolderIdContains(java.lang.String)
	 */
	@Override
	public boolean isFolderIdContains(String folderName) {
		return false;
	}

	/**
	 * {@inheritDoc}
	 * @see com.lannolin.gallery.SelectedFilesManager#getFiles()
	 */
	@Override
	public ArrayList<String> getFiles() {
		// Returns the backing list itself, so later changes to the selection show in it and
		// changes made through it alter the selection.
		return mArrayList;
	}

}
