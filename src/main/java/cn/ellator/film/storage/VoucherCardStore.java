/*
 * Stores ticket vouchers and cinema address entries in two SQLite tables: "voucher", keyed by
 * voucherNo, and "card", keyed by CinemaNo. It reads them back as TicketInfo and CinemaAddress
 * objects. The save methods query each key first and then insert or update, so a repeated sync
 * refreshes rows instead of duplicating them. Readers map the columns back field by field, turning
 * stored 0/1 flags into booleans and the comma-joined range column into a list. Apart from
 * getCityId, which delegates, the database methods are synchronized on the store, and each one
 * that opens a handle releases it through closeResources.
 */
package cn.ellator.film.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ellator.film.data.model.CinemaAddress;
import cn.ellator.film.data.model.TicketInfo;
import cn.ellator.film.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VoucherCardStore {
	/**
	 * The helper from which each method opens a fresh readable or writable database. The handle is
	 * closed by closeResources at the end of the same call, so no database stays open between
	 * calls.
	 */
	private EllatorDatabaseHelper helper;

	/**
	 * Only creates the helper; no database is opened until a method needs one.
	 */
	public VoucherCardStore(Context context) {
		helper = new EllatorDatabaseHelper(context);
	}

	/**
	 * Joins the range strings with commas for the single "range" column. For example, ["A1","B2"]
	 * builds "A1,B2," and cutting the last character gives "A1,B2". An empty list gives "", and a
	 * null list throws NullPointerException at size().
	 */
	private String joinCsv(List<String> ranges) {
		if (ranges.size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ranges.size(); i++) {
				sb.append(ranges.get(i)).append(",");
			}
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * Reverses joinCsv: "A1,B2" becomes ["A1","B2"], and null becomes an empty list. String.split
	 * drops trailing empty pieces, so a value made only of commas yields an empty array and falls
	 * to the else branch, which keeps the whole string as one entry. A stored "" comes back as a
	 * one-element list holding "", not as an empty list.
	 */
	private List<String> splitCsv(String string) {
		List<String> list = new ArrayList<String>();
		if (string != null) {
			String[] arr = string.split(",");
			if (arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					list.add(arr[i]);
				}
			} else {
				list.add(string);
			}
		}

		return list;
	}

	/**
	 * Rewrites the row whose voucherNo matches info.voucherNo and returns how many rows changed.
	 * It returns 0 when info or its voucherNo is null (no database is opened then) or when no row
	 * has that key. voucherNo itself is not among the values, so the key never changes. Unlike
	 * saveVouchers, no row is inserted for an unknown key.
	 */
	public synchronized int updateVoucher(TicketInfo info) {
		int effect = 0;
		if (info != null && info.voucherNo != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("syncTime", info.syncTime);
			values.put("voucherName", info.voucherName);
			values.put("voucherType", info.voucherType);
			values.put("status", info.status);
			values.put("validDate", info.validDate);
			values.put("createTime", info.createTime);
			values.put("codeUrl", info.codeUrl);
			values.put("cinemaName", info.cinemaName);
			// flags are stored as 0 for true and 1 for false
			values.put("hasPwd", info.hasPwd == true ? 0 : 1);
			values.put("hasShow", info.hasShow == true ? 0 : 1);
			values.put("vender", info.vender);
			values.put("voucherContent", info.voucherContent);
			values.put("filmName", info.filmName);
			// the same field fills both the showType and the showTime column
			values.put("showType", info.showTime);
			values.put("hallName", info.hallName);
			values.put("seatNo", info.seatNo);
			// The range list collapses into one comma-joined string, which splitCsv turns back
			// into a list on read.
			values.put("range", joinCsv(info.ranges));
			values.put("showTime", info.showTime);
			values.put("exOrderNo", info.exOrderNo);
			values.put("ticketNo", info.ticketNo);
			values.put("num", info.num);
			values.put("leftNum", info.leftNum);
			values.put("smsContent", info.smsContent);
			values.put("orderNo", info.orderNo);

			// The key is passed as a bound argument, not concatenated into the where clause.
			effect = db.update("voucher", values, "voucherNo = ? ", new String[] { info.voucherNo });
			closeResources(db, null);
		}
		return effect;
	}

	/**
	 * Upserts each voucher: a query by voucherNo decides between insert and update, so one batch
	 * can mix new and known vouchers. Null entries and entries without voucherNo are skipped, and
	 * a null list throws NullPointerException. The return value is only the result of the last
	 * write, and its meaning depends on the branch: a new row id from insertOrThrow or a
	 * changed-row count from update. For example, a new voucher inserted as row 7 followed by a
	 * known one updated gives 1, and a list of only skipped items gives 0.
	 */
	public synchronized long saveVouchers(List<TicketInfo> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		long effectRows = 0;
		for (int i = 0; i < list.size(); i++) {
			TicketInfo info = list.get(i);
			ContentValues values = null;
			if (info != null && info.voucherNo != null) {
				cursor = db.query("voucher", new String[] { "*" }, "voucherNo = ?",
					new String[] { info.voucherNo }, null, null, null);
				if (cursor != null) {
					// No row has this voucherNo yet, so a full row including the key is inserted.
					if (cursor.getCount() == 0) {
						values = new ContentValues();
						values.put("voucherNo", info.voucherNo);
						values.put("syncTime", info.syncTime);
						values.put("voucherName", info.voucherName);
						values.put("voucherType", info.voucherType);
						values.put("status", info.status);
						values.put("createTime", info.createTime);
						values.put("validDate", info.validDate);
						values.put("codeUrl", info.codeUrl);
						values.put("cinemaName", info.cinemaName);
						values.put("hasPwd", info.hasPwd == true ? 0 : 1);
						values.put("hasShow", info.hasShow == true ? 0 : 1);
						values.put("vender", info.vender);
						values.put("voucherContent", info.voucherContent);
						values.put("filmName", info.filmName);
						values.put("showType", info.showTime);
						values.put("hallName", info.hallName);
						values.put("seatNo", info.seatNo);
						values.put("showTime", info.showTime);
						values.put("exOrderNo", info.exOrderNo);
						values.put("ticketNo", info.ticketNo);
						values.put("num", info.num);
						values.put("range", joinCsv(info.ranges));
						values.put("leftNum", info.leftNum);
						values.put("smsContent", info.smsContent);
						values.put("orderNo", info.orderNo);
						// While another thread holds the database lock, the write for this item is
						// skipped without a retry, and effectRows keeps the value from the
						// previous item.
						if (!db.isDbLockedByOtherThreads()) {
							// insertOrThrow raises SQLException on failure instead of returning
							// -1, which ends the whole batch at this item.
							effectRows = db.insertOrThrow("voucher", null, values);
						}

					} else {
						// The row exists, so the same fields are written again. voucherNo is
						// repeated with its current value, so the key stays as it is.
						values = new ContentValues();
						values.put("voucherNo", info.voucherNo);
						values.put("syncTime", info.syncTime);
						values.put("voucherName", info.voucherName);
						values.put("voucherType", info.voucherType);
						values.put("createTime", info.createTime);
						values.put("status", info.status);
						values.put("validDate", info.validDate);
						values.put("codeUrl", info.codeUrl);
						values.put("cinemaName", info.cinemaName);
						values.put("hasPwd", info.hasPwd == true ? 0 : 1);
						values.put("hasShow", info.hasShow == true ? 0 : 1);
						values.put("vender", info.vender);
						values.put("filmName", info.filmName);
						values.put("showType", info.showTime);
						values.put("hallName", info.hallName);
						values.put("seatNo", info.seatNo);
						values.put("showTime", info.showTime);
						values.put("exOrderNo", info.exOrderNo);
						values.put("ticketNo", info.ticketNo);
						values.put("num", info.num);
						values.put("range", joinCsv(info.ranges));
						values.put("leftNum", info.leftNum);
						values.put("voucherContent", info.voucherContent);
						values.put("smsContent", info.smsContent);
						values.put("orderNo", info.orderNo);
						if (!db.isDbLockedByOtherThreads()) {
							effectRows = db.update("voucher", values, "voucherNo = ?",
								new String[] { info.voucherNo });
						}
					}
				}
				
				// Each item's cursor is closed before the next query reassigns the variable.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		// cursor here is the last item's cursor, already closed in the loop, or null when no item
		// reached the query.
		closeResources(db, cursor);
		return effectRows;
	}

	/**
	 * Deletes every voucher row, but only after hasVouchers finds at least one. hasVouchers opens
	 * and closes its own readable handle, and the store's monitor is reentrant, so the nested
	 * synchronized call does not block. On an empty table no writable handle is opened.
	 */
	public synchronized void clearVouchers() {
		SQLiteDatabase db = null;
		if (hasVouchers()) {
			db = helper.getWritableDatabase();
			db.delete("voucher", null, null);
			closeResources(db, null);
		}
	}

	/**
	 * Empties both the voucher and the card table.
	 */
	public synchronized void clearAll() {
		// Unlike clearVouchers, no emptiness check runs first; both deletes use one writable
		// handle.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("voucher", null, null);
		db.delete("card", null, null);
		closeResources(db, null);
	}

	/**
	 * Uses the same upsert pattern as saveVouchers for the card table, keyed by CinemaNo, and
	 * writes the address's cinemaName into the CinemaNameCard column. It returns only the last
	 * write's result: a row id after an insert, a row count after an update, or 0 when nothing was
	 * written.
	 */
	public synchronized long saveCinemas(List<CinemaAddress> list) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values;
		long flags = 0;
		Cursor cursor = null;
		for (int i = 0; i < list.size(); i++) {
			CinemaAddress address = list.get(i);
			if (address != null && address.cinemaNo != null) {
				cursor = db.query("card", new String[] { "*" }, "CinemaNo = ?",
					new String[] { address.cinemaNo }, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() == 0) {
						values = new ContentValues();
						values.put("CinemaNo", address.cinemaNo);
						values.put("ProvinceNo", address.provinceNo);
						values.put("ProvinceName", address.provinceName);
						values.put("CityNo", address.cityNo);
						values.put("CityName", address.cityName);
						values.put("CinemaNameCard", address.cinemaName);
						// As in saveVouchers, a locked database skips this address without a
						// retry.
						if (!db.isDbLockedByOtherThreads()) {
							flags = db.insertOrThrow("card", null, values);
						}

					} else {
						values = new ContentValues();
						values.put("CinemaNo", address.cinemaNo);
						values.put("ProvinceNo", address.provinceNo);
						values.put("ProvinceName", address.provinceName);
						values.put("CityNo", address.cityNo);
						values.put("CityName", address.cityName);
						values.put("CinemaNameCard", address.cinemaName);
						if (!db.isDbLockedByOtherThreads()) {
							flags = db.update("card", values, "CinemaNo = ?", new String[] { address.cinemaNo });
					
						}
					}
				}

				if (cursor != null) {
					cursor.close();
				}
			}
		}
		closeResources(db, cursor);
		return flags;
	}

	/**
	 * Reports whether the voucher table holds any row. It reads the count of a query over all rows
	 * and columns.
	 */
	public synchronized boolean hasVouchers() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("voucher", null, null, null, null, null, null);
		boolean ret = cursor != null && cursor.getCount() != 0;
		closeResources(db, cursor);
		return ret;
	}

	/**
	 * Returns the CityNo of the first card row whose CityName equals the given name, or null when
	 * none matches. Several cinemas of one city share the name, and no ordering is requested, so
	 * the CityNo is read from whichever of their rows comes first.
	 */
	public synchronized String getCityIdByName(String fullName) {
		String cityNo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CityName = ?",
			new String[] { fullName }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			cityNo = cursor.getString(cursor.getColumnIndexOrThrow("CityNo"));
		}
		closeResources(db, cursor);
		return cityNo;
	}

	/**
	 * Same lookup as getCityIdByName: the CityNo of the first row with this city name, or null.
	 */
	public String getCityId(String cityName) {
		return getCityIdByName(cityName);
	}

	/**
	 * Closes the cursor first, then pauses the calling thread for 200 ms before closing the
	 * database. The store methods call this while holding the store's monitor, so each call takes
	 * at least that long and other callers wait meanwhile. An interrupt during the pause only
	 * prints the stack trace, and the database is still closed. Either argument may be null.
	 */
	public void closeResources(SQLiteDatabase mDb, Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		if (mDb != null) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			mDb.close();
		}
	}

	/**
	 * The reverse of getCinemaName: returns the CinemaNo of the first card row whose
	 * CinemaNameCard equals the given name, or null.
	 */
	public synchronized String getCinemaIdByName(String fullName) {
		String cinemaNo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CinemaNameCard = ?",
			new String[] { fullName }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			cinemaNo = cursor.getString(cursor.getColumnIndexOrThrow("CinemaNo"));
		}
		closeResources(db, cursor);
		return cinemaNo;

	}

	/**
	 * Lists each distinct city once, because grouping by CityName collapses the rows of all
	 * cinemas in a city into one entry. Unlike the other readers it opens a writable handle,
	 * though it only reads.
	 */
	public synchronized List<String> getCityNames() {
		List<String> cityNames = new ArrayList<String>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("card", new String[] { "CityName" }, null, null, "CityName", null,
			null);
		if (cursor != null && cursor.getCount() != 0) {
			// moveToNext starts before the first row, so the first call lands on row 0 and the
			// loop ends after the last row.
			while (cursor.moveToNext()) {
				cityNames.add(cursor.getString(cursor.getColumnIndex("CityName")));
			}
		}
		closeResources(db, cursor);
		return cityNames;
	}

	/**
	 * Returns the stored CinemaNameCard for a CinemaNo, or null when the key is unknown.
	 */
	public synchronized String getCinemaName(String no) {
		String name = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CinemaNo = ?",
			new String[] { no }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			name = cursor.getString(cursor.getColumnIndexOrThrow("CinemaNameCard"));
		}
		closeResources(db, cursor);
		return name;

	}

	/**
	 * Returns vouchers with status below 2, newest createTime first, each mapped back into a
	 * TicketInfo. getUsedVouchers takes status 2 and 3, so rows with status 4 or more appear in
	 * neither list. An empty table gives an empty list, never null.
	 */
	public synchronized List<TicketInfo> getActiveVouchers() {
		List<TicketInfo> list = new ArrayList<TicketInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("voucher", new String[] { " * " }, "status < 2",
			null, null, null, "createTime DESC ");
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				TicketInfo info = new TicketInfo();

				info.voucherNo = cursor.getString(cursor.getColumnIndexOrThrow("voucherNo"));
				info.syncTime = cursor.getString(cursor.getColumnIndexOrThrow("syncTime"));
				info.voucherName = cursor.getString(cursor.getColumnIndexOrThrow("voucherName"));
				info.voucherType = cursor.getInt(cursor.getColumnIndexOrThrow("voucherType"));
				info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				info.validDate = cursor.getString(cursor.getColumnIndexOrThrow("validDate"));
				info.createTime = cursor.getString(cursor.getColumnIndexOrThrow("createTime"));
				info.codeUrl = cursor.getString(cursor.getColumnIndexOrThrow("codeUrl"));
				info.cinemaName = cursor.getString(cursor.getColumnIndexOrThrow("cinemaName"));
				// Any stored value other than 0 reads back as false, matching the inverted
				// encoding used on write.
				info.hasPwd = cursor.getInt(cursor.getColumnIndexOrThrow("hasPwd")) == 0 ? true : false;
				info.hasShow = cursor.getInt(cursor.getColumnIndexOrThrow("hasShow")) == 0 ? true : false;
				info.vender = cursor.getString(cursor.getColumnIndexOrThrow("vender"));
				info.voucherContent = cursor.getString(cursor.getColumnIndexOrThrow("voucherContent"));
				info.smsContent = cursor.getString(cursor.getColumnIndexOrThrow("smsContent"));
				info.filmName = cursor.getString(cursor.getColumnIndexOrThrow("filmName"));
				// On write, showType and showTime receive the same value. The showTime read a few
				// lines below overwrites this field, so the caller sees the showTime column.
				info.showTime =cursor.getString(cursor.getColumnIndexOrThrow("showType"));
				info.hallName =cursor.getString(cursor.getColumnIndexOrThrow("hallName"));
				info.seatNo =cursor.getString(cursor.getColumnIndexOrThrow("seatNo"));
				// "range" becomes a list again; as splitCsv shows, a stored empty string gives
				// [""].
				info.ranges =splitCsv(cursor.getString(cursor.getColumnIndexOrThrow("range")));
				info.showTime =cursor.getString(cursor.getColumnIndexOrThrow("showTime"));
				info.exOrderNo =cursor.getString(cursor.getColumnIndexOrThrow("exOrderNo"));
				info.ticketNo =cursor.getString(cursor.getColumnIndexOrThrow("ticketNo"));
				info.num =cursor.getInt(cursor.getColumnIndexOrThrow("num"));
				info.leftNum =cursor.getInt(cursor.getColumnIndexOrThrow("leftNum"));
				info.orderNo =cursor.getString(cursor.getColumnIndexOrThrow("orderNo"));
				
				list.add(info);
			}
		}
		closeResources(db, cursor);
		return list;
	}

	public synchronized List<TicketInfo> getUsedVouchers() {
		List<TicketInfo> list = new ArrayList<TicketInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Selects status 2 or 3 only, newest createTime first; the mapping below matches
		// getActiveVouchers field for field.
		Cursor cursor = db.query("voucher", new String[] { " * " }, "status > 1 and status < 4", null, null, null, "createTime DESC ");
				if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				TicketInfo info = new TicketInfo();
				info.voucherNo = cursor.getString(cursor.getColumnIndexOrThrow("voucherNo"));
				info.syncTime = cursor.getString(cursor.getColumnIndexOrThrow("syncTime"));
				info.voucherName = cursor.getString(cursor.getColumnIndexOrThrow("voucherName"));
				info.voucherType = cursor.getInt(cursor.getColumnIndexOrThrow("voucherType"));
				info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				info.validDate = cursor.getString(cursor.getColumnIndexOrThrow("validDate"));
				info.createTime = cursor.getString(cursor.getColumnIndexOrThrow("createTime"));
				info.codeUrl = cursor.getString(cursor.getColumnIndexOrThrow("codeUrl"));
				info.cinemaName = cursor.getString(cursor.getColumnIndexOrThrow("cinemaName"));
				info.hasPwd = cursor.getInt(cursor.getColumnIndexOrThrow("hasPwd")) == 0 ? true : false;

				info.hasShow = cursor.getInt(cursor.getColumnIndexOrThrow("hasShow")) == 0 ? true : false;

				info.vender = cursor.getString(cursor.getColumnIndexOrThrow("vender"));
				info.voucherContent = cursor.getString(cursor.getColumnIndexOrThrow("voucherContent"));
				info.smsContent = cursor.getString(cursor.getColumnIndexOrThrow("smsContent"));
				info.filmName = cursor.getString(cursor.getColumnIndexOrThrow("filmName"));
				info.ranges = splitCsv(cursor.getString(cursor.getColumnIndexOrThrow("range")));
				info.showTime = cursor.getString(cursor.getColumnIndexOrThrow("showType"));
				info.hallName = cursor.getString(cursor.getColumnIndexOrThrow("hallName"));
				info.seatNo = cursor.getString(cursor.getColumnIndexOrThrow("seatNo"));
				info.showTime = cursor.getString(cursor.getColumnIndexOrThrow("showTime"));
				info.exOrderNo = cursor.getString(cursor.getColumnIndexOrThrow("exOrderNo"));
				info.ticketNo = cursor.getString(cursor.getColumnIndexOrThrow("ticketNo"));
				info.num = cursor.getInt(cursor.getColumnIndexOrThrow("num"));
				info.leftNum = cursor.getInt(cursor.getColumnIndexOrThrow("leftNum"));
				info.orderNo = cursor.getString(cursor.getColumnIndexOrThrow("orderNo"));

				list.add(info);
			}
		}
		closeResources(db, cursor);
		return list;
	}

	/**
	 * Returns the names of all cinemas in the city with this CityName, in the order SQLite returns
	 * them, or an empty list when the city is unknown.
	 */
	public synchronized List<String> getCinemaNames(String fullName) {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CityName = ?",
			new String[] { fullName }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndexOrThrow("CinemaNameCard")));
			}
		}
		closeResources(db, cursor);
		return list;
	}

	/**
	 * Returns the card rows of the city with this CityNo as CinemaAddress entries, or an empty
	 * list when none match.
	 */
	public synchronized List<CinemaAddress> getCinemas(String cityNo) {
		List<CinemaAddress> list = new ArrayList<CinemaAddress>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CityNo = ?",
			new String[] { cityNo }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				CinemaAddress address = new CinemaAddress();
				address.cinemaNo = cursor.getString(cursor.getColumnIndexOrThrow("CinemaNo"));
				address.provinceNo = cursor.getString(cursor.getColumnIndexOrThrow("ProvinceNo"));
				address.provinceName = cursor.getString(cursor.getColumnIndexOrThrow("ProvinceName"));
				address.cityNo = cursor.getString(cursor.getColumnIndexOrThrow("CityNo"));
				address.cityName = cursor.getString(cursor.getColumnIndexOrThrow("CityName"));
				// saveCinemas fills CinemaNameCard from cinemaName, so it maps back to the same
				// field here.
				address.cinemaName = cursor.getString(cursor.getColumnIndexOrThrow("CinemaNameCard"));
				list.add(address);
			}
		}
		closeResources(db, cursor);
		return list;
	}

	/**
	 * Returns the CinemaNo of the first card row of the city with this CityNo, or null.
	 */
	public synchronized String getCinemaNo(String cityNo) {
		String cinemaNo = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("card", new String[] { " * " }, "CityNo = ?",
			new String[] { cityNo }, null, null, null);
		// With no ORDER BY, which cinema comes "first" depends on the order in which SQLite
		// returns the rows.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			cinemaNo = cursor.getString(cursor.getColumnIndexOrThrow("CinemaNo"));
		}
		closeResources(db, cursor);
		return cinemaNo;
	}

	/**
	 * Reads one voucher by key into a TicketInfo, using the same column mapping as the list
	 * readers, or returns null when no row matches. If more than one row had this voucherNo, only
	 * the first is read.
	 */
	public synchronized TicketInfo findVoucherByNo(String id) {
		TicketInfo info = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("voucher", new String[] { " * " }, "voucherNo = ?",
			new String[] { id }, null, null, null);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			info = new TicketInfo();
			info.voucherNo = cursor.getString(cursor.getColumnIndexOrThrow("voucherNo"));
			info.syncTime = cursor.getString(cursor.getColumnIndexOrThrow("syncTime"));
			info.voucherName = cursor.getString(cursor.getColumnIndexOrThrow("voucherName"));
			info.voucherType = cursor.getInt(cursor.getColumnIndexOrThrow("voucherType"));
			info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			info.validDate = cursor.getString(cursor.getColumnIndexOrThrow("validDate"));
			info.createTime = cursor.getString(cursor.getColumnIndexOrThrow("createTime"));
			info.codeUrl = cursor.getString(cursor.getColumnIndexOrThrow("codeUrl"));
			info.cinemaName = cursor.getString(cursor.getColumnIndexOrThrow("cinemaName"));
			info.hasPwd = cursor.getInt(cursor.getColumnIndexOrThrow("hasPwd")) == 0 ? true : false;
			info.hasShow = cursor.getInt(cursor.getColumnIndexOrThrow("hasShow")) == 0 ? true : false;
			info.vender = cursor.getString(cursor.getColumnIndexOrThrow("vender"));
			info.voucherContent = cursor.getString(cursor.getColumnIndexOrThrow("voucherContent"));
			info.smsContent = cursor.getString(cursor.getColumnIndexOrThrow("smsContent"));
			info.filmName = cursor.getString(cursor.getColumnIndexOrThrow("filmName"));
			info.showTime = cursor.getString(cursor.getColumnIndexOrThrow("showType"));
			info.hallName = cursor.getString(cursor.getColumnIndexOrThrow("hallName"));
			info.seatNo = cursor.getString(cursor.getColumnIndexOrThrow("seatNo"));
			info.ranges = splitCsv(cursor.getString(cursor.getColumnIndexOrThrow("range")));
			info.showTime = cursor.getString(cursor.getColumnIndexOrThrow("showTime"));
			info.exOrderNo = cursor.getString(cursor.getColumnIndexOrThrow("exOrderNo"));
			info.ticketNo = cursor.getString(cursor.getColumnIndexOrThrow("ticketNo"));
			info.num = cursor.getInt(cursor.getColumnIndexOrThrow("num"));
			info.leftNum = cursor.getInt(cursor.getColumnIndexOrThrow("leftNum"));
			info.orderNo = cursor.getString(cursor.getColumnIndexOrThrow("orderNo"));
		}
		closeResources(db, cursor);
		return info;
	}

	/**
	 * Returns the syncTime that sorts highest in the voucher table, or "" when the table is empty,
	 * so callers never get null for an empty table. The value is logged before it is returned.
	 */
	public synchronized String getLastSyncTime() {
		String date = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("voucher", new String[] { "syncTime" }, null, null,null, null, "syncTime DESC");
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			date = cursor.getString(cursor.getColumnIndexOrThrow("syncTime"));
		}
		closeResources(db, cursor);
		Logger.debug("dev","date===>"+ date);

		return date;
	}
}
