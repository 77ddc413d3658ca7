/*
 * Describes one crossword entry: its direction, its start square taken from HintsAct.puzzleData's
 * across or down start arrays at wordIndex, and the row and column of each letter. The constructor
 * assigns direction and wordIndex before computing length, because getWordLength and computeCells
 * read both of them together with HintsAct's grid, where '.' marks a block.
 */
package com.lorvevel.CrosswordLib;

import java.util.ArrayList;

public class ClueWord
{
	public String direction;
	public ArrayList cells=null;
	public int startIndex;
	public int wordIndex;
	public int clueNumber;
	public int index;
	public int[] columns;
	public int[] rows;
	public int length;
	public int cursorRow;
	public int cursorCol;
	public int selectionStart;
	public int selectionEnd;
	public ArrayList hints;
	public ArrayList letters;

	public ClueWord(final ArrayList cells, int startIndex, int wordIndex, int clueNumber, String direction) 
	{
		this.cells=cells;
		this.startIndex=startIndex;
		this.wordIndex=wordIndex;
		this.clueNumber=clueNumber;
		this.direction=direction;		
		this.length=getWordLength();

		computeCells();
	}

	/**
	 * For ACROSS the column advances while the row stays fixed, and for DOWN the reverse. For
	 * example, ACROSS from row 2, column 3 with length 4 gives columns 3 to 6 on row 2.
	 */
	private void computeCells()
	{
		// grid coordinates of each letter of the word
		columns=new int[length];
		rows=new int[length];

		for(int i=0; i<length; i++)
		{
			if(direction=="ACROSS"){
				columns[i]=getStartColumn()+i;
				rows[i]=getStartRow();
			}
			else if(direction=="DOWN"){
				columns[i]=getStartColumn();
				rows[i]=getStartRow()+i;
			}
		}

	}

	/**
	 * Starts at 1 so the start square always counts, then extends until the next square is '.' or
	 * past the grid edge. A direction other than ACROSS or DOWN yields 1.
	 */
	public int getWordLength()
	{
		int count=1;
		if(direction=="ACROSS"){
			while((getStartColumn()+count < (HintsAct.getGrid())[0].length) && (HintsAct.getGrid()[getStartRow()][getStartColumn()+count] != '.')){
				count++;
			}
		}
		else if(direction=="DOWN"){
			while((getStartRow()+count < (HintsAct.getGrid()).length) && (HintsAct.getGrid()[getStartRow()+count][getStartColumn()] != '.')){
				count++;
			}
		}
		return count;
	}

	/**
	 * Any direction other than ACROSS reads the down arrays.
	 */
	public int getStartColumn(){
		if(direction=="ACROSS")return HintsAct.puzzleData.getAcrossStartColumns()[wordIndex];
		else return HintsAct.puzzleData.getDownStartColumns()[wordIndex];
	}

	public int getStartRow(){
		if(direction=="ACROSS")return HintsAct.puzzleData.getAcrossStartRows()[wordIndex];
		else return HintsAct.puzzleData.getDownStartRows()[wordIndex];
	}

	public void setIndex(int index){
		this.index = index;
	}
}
