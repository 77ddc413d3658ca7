/*
 * Draws one purchasable puzzle pack as a rounded rectangle whose color shows its state, and acts
 * when a touch on it is released. Cyan means pressed, yellow means MorePuzzles lists the productId
 * as purchased, and white covers all other cases. On release, product "301" shows a store dialog,
 * a purchased product opens the redownload dialog with its content URL, and any other product
 * launches the billing flow from its stored ProductDetails. Callers fill the item through its
 * setters and public fields, and after each touch all pack views are invalidated so each repaints
 * its current state.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.core.DebugLog;

import java.util.ArrayList;
import java.util.List;

class PurchaseItemView extends View {
	private boolean active = true;
	public String puzzleId = "";

	private String titleText = "";

	private String subtitleText = "";

	public String priceText = "";
	Paint textPaint;
	private String name = "";
	public String productId = "";
	private String descriptionText = "";
	private String imageUrl = "";
	private boolean owned = false;

	private boolean pending = false;
	private String contentUrl = "";
	public String category = "";
	public String author = "";
	public String dateText = "";
	public String label = "";
	public ArrayList listA = new ArrayList();
	public ArrayList listB = new ArrayList();
	/**
	 * Set on ACTION_DOWN and ACTION_MOVE and cleared on ACTION_UP and ACTION_CANCEL; while it is
	 * set, onDraw uses cyan.
	 */
	boolean pressed = false;
    /**
     * Must be set before an item that is neither product "301" nor purchased is tapped, because
     * queryPurchase builds the billing request from it.
     */
    private com.android.billingclient.api.ProductDetails productDetails;

    public PurchaseItemView(Context context, int length, boolean activeFlag) {
		super(context);
		setActive(activeFlag);
		setDrawingCacheEnabled(true);
        setFocusable(true);
		setFocusableInTouchMode(true);
		initPaint();
	}


	/**
	 * These static readers take the view as an argument and return its private owned, pending and
	 * name values.
	 */
	static boolean isOwned(PurchaseItemView view) {
		return view.owned;
	}

	static boolean isPending(PurchaseItemView view) {
		return view.pending;
	}

	  static String getName(PurchaseItemView view) {
		return view.name;
	}

    private void initPaint() {
		textPaint = new Paint();
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(16.0f);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
	}

    /**
     * Wraps the details in a one-element ProductDetailsParams list, builds BillingFlowParams and
     * launches the purchase flow on MorePuzzles.activityInstance; any exception is swallowed, so a
     * failed launch shows nothing.
     */
    private void queryPurchase(com.android.billingclient.api.ProductDetails productDetails) {
        try {
            List productList =
                    java.util.Collections.singletonList(
                            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build());
            com.android.billingclient.api.BillingFlowParams queryParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productList)
                    .build();
            MorePuzzles.getBillingClient().launchBillingFlow(MorePuzzles.activityInstance, queryParams);
        } catch (Exception ex) {
        }
    }

    public void setLabel(String label) {
		this.label = label;
	}

	public void setOwned(boolean owned) {
		this.owned = owned;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public void setDescription(String descriptionText) {
		this.descriptionText = descriptionText;
	}

	public void setName(String name) {
		this.name = name;
	}

    public void setProductDetails(com.android.billingclient.api.ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

	public void setTitle(String title) {
		this.titleText = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitleText = subtitle;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setActive(boolean activeFlag) {
		this.active = activeFlag;
	}

    @Override
    protected void onDraw(Canvas canvas) {
		int height = 0;
		int width = 10;

		// Pressed takes priority over purchased, so a purchased item that is being held shows
		// cyan, not yellow.
		if(pressed)
			textPaint.setColor(Color.CYAN);
		else
			if (MorePuzzles.getPurchasedProductIds().contains(productId))
				textPaint.setColor(Color.YELLOW);
		    else
				textPaint.setColor(Color.WHITE);

		  // Inset and corner radius scale with density: at density 2, width becomes 20 and
		  // rectHeight 10, so the rectangle sits 20 px in from each side and 10 px from top and
		  // bottom, with 20 px corners.
		  width = (int)(width * MorePuzzles.density);
		  float rectHeight = (float)(width*0.5);
		  RectF rf = new RectF(width, height+rectHeight, getWidth()-width, getHeight()-rectHeight);
		  float xCornerRadius = width;
		  float yCornerRadius = width;
		  canvas.drawRoundRect(rf, xCornerRadius, yCornerRadius, textPaint);

        if (MorePuzzles.density>1 && !dateText.equals("")) {
            return;
        }
        category.equals("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_UP:
	     	// The puzzle id is stored in MorePuzzles.emptyText on every release, before any branch
	     	// runs.
	     	MorePuzzles.emptyText = puzzleId;

			// Product "301" never goes to billing; the build config decides which of two store
			// dialogs is shown.
			if (productId.equals("301")) {
                ResourceConfig.getInstance(
                        MorePuzzles.appContext);
                if (!ResourceConfig.config.isNookBuild()) {
                    ((MorePuzzles) MorePuzzles.activity).showMarketDialog("Get Crosswords",
                            "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
				} else {
                    ((MorePuzzles) MorePuzzles.activity).showMessageDialog("Get Crosswords Full",
                            "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Nook Market.");
				}
            } else
             // owned product: offer to download it again
			if (MorePuzzles.getPurchasedProductIds().contains(productId)) {
            		DebugLog.log(
                            "zl", "mOwnedItems.contains "
                            + productId);
                    if (MorePuzzles.debugLogging) {
                        DebugLog.log("zl",
                                "content_url " + contentUrl);
                    }
					if (MorePuzzles.debugLogging) {
                        DebugLog.log("zl",
                                "product_id " + productId);
                    }
            MorePuzzles.showRedownloadDialog(contentUrl, productId);
            } else {
                queryPurchase(productDetails);
            }
			// Cleared after the action so the redraw below shows the normal color.
			pressed=false;
			break;
		case MotionEvent.ACTION_DOWN:
			pressed=true;
			break;
        case MotionEvent.ACTION_MOVE:
            pressed = true;
        break;
		case MotionEvent.ACTION_CANCEL:
			pressed=false;
            break;
        default:
			break;
		}

    	// Each entry in MorePuzzles.puzzlePacks is cast to PurchaseItemView and invalidated, so
    	// the list must hold only such views or the cast throws.
    	for (int counter=0;counter<MorePuzzles.puzzlePacks.size();counter++) {
            PurchaseItemView itemView = (PurchaseItemView) MorePuzzles.puzzlePacks.get(counter);
        	itemView.invalidate();
        }
        // Returns true for all actions so this view keeps getting the gesture's later events.
        return true;
    }
}
