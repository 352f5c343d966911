/*
 * Stores and loads one Java-serialized object per file in the app's cache directory, keyed by file
 * name. saveObjectToFile writes the object with ObjectOutputStream and getObjectFromFile reads it
 * back; both build the path as cache dir, separator, then name. getObjectFromFile first runs the
 * isExistDataCache check, so a missing file yields null without opening a stream.
 */
package com.sydevia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheUtil {

	private static final String	TAG = "zyy----------";
	
	/**
	 * Private constructor: the class only offers static helpers.
	 */
	private CacheUtil(){};

	public static File getCacheDir(Context context)
	{
		return context.getCacheDir();
	}

	/**
	 * Returns the deserialized object, or null when the file is absent, cannot be opened or fails
	 * to deserialize; callers cast the result to the type they stored.
	 */
	public static Serializable getObjectFromFile(Context baseContext,
			String fileName) {
		Serializable data = null;
		ObjectInputStream inputStream = null;
		FileInputStream in = null;
		String filePath;

		if(!isExistDataCache(baseContext, fileName))
		{
			return null;
		}

		// Same location that isExistDataCache builds with new File(dir, name).
		filePath = baseContext.getCacheDir() + File.separator + fileName;
		try {
			inputStream = new ObjectInputStream(in = new FileInputStream(
					filePath));
			data = (Serializable) inputStream.readObject();
		} catch (FileNotFoundException e) {

		} catch (Exception e) {
			e.printStackTrace();

			/*
			 * InvalidClassException indicates incompatible serialization
			 * versions; remove the invalid cache file so that reading it
			 * does not fail again.
			 */
			if(e instanceof InvalidClassException) {
				File invalidCasheFile = new File(filePath);
				if(invalidCasheFile.exists()) {
					invalidCasheFile.delete();
				}
			}
		} finally {
			// Closing the object stream also closes the wrapped file stream. The separate close of
			// in covers the case where the ObjectInputStream constructor threw while reading the
			// stream header after the file was already opened.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return data;
	}

	public static boolean isExistDataCache(Context baseContext,
			String cacheFileName) {
		boolean exist = false;
		File data = new File(baseContext.getCacheDir(), cacheFileName);
		if (data.exists()) {
			exist = true;
		}
		return exist;
	}

	/**
	 * Returns true once the object is written and flushed, false on any exception; an existing
	 * file with this name is truncated by FileOutputStream and overwritten.
	 */
	public static boolean saveObjectToFile(Context baseContext,
			Serializable serializable, String fileName) {
		if (!isExistDataCache(baseContext, fileName)) {
			File file = new File(baseContext.getCacheDir(), fileName);
			file.delete();
		}
		ObjectOutputStream outputStream = null;
		FileOutputStream out = null;
		String filePath = baseContext.getCacheDir() + File.separator + fileName;
		try {
			outputStream = new ObjectOutputStream(out = new FileOutputStream(
					filePath));
			outputStream.writeObject(serializable);
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				out.close();
				outputStream.close();
			} catch (Exception e2) {
			}
			// The finally block still runs after this return.
			return false;
		} finally {
			try {
				out.close();
				outputStream.close();
			} catch (Exception e) {
			}
		}
		return true;
	}
}
