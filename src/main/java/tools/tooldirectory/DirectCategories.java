/*
 * Shows one category: its title, a breadcrumb built from its parent and its thumbnail, then a list
 * of its child categories or, when it has none, the products filed under it. The category id
 * arrives in the launching Intent as CAT_ID, and onCreate reads everything from the database
 * before closing it. A tap on a row opens DirectReports with the ids of the chosen row and shows a
 * progress dialog. That dialog lives in a static field so that DirectReports can cancel it through
 * hideDialogCat once it has loaded.
 */
package tools.tooldirectory;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DirectCategories extends ListActivity {	
		protected ListAdapter adapter;
		protected Cursor cursor=null;
		/**
		 * Static so the next screen can reach the dialog through hideDialogCat; it stays null
		 * until the dialog is first created.
		 */
		private static ProgressDialog mDialogCat = null;
	    private static final int DIALOG1_KEY = 0;
		
	    /** Called when the activity is first created. */
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.direct_catgories);		
			
					
			DatabaseHelper databaseHelper=new DatabaseHelper(this);
			SQLiteDatabase db=databaseHelper.getWritableDatabase();
			
			
			// Falls back to 0 when no CAT_ID extra is given; unless a category row has id 0, the
			// lookup below then finds nothing and only the bare layout shows.
			int catId=getIntent().getIntExtra("CAT_ID", 0);		
			// cat_id is aliased to _id because a CursorAdapter needs a column of that name, which
			// the child query below relies on.
			String catIdSelStr = "SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail, cat_id, cat_desc, parent_id FROM as_category_detail_tb WHERE cat_id = ?";
			Cursor cursorCat=db.rawQuery(catIdSelStr,	new String[] { catId+""});
			
			// The screen is filled only when exactly one row matches; otherwise the method only
			// closes the cursor and the database.
			if(cursorCat.getCount()==1)
			{
				cursorCat.moveToFirst();
				String catParentName = "Home >>";
				// A parent_id of 0 or less marks a top-level category, which keeps the bare "Home
				// >>" prefix.
				int catparent = cursorCat.getInt(cursorCat.getColumnIndex("parent_id"));
				if(catparent>0){
					String catIdSelStrCatas = "SELECT  cat_name FROM as_category_detail_tb WHERE cat_id = ?";
					Cursor cursorCatParent = db.rawQuery(catIdSelStrCatas, new String[] { catparent+""});
					cursorCatParent.moveToFirst();
					// For a parent named Saws this gives "Home >>Saws>>", to which the category's
					// own name is appended below.
					catParentName = "Home >>" + cursorCatParent.getString(cursorCatParent.getColumnIndex("cat_name")) +">>";
					cursorCatParent.close();
				}
				TextView titleText = (TextView) findViewById(R.pro_id.cat_title);
				titleText.setText(cursorCat.getString(cursorCat.getColumnIndex("cat_title")));
				
				TextView nameText = (TextView) findViewById(R.pro_id.cat_name);
				nameText.setText(catParentName + cursorCat.getString(cursorCat.getColumnIndex("cat_name")));
				
				String catStrSel = "SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail,cat_id FROM as_category_detail_tb WHERE parent_id = ?";
				Cursor cursor = db.rawQuery(catStrSel, new String[] { catId+""});
				// Child categories take priority, and products are listed only when the category
				// has no children.
				if(cursor.getCount()>=1){
					this.adapter = new CustomSimpleCursor(this, R.layout.category_list_item, cursor, 
							new String[] {"cat_name","cat_title"},new int[]{R.pro_id.cat_name,R.pro_id.cat_title});
					setListAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(this.getListView());
					ToolList.hideDialog();
				}else{
					
					String prodStrSel = "SELECT _id, pro_name, pro_sku, pro_title, pro_desc, por_image FROM as_product_detail_tb WHERE cat_id = ?";
					Cursor cursorProducts = db.rawQuery(prodStrSel, new String[] { catId+""});
					this.adapter = new CustomProductCursor(this, R.layout.tool_list_item, cursorProducts,
							new String[] {"pro_name","pro_sku","pro_title"},
							new int[]{ R.pro_id.pro_name, R.pro_id.pro_sku,R.pro_id.pro_title });
					setListAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(this.getListView());
					ToolList.hideDialog();
				}
				
				ImageView icon = (ImageView) findViewById(R.pro_id.imageViewCat);						      
				try {
					// cat_thumbnail holds an asset path, so the image comes from the APK assets
					// and not from the database.
					InputStream ims = getAssets().open(cursorCat.getString(cursorCat.getColumnIndex("cat_thumbnail")));		     
				     // load image as Drawable
				     Drawable d = Drawable.createFromStream(ims, null);
				     ims.close();
				     // set image to ImageView
				     icon.setImageDrawable(d);
				     icon.setFocusableInTouchMode(true);
				     // Focus moves to the header image, which is made focusable just before.
				     icon.requestFocus();
				     
				} catch (IOException e) {
					// A missing thumbnail asset leaves the header without an image; the list
					// adapter is already set.
					ToolList.hideDialog();
				}
			}
			cursorCat.close();
			db.close();
	}
	
	
	// opens the touched category or product
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id){
		// Both kinds of row open DirectReports, which tells them apart by the extras.
		Intent intent = new Intent(this,DirectReports.class);
		Cursor cursor = (Cursor) this.adapter.getItem(position);
		// Only category rows have a cat_name column, so this selects them and passes their cat_id.
		// PRO_ID is left out and defaults to 0 on the other side.
		if(cursor.getColumnIndex("_id") != -1 && cursor.getColumnIndex("cat_name") != -1){
			intent.putExtra("CAT_ID", cursor.getInt(cursor.getColumnIndex("cat_id")));
			showDialog(DIALOG1_KEY);
			startActivity(intent);
		}
		// Product rows carry pro_name, and their _id is sent as both CAT_ID and PRO_ID, so
		// DirectReports finds the product by PRO_ID.
		if(cursor.getColumnIndex("_id") != -1 && cursor.getColumnIndex("pro_name") != -1){
			intent.putExtra("CAT_ID", cursor.getInt(cursor.getColumnIndex("_id")));
			intent.putExtra("PRO_ID", cursor.getInt(cursor.getColumnIndex("_id")));
			showDialog(DIALOG1_KEY);
			startActivity(intent);
		}
	}
	
	/**
	 * Custom Cursor Adapter for the Custom ListView
	 *
	 */
	class CustomProductCursor extends SimpleCursorAdapter{

		public CustomProductCursor(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}
		
		/**
		 * SimpleCursorAdapter first fills the text views from the from/to columns. The thumbnail
		 * is then read from the asset named in por_image each time a row is bound, and a missing
		 * asset clears the image.
		 */
		public void bindView(View row, Context context, Cursor cursor){			
			super.bindView(row, context, cursor);
			// our image is the ImageView from the layout XML
		    // file
		    ImageView thumb = (ImageView) row.findViewById(R.pro_id.imageView2);		      
		    try {
		       // load image as Bitmap
		    	InputStream bitmap = getAssets().open(cursor.getString(cursor.getColumnIndexOrThrow("por_image")));
		   		Bitmap bit= BitmapFactory.decodeStream(bitmap);
		   		bitmap.close();
		   		thumb.setImageBitmap(bit);
		    } catch (IOException e1) {
		      e1.printStackTrace();
		      thumb.setImageBitmap(null);
		    }			
		}
		
	}
	
	/**
	 * Custom Cursor Adapter for the Custom ListView
	 *
	 */
	class CustomSimpleCursor extends SimpleCursorAdapter{

		public CustomSimpleCursor(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}
		
		/**
		 * Works like the product adapter, but reads the cat_thumbnail asset into the view with id
		 * img.
		 */
		public void bindView(View row, Context context, Cursor cursor){			
			super.bindView(row, context, cursor);
			// our image is the ImageView from the layout XML
		    // file
		    ImageView thumb = (ImageView) row.findViewById(R.id.img);		      
		    try {
		       // load image as Bitmap
		    	InputStream bitmap = getAssets().open(cursor.getString(cursor.getColumnIndexOrThrow("cat_thumbnail")));
		   		Bitmap bit= BitmapFactory.decodeStream(bitmap);
		   		bitmap.close();
		   		thumb.setImageBitmap(bit);
		    } catch (IOException e1) {
		      e1.printStackTrace();
		      thumb.setImageBitmap(null);
		    }			
		}
		
	}
	
	
	   /**
	    * The dialog is built the first time showDialog is called with DIALOG1_KEY; any other id
	    * yields null.
	    */
	   protected Dialog onCreateDialog(int id) {
	        Dialog dialog;
	        switch(id) {
	        case DIALOG1_KEY: {
	             
	           mDialogCat = new ProgressDialog(this);
	            mDialogCat.setTitle("Example Hardware");
	            mDialogCat.setMessage("Please wait while loading...");
	            mDialogCat.setIndeterminate(true);
	            mDialogCat.setCancelable(true);
	            dialog = mDialogCat;
	            break;
	        }
	        default:
	            dialog = null;
	        }
	        return dialog;
	    }
	   /**
	    * Cancels the dialog only when it exists and is showing, so it can be called before the
	    * dialog was ever created.
	    */
	   public static void hideDialogCat() {
	        if (mDialogCat != null) {
	            if (mDialogCat.isShowing()) {
	            	mDialogCat.cancel();
	            }
	        }
	    } 
	
}
