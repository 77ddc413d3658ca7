package app.core;

import com.lorvevel.CrosswordLib.Puzzle;

/**
 * Wraps one Puzzle in a public, reassignable field. A null argument is stored as given.
 */
public class CrosswordHolder {

    public Puzzle crosswordPuzzle;

    /**
     * An object to hold a reference to a particular puzzle.
     * 
     * @param crosswordPuzzle Puzzle object
     */
    public CrosswordHolder (Puzzle crosswordPuzzle){
        this.crosswordPuzzle = crosswordPuzzle;
    }
}
