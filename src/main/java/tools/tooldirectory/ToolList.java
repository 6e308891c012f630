/*
 * A list screen over a local SQLite database opened through DatabaseHelper. onCreate loads every
 * product SKU into the autocomplete suggestions and lists the categories whose parent_id is 0. The
 * button handlers each swap in a new query and adapter through the shared cursor and adapter
 * fields, and row clicks route to DirectReports or DirectCategories. One static ProgressDialog is
 * built by onCreateDialog on the first showDialog(DIALOG1_KEY). hideDialog reads that dialog
 * without a null check, so showDialog must have run before it.
 */
package tools.tooldirectory;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Category lists alias cat_id as _id because the cursor adapters need an _id column. Searches
 * reuse the cursor and adapter fields, closing the previous cursor before each new query.
 */
public class ToolList extends ListActivity implements TextWatcher {
	protected SQLiteDatabase db;
	protected Cursor cursor;
	protected ListAdapter adapter;
	protected Cursor cr;
	ArrayList<String> results = new ArrayList<String>();
	private static final int DIALOG1_KEY = 0;
	/**
	 * Static, so every instance of this activity shares it. It is assigned only in onCreateDialog,
	 * and showLoadDialog does nothing while it is still null.
	 */
	private static ProgressDialog mDialog1 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		DatabaseHelper helper = new DatabaseHelper(this);
		db = helper.getWritableDatabase();

		// Only the pro_sku strings are kept, so this cursor is closed right after the loop.
		// Duplicate SKUs stay as separate suggestions, in query order.
		cr = db.rawQuery("SELECT * FROM as_product_detail_tb", null);
		if (cr != null) {
			if (cr.moveToFirst()) {
				do {
					results.add(cr.getString(cr.getColumnIndex("pro_sku")));
				} while (cr.moveToNext());
			}
			cr.close();
		}

		edit = (AutoCompleteTextView) findViewById(R.id.edit);
		edit.addTextChangedListener(this);
		edit.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, results));

		// This cursor stays open while the adapter reads it, and each later handler closes it
		// before replacing it.
		cursor = db
				.rawQuery(
						"SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail FROM as_category_detail_tb WHERE parent_id = ?",
						new String[] { "0" });
		adapter = new CustomSimpleCursor(this, R.layout.category_list_item,
				cursor, new String[] { "cat_name", "cat_title" }, new int[] {
						R.pro_id.cat_name, R.pro_id.cat_title });
		setListAdapter(adapter);
	}

	AutoCompleteTextView edit;

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	public void onListItemClick(ListView parent, View view, int position,
			long id) {
		// getItem returns the adapter's cursor already moved to the clicked row.
		Cursor cursor = (Cursor) adapter.getItem(position);
		// The progress dialog is shown before the checks, so it also appears for a row that
		// matches neither branch.
		showDialog(DIALOG1_KEY);
		// Only product queries select pro_name and only category queries select cat_name, so the
		// columns present decide which screen opens and whether _id goes out as PRO_ID or CAT_ID.
		if (cursor.getColumnIndex("_id") != -1
				&& cursor.getColumnIndex("pro_name") != -1) {
			Intent intent = new Intent(this, DirectReports.class);
			intent.putExtra("PRO_ID",
					cursor.getInt(cursor.getColumnIndex("_id")));
			startActivity(intent);
		}
		if (cursor.getColumnIndex("_id") != -1
				&& cursor.getColumnIndex("cat_name") != -1) {
			Intent intent = new Intent(this, DirectCategories.class);
			intent.putExtra("CAT_ID",
					cursor.getInt(cursor.getColumnIndex("_id")));
			startActivity(intent);
		}
	}

	public void search(View view) {

		cursor.close();
		// The terms are joined before matching, so a match can cross field boundaries. Typing
		// "saw" gives the pattern "%saw%", which matches a pro_name ending in "sa" followed by a
		// pro_sku starting with "w".
		cursor = db
				.rawQuery(
						"SELECT _id, pro_name, pro_sku, pro_title, pro_desc, por_image, cat_id FROM as_product_detail_tb WHERE pro_name || pro_sku || ' ' || pro_title LIKE ?",
						new String[] { "%" + edit.getText().toString() + "%" });

		// A plain SimpleCursorAdapter, so these rows get text but no product image.
		adapter = new SimpleCursorAdapter(this, R.layout.tool_list_item,
				cursor, new String[] { "pro_name", "pro_sku", "pro_title" },
				new int[] { R.pro_id.pro_name, R.pro_id.pro_sku,
						R.pro_id.pro_title });

		setListAdapter(adapter);
	}

	public void SentEmail(View view) {

		Intent myIntent = new Intent(ToolList.this, Email_sentActivity.class);
		startActivity(myIntent);
	}

	public void callme(View v) {

		try {
			// ACTION_CALL dials at once instead of opening the dialer. When no activity handles
			// it, the failure is only logged.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:+15550100000"));
			startActivity(callIntent);
		} catch (ActivityNotFoundException activityException) {
			Log.e("dialing-example", "Call failed", activityException);
		}

	}

	public void searchCategory(View view) {

		cursor.close();
		// Every category with cat_id of at least 1 is listed, whatever its parent. cat_id is
		// selected twice, once aliased as _id for the adapter.
		cursor = db
				.rawQuery(
						"SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail, cat_id FROM as_category_detail_tb WHERE cat_id >= ?",
						new String[] { "1" });

		adapter = new SimpleCursorAdapter(this, R.layout.category_list_item,
				cursor, new String[] { "cat_name", "cat_title" }, new int[] {
						R.pro_id.cat_name, R.pro_id.cat_title });

		setListAdapter(adapter);
	}

	public void searchProducts(View view) {

		// Shown before the query runs. hideSoftKeyboard dismisses it once the new adapter is set.
		showDialog(DIALOG1_KEY);
				
		cursor.close();
		// A product with several catalog-number rows comes out of the LEFT JOIN once per row.
		// Every selected column comes from the product table, so DISTINCT collapses those copies.
		// With no catalog rows the joined columns are NULL, the first concatenation is NULL, and
		// only the second LIKE can match. Both placeholders get the same "%text%" pattern.
		cursor = db
				.rawQuery(
						"SELECT DISTINCT lower(_id) AS _id , pro_name, pro_sku, pro_title, pro_desc, por_image "
								+ "FROM as_product_detail_tb "
								+ "LEFT JOIN as_product_diff_catalog_no_tbl "
								+ "ON as_product_detail_tb._id = as_product_diff_catalog_no_tbl.pid WHERE "
								+ "as_product_diff_catalog_no_tbl.dowel_item_no || as_product_diff_catalog_no_tbl.other_item_no "
								+ " LIKE ? or pro_desc ||  pro_name || pro_sku ||  ' ' || pro_title  LIKE ?",
						new String[] { "%" + edit.getText().toString() + "%",
								"%" + edit.getText().toString() + "%" });
		TextView errorText;
		// The message label reports either no matches or the search text, depending on the row
		// count.
		if (cursor.getCount() <= 0) {
			errorText = (TextView) findViewById(R.pro_id.pro_errorMessage);
			errorText
					.setText("Sorry no product matches your search. Try again with different set of words.");
		} else {
			errorText = (TextView) findViewById(R.pro_id.pro_errorMessage);
			errorText.setText("Showing results for : "
					+ edit.getText().toString());
		}

		adapter = new CustomProductCursor(this, R.layout.tool_list_item,
				cursor, new String[] { "pro_name", "pro_sku", "pro_title" },
				new int[] { R.pro_id.pro_name, R.pro_id.pro_sku,
						R.pro_id.pro_title });

		setListAdapter(adapter);
		hideSoftKeyboard();
		

	}

	public void searchCats(View view) {
		TextView errorText = (TextView) findViewById(R.pro_id.pro_errorMessage);
		errorText.setText("Select category from below list to find tools.");
		cursor.close();
		cursor = db
				.rawQuery(
						"SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail FROM as_category_detail_tb WHERE parent_id = ?",
						new String[] { "0" });
		adapter = new CustomSimpleCursor(this, R.layout.category_list_item,
				cursor, new String[] { "cat_name", "cat_title" }, new int[] {
						R.pro_id.cat_name, R.pro_id.cat_title });
		// Single choice mode lets one category row show as chosen.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setListAdapter(adapter);
	}

	/**
	 * Also dismisses the progress dialog, so each path that hides the keyboard ends the loading
	 * state too.
	 */
	private void hideSoftKeyboard() {
		hideDialog();
		InputMethodManager inputManager = (InputMethodManager) getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null)
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
	}

	/**
	 * Adds a category thumbnail to the standard column-to-text binding.
	 */
	class CustomSimpleCursor extends SimpleCursorAdapter {

		public CustomSimpleCursor(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			// Set image on the ImageView
			ImageView thumb = (ImageView) view.findViewById(R.id.img);
			try {
				// cat_thumbnail holds a path inside the app's assets. On IOException the ImageView
				// is cleared, so a recycled row shows no other row's image.
				InputStream ims = getAssets().open(
						cursor.getString(cursor
								.getColumnIndexOrThrow("cat_thumbnail")));
				Bitmap bit = BitmapFactory.decodeStream(ims);
				ims.close();
				thumb.setImageBitmap(bit);
			} catch (IOException e1) {
				e1.printStackTrace();
				thumb.setImageBitmap(null);
			}
		}
	}

	/**
	 * Loads por_image from the assets into imageView2 the same way. A missing asset clears the
	 * image, and so does a stream that cannot be decoded, because decodeStream then yields null.
	 */
	class CustomProductCursor extends SimpleCursorAdapter {

		public CustomProductCursor(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			ImageView thumb = (ImageView) view.findViewById(R.pro_id.imageView2);
			try {		
				InputStream ims = getAssets().open(cursor.getString(cursor.getColumnIndexOrThrow("por_image")));
				Bitmap bit = BitmapFactory.decodeStream(ims);
				ims.close();
				thumb.setImageBitmap(bit);
			} catch (IOException e1) {
				e1.printStackTrace();
				thumb.setImageBitmap(null);
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// Any id other than DIALOG1_KEY gets null, so no dialog is shown for it.
		Dialog dialog = null;
		switch (id) {
		case DIALOG1_KEY: {
			// Simple dialog
			mDialog1 = new ProgressDialog(this);
			mDialog1.setTitle("Demo Catalog");
			mDialog1.setMessage("Please wait while loading...");
			mDialog1.setIndeterminate(true);
			mDialog1.setCancelable(true);
			dialog = mDialog1;
			break;
		}
		}
		return dialog;
	}
	
	/**
	 * Throws if onCreateDialog has not yet created mDialog1. cancel also runs any cancel listener.
	 */
	public static void hideDialog() {
		if (mDialog1.isShowing()) {
			mDialog1.cancel();
		}
	}
	
	/**
	 * Re-shows only a dialog that already exists and is hidden, and never creates one.
	 */
	public static void showLoadDialog() {
		if (mDialog1 != null && !mDialog1.isShowing()) {
			mDialog1.show();
		}
	}
}
