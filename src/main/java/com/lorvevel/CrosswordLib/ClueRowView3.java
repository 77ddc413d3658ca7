/*
 * Builds and fills one reusable row of the puzzle list. The row holds a status icon, a column with
 * a bold title, a progress bar and a subtitle, and a flag icon, with an info text view stacked
 * above it. The constructor creates the views once from the application context. bind then refills
 * them for a group and child position taken from Crosswords.puzzleListAdapter. Text sizes and
 * pixel sizes come from the screen-size flags and density in Crosswords, and bind reads the
 * nightMode preference and the current selection to choose colours.
 */
package com.lorvevel.CrosswordLib;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.core.ImageResourceIds;
import app.core.LayoutMode;
import app.core.ViewResourceIds;
import app.core.ViewUtils;
import com.bumptech.glide.Glide;

//----------------------------------------------------------------
// Child row view for the puzzle list
//----------------------------------------------------------------
class ClueRowView3 extends TableLayout
{
	private TextView clueView;
	private TextView answerView;
	private ImageView leftIcon;
	/**
	 * Holds the puzzle image, the default icon or an edit-mode delete marker, and receives a new
	 * click listener on each bind.
	 */
	private ImageView statusIcon;
	private ImageView flagIcon;
	private TextView numberView;
	private TextView infoView;
	/**
	 * Package visible; bind shows it in place of the subtitle while the entry's progress is above
	 * zero.
	 */
	ProgressBar progressBar;

	public ClueRowView3()
	{
		super(Crosswords.getAppContext());
		constructChildView();
	}

	/**
	 * Static accessor that lets other classes in the package reach a row's private status icon.
	 */
	static ImageView getStatusIcon(ClueRowView3 rowView)
	{
		return rowView.statusIcon;
	}

	private void constructChildView()
	{
		// Column 1 is the text column, because the status icon is added first at column 0 and the
		// flag icon comes after the text. Letting column 1 both shrink and stretch gives the text
		// whatever width the two icons leave.
		this.setColumnShrinkable(1, true);
		this.setColumnStretchable(1,true);
				
		this.setPadding(0,0,0,0);
		
		//Overall Horizontal Row
		TableRow rowView = new TableRow(Crosswords.getAppContext());
		LayoutMode rowLayoutMode = LayoutMode.WidthFill_HeightWrap;
		rowLayoutMode.applyToTableLayout(rowView);

		//Vertical Text Elements
		LinearLayout textLayer = new LinearLayout(Crosswords.getAppContext());
		textLayer.setOrientation(VERTICAL);
		clueView = new TextView(Crosswords.getAppContext());
		LayoutMode textLayoutMode = LayoutMode.WidthWrap_HeightFill;
		textLayoutMode.applyToTableRow(clueView);

		clueView.setPadding(20, 10, 10, 0);

		// Large screens get 27 for the title; medium and all other screens both get 18.
		if(Crosswords.isLargeScreen){
			clueView.setTextSize(27);
		}
		else{
			if(Crosswords.isMediumScreen)
				clueView.setTextSize(18);
			else 
				clueView.setTextSize(18);
		}
		
		
		
		
		// ColorStateList uses the first state set that matches. Pressed and focused rows therefore
		// draw the title black, and every other state falls through to the empty set and draws it
		// white, so the empty default must stay last.
		int[][] states = new int[][] {
			    new int[] { android.R.attr.state_pressed}, // pressed
			    new int[] { android.R.attr.state_focused}, // focused
			    new int[] {}  // default
		};

		int[] colors = new int[] {
				Color.BLACK,
				Color.BLACK,
				Color.WHITE
		};

		ColorStateList myList = new ColorStateList(states, colors);

		clueView.setTextColor(myList);

		clueView.setTypeface(null,Typeface.BOLD);

		answerView = new TextView(Crosswords.getAppContext());
		textLayoutMode.applyToTableRow(answerView);
		answerView.setPadding(20, 0, 10, 10);

		// Same pressed, focused and default scheme as the title, built as a separate list for the
		// subtitle; on its normal path bind overwrites both with fixed colours.
		int[][] states2 = new int[][] {
			    new int[] { android.R.attr.state_pressed}, // pressed
			    new int[] { android.R.attr.state_focused}, // focused
			    new int[] {}  // default
		};

		int[] colors2 = new int[] {
				Color.BLACK,
				Color.BLACK,
				Color.WHITE
		};

		ColorStateList myList2 = new ColorStateList(states2, colors2);

		answerView.setTextColor(myList2);

		if(Crosswords.isLargeScreen){
			answerView.setTextSize(23);
		}
		else{
			if(Crosswords.isMediumScreen)
				answerView.setTextSize(14);
			else 
				answerView.setTextSize(14);
		}

		// Icons are 32 dp square, computed as 32 times Crosswords.density, so at density 2.0 each
		// side is 64 pixels.
		leftIcon = ViewUtils.createImageView(Crosswords.getAppContext(),
				(int)(32*Crosswords.density),(int)(32*Crosswords.density),-1);

		statusIcon = ViewUtils.createImageView(Crosswords.getAppContext(),
				(int)(32*Crosswords.density),(int)(32*Crosswords.density),-1);
		
		// The horizontal style draws a flat bar, and the padding insets it 15 dp on the left and
		// 42 dp on the right.
		progressBar = new ProgressBar(Crosswords.getAppContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setPadding((int)(15*Crosswords.density),(int)(5*Crosswords.density),(int)(42*Crosswords.density),(int)(5*Crosswords.density));
              

		leftIcon.setPadding((int)(5*Crosswords.density),(int)(5*Crosswords.density),3,(int)(5*Crosswords.density));
		statusIcon.setPadding((int)(5*Crosswords.density),(int)(5*Crosswords.density),5,(int)(5*Crosswords.density));

		flagIcon = ViewUtils.createImageView(Crosswords.getAppContext(),
				(int)(-1),(int)(-1),-1);

		flagIcon.setPadding((int)(5*Crosswords.density),(int)(5*Crosswords.density),3,(int)(5*Crosswords.density));
		
		
		 LayoutMode wrapTableRowLayoutParams = LayoutMode.WidthWrap_HeightWrap;
		 wrapTableRowLayoutParams.applyToTableRow(textLayer);

		rowView.setGravity(Gravity.CENTER);

		// addView with these params replaces whatever size the icon was created with, so the
		// status icon is laid out at 32 dp square with 5 dp margins and a raw 3-pixel right
		// margin.
		TableRow.LayoutParams txtParams = new TableRow.LayoutParams((int)(32*Crosswords.density),(int)(32*Crosswords.density));
		txtParams.setMargins((int)(5*Crosswords.density),(int)(5*Crosswords.density),3,(int)(5*Crosswords.density));

 

		(rowView).addView(statusIcon,txtParams);

		rowView.setPadding((int)(4*Crosswords.density), 0, 0, 0);
		textLayer.addView(clueView);
		// Replaces a layout params object shared on Crosswords, full width and 25 dp tall, on
		// every row construction and uses it for the progress bar. The bar sits between the title
		// and the subtitle, and bind toggles it against the subtitle.
		Crosswords.pageLayoutParams2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(25*Crosswords.density));
		textLayer.addView(progressBar,Crosswords.pageLayoutParams2);
		textLayer.addView(answerView);

		(rowView).addView(textLayer);
			
		(rowView).addView(flagIcon);
		
		rowLayoutMode.applyToTableLayout(numberView=new TextView(Crosswords.getAppContext()));

		numberView.setPadding(60, 0, 3, 3);

		// Every construction caches this view's Resources and the info background drawable on
		// Crosswords, reloading and replacing the previous values.
		Crosswords.resources=getResources();
     		Crosswords.infoDrawable=Crosswords.resources.getDrawable(ImageResourceIds.infoBackground);

		infoView = new TextView(Crosswords.getAppContext());
           if(Crosswords.isLargeScreen){
                   infoView.setTextSize(23);
           }
           else{
                   if(Crosswords.isMediumScreen)
                           infoView.setTextSize(14);
                   else 
                           infoView.setTextSize(14);
           }
		rowLayoutMode.applyToTableLayout(numberView);

           infoView.setPadding(5, 0, 0, 0);
           infoView.setBackgroundDrawable(Crosswords.infoDrawable);
           infoView.setTextColor(Color.WHITE);
           infoView.setTypeface(null,Typeface.BOLD);
           (this).addView(infoView);

		(this).addView(rowView);
	}

	/**
	 * Passes both positions unchanged to puzzleListAdapter.getChild and uses clueCount to index
	 * Crosswords.groups. If getChild returns null, only the background is set. Any exception
	 * inside the try stops the remaining updates, printing the stack trace only when
	 * Crosswords.debug is set, so the row can be left partly filled.
	 */
	public void bind(final int clueCount, final int cellCount, boolean answerMode)
	{
	
		// Reads nightMode on every bind, so a theme change shows on the next refresh of the row.
		if(Crosswords.prefs.getBoolean("nightMode", false)){
    		this.setBackgroundResource(ImageResourceIds.rowBackgroundNight);
    	}
    	else{
    		this.setBackgroundResource(ImageResourceIds.rowBackgroundDay);
    	}
		if(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount)!=null){
			// Copies the child entry's id and group tag onto this view.
			this.setId(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).id);
			this.setTag(ViewResourceIds.groupTag, Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).tag);
		
		try{
			progressBar.setProgress(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).progress);
			// Loads the current selection when none is cached, because the next line reads its
			// item id.
			if(Crosswords.getSelected()==null)
				Crosswords.loadCurrentSelection();
			
			// The non-short-circuit & evaluates both sides. A row counts as selected only when its
			// id matches the selected item's id and the configuration's navigation value is not 1.
			boolean isSelected=(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).id==Crosswords.getSelected().item.id) & (Crosswords.configuration.navigation!=1);

			if(isSelected)
			{ 			
				// Selected rows get green text, rgb(32,199,32), and this takes priority over the
				// saved-position highlight below.
				clueView.setTextColor(Color.rgb(32, 199, 32));
				answerView.setTextColor(Color.rgb(32, 199, 32));
			}
			else
			{
				
				// A row whose id equals the saved selpuzpos preference (default 0) is drawn blue,
				// or pale blue in night mode. For example, selpuzpos 12 highlights the entry with
				// id 12 unless that entry is the selected row.
				if(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).id==Crosswords.prefs.getInt("selpuzpos", 0)){
					int textColor = Color.rgb(51, 102, 255);
	                if(Crosswords.prefs.getBoolean("nightMode", false)) {
	                	textColor = Color.rgb(220, 230, 255);
	                }

	                clueView.setTextColor(textColor);
	                answerView.setTextColor(textColor);
				}
				else{
	                // Plain rows get white text in night mode and black text otherwise.
	                if(Crosswords.prefs.getBoolean("nightMode", false)){
	                	clueView.setTextColor(Color.WHITE);
	                	answerView.setTextColor(Color.WHITE);
	                }
	                else{
	                	clueView.setTextColor(Color.BLACK);
	                	answerView.setTextColor(Color.BLACK);
	                }
				
				}
			}

		// Title and subtitle are parsed as HTML, so markup in them renders as styled text.
		clueView.setText(Html.fromHtml(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).title));
		answerView.setText(Html.fromHtml(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).subtitle));
		
		// Cancels any Glide load still aimed at this reused icon and clears both its image and its
		// background, so an earlier entry's picture cannot arrive late or stay visible in this
		// row.
		Glide.clear(statusIcon);
		statusIcon.setImageResource(0);
		statusIcon.setBackgroundResource(0);
		// The listener carries the current positions, so a new one is attached on every bind.
		statusIcon.setOnClickListener(new ChildClickListener2(this,clueCount,cellCount));
		
	     // Posting to the parent runs TouchDelegateTask later on the UI thread rather than inside
	     // bind.
	     final View parent = (View) statusIcon.getParent();
	     parent.post(new TouchDelegateTask(this,parent));
		
						
        // In edit mode the icon shows a delete marker instead of the puzzle image: ic_menu_delete
        // when the entry is marked for deletion, and ic_delete otherwise.
        if(Crosswords.isEditMode())
        {
        	if(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).markedForDelete)
        	statusIcon.setBackgroundResource(android.R.drawable.ic_menu_delete);
        	else
        	statusIcon.setBackgroundResource(android.R.drawable.ic_delete);
        }
        	else{
		// An image URL is used only when it is non-null and longer than 3 characters; a
		// 3-character value such as "abc" falls back to the default icon.
		if(!(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).imageUrl == null || Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).imageUrl.length() <= 3))
		{
			String mainImageURL = Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).imageUrl;

			// relative image paths are resolved against the image server
			if(!mainImageURL.contains("https://pa.puzzles.example"))
				mainImageURL="https://pa.puzzles.example"+mainImageURL;
			
			// Glide fills the image slot, while the default icon and the edit markers go into the
			// background slot, which is why both slots were cleared earlier.
			Glide.with(getContext()).load(mainImageURL).into(statusIcon);
		}
		else{
			statusIcon.setBackgroundResource(ImageResourceIds.defaultPuzzleIcon);
		}
	}
		// An unflagged entry uses GONE rather than INVISIBLE, so the flag takes no space in the
		// row.
		if(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).flagged)
		{
			flagIcon.setVisibility(View.VISIBLE);
			flagIcon.setImageResource(ImageResourceIds.flagImage);
		}
		else
			{
			flagIcon.setVisibility(View.GONE);
			}
		
		if(!(Crosswords.isPuzzleAvailable(((TextRange)Crosswords.groups.get(clueCount)).offsetFromStart(cellCount)))){
			infoView.setVisibility(View.GONE);
		}
		else{
			infoView.setVisibility(View.GONE);
		}
		
		infoView.setText(Crosswords.getInfoText());
		
		// Progress above zero shows the bar in the subtitle's place; at 0 the subtitle shows and
		// the bar is hidden.
		if(Crosswords.puzzleListAdapter.getChild(clueCount, cellCount).progress>0){
			progressBar.setVisibility(View.VISIBLE);
			answerView.setVisibility(View.GONE);
		}
		else{
			progressBar.setVisibility(View.GONE);
			answerView.setVisibility(View.VISIBLE);
		}
			
		}
		catch(Exception e)
		{
			if(Crosswords.debug)	
			e.printStackTrace();
		}
		
		}
	}

}
