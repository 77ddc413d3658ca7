/*
 * Builds puzzle files in memory and imports them: a binary .puz byte by byte, and a .jpz XML text
 * both plain and inside a zip. Each result is read back through PuzzleGrid, so every format must
 * give the same grid, rebus, circle and clues, which assertImported checks. A PuzzleImporter is
 * constructed before each test and then dropped, because the import methods called afterwards are
 * static. The last test fetches files over HTTP from a GameServer started for it and stopped in a
 * finally block.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** The .puz and .jpz readers, through the rows PuzzleGrid loads. All puzzles here are CA(BX)/A.O/TOE. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleImporterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Only the constructor's side effects count here; the object is not kept.
        new PuzzleImporter(context);
    }

    private PuzzleGrid load(int id) {
        PuzzleGrid grid = new PuzzleGrid(context);
        grid.loadPuzzle(id);
        return grid;
    }

    /**
     * Joined with '/', the rows read CA}/A.O/TOE/. The cell holding the rebus BX shows '}', and
     * its text sits in the static answerValues at row 0, column 2. The '&' clue comes back as
     * &amp; from both readers, even though the .puz bytes hold a bare '&'.
     */
    private void assertImported(PuzzleGrid grid) {
        StringBuilder rows = new StringBuilder();
        for (char[] row : grid.getOriginalCells()) {
            rows.append(row).append('/');
        }
        assertEquals("CA}/A.O/TOE/", rows.toString());
        assertEquals("BX", PuzzleGrid.answerValues[0][2]);
        assertEquals('+', grid.getCircles()[2][0]);
        assertArrayEquals(new String[] {"Taxi", "Foot &amp; toe"}, grid.getAcrossClues());
        assertArrayEquals(new String[] {"Kitty", "Bird"}, grid.getDownClues());
    }

    /**
     * Header offsets follow the .puz layout: the file magic at 2, the version text at 0x18, width
     * and height 3 at 0x2C and 0x2D, and four clues at 0x2E. The byte at 0x32 is 4 when scrambled
     * and 0 otherwise.
     */
    private byte[] puz(boolean scrambled) throws Exception {
        byte[] header = new byte[0x34];
        System.arraycopy("ACROSS&DOWN\0".getBytes(StandardCharsets.ISO_8859_1), 0, header, 2, 12);
        System.arraycopy("1.3\0".getBytes(StandardCharsets.ISO_8859_1), 0, header, 0x18, 4);
        header[0x1E] = 0x34;
        header[0x1F] = 0x12;
        header[0x2C] = 3;
        header[0x2D] = 3;
        header[0x2E] = 4;
        header[0x32] = (byte) (scrambled ? 4 : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        out.write("CABA.OTOE----.----Title\0Author\0(c)\0Taxi\0Kitty\0Bird\0Foot & toe\0\0"
                .getBytes(StandardCharsets.ISO_8859_1));
        String[] names = {"GRBS", "RTBL", "GEXT"};
        // Byte 2 of GRBS and byte 6 of GEXT fall on row 0, column 2 and row 2, column 0 of the
        // 3-by-3 grid. These are the rebus cell and the circled cell that assertImported expects,
        // and RTBL supplies the text BX.
        byte[][] sections = {{0, 0, 1, 0, 0, 0, 0, 0, 0}, " 0:BX;".getBytes(StandardCharsets.ISO_8859_1),
                {0, 0, 0, 0, 0, 0, (byte) 0x80, 0, 0}};
        for (int i = 0; i < 3; i++) {
            out.write(names[i].getBytes(StandardCharsets.ISO_8859_1));
            // Each section's length goes in the low byte only, so its data must stay under 256
            // bytes. The next three bytes are left zero, and a zero byte closes the data.
            out.write(new byte[] {(byte) sections[i].length, 0, 0, 0});
            out.write(sections[i]);
            out.write(0);
        }
        return out.toByteArray();
    }

    @Test
    public void importsPuz() throws Exception {
        File file = folder.newFile("t.puz");
        Files.write(file.toPath(), puz(false));
        int id = PuzzleImporter.importPuz(file.getPath());
        PuzzleGrid grid = load(id);
        assertImported(grid);
        assertEquals("Title", grid.title);
        // For an unscrambled file, the expected checksum is computed from the imported letters,
        // with '}' in the rebus cell.
        assertEquals(PuzzleGrid.checksumOf("CA}A.OTOE"), PuzzleGrid.solutionChecksum);

        // A scrambled solution keeps the header's checksum; the next import takes the next id.
        Files.write(file.toPath(), puz(true));
        assertEquals(id + 1, PuzzleImporter.importPuz(file.getPath()));
        assertEquals("scrambled", load(id + 1).type);
        // Bytes 0x1E and 0x1F of the header, read low byte first, give 0x1234, which is 4660.
        assertEquals("4660", PuzzleGrid.solutionChecksum);
        // An empty file gives -1 instead of an id.
        assertEquals(-1, PuzzleImporter.importPuz(folder.newFile("empty.puz").getPath()));
    }

    @Test
    public void importsJpzPlainAndZipped() throws Exception {
        StringBuilder jpz = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><crossword-compiler-applet>"
                + "<rectangular-puzzle><metadata><title>Jay</title><creator>Me</creator></metadata>"
                + "<crossword><grid width=\"3\" height=\"3\">\n");
        String[] solutions = {"C", "A", "BX", "A", null, "O", "T", "O", "E"};
        // Cell i sits at x = i % 3 + 1 and y = i / 3 + 1. So i = 6 is x 1, y 3, the circled cell
        // at row 2, column 0, and the null at i = 4 makes the block.
        for (int i = 0; i < 9; i++) {
            jpz.append("<cell x=\"" + (i % 3 + 1) + "\" y=\"" + (i / 3 + 1) + "\" ")
                    .append(solutions[i] == null ? "type=\"block\"" : "solution=\"" + solutions[i] + "\"")
                    .append(i == 6 ? " background-shape=\"circle\"" : "").append("></cell>\n");
        }
        jpz.append("</grid>\n<clues><title><b>Across</b></title><clue number=\"1\">Taxi</clue>"
                + "<clue number=\"3\">Foot &amp; toe</clue></clues>\n<clues><title><b>Down</b></title>"
                + "<clue number=\"1\">Kitty</clue><clue number=\"2\">Bird</clue></clues>"
                + "</crossword></rectangular-puzzle></crossword-compiler-applet>");
        byte[] text = jpz.toString().getBytes(StandardCharsets.UTF_8);
        File plain = folder.newFile("plain.jpz");
        Files.write(plain.toPath(), text);
        PuzzleGrid grid = load(PuzzleImporter.importJpz(plain.getPath()));
        assertImported(grid);
        assertEquals("Jay", grid.title);

        File zipped = new File(folder.newFolder("z"), "jay.jpz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipped));
        zip.putNextEntry(new ZipEntry("jay.jpz"));
        zip.write(text);
        zip.close();
        // importJpz answers -2 for the zipped copy, while PuzzleStore.importPuzzleFile, given the
        // same file and Internet, reads it through to the same puzzle.
        assertEquals(-2, PuzzleImporter.importJpz(zipped.getPath()));
        assertImported(load(PuzzleStore.importPuzzleFile(zipped, "Internet")));
    }

    @Test
    public void downloadsPuzzleButNotPage() throws Exception {
        GameServer server = Fixtures.startServer();
        // Read after the server starts, so the URLs below point at it.
        String base = PuzzleGrid.serverUrl;
        try {
            PuzzleStore store = new PuzzleStore(context);
            PuzzleGrid grid = load(store.downloadPuzzle(base + "/files/sample.puz", context));
            // Row 2 of sample.puz spells TEN.
            assertEquals("TEN", new String(grid.getOriginalCells()[2]));
            // A page that is not a puzzle file makes download return -1.
            assertEquals(-1, store.download(base + "/user/import/", context));
        } finally {
            // Stopping the server in finally keeps a failed assertion from leaving it running into
            // other tests.
            server.stop();
        }
    }
}
