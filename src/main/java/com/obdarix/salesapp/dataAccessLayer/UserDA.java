/*
 * Stores, lists and deletes saved sales records in one SQLite table. Each method holds
 * MyApplicationNew.MyLock and opens the database through DatabaseHelper.openDataBase. It runs one
 * statement or query and closes what it opened in finally. The lock keeps these calls from
 * overlapping one another. Errors are printed and swallowed, never thrown to the caller.
 */
package com.obdarix.salesapp.dataAccessLayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obdarix.salesapp.databaseaccess.DatabaseHelper;
import com.obdarix.salesapp.imagecapture.MyApplicationNew;
import com.obdarix.salesapp.objects.SalesDo;

import java.util.ArrayList;

public class UserDA {

	private String TABLE_SALES = "tblSalesData";

	/**
	 * The thirteen arguments are bound in column order, not parameter order: date, time and
	 * business name come first, and bid comes eighth, between image3 and image4.
	 */
	public void insertUserPreferences(String businessname, String date,
			String time,String jsonobj,String image1,String image2,String image3,String bid,String image4,String image5
			,String image6,String image7,String image8) {

		synchronized (MyApplicationNew.MyLock) {
			SQLiteDatabase db = null;
			SQLiteStatement stmt = null;
			try {
				db = DatabaseHelper.openDataBase();
				stmt = db
						.compileStatement("INSERT INTO "
								+ TABLE_SALES
								+ "(Date,Time,BusninessName,jsonObject,ImagePath1,ImagePath2,ImagePath3,BId,ImagePath4,ImagePath5,ImagePath6,ImagePath7,ImagePath8) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

				// bindString rejects null, so a null argument goes to the catch block and no row
				// is inserted.
				stmt.bindString(1, date);
				stmt.bindString(2, time);
				stmt.bindString(3, businessname);
				stmt.bindString(4, jsonobj);
				stmt.bindString(5, image1);
				stmt.bindString(6, image2);
				stmt.bindString(7, image3);
				stmt.bindString(8, bid);
				stmt.bindString(9, image4);
				stmt.bindString(10, image5);
				stmt.bindString(11, image6);
				stmt.bindString(12, image7);
				stmt.bindString(13, image8);
				stmt.executeInsert();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stmt != null)
					stmt.close();
				if (db != null)
					db.close();
			}
		}
	}
	
	/**
	 * Returns null rather than an empty list when the table has no rows or the query fails.
	 */
	public ArrayList<SalesDo> getSalesList()
	{
		ArrayList<SalesDo> salesList = null;
		synchronized (MyApplicationNew.MyLock) {
			SQLiteDatabase db = null;
			Cursor c = null;
			try{
				db = DatabaseHelper.openDataBase();
				c= db.rawQuery("SELECT Id,Date,BusninessName,jsonObject,ImagePath1,ImagePath2,ImagePath3," +
						"ImagePath4,ImagePath5,ImagePath6,ImagePath7,ImagePath8 FROM "
								+ TABLE_SALES, null);
				// moveToFirst is false on an empty result, so the list is never created.
				if (c.moveToFirst()) {
					salesList = new ArrayList<SalesDo>();
					do {
						SalesDo sd = new SalesDo();
						// Indexes follow the SELECT column order. Time and BId are not selected,
						// so those values are not loaded here.
						sd._Id = c.getInt(0);
						sd.Date = c.getString(1);
						sd.BusinessName = c.getString(2);
						sd.jsonObject = c.getString(3);
						sd.ImagePath1 = c.getString(4);
						sd.ImagePath2 = c.getString(5);
						sd.ImagePath3 = c.getString(6);
						sd.ImagePath4 = c.getString(7);
						sd.ImagePath5 = c.getString(8);
						sd.ImagePath6 = c.getString(9);
						sd.ImagePath7 = c.getString(10);
						sd.ImagePath8 = c.getString(11);
						salesList.add(sd);
					} while (c.moveToNext());
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}finally {
				if (c != null) {
					if (!c.isClosed())
						c.close();
				}
				if (db != null)
					db.close();
			}
		}
		return salesList;
	}

	/**
	 * The id is bound as a string and compared against the Id column.
	 */
	public void deleteSale(String id)
	{
		synchronized (MyApplicationNew.MyLock) {
			SQLiteDatabase db = null;
			try{
				db = DatabaseHelper.openDataBase();
				SQLiteStatement stm=db.compileStatement("Delete FROM "+ TABLE_SALES+" where Id = ?");
				// A null id binds SQL NULL. "Id = NULL" is never true in SQL, so no row is
				// deleted.
				if (id == null)
					stm.bindNull(1);
				else
					stm.bindString(1, id);
				stm.execute();
				stm.close();

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}finally {
				if (db != null)
					db.close();
			}
		}
	}


}
