package tools.tooldirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The jobs reached from the main list, on the catalogue that DatabaseHelper builds from
 * res/raw: Hand Tools (subcategories Hammers and Screwdrivers) and Power Tools (Cordless Drill).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolListTest {
	private ToolList toolList;

	@Before
	public void startToolList() {
		toolList = Robolectric.buildActivity(ToolList.class).setup().get();
	}

	/** Clicks the button labelled with exactly this word ("All" is also found in "Call"). */
	private static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, word,
				View.FIND_VIEWS_WITH_TEXT);
		for (View button : found) {
			if (((TextView) button).getText().toString().equals(word)) {
				button.performClick();
			}
		}
	}

	private static String nameAt(ListActivity activity, int position, String column) {
		Cursor row = (Cursor) activity.getListAdapter().getItem(position);
		return row.getString(row.getColumnIndex(column));
	}

	/** Clicks a list row and starts the activity that the click asked for. */
	private static <T extends Activity> T open(ListActivity from, int position, Class<T> screen) {
		from.getListView().performItemClick(null, position, 0);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void searchFor(String words, String button) {
		((AutoCompleteTextView) toolList.findViewById(R.id.edit)).setText(words);
		click(toolList, button);
	}

	@Test
	public void mainListShowsTopLevelCategoriesWithThumbnailsAndSuggestsSkus() {
		ListAdapter list = toolList.getListAdapter();
		assertEquals(2, list.getCount());
		assertEquals("Hand Tools", nameAt(toolList, 0, "cat_name"));
		assertEquals("Power Tools", nameAt(toolList, 1, "cat_name"));
		View row = list.getView(0, null, toolList.getListView());
		assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());

		ListAdapter suggestions = ((AutoCompleteTextView) toolList.findViewById(R.id.edit)).getAdapter();
		assertEquals(3, suggestions.getCount());
		assertEquals("HT-100", suggestions.getItem(0));
	}

	@Test
	public void productSearchFindsDescriptionWordsAndCatalogueNumbersOrSaysSorry() {
		searchFor("magnetic", "Search");
		assertEquals("Showing results for : magnetic", text(toolList, R.pro_id.pro_errorMessage));
		assertEquals(1, toolList.getListAdapter().getCount());
		assertEquals("Claw Hammer", nameAt(toolList, 0, "pro_name"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		searchFor("K-7702", "Search");
		assertEquals(1, toolList.getListAdapter().getCount());
		assertEquals("Claw Hammer", nameAt(toolList, 0, "pro_name"));

		searchFor("anvil", "Search");
		assertTrue(text(toolList, R.pro_id.pro_errorMessage).startsWith("Sorry no product matches your search"));
		assertEquals(0, toolList.getListAdapter().getCount());
	}

	@Test
	public void quickSearchLooksAtNameSkuAndTitleOnly() {
		searchFor("drill", "Quick");
		assertEquals(1, toolList.getListAdapter().getCount());
		assertEquals("Cordless Drill", nameAt(toolList, 0, "pro_name"));

		searchFor("magnetic", "Quick");
		assertEquals(0, toolList.getListAdapter().getCount());
	}

	@Test
	public void categoriesButtonListsTopLevelAndAllListsEveryCategory() {
		click(toolList, "All");
		assertEquals(4, toolList.getListAdapter().getCount());

		click(toolList, "Categories");
		assertEquals("Select category from below list to find tools.",
				text(toolList, R.pro_id.pro_errorMessage));
		assertEquals(2, toolList.getListAdapter().getCount());
	}

	@Test
	public void rowClickShowsTheLoadingDialogAndOpensTheCategory() {
		toolList.getListView().performItemClick(null, 1, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent category = shadowOf(toolList).getNextStartedActivity();
		assertEquals(DirectCategories.class.getName(), category.getComponent().getClassName());
		assertEquals(2, category.getIntExtra("CAT_ID", 0));
	}

	@Test
	public void categoryWithSubcategoriesShowsBreadcrumbThumbnailAndSubcategories() {
		DirectCategories handTools = open(toolList, 0, DirectCategories.class);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Home >>Hand Tools", text(handTools, R.pro_id.cat_name));
		assertEquals("Tools worked by hand", text(handTools, R.pro_id.cat_title));
		assertNotNull(((ImageView) handTools.findViewById(R.pro_id.imageViewCat)).getDrawable());
		assertEquals(2, handTools.getListAdapter().getCount());
		assertEquals("Hammers", nameAt(handTools, 0, "cat_name"));
		assertTrue(handTools.getListView().getLayoutParams().height > 0);
	}

	@Test
	public void subcategoryShowsItsParentAndListsItsOwnProducts() {
		click(toolList, "All");
		DirectCategories hammers = open(toolList, 2, DirectCategories.class);
		assertEquals("Home >>Hand Tools>>Hammers", text(hammers, R.pro_id.cat_name));
		assertEquals(1, hammers.getListAdapter().getCount());
		assertEquals("Claw Hammer", nameAt(hammers, 0, "pro_name"));
	}

	@Test
	public void categoryScreenRowsOpenDirectReportsWhichCancelsTheDialog() {
		DirectCategories handTools = open(toolList, 0, DirectCategories.class);
		handTools.getListView().performItemClick(null, 1, 0);
		Intent next = shadowOf(handTools).getNextStartedActivity();
		assertEquals(4, next.getIntExtra("CAT_ID", 0));
		assertEquals(0, next.getIntExtra("PRO_ID", 0));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Robolectric.buildActivity(DirectReports.class, next).setup();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		DirectCategories powerTools = open(toolList, 1, DirectCategories.class);
		powerTools.getListView().performItemClick(null, 0, 0);
		assertEquals(2, shadowOf(powerTools).getNextStartedActivity().getIntExtra("PRO_ID", 0));
	}

	@Test
	public void productPageShowsHeadingScaledEnlargedImageAndCleanDescription() {
		DirectCategories powerTools = open(toolList, 1, DirectCategories.class);
		DirectReports drill = open(powerTools, 0, DirectReports.class);
		ShadowWebView.LoadDataWithBaseURL page =
				shadowOf((WebView) drill.findViewById(R.pro_id.webView1)).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", page.baseUrl);
		assertTrue(page.data.contains("<h4>Home >>Power Tools>>18 V drill driver<br>Cordless Drill</h4>"));
		assertTrue(page.data, page.data.contains(
				"<img height=\"240\" width=\"320\" src=\"productenlarge/cordless_drill.png\">"));
		assertTrue(page.data.contains("Two speeds 20 torque"));

		searchFor("HT-100", "Search");
		DirectReports hammer = open(toolList, 0, DirectReports.class);
		page = shadowOf((WebView) hammer.findViewById(R.pro_id.webView1)).getLastLoadDataWithBaseURL();
		assertTrue(page.data.contains("<img src=\"product.png\">"));
	}

	@Test
	public void categoryProductsInDirectReportsOpenTheirProductPage() {
		DirectCategories handTools = open(toolList, 0, DirectCategories.class);
		DirectReports hammers = open(handTools, 0, DirectReports.class);
		assertEquals("Home >>Hand Tools>>Claw and club hammers", text(hammers, R.pro_id.pro_title));
		assertEquals("Hammers", text(hammers, R.pro_id.prod_name));
		assertEquals(View.GONE, hammers.findViewById(R.pro_id.webView1).getVisibility());
		assertEquals(1, hammers.getListAdapter().getCount());
		DirectReports hammer = open(hammers, 0, DirectReports.class);
		assertEquals("Claw Hammer", text(hammer, R.pro_id.prod_name));
	}

	@Test
	public void emailButtonOpensFormWhoseSendHandsTheFieldsToAMailApp() {
		click(toolList, "Email");
		Intent form = shadowOf(toolList).getNextStartedActivity();
		assertEquals(Email_sentActivity.class.getName(), form.getComponent().getClassName());
		Email_sentActivity email = Robolectric.buildActivity(Email_sentActivity.class, form).setup().get();
		((EditText) email.findViewById(R.id.editTextTo)).setText("shop@example.com");
		((EditText) email.findViewById(R.id.editTextSubject)).setText("Order");
		((EditText) email.findViewById(R.id.editTextMessage)).setText("Two hammers, please.");
		email.findViewById(R.id.buttonSend).performClick();

		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("shop@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Order", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Two hammers, please.", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void callButtonDialsTheShop() {
		click(toolList, "Call");
		Intent call = shadowOf(toolList).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:+15550100000"), call.getData());
	}
}
