/*
 * SQLite helper for the local voucher and card tables in ellatorData.db. SQLiteOpenHelper calls
 * onCreate when the database is first made, and onUpgrade when the stored version is below
 * DB_VERSION. An upgrade drops both tables and rebuilds them from the current schema, so local
 * rows are lost on every version bump. The two private builders supply the CREATE TABLE statements
 * that onCreate runs.
 */
package cn.ellator.film.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地券表和影院卡表
 */
public class EllatorDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Raising this value makes existing installs run onUpgrade, which empties both tables.
	 */
	public static final int DB_VERSION = 7;
	public static final String DB_NAME = "ellatorData.db";
	
	public EllatorDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(buildVoucherTableSql());
		db.execSQL(buildCardTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps the drop from failing when a table is absent; no old rows are migrated
		// before recreation.
		db.execSQL("DROP TABLE IF EXISTS voucher");
		db.execSQL("DROP TABLE IF EXISTS card");
		this.onCreate(db);
	}
	/**
	 * Builds the voucher table with voucherNo as the text primary key, so a plain insert of a
	 * repeated voucherNo fails on the unique constraint.
	 */
	private String buildVoucherTableSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" CREATE TABLE ")
				.append("voucher")
				.append("( ")
				.append("voucherNo")
				.append(" TEXT PRIMARY KEY, ")
				.append("syncTime")
				.append(" TEXT, ")
				.append("voucherName")
				.append(" TEXT, ")
				.append("voucherType")
				.append(" INTEGER, ")
				.append("status")
				.append(" INTEGER, ")
				.append("validDate")
				.append(" TEXT, ")
				.append("createTime")
				.append(" TEXT, ")
				.append("vender")
				.append(" TEXT, ")
				.append("codeUrl")
				.append(" TEXT, ")
				.append("cinemaName")
				.append(" TEXT, ")
				.append("hasPwd")
				.append(" INTEGER, ")
				.append("hasShow")
				.append(" INTEGER, ")
				.append("voucherContent")
				.append(" TEXT, ")
				.append("filmName")
				.append(" TEXT, ")
				.append("showType")
				.append(" TEXT, ")
				.append("hallName")
				.append(" TEXT, ")
				.append("seatNo")
				.append(" TEXT, ")
				.append("showTime")
				.append(" TEXT, ")
				.append("exOrderNo")
				.append(" TEXT, ")
				.append("ticketNo")
				.append(" TEXT, ")
				.append("range")
				.append(" TEXT, ")
				.append("num")
				.append(" INTEGER, ")
				.append("leftNum")
				.append(" INTEGER, ")
				.append("smsContent")
				.append(" TEXT, ")
				.append("orderNo")
				.append(" TEXT ) ");
		return buffer.toString();
	}

	/**
	 * Builds the card table keyed by CinemaNo, so it holds at most one row per cinema; every other
	 * column is plain text.
	 */
	private String buildCardTableSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" CREATE TABLE ")
				.append("card")
				.append("( ")
				.append("CinemaNo")
				.append(" TEXT PRIMARY KEY, ")
				.append("ProvinceNo")
				.append(" TEXT, ")
				.append("ProvinceName")
				.append(" TEXT, ")
				.append("CityNo")
				.append(" TEXT, ")
				.append("CityName")
				.append(" TEXT, ")
				.append("CinemaNameCard")
				.append(" TEXT ) ");
		return buffer.toString();
	}
}
