/*
 * Shows the details of one product, or one category with its products when no single product
 * matches. The PRO_ID and CAT_ID extras choose the branch. A product is drawn in a WebView as
 * HTML: a breadcrumb heading, an image scaled to the screen, and its description, with relative
 * image paths resolved against the app's assets. A category gets a title, its thumbnail and a
 * product list whose taps reopen this activity for the chosen product. Loading first cancels the
 * dialogs left by the screens that launched it.
 */
package tools.tooldirectory;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DirectReports extends ListActivity {	
		protected ListAdapter adapter;
		protected Cursor cursor=null;
		protected Cursor cursorProducts=null;
		protected Cursor cursorCat=null;
		RelativeLayout mRelativeLayout;
	    /** Called when the activity is first created. */
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Display sizes are read twice, once from the application's window manager for scaling
			// and once from this activity's display for the fit test below.
			DisplayMetrics displayMetrics = new DisplayMetrics();
		    WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		    wm.getDefaultDisplay().getMetrics(displayMetrics);
		    float screenWidth = displayMetrics.widthPixels;
		    float screenHeight = displayMetrics.heightPixels;
			
			
			Display display = getWindowManager().getDefaultDisplay(); 
			float width= display.getWidth();
			float height= display.getHeight();
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.direct_reports);
			
			DatabaseHelper databaseHelper=new DatabaseHelper(this);
			SQLiteDatabase db=databaseHelper.getWritableDatabase();
			
			// Both ids default to 0 when their extra is absent; a category row from
			// DirectCategories sends no PRO_ID.
			int productId=getIntent().getIntExtra("PRO_ID", 0);
			int catId=getIntent().getIntExtra("CAT_ID", 0);
			// Dismisses the loading dialogs shown by the screens that started this one.
			ToolList.hideDialog();
			DirectCategories.hideDialogCat();
			String prodStrSel = "SELECT _id, pro_name, pro_sku, pro_title, por_image, pro_desc,cat_id, pro_imgenlarge, img_width, img_height FROM as_product_detail_tb WHERE _id = ?";
			Cursor cursor = db.rawQuery(prodStrSel, new String[] { productId+""});
			
			// A single matching product takes the detail branch; anything else falls to the
			// category view.
			if(cursor.getCount()==1)
			{
				cursor.moveToFirst();
				String catParentName = "";
				
				// The breadcrumb is "Home >>" plus the product's category name, and it stays empty
				// when cat_id is 0 or less.
				int catparent = cursor.getInt(cursor.getColumnIndex("cat_id"));
				if(catparent>0){
					String catIdSelStr = "SELECT  cat_name FROM as_category_detail_tb WHERE cat_id = ?";
					Cursor cursorCatParent = db.rawQuery(catIdSelStr, new String[] { catparent+""});
					cursorCatParent.moveToFirst();
					catParentName = "Home >>" + cursorCatParent.getString(cursorCatParent.getColumnIndex("cat_name")) +">>";
					cursorCatParent.close();
				}
				
				TextView titleText = (TextView) findViewById(R.pro_id.pro_title);
				titleText.setText(catParentName + cursor.getString(cursor.getColumnIndex("pro_title")));
				// The title and name are hidden here because the same text goes into the HTML
				// heading below.
				titleText.setVisibility(View.GONE);
				
				TextView nameText = (TextView) findViewById(R.pro_id.prod_name);
				nameText.setText(cursor.getString(cursor.getColumnIndex("pro_name")));
				nameText.setVisibility(View.GONE);
				
				WebView wv = (WebView) findViewById(R.pro_id.webView1);
				String largeImg = cursor.getString(cursor.getColumnIndex("pro_imgenlarge"));
				// img_width and img_height are the stored pixel size of the image, and are used to
				// fit it to the screen.
				float img_width = cursor.getInt(cursor.getColumnIndex("img_width"));
				float img_height = cursor.getInt(cursor.getColumnIndex("img_height"));
				float image_scale;
				float height_scale = screenHeight/img_height;
				float width_scale = screenWidth/img_width;
				// The smaller factor keeps the aspect ratio and fits both sides: an 800x600 image
				// on a 480x800 screen gives 0.6 against 1.33, so it is drawn at 480x360.
				if(width_scale < height_scale)
				{
					image_scale = width_scale;
				}
				else
				{
					image_scale = height_scale;
				}
				
				float image_height = img_height * image_scale; 
				float image_width = img_width * image_scale;
				// The casts cut off fractions, so 359.9 becomes 359.
				int image_real_height = (int)image_height;
				int image_real_width = (int)image_width;
				
				String topHtmlstr = "<p><h4>"+ catParentName + cursor.getString(cursor.getColumnIndex("pro_title")) +"<br>"+ cursor.getString(cursor.getColumnIndex("pro_name")) + "</h4></p>";
				// without an enlarged image the thumbnail is shown
				if(largeImg == null || largeImg.equals(""))
				{
					// An image smaller than the display in both sides is drawn at its own size;
					// otherwise the scaled height and width are written into the tag.
					if(img_width < width && img_height < height)
					{
						topHtmlstr = topHtmlstr + "<img src=\""+ cursor.getString(cursor.getColumnIndex("por_image")) + "\">" ;
					}
					else
					{
						topHtmlstr = topHtmlstr + "<img height=\""+ image_real_height + "\" width=\""+ image_real_width + "\" src=\""+ cursor.getString(cursor.getColumnIndex("por_image")) + "\">" ;
					}
				}
				else
				{
					if(img_width < width && img_height < height)
					{
						// Enlarged images sit in the productenlarge asset folder, so that prefix
						// is added to the stored file name.
						topHtmlstr = topHtmlstr + "<img src=\"" + "productenlarge/" + cursor.getString(cursor.getColumnIndex("pro_imgenlarge")) + "\">" ;				
					}
					else	
					{
						topHtmlstr = topHtmlstr + "<img height=\""+ image_real_height + "\" width=\""+ image_real_width + "\" src=\"" + "productenlarge/" + cursor.getString(cursor.getColumnIndex("pro_imgenlarge")) + "\">" ;
					}
				}
				
				String html = cursor.getString(cursor.getColumnIndex("pro_desc"));
				// Each backslash in the stored description is turned into a space before the text
				// is placed in the page.
				html = html.replace('\\',' ');
				String content = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><head><body>";
				content = content + topHtmlstr + html + "</body></html>";
				if(html != "" || html != null){
					WebSettings wsettings = wv.getSettings();
					wsettings.setDefaultTextEncodingName("utf-8");
					wsettings.setBuiltInZoomControls(true);
					wv.loadDataWithBaseURL( "file:///android_asset/", content, "text/html", "UTF-8", "");
				}
				
				
				
				ImageView icon = (ImageView) findViewById(R.pro_id.imageView1);
				
				// The image view stays hidden. It takes the enlarged image, or the thumbnail when
				// there is none. A missing asset leaves it empty.
				try {
					// The same enlarged-or-thumbnail choice as the HTML is repeated for the hidden
					// image view.
					if(largeImg != null && !largeImg.equals("")){
						InputStream ims = getAssets().open("productenlarge/"+cursor.getString(cursor.getColumnIndex("pro_imgenlarge")));		     
					     // load image as Drawable
					     Drawable d = Drawable.createFromStream(ims, null);
					     ims.close();
					     // set image to ImageView
					     icon.setVisibility(View.GONE);
					     icon.setImageDrawable(d);
					     icon.setFocusableInTouchMode(false);   
					     }
					else{
						InputStream ims = getAssets().open(cursor.getString(cursor.getColumnIndex("por_image")));		     
					     // load image as Drawable
					     Drawable d = Drawable.createFromStream(ims, null);
					     ims.close();
					     // set image to ImageView
					     icon.setVisibility(View.GONE);
					     icon.setFocusableInTouchMode(false);
					     icon.setImageDrawable(d);
					     }
				     
				} catch (IOException e) {
					ToolList.hideDialog();
				}
			}
			else
			{
				// Reached when PRO_ID matches no single product, such as after a category tap that
				// left it at 0.
				String catIdSelStr = "SELECT cat_id as _id, cat_name, cat_title, cat_thumbnail, cat_id, cat_desc, parent_id FROM as_category_detail_tb WHERE cat_id = ?";
				Cursor cursorCat = db.rawQuery(catIdSelStr,	new String[] { catId+""});
				if(cursorCat.getCount()==1)
				{
					cursorCat.moveToFirst();
					String catParentName = "";
					int catparent = cursorCat.getInt(cursorCat.getColumnIndex("parent_id"));
					// The breadcrumb is built the same way as for a product, from parent_id.
					if(catparent>0){
						String catIdSelStrCatas = "SELECT  cat_name FROM as_category_detail_tb WHERE cat_id = ?";
						Cursor cursorCatParent = db.rawQuery(catIdSelStrCatas, new String[] { catparent+""});
						cursorCatParent.moveToFirst();
						catParentName = "Home >>" + cursorCatParent.getString(cursorCatParent.getColumnIndex("cat_name")) +">>";
					}
					
					TextView titleText = (TextView) findViewById(R.pro_id.pro_title);
					titleText.setText(catParentName + cursorCat.getString(cursorCat.getColumnIndex("cat_title")));
					
					TextView nameText = (TextView) findViewById(R.pro_id.prod_name);
					nameText.setText(cursorCat.getString(cursorCat.getColumnIndex("cat_name")));
					
					WebView wv = (WebView) findViewById(R.pro_id.webView1);
					// The WebView holds product details only, so it is hidden for a category.
					wv.setVisibility(View.GONE);
					
					ImageView icon = (ImageView) findViewById(R.pro_id.imageView1);						      
					try {
						InputStream ims = getAssets().open(cursorCat.getString(cursorCat.getColumnIndex("cat_thumbnail")));		     
					     // load image as Drawable
					     Drawable d = Drawable.createFromStream(ims, null);
					     // set image to ImageView
					     icon.setImageDrawable(d);
					     icon.setFocusableInTouchMode(true);
					     icon.requestFocus();
					     
					} catch (IOException e) {
						// A missing thumbnail asset leaves the header without an image; the
						// product list below is still built.
					}			
					
				
				}
				// The product list is built from CAT_ID whether or not the category row was found,
				// so an unknown id gives an empty list under an empty header.
				String catStrSelPro = "SELECT _id, pro_name, pro_sku, pro_title, pro_desc, por_image FROM as_product_detail_tb WHERE cat_id = ?";
				cursorProducts = db.rawQuery(catStrSelPro, new String[] { catId+""});
				this.adapter = new CustomProductCursor(this, R.layout.tool_list_item, cursorProducts,
						new String[] {"pro_name","pro_sku","pro_title"},
						new int[]{ R.pro_id.pro_name, R.pro_id.pro_sku,R.pro_id.pro_title });
				setListAdapter(adapter);
				Utility.setListViewHeightBasedOnChildren(this.getListView());
				ToolList.hideDialog();
				DirectCategories.hideDialogCat();
			}
				
			// This closes only the product-detail cursor; in the category branch cursorProducts
			// stays open because the adapter is still reading it.
			cursor.close();
			db.close();
	}
	
	/**
	 * Rows here always come from the product query, so _id is passed as both ids and the new
	 * instance takes the product branch.
	 */
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id){
		Intent intent = new Intent(this,DirectReports.class);
		Cursor cursor = (Cursor) this.adapter.getItem(position);
		
			intent.putExtra("CAT_ID", cursor.getInt(cursor.getColumnIndex("_id")));
			intent.putExtra("PRO_ID", cursor.getInt(cursor.getColumnIndex("_id")));
			startActivity(intent);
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
		 * Text columns are bound by the superclass, and the thumbnail is decoded from the asset
		 * named in por_image; a failed open clears it.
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
		 * Reads the cat_thumbnail asset into the img view; a failed open only prints the stack
		 * trace.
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
		   		thumb.setImageBitmap(bit);
		    } catch (IOException e1) {
		      e1.printStackTrace();
		    }			
		}
		
	}
}
