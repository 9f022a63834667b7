package com.obdarix.salesapp.databaseaccess;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdarix.salesapp.constants.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Works on a prebuilt SQLite file copied from assets. onCreate and onUpgrade are empty, so the
 * schema comes only from that file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final Context myContext;
	public static String sep = ",";
	public static String apstorphe = "\'";
	public static SQLiteDatabase _database;

	public static String DATABASE_NAME = "sales.sqlite";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		super(context, DATABASE_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Copies the asset only when the file at DATABASE_PATH cannot be opened.
	 */
	public void createDataBase() throws Exception {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			try {
				copyDataBase();
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkdb = null;
		try {
			String myPath = AppConstants.DATABASE_PATH
					+ AppConstants.DATABASE_NAME;
			// A missing file makes this throw SQLiteException, which is the "does not exist"
			// signal.
			checkdb = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkdb != null) {
			checkdb.close();
		}

		return checkdb != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the database
	 * path, from where it can be accessed and handled. This is done by
	 * transfering bytestream.
	 */
	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

		// Path of the target db
		String outFileName = AppConstants.DATABASE_PATH
				+ AppConstants.DATABASE_NAME;

		// Open the target db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[2048];
		int length;
		// read returns -1 at end of stream, which ends the copy.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Always returns a newly opened handle. An already open one is closed and replaced, so a
	 * handle held by another caller stops working. CREATE_IF_NECESSARY creates an empty file when
	 * none exists. If opening fails, the error is printed and the previous or null handle is
	 * returned.
	 */
	public static SQLiteDatabase openDataBase() throws SQLException {
		try {

			if (_database == null) {
				_database = SQLiteDatabase.openDatabase(
						AppConstants.DATABASE_PATH + DATABASE_NAME, null,
						SQLiteDatabase.CREATE_IF_NECESSARY);

			} else {
				if (!_database.isOpen()) {
					_database = SQLiteDatabase.openDatabase(
							AppConstants.DATABASE_PATH + DATABASE_NAME, null,
							SQLiteDatabase.CREATE_IF_NECESSARY);
				} else {
					if (_database != null && _database.isOpen()) {
						_database.close();
					}

					_database = SQLiteDatabase.openDatabase(
							AppConstants.DATABASE_PATH + DATABASE_NAME, null,
							SQLiteDatabase.CREATE_IF_NECESSARY);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return _database;
	}

	public static void closedatabase() {
		if (_database != null) {
			_database.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * This is used only for parsing database
	 * 
	 * @param query
	 *            description - This is the SQL Query
	 * @return - This will fill the DictionaryEntry[][] array with the response
	 *         of sql query.
	 */
	public static synchronized DictionaryEntry[][] get(String query) {
		Cursor c = null;
		DictionaryEntry[][] val = null;
		openDataBase();
		if (_database != null) {
			try {
				c = _database.rawQuery(query, null);
				if (c.moveToFirst()) {
					int j = 0;
					val = new DictionaryEntry[c.getCount()][];
					do {
						String[] name = c.getColumnNames();
						DictionaryEntry[] a = new DictionaryEntry[name.length];
						for (int i = 0; i < name.length; i++) {
							DictionaryEntry de = new DictionaryEntry();
							de.key = name[i];
							int columnIndex = c.getColumnIndex(de.key);
							// Only columns named barcode or ImageLarge are read as byte arrays;
							// every other column is read as a string.
							if (de.key.equals("barcode")
									|| de.key.equals("ImageLarge")) {
								de.value = c.getBlob(columnIndex);
							} else {
								de.value = c.getString(columnIndex);
							}
							a[i] = de;
						}
						val[j++] = a;
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					if (!c.isClosed())
						c.close();
				}
				closedatabase();
			}
		}
		return val;
	}

	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Children are removed before their directory, since only an empty directory can
				// be deleted. Stops at the first failure.
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();

	}

	/**
	 * method to check if we need to load the file.
	 * 
	 * @return true : if database is already present in the phone or was
	 *         loaded from the apk, else false.
	 */
	public boolean Load() {
		// Checks the app's private files directory through openFileInput, not DATABASE_PATH.
		boolean toload = false;
		try {
			FileInputStream fis = myContext.openFileInput(DATABASE_NAME);
			fis.close();
			toload = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			toload = false;
		} catch (IOException e) {
			toload = false;
		}
		if (!toload) {
			boolean done = false;
			ZipFile apk = null;
			ZipEntry ze = null;
			int index = 0;
			// Tries the archive name with no suffix, then -1 and -2. When none opens, apk stays
			// null and the copy below fails.
			while (!done && index <= 2) {
				try {
					String ind = "";
					if (index == 0)
						ind = "";
					else
						ind = "-" + index;

					apk = new ZipFile("/data/app/com.winit.devans.salesman"
							+ ind + ".apk");
					ze = apk.getEntry("assets/" + DATABASE_NAME);

					done = true;
				} catch (Exception e) {
					done = false;
				}
				index++;
			}
			try (ZipFile archive = apk;
					InputStream fin = apk.getInputStream(ze);
					FileOutputStream outFile = myContext.openFileOutput(
						DATABASE_NAME, Context.MODE_PRIVATE)) {
				int size = 0;
				byte[] buf = new byte[4096];
				while ((size = fin.read(buf)) >= 0) {
					outFile.write(buf, 0, size);
				}

				openDataBase();
				toload = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			openDataBase();
		}
		// True when the file already existed or the copy completed.
		return toload;

	}

}
