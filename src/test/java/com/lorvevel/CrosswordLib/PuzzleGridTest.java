/*
 * Checks how PuzzleGrid turns a stored puzzle row into a playable grid. Before each test,
 * Fixtures.insertSmallPuzzle adds the 3-by-3 puzzle read here as id 7, and each test loads it
 * through a new PuzzleGrid. Several results live in static fields of PuzzleGrid (cellValues,
 * hintCount, solutionChecksum), so every assertion on them follows the loadPuzzle call that sets
 * them, and a later load overwrites what an earlier one left.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.PuzzleDatabase;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGridTest {

    private Context context;

    @Before
    public void insertPuzzle() {
        context = RuntimeEnvironment.getApplication();
        Fixtures.insertSmallPuzzle();
    }

    @Test
    public void loadGivesSizeNumbersAndClues() {
        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(7);

        assertEquals("Small one", grid.title);
        assertEquals(3, grid.getColumnCount());
        assertEquals(3, grid.getRowCount());
        // Numbers pair with the row or column at the same index: across 1 starts in row 0 and
        // across 3 in row 2, while down 1 starts in column 0 and down 2 in column 2.
        assertArrayEquals(new int[] {1, 3}, grid.getAcrossNumbers());
        assertArrayEquals(new int[] {0, 2}, grid.getAcrossRows());
        assertArrayEquals(new int[] {1, 2}, grid.getDownNumbers());
        assertArrayEquals(new int[] {0, 2}, grid.getDownCols());
        assertArrayEquals(new String[] {"Feline", "Lair"}, grid.getAcrossClues());
        assertArrayEquals(new String[] {"Fish", "Heavy weight"}, grid.getDownClues());
        // Original cells keep the block as '.', while the player's grid shows an unfilled square
        // as '-'.
        assertEquals('.', grid.getOriginalCells()[1][1]);
        assertEquals('-', grid.getGridCells()[2][0]);
    }

    @Test
    public void savedEntryComesBack() {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);
        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(7);
        // The arrays from getGridCells and getSolutionCells are changed in place and passed
        // straight back to saveState, which writes them, together with the static cellValues and
        // hintCount, into the shared preferences file.
        char[][] entries = grid.getGridCells();
        char[][] marks = grid.getSolutionCells();
        entries[0][0] = 'C';
        marks[0][0] = '1';
        // '}' marks a cell whose entry is a multi-letter text, kept in cellValues at the same row
        // and column (here NN).
        entries[2][2] = '}';
        PuzzleGrid.cellValues[2][2] = "NN";
        PuzzleGrid.hintCount = 2;
        grid.saveState(entries, marks, prefs);

        // A second PuzzleGrid loading the same id must find the saved entries, marks, rebus text
        // and hint count.
        PuzzleGrid again = new PuzzleGrid(context);
        again.loadPuzzle(7);
        assertEquals('C', again.getGridCells()[0][0]);
        assertEquals('1', again.getSolutionCells()[0][0]);
        assertEquals('}', again.getGridCells()[2][2]);
        assertEquals("NN", PuzzleGrid.cellValues[2][2]);
        assertEquals(2, PuzzleGrid.hintCount);
    }

    @Test
    public void checksumTellsSolvedGridFromWrongOne() {
        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(7);
        // the .puz checksum of the solution's letter cells, worked out by hand
        assertEquals("31380", PuzzleGrid.solutionChecksum);
        // Only the letters decide the checksum: one changed letter, or a letter left as '-', gives
        // a different value.
        assertEquals(PuzzleGrid.solutionChecksum, PuzzleGrid.checksumOf("CATO.ODEN"));
        assertNotEquals(PuzzleGrid.solutionChecksum, PuzzleGrid.checksumOf("CATO.ODEM"));
        assertNotEquals(PuzzleGrid.solutionChecksum, PuzzleGrid.checksumOf("CATO.ODE-"));

        // a scrambled puzzle brings the checksum of its real solution along
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        db.insertPuzzleWithNotes(8, 1, "", "TACO.ONED", "----.----", "Author", "Scrambled", "(c)", 0, 0,
                3, 3, "Feline\nLair", "Fish\nWeight", "Provider", "scrambled", "", "", "", "31380", 1);
        db.close();
        // The stored solution TACO.ONED is not the real one. Even so, loading row 8 yields the
        // checksum passed as the insert's checksum argument, not a value worked out from its
        // scrambled letters.
        grid.loadPuzzle(8);
        assertEquals("31380", PuzzleGrid.solutionChecksum);
    }
}
