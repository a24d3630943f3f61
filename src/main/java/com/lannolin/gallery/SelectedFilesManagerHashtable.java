/*
 * Groups selected paths by folder id in a Hashtable of lists. Adding creates a folder's list on
 * demand, and removing a folder's last path drops the folder key. Totals and the flat file list
 * are gathered by walking all values. A null folder id cannot be used because Hashtable rejects
 * null keys.
 */
package com.lannolin.gallery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class SelectedFilesManagerHashtable implements SelectedFilesManager {

	/**
	 * Maps a folder id to the paths selected in it, in order of addition.
	 */
	private Hashtable<String, ArrayList<String>> mHashTable;

	public SelectedFilesManagerHashtable() {
		mHashTable = new Hashtable<String, ArrayList<String>>();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#add(java.lang.String, java.lang.String)
	 */

	@Override
	public boolean add(String folderName, String imagePath) {
		// For example, add("A","x") on an empty map stores A=[x], and a later add("A","y") gives
		// A=[x,y].
		ArrayList<String> arrayList = mHashTable.get(folderName);
		if (arrayList == null) {
			arrayList = new ArrayList<String>();
		}
		arrayList.add(imagePath);
		// True only when the folder already had an entry; the first path added to a folder returns
		// false.
		return (mHashTable.put(folderName, arrayList) != null);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#clear()
	 */

	@Override
	public void clear() {
		mHashTable.clear();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#contains(java.lang.String,
	 *      java.lang.String)
	 */

	@Override
	public boolean contains(String folderName, String imagePath) {
		ArrayList<String> arrayList = mHashTable.get(folderName);
		return (arrayList == null ? false : arrayList.contains(imagePath));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#isEmpty()
	 */

	@Override
	public boolean isEmpty() {
		return mHashTable.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#remove(java.lang.String,
	 *      java.lang.String)
	 */

	@Override
	public boolean remove(String folderName, String imagePath) {
		// With A=[x], remove("A","x") drops key A and returns true, while remove("A","y") leaves A
		// and returns false.
		boolean isRemove = false;
		ArrayList<String> arrayList = mHashTable.get(folderName);
		if (arrayList != null) {
			int size = arrayList.size();
			// When the folder holds only imagePath, the whole key is removed.
			if (size <= 1) {
				isRemove = arrayList.contains(imagePath) && mHashTable.remove(folderName) != null;
			} else {
				isRemove = arrayList.remove(imagePath);
			}
		}
		// An unknown folder returns false.
		return isRemove;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#getFileCount()
	 */

	@Override
	public int getFileCount() {
		// Sums the sizes of all folder lists, giving the total number of paths.
		int count = 0;
		if (!mHashTable.isEmpty()) {
			Collection<ArrayList<String>> values = mHashTable.values();
			for (ArrayList<String> array : values) {
				if (array != null) {
					count += array.size();
				}
			}
		}
		return count;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#getFolderIdCount()
	 */

	@Override
	public int getFolderIdCount() {
		return mHashTable.size();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#isFolderIdContains(java.lang.String)
	 */

	@Override
	public boolean isFolderIdContains(String folderName) {
		return mHashTable.containsKey(folderName);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#getFilesCount(java.lang.String)
	 */

	@Override
	public int getFilesCount(String folderName) {
		ArrayList<String> arrayList = mHashTable.get(folderName);
		return arrayList == null ? 0 : arrayList.size();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.lannolin.gallery.SelectedFilesManager#getFiles()
	 */

	@Override
	public ArrayList<String> getFiles() {
		// Builds a new list each call, in Hashtable iteration order; it returns null, not an empty
		// list, when nothing is stored.
		if (!mHashTable.isEmpty()) {
			ArrayList<String> files = new ArrayList<String>();
			Collection<ArrayList<String>> values = mHashTable.values();
			for (ArrayList<String> array : values) {
				if (array != null) {
					files.addAll(array);
				}
			}
			return files;
		}
		return null;
	}

}
