/*
 * Runs a screen that lists crossword puzzle packs for sale and download, together with in-app
 * billing. onCreate builds the views, connects the billing client, and starts a PuzzleListLoader
 * thread. parseBundleXml turns a bundle list XML stream, or the node list cached in
 * NodeListHolder, into PurchaseItemView entries in the static puzzlePacks vector, and starts one
 * product-details query per pack. buildPuzzleList later turns those entries into rows. The static
 * bridge methods, fields and handler let the listener, loader and dialog classes reach this
 * instance and the billing state it shares.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import cache.BitmapCache;
import app.core.ColorResourceIds;
import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.NodeListHolder;
import app.core.WorkerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Activity holding the pack list. Much of its state is static and is overwritten by each onCreate,
 * so the static members always refer to the most recently created instance.
 */
public class MorePuzzles extends AppCompatActivity {
	ScrollView mainScroll;
	/**
	 * Read by applyStatusBarPadding for the current orientation. It is refreshed in onCreate,
	 * setupLayout and onConfigurationChanged before each padding pass.
	 */
	static Configuration configuration;
	/**
	 * Screen width in pixels. buildPuzzleList gives each pack image a third of it.
	 */
	int width ;
	ImageLoader imageLoader;
	/**
	 * Last display rotation seen by applyStatusBarPadding.
	 */
	static int rotation;
	Toolbar mToolbar;
	androidx.appcompat.app.ActionBar actionBar;
	static String emptyText = "";
	com.android.volley.RequestQueue mQueue;
	static SharedPreferences prefs;
	static ProgressDialog progressDialog;
	static WorkerManager configStore;
	/**
	 * Entries are PurchaseItemView objects. parseBundleXml adds a leading entry at index 0 and
	 * then one entry per bundle, and reads each bundle's entry back at the index given by its
	 * counter.
	 */
	static Vector puzzlePacks;
	static Context appContext;
	static Activity activity;
	static Activity activityInstance;
	/**
	 * Gates the DebugLog calls in recordPurchasedProducts and queryProductDetails.
	 */
	static boolean debugLogging = false;
	static String logTag = "zl";
	private static final Object itemKey = "item";
	LinearLayout topLayout;
	LinearLayout puzzleListLayout;
	/**
	 * Display density from setupLayout. It converts the dp sizes used for padding and row heights
	 * into pixels.
	 */
	static float density;
	static boolean unusedFlag = false;
	private static BillingClient billingClient;
	/**
	 * Created with the instance, so it already exists when initBillingClient hands it to the
	 * billing builder.
	 */
	private PurchasesUpdatedListener purchaseUpdateListener = new PurchaseUpdateListener(this);
	/**
	 * Filled by recordPurchasedProducts and never cleared here, so it grows across purchase
	 * queries.
	 */
	private static Set<String> purchasedProductIds = new HashSet<>();
	private static String pendingProductId = null;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from worker threads run
	 * where views may be touched.
	 */
	private static Handler mainHandler;

	// Entry points for the listener, loader and dialog classes
	static BillingClientStateListener getBillingListener(MorePuzzles puzzles) {
		return puzzles.createBillingListener();
	}

	/**
	 * Rebuilds every row. Views may only change on the main thread, so callers on other threads
	 * have to post this call, for example through getMainHandler.
	 */
	static void refreshPuzzleList(MorePuzzles puzzles) {
		puzzles.buildPuzzleList();
	}

	static void startPurchase(MorePuzzles puzzles, Purchase purchase) {
		puzzles.acknowledgePurchase(purchase);
	}

	static void parseBundle(MorePuzzles puzzles, InputStream inputStream) {
		puzzles.parseBundleXml(inputStream);
	}

	static void handlePurchaseQuery(MorePuzzles puzzles, BillingResult billingResult, List purchases) {
		puzzles.recordPurchasedProducts(billingResult, purchases);
	}

	static BillingClient getBillingClient() {
		return billingClient;
	}

	static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Returns the shared set itself, not a copy, so changes made by callers are seen here too.
	 */
	static Set<String> getPurchasedProductIds() {
		return purchasedProductIds;
	}

	private void initBillingClient() {
		// Stores the client in the static field before connecting. queryProductDetails and
		// acknowledgePurchase both call through this field, so it must be set before either runs.
		// Pending purchases are enabled only for one-time products.
		billingClient = BillingClient.newBuilder(this)
				.setListener(purchaseUpdateListener)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder()
						.enableOneTimeProducts()
						.build())
				.build();

		billingClient.startConnection(createBillingListener());
	}

	private BillingClientStateListener createBillingListener() {
		return new BillingListener(this);
	}

	protected void showMarketDialog(String title, String message) {
		// Uses appContext, the last created instance, as the dialog context. The Market button is
		// handled by MarketClickListener.
		AlertDialog.Builder adb = new AlertDialog.Builder(appContext)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setPositiveButton("Market", new MarketClickListener(this))
				.setNegativeButton("Cancel", new DismissClickListener(this));
		adb.show();
	}
	
	protected void showMessageDialog(String title, String message) {
		AlertDialog.Builder adb = new AlertDialog.Builder(appContext)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok, new DismissMorePuzzlesListener(this));
		adb.show();
	}

	/**
	 * Static, so code without an instance can offer a repeat download. The price string and
	 * product id travel with the Download Again listener.
	 */
	protected static void showRedownloadDialog(String priceString, String productId) {
		new AlertDialog.Builder(appContext)
				.setMessage("Would you like to download again")
				.setTitle("Purchased Already")
				.setCancelable(true)
				.setPositiveButton("Download Again", new DownloadAgainClickListener(priceString, productId))
				.setNegativeButton("Cancel", new DismissDialogListener())
				.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Stored before the padding pass, because applyStatusBarPadding reads
		// configuration.orientation.
		configuration = newConfig;
		applyStatusBarPadding();
	}
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static context and activity references are set first, because the dialogs, the
		// loader thread and the padding code all read them.
		appContext = this;
		activityInstance = this;
		// new Handler() binds to the looper of the calling thread, which here is the main thread.
		mainHandler = new Handler();

		activity = this;
		mQueue = com.android.volley.toolbox.Volley.newRequestQueue(this); // request queue for the images
		// Connecting early gives the billing client time to connect before parseBundleXml starts
		// querying product details.
		initBillingClient();

		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		configStore = WorkerManager.getInstance();
		
		super.onCreate(savedInstanceState);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		configuration = getResources().getConfiguration();
		width = displaymetrics.widthPixels;
		// The progress dialog is static so that buildPuzzleList and onPause can dismiss it.
		progressDialog = new ProgressDialog(appContext);
		progressDialog.setCancelable(true);
		mToolbar = new Toolbar(appContext);
		topLayout = new LinearLayout(this);
		// setupLayout must run before the scroll view is built. It creates puzzleListLayout and
		// puts the toolbar into topLayout first, so the toolbar sits above the scrolling list.
		setupLayout(); 
		mainScroll = new ScrollView(appContext);
		mainScroll.setBackgroundColor(Color.BLACK);
		mainScroll.setVerticalScrollBarEnabled(false);
		mainScroll.addView(puzzleListLayout);
		topLayout.addView(mainScroll);
		setContentView(topLayout);
		applyStatusBarPadding();
		// The toolbar has to be installed as the action bar before setupActionBarIcons asks for
		// it.
		setSupportActionBar(mToolbar);
		setupActionBarIcons();
		progressDialog.setTitle("Fetching PuzzlePacks");
		progressDialog.setMessage("One Moment Please");
			// The progress dialog appears only when no parsed node list is cached yet. Once one
			// exists the list rebuilds from memory, but the loader thread is still started each
			// time.
			if (NodeListHolder.INSTANCE.getNodes() == null) {
				progressDialog.show();
			}
			new Thread(new PuzzleListLoader(this)).start();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 and id 2 each give the same warning layout with a different pair of title and
		// message resources. Any other id returns null, so no dialog is shown.
		switch (id) {
			case 1:
				return createWarningDialog(ColorResourceIds.colorResLe, ColorResourceIds.colorResLd);
			case 2:
				return createWarningDialog(ColorResourceIds.colorResLc, ColorResourceIds.colorResLb);
			default:
				return null;
		}
	}
	
	private Dialog createWarningDialog(int title, int message) {
		
			// The Learn More address comes from a string resource after its locale placeholders
			// are filled in by localizeUrl.
			Uri uri = Uri.parse(localizeUrl(getString(ColorResourceIds.colorResLg)));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Title and message are resource ids, so the int overloads are used. OK has no
			// listener and only closes the dialog, and the dialog cannot be cancelled any other
			// way.
			builder.setTitle(title)
			  .setIcon(android.R.drawable.stat_sys_warning)
			  .setMessage(message)
			  .setCancelable(false)
			  .setPositiveButton(android.R.string.ok, null)
			  .setNegativeButton("Learn More", new OpenUriClickListener(this, uri));
			return builder.create();
	}
	
	private void setupLayout() {
		puzzleListLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		topLayout.addView(mToolbar);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		configuration = getResources().getConfiguration();
		// Density is captured here because setupLayout runs before applyStatusBarPadding and
		// buildPuzzleList, which both scale by it.
		density = displaymetrics.density;
	}
		
	static void queueDownload(String url, String source) {
		// Only the second argument reaches the worker, where it is used as the product id.
		downloadInBackground(url, source);
	}

  
  	private static void downloadInBackground(String price_String, String productId) {
		// ProviderInsertRunnable runs on a fresh thread for each call, so several downloads can
		// run at once.
		Runnable run = new ProviderInsertRunnable(productId);
		Thread thread = new Thread(run);
		thread.start();
	}

	private void setupActionBarIcons() {
		actionBar = getSupportActionBar();
		// The cast assumes the drawable resource is a bitmap; any other drawable type throws
		// ClassCastException. The same image backs both the main bar and the split bar.
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(ImageResourceIds.imgResLh);
		actionBar.setBackgroundDrawable(bd);
		BitmapDrawable bd1 = (BitmapDrawable) this.getResources().getDrawable(ImageResourceIds.imgResLh);
		actionBar.setSplitBackgroundDrawable(bd1);
	}

	// On Android 15 and later, keeps the content clear of the status bar and the navigation bar
	private void applyStatusBarPadding() {
		// Below this API level nothing is padded. At or above it, the content is inset by the
		// status bar height and by a 45 dp margin on the navigation side. For example, at density
		// 2.0 the margin is 90 px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			int statusBarHeight = getResources().getDimensionPixelSize(
					getResources().getIdentifier("status_bar_height", "dimen", "android"));
			// appContext is cast to Activity, which holds because onCreate sets it to this
			// instance.
			int currentRotation = rotation = ((Activity) appContext).getWindowManager().getDefaultDisplay().getRotation();
			int orientation = configuration.orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the margin goes on the right, unless the display is at
				// ROTATION_270, where it moves to the left.
				if (currentRotation != Surface.ROTATION_270) {
					DebugLog.log("zl27", "default");
					topLayout.setPadding(0, statusBarHeight, (int) (density * 45.0F), 0);
					return;
				}
				DebugLog.log("zl27", "ROTATION_270");
				topLayout.setPadding((int) (density * 45.0F), statusBarHeight, 0, 0);
				return;
			}
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				DebugLog.log("zl27", "ORIENTATION_PORTRAIT");
				// In portrait the margin goes at the bottom. Other orientation values leave the
				// padding unchanged.
				topLayout.setPadding(0, statusBarHeight, 0, (int) (density * 45.0F));
			}
		}
	}


	private void buildPuzzleList() {
		// Clearing first lets this run repeatedly without duplicating rows.
		puzzleListLayout.removeAllViews();
		puzzleListLayout.setOrientation(LinearLayout.VERTICAL);
		puzzleListLayout.setGravity(Gravity.TOP);
		int pad = (int) (density * 15.0F);
		for (int i1=0; i1<puzzlePacks.size(); i1++) {
			// Entries whose summary text is two characters or shorter get no row. Note that
			// puzzleId holds the bundle's summary, priceText holds its description, and getName
			// returns its price.
			if (((PurchaseItemView) puzzlePacks.get(i1)).puzzleId.length() > 2) {
				// which packs are listed depends on the app version
				ResourceConfig.getInstance(appContext);
				// A full version lists packs marked pending. Otherwise only packs marked owned are
				// listed.
				boolean showPack = ResourceConfig.config.isFullVersion()
						&& PurchaseItemView.isPending((PurchaseItemView) puzzlePacks.get(i1));
				if (!showPack) {
					ResourceConfig.getInstance(appContext);
					showPack = !ResourceConfig.config.isFullVersion()
							&& PurchaseItemView.isOwned((PurchaseItemView) puzzlePacks.get(i1));
				}
				if (showPack) {
					LinearLayout ll0 = new LinearLayout(appContext);
					ll0.setOrientation(LinearLayout.HORIZONTAL);
					NetworkImageView nivFullSize = new NetworkImageView(appContext);
					// High-density screens load the hd image URL, which parseBundleXml stores in
					// dateText. Other screens load the sd URL, which it stores in category.
					if (density > 1) {
						nivFullSize.setImageUrl(((PurchaseItemView) puzzlePacks.get(i1)).dateText, imageLoader);
					} else {
						nivFullSize.setImageUrl(((PurchaseItemView) puzzlePacks.get(i1)).category, imageLoader);
					}
					// Logs the fields of packs whose product id contains this string.
					if (((PurchaseItemView) puzzlePacks.get(i1)).productId.contains("com.lorvevel.crosswords.rooster_tv_5")) {
						DebugLog.log("zl", "title " + ((PurchaseItemView) puzzlePacks.get(i1)).puzzleId);
						DebugLog.log("zl", "product_id " + ((PurchaseItemView) puzzlePacks.get(i1)).productId);
						DebugLog.log("zl", "desc " + ((PurchaseItemView) puzzlePacks.get(i1)).priceText);
						DebugLog.log("zl", "price_string " + PurchaseItemView.getName((PurchaseItemView) puzzlePacks.get(i1)));
					}
					ll0.addView(nivFullSize, new ViewGroup.LayoutParams(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
					nivFullSize.setPadding(pad, 0, pad, (int) (pad));
					LinearLayout ll1 = new LinearLayout(appContext);
					ll1.setOrientation(LinearLayout.VERTICAL);
					TextView t1 = new TextView(appContext);
					t1.setPadding(0, pad, pad, 0);
					t1.setTypeface(null, Typeface.BOLD);
					t1.setTextColor(Color.BLACK);
					t1.setText(((PurchaseItemView) puzzlePacks.get(i1)).puzzleId);
					int puzzleLength = ((PurchaseItemView) puzzlePacks.get(i1)).puzzleId.length();
					int titleRowCount = Math.round((puzzleLength - 28) / 20);
					ViewGroup.LayoutParams dlp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					ll1.addView(t1, dlp);
					TextView t2 = new TextView(appContext);
					t2.setPadding(0, 0, pad, 0);
					t2.setTextColor(Color.BLACK);
					t2.setText(((PurchaseItemView) puzzlePacks.get(i1)).priceText);
					int priceStringLength = ((PurchaseItemView) puzzlePacks.get(i1)).priceText.length();
					int priceRowCount = Math.round((priceStringLength - 60) / 40);
					ll1.addView(t2, dlp);
					ll0.addView(ll1, dlp);
					RelativeLayout rl1 = new RelativeLayout(appContext);
					TextView t3 = new TextView(appContext);
					t3.setTextColor(Color.BLACK);
					t3.setTypeface(null, Typeface.BOLD);
					t3.setPadding(pad, pad, pad, pad / 2);
					// A difficulty that is not an integer falls back to 50, which shows
					// "Moderate".
					try {
						setDifficultyLabel(Integer.valueOf(((PurchaseItemView) puzzlePacks.get(i1)).label), t3);
					} catch (Exception e) {
						setDifficultyLabel(50, t3);
					}
					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup. LayoutParams.WRAP_CONTENT);
					lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					TextView t4 = new TextView(appContext);
					t4.setTextColor(Color.BLACK);
					t4.setPadding(pad, pad, pad, pad / 2);
					t4.setText(PurchaseItemView.getName((PurchaseItemView) puzzlePacks.get(i1)));
					RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup. LayoutParams.WRAP_CONTENT);
					lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rl1.addView(t3, lp3);
					rl1.addView(t4, lp4);
					RelativeLayout rl2 = new RelativeLayout(appContext);
					// The row stacks the PurchaseItemView itself, then the image and text block,
					// then the difficulty and price line pinned to the bottom.
					rl2.addView(((PurchaseItemView) puzzlePacks.get(i1)));
					rl2.addView(ll0);
					RelativeLayout.LayoutParams lpRl2 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lpRl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rl2.addView(rl1, lpRl2);
					// Row height is estimated from the text lengths, allowing 50 characters per
					// line in portrait and 80 in landscape.
					int maxCharsPerLine = 50;
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						maxCharsPerLine = 80;
					}
					int rowHeight = 23;
					int basicHeight = 142;
					// Height is 142 dp plus 23 dp for each estimated line of title and of
					// description. For example, at density 2 in portrait, a 60-character title
					// gives ceil(1.2) = 2 lines and a 130-character description gives ceil(2.6) =
					// 3 lines, so the row is 284 + 92 + 138 = 514 px.
					puzzleListLayout.addView(rl2, ViewGroup.LayoutParams.MATCH_PARENT,
							(int) (basicHeight * density +
									Math.ceil((double) puzzleLength / maxCharsPerLine) * rowHeight * density +
									Math.ceil((double) priceStringLength / maxCharsPerLine) * rowHeight * density));
				}
			}
		}
		// The dialog opened in onCreate is closed once the rows exist.
		progressDialog.dismiss();
	}  // end buildPuzzleList

	/**
	 * Maps a difficulty value in steps of ten. Values up to 30 are green, 31 to 60 blue, and above
	 * that black; anything over 90 reads "Nearly Impossible", and values at or below 10, negatives
	 * included, read "Very Easy". It sets the label on t3 and returns it with " Puzzles" appended.
	 */
	private static String setDifficultyLabel(int value, TextView t3) {
		String s = "Nearly Impossible";
		if(value <= 10) { s = "Very Easy";
			t3.setTextColor(Color.GREEN);}
		else if(value <= 20) { s = "Simple";
			t3.setTextColor(Color.GREEN);}
		else if(value <= 30) { s = "Easy";
			t3.setTextColor(Color.GREEN);}
		else if(value <= 40) { s = "Quick";
			t3.setTextColor(Color.BLUE);}
		else if(value <= 50) { s = "Moderate";
			t3.setTextColor(Color.BLUE);}
		else if(value <= 60) { s = "Difficult";
			t3.setTextColor(Color.BLUE);}
		else if(value <= 70) { s = "Hard";
			t3.setTextColor(Color.BLACK);}
		else if(value <= 80) { s = "Very Hard";
			t3.setTextColor(Color.BLACK);}
		else if(value <= 90) { s = "Amazingly Hard";
			t3.setTextColor(Color.BLACK);}
		else {
			t3.setTextColor(Color.BLACK);}
		t3.setText(s);
		return s + " Puzzles";
	}
	
	/**
	 * Returns the value of the first child node of the first matching descendant.
	 */
	private static String getXmlText(String tag, Element element) {
		String textVal = "";
			Node tagNode = element.getElementsByTagName(tag).item(0);
			if (tagNode == null) {
				return textVal;  // a missing tag reads as empty, so the later bundles are still read
			}
			NodeList nl = tagNode.getChildNodes();
			// Because the document was normalized, adjacent text nodes are merged, so this first
			// child holds the whole text. If that child is an element, DOM gives a null node
			// value.
			Node node = (Node) nl.item(0);
			if (node == null) {
				textVal = "";
			} else {
				String sn = node.getNodeName();
				textVal = node.getNodeValue();
			}
		return textVal;
	}

	/**
	 * The PurchaseCheckListener receives the acknowledgement result for this purchase. The static
	 * billingClient must be connected first.
	 */
	private void acknowledgePurchase(final Purchase purchase) {
		AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
				.setPurchaseToken(purchase.getPurchaseToken())
				.build();

		PurchaseCheckListener listener = new PurchaseCheckListener(this, purchase);

		billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
	}

	// Parses the puzzle bundle list XML, reusing the cached node list when there is one
	private void parseBundleXml (InputStream inputStream) {
		Element element = null;

		try {
			NodeListHolder holder = NodeListHolder.INSTANCE;
			NodeList nList = null;
			// When a node list is cached, the stream is not read at all and the cached bundles are
			// used again. The first parse stores its list for later activities.
			if (holder.getNodes() != null) {
				nList = holder.getNodes();
			} else {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(inputStream);

				doc.getDocumentElement().normalize();

				System.out.println("root of xml file" + doc.getDocumentElement().getNodeName());
				nList = doc.getElementsByTagName("xword:puzzle_bundle");
				holder.setNodes(nList);
			}

				System.out.println("==========================");
				Node nNode = null;
				// The leading entry keeps bundle entries at index fileCntr, which starts at 1.
				puzzlePacks.add(new PurchaseItemView(appContext, 0, true));
				int fileCntr = 0;

				for (int temp = 0; temp < nList.getLength(); temp++) {
					nNode = nList.item(temp);
					nNode.normalize();

					fileCntr++;
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
						element = (Element) nNode;
						element.normalize();
						puzzlePacks.add(new PurchaseItemView(appContext, fileCntr, true));
						((PurchaseItemView) puzzlePacks.get(fileCntr)).puzzleId = getXmlText("xword:summary", element);
						((PurchaseItemView) puzzlePacks.get(fileCntr)).productId.toLowerCase()
								.contains("com.lorvevel.crosswords.rooster_10".toLowerCase());

						NodeList nNodeList1 = element.getElementsByTagName("xword:puzzle");
						for (int temp1 = 0; temp1 < nNodeList1.getLength(); temp1++) {
							Node nNode1 = nNodeList1.item(temp1);
							if (nNode1.getNodeType() == Node.ELEMENT_NODE) {
								NamedNodeMap nnm = nNode1.getAttributes();
								// A puzzle element without an id attribute makes getNamedItem
								// return null. The resulting exception is caught by the last
								// catch, and the bundles after it are not read.
								String filename = nnm.getNamedItem("id").getTextContent();
								String puzzle = nNode1.getTextContent();
								PuzzleEntry p = new PuzzleEntry(this, filename, puzzle);
								((PurchaseItemView) puzzlePacks.get(fileCntr)).listA.add(p);
							}
						}

						//  Get product data from the app product data Node
						NodeList nNodeList2 = element.getElementsByTagName("xword:product");
						for (int temp2 = 0; temp2 < nNodeList2.getLength(); temp2++) {
							Node nNode2 = nNodeList2.item(temp2);
							if (nNode2.getNodeType() == Node.ELEMENT_NODE) {
								NamedNodeMap nnm = nNode2.getAttributes();
								// Each product is added to listB. Only one value becomes
								// productId: a full version takes a product whose app attribute
								// lacks "light", and a free version takes one whose app attribute
								// contains it. When several match, the last one wins.
								String app = nnm.getNamedItem("app").getTextContent();
								String value = nNode2.getTextContent();
								NameValuePair p = new NameValuePair(app, value);
								ResourceConfig.getInstance(appContext);
								if (ResourceConfig.config.isFullVersion() && !app.contains("light")) {
									((PurchaseItemView) puzzlePacks.get(fileCntr)).productId = value;  // identify paid app
								} else {
									ResourceConfig.getInstance(appContext);
									if (!ResourceConfig.config.isFullVersion() && app.contains("light")) {
										((PurchaseItemView) puzzlePacks.get(fileCntr)).productId = value; // identify free app
									}
								}
								((PurchaseItemView) puzzlePacks.get(fileCntr)).listB.add(p);
							}
						}
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).puzzleId = getXmlText("xword:summary", element);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setTitle(getXmlText("xword:name", element));
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setSubtitle(getXmlText("xword:sort_by", element));
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).priceText = getXmlText("xword:description", element);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setName(getXmlText("xword:price", element));
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setDescription(getXmlText("xword:language", element));
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setImageUrl(getXmlText("xword:name", element));
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setOwned(true);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setPending(true);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).category = getXmlText("xword:image_url_sd", element);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).dateText = getXmlText("xword:image_url_hd", element);
                ((PurchaseItemView) puzzlePacks.get(fileCntr)).setLabel(getXmlText("xword:difficulty", element));

						// Queried after the product loop so that the request carries the product
						// id chosen above. One asynchronous request is made per bundle.
						queryProductDetails((PurchaseItemView) puzzlePacks.get(fileCntr));
					}
			}
		} catch(ParserConfigurationException parserConfigurationException){
			// Every failure is only printed. Entries added before the failure stay in puzzlePacks.
			parserConfigurationException.printStackTrace();
		} catch(SAXException SAXException){
			SAXException.printStackTrace();
		} catch(IOException IOException){
			IOException.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private void recordPurchasedProducts(BillingResult billingResult, List purchases) {

		// A response other than OK leaves the set unchanged. For each purchase only the first
		// product id is recorded, and because this is a set, repeats collapse.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			for (int i = 0; i < purchases.size(); i++) {
				String productId = (String) ((Purchase) purchases.get(i)).getProducts().get(0);
				if (debugLogging) DebugLog.log(logTag, "zl1 productId " + productId);
				purchasedProductIds.add(productId);
			}
		}
	}


	private void queryProductDetails(final PurchaseItemView purchaseItemView) {

		if (debugLogging) {
			DebugLog.log(logTag, "zl1 queryForProduct " + purchaseItemView.productId);
		}

		// Build the QueryProductDetailsParams object for one product
		QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
				.setProductList(java.util.Collections.singletonList(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(purchaseItemView.productId)
								.setProductType("inapp")
								.build()
				)).build();

		if (debugLogging) {
			DebugLog.log(logTag, "zl1 queryProductDetailsAsync ");
		}

		// ProductDetailsListener receives the result later on a billing callback, holding the item
		// it should update.
		billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener(this, purchaseItemView));

	}  // end product details

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled, by going up to the parent activity. Returning false
		// lets other menu items be handled elsewhere.
		if (item.getItemId() != android.R.id.home) {
			return false;
		}
		androidx.core.app.NavUtils.navigateUpFromSameTask(this);
		return true;
	}

    @Override
	protected void onPause(){
	    super.onPause();
	    // Dismissing here keeps the dialog from staying attached to a window that is going away.
	    // The null check covers the case where onCreate has not yet created it.
	    if (progressDialog != null) {
	    	progressDialog.dismiss();
	    }
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
	}

	@Override
	public void onResume(){
	   	super.onResume();
	   	prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		int orientation = prefs.getInt("orientationLock", 0);
		if (orientation != 0) {  // 0 = default  1 = portrait  2 = landscape
			switch (orientation) {
				// ActivityInfo.SCREEN_ORIENTATION_PORTRAIT has the value 1, which matches the
				// stored 1. Any nonzero value other than 1 or 2 falls back to the sensor.
				case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case 2:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	    // OK is reported to the caller on every resume.
	    setResult(Activity.RESULT_OK, null);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Be sure to call the superclass so that certain events are handled
	    super.onRestoreInstanceState(savedInstanceState);
	}

    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onStop() {
		super.onStop();
	}

	private String localizeUrl(String url) {
		// Placeholders are replaced with the default locale's language and country in lower case.
		// For example, "help/%lang%-%region%" under an English, United States locale becomes
		// "help/en-us". A locale without a country leaves an empty region.
		if (url.contains("%lang%") || url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			return url.replace("%lang%", locale.getLanguage().toLowerCase())
					.replace("%region%", locale.getCountry().toLowerCase());
		} else
			return url;
	}
}
