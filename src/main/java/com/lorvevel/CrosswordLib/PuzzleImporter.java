package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.core.DebugLog;
import app.core.PuzzleDatabase;
import app.core.PuzzleParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads puzzle files and stores each as a PUZZLES row: .puz is the Across Lite binary format, .jpz
 * the Crossword Compiler XML (read with PuzzleParser). new PuzzleImporter(context) sets the context
 * the static import methods open the database with. They return the new row id, -1 on failure, and
 * importJpz returns -2 for a zipped .jpz, which the caller unzips (ZipUtils.unzip) and imports again.
 */
public class PuzzleImporter {

    static Context context;

    /** Imported puzzles get ids from here up, above the ids the server gives its puzzles. */
    static final int FIRST_IMPORT_ID = 1000000000;

    public PuzzleImporter(Context context) {
        PuzzleImporter.context = context;
    }

    public static int importPuz(String path) {
        return importPuz(path, "Imported");
    }

    public static int importJpz(String path) {
        return importJpz(path, "Imported");
    }

    static int importPuz(String path, String provider) {
        try {
            return readPuz(readFile(path), provider);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    static int importJpz(String path, String provider) {
        try {
            byte[] data = readFile(path);
            // A zipped .jpz starts with the zip signature "PK".
            if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
                return -2;
            }
            return readJpz(new String(data, StandardCharsets.UTF_8), provider);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        int read = 0;
        while (read < data.length) {
            int n = in.read(data, read, data.length - read);
            if (n == -1) {
                break;
            }
            read += n;
        }
        in.close();
        return data;
    }

    private static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }

    /**
     * Across Lite .puz: a header of 0x34 bytes with "ACROSS&DOWN" at 2, the checksum of the
     * unscrambled solution at 0x1E, width and height at 0x2C/0x2D, the clue count at 0x2E and the
     * scrambled flag at 0x32; then the solution and the player's grid (one byte per cell, row by
     * row, '.' black, '-' empty), the NUL-ended strings title, author, copyright, the clues (across
     * before down at each number) and notes; then extra sections (name, length, checksum, data,
     * NUL): GRBS (cell -> rebus key + 1), RTBL ("nn:TEXT;" per key), GEXT (0x80 = circled).
     */
    static int readPuz(byte[] data, String provider) {
        byte[] magic = "ACROSS&DOWN\0".getBytes(StandardCharsets.ISO_8859_1);
        int base = -1;
        for (int i = 2; i + magic.length <= data.length && base < 0; i++) {
            int j = 0;
            while (j < magic.length && data[i + j] == magic[j]) {
                j++;
            }
            if (j == magic.length) {
                base = i - 2;
            }
        }
        if (base < 0 || data.length < base + 0x34) {
            return -1;
        }
        // Version 2.0 files hold their strings in UTF-8, older ones in ISO-8859-1.
        Charset charset = data[base + 0x18] >= '2' ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
        int width = data[base + 0x2C] & 0xff;
        int height = data[base + 0x2D] & 0xff;
        int clueCount = readShort(data, base + 0x2E);
        boolean scrambled = readShort(data, base + 0x32) != 0;
        int cells = width * height;
        int pos = base + 0x34;
        String solution = new String(data, pos, cells, StandardCharsets.ISO_8859_1);
        // The player's grid is passed over: an imported puzzle starts empty.
        pos += 2 * cells;

        String[] strings = new String[clueCount + 4];
        for (int i = 0; i < strings.length; i++) {
            int end = pos;
            while (end < data.length && data[end] != 0) {
                end++;
            }
            strings[i] = new String(data, pos, end - pos, charset);
            pos = end + 1;
        }

        String[] rebus = new String[cells];
        boolean[] circles = new boolean[cells];
        byte[] rebusKeys = null;
        HashMap<Integer, String> rebusTable = new HashMap<>();
        while (pos + 8 <= data.length) {
            String name = new String(data, pos, 4, StandardCharsets.ISO_8859_1);
            int length = readShort(data, pos + 4);
            int start = pos + 8;
            if (start + length > data.length) {
                break;
            }
            if (name.equals("GRBS") && length == cells) {
                rebusKeys = new byte[cells];
                System.arraycopy(data, start, rebusKeys, 0, cells);
            } else if (name.equals("RTBL")) {
                for (String entry : new String(data, start, length, charset).split(";")) {
                    String[] keyAndText = entry.split(":", 2);
                    if (keyAndText.length == 2) {
                        rebusTable.put(Integer.valueOf(keyAndText[0].trim()), keyAndText[1]);
                    }
                }
            } else if (name.equals("GEXT") && length == cells) {
                for (int i = 0; i < cells; i++) {
                    circles[i] = (data[start + i] & 0x80) != 0;
                }
            }
            pos = start + length + 1;
        }
        if (rebusKeys != null) {
            for (int i = 0; i < cells; i++) {
                if (rebusKeys[i] != 0) {
                    rebus[i] = rebusTable.get((rebusKeys[i] & 0xff) - 1);
                }
            }
        }

        // The clues come in number order, across before down, so they are dealt out to the
        // numbers that the grid's blocks give. They are plain text, kept as HTML.
        HashMap<Integer, String> across = new HashMap<>();
        HashMap<Integer, String> down = new HashMap<>();
        int clue = 2;
        int number = 0;
        for (int i = 0; i < cells; i++) {
            boolean startsAcross = PuzzleGrid.startsAcross(solution, width, i);
            boolean startsDown = PuzzleGrid.startsDown(solution, width, i);
            if (startsAcross || startsDown) {
                number++;
            }
            if (startsAcross && clue < clueCount + 2) {
                across.put(number, TextUtils.htmlEncode(strings[++clue]));
            }
            if (startsDown && clue < clueCount + 2) {
                down.put(number, TextUtils.htmlEncode(strings[++clue]));
            }
        }
        // Of a scrambled solution only the checksum the header keeps is known.
        String checkSum = scrambled ? String.valueOf(readShort(data, base + 0x1E)) : null;
        return storePuzzle(width, height, solution, rebus, circles, strings[0], strings[1],
                strings[2], strings[clueCount + 3], across, down, scrambled, checkSum, provider);
    }

    /**
     * Crossword Compiler .jpz: &lt;grid width height&gt; with a &lt;cell x y solution number
     * type="block" background-shape="circle"&gt; per square (x and y from 1), the clue lists
     * under &lt;b&gt;Across&lt;/b&gt; and &lt;b&gt;Down&lt;/b&gt;, and title, creator,
     * copyright and description in the metadata.
     */
    static int readJpz(String content, String provider) {
        PuzzleParser parser = new PuzzleParser(content);
        String gridAttributes = parser.getTagAttributes("grid");
        int width = Integer.parseInt(parser.getAttributeValue("width", gridAttributes));
        int height = Integer.parseInt(parser.getAttributeValue("height", gridAttributes));
        char[] solution = new char[width * height];
        java.util.Arrays.fill(solution, '.');
        String[] rebus = new String[width * height];
        boolean[] circles = new boolean[width * height];
        for (Object cellObject : parser.getCells()) {
            String cell = (String) cellObject;
            int index = (Integer.parseInt(parser.getAttributeValue("y", cell)) - 1) * width
                    + Integer.parseInt(parser.getAttributeValue("x", cell)) - 1;
            String letters = parser.getAttributeValue("solution", cell).toUpperCase();
            if (parser.getAttributeValue("type", cell).length() > 0 || letters.length() == 0) {
                continue;
            }
            solution[index] = letters.charAt(0);
            if (letters.length() > 1) {
                rebus[index] = letters;
            }
            circles[index] = parser.getAttributeValue("background-shape", cell).equals("circle");
        }
        String grid = new String(solution);
        // getCells reads only cells closed by </cell>: a grid without them is not read.
        if (grid.replace(".", "").isEmpty()) {
            return -1;
        }
        return storePuzzle(width, height, grid, rebus, circles,
                parser.getTagContent("title"), parser.getTagContent("creator"),
                parser.getTagContent("copyright"), parser.getTagContent("description"),
                parser.getAcrossClues(), parser.getDownClues(), false, null, provider);
    }

    /**
     * Stores a read puzzle as a PUZZLES row in the encoding of PuzzleGrid's class comment and
     * returns its id: the first free one from FIRST_IMPORT_ID up. solution holds W*H letters
     * row by row with '.' for blocks; rebus and circles are per cell; across and down map clue
     * numbers to texts. A null checkSum is worked out from the solution.
     */
    static int storePuzzle(int width, int height, String solution, String[] rebus,
            boolean[] circles, String title, String author, String copyright, String notes,
            Map across, Map down, boolean scrambled, String checkSum, String provider) {
        StringBuilder answers = new StringBuilder();
        StringBuilder multipleChars = new StringBuilder();
        StringBuilder circled = new StringBuilder();
        StringBuilder acrossClues = new StringBuilder();
        StringBuilder downClues = new StringBuilder();
        int number = 0;
        for (int i = 0; i < width * height; i++) {
            if (rebus[i] != null) {
                answers.append('}');
                multipleChars.append(multipleChars.length() > 0 ? "," : "").append(rebus[i]);
            } else {
                answers.append(solution.charAt(i));
            }
            circled.append(circles[i] ? '+' : '-');
            boolean startsAcross = PuzzleGrid.startsAcross(solution, width, i);
            boolean startsDown = PuzzleGrid.startsDown(solution, width, i);
            if (startsAcross || startsDown) {
                number++;
            }
            if (startsAcross) {
                acrossClues.append(acrossClues.length() > 0 ? "\n" : "").append(clueText(across.get(number)));
            }
            if (startsDown) {
                downClues.append(downClues.length() > 0 ? "\n" : "").append(clueText(down.get(number)));
            }
        }
        String grid = answers.toString();
        if (checkSum == null) {
            checkSum = PuzzleGrid.checksumOf(grid);
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        PuzzleDatabase db = new PuzzleDatabase(context);
        db.open();
        int id = FIRST_IMPORT_ID;
        Cursor cursor = db.getPuzzle(id);
        while (cursor.getCount() > 0) {
            cursor.close();
            cursor = db.getPuzzle(++id);
        }
        cursor.close();
        long row = db.insertPuzzleWithNotes(id, 0, "", grid, grid.replaceAll("[^.]", "-"), author,
                title, copyright, now, now, width, height, acrossClues.toString(),
                downClues.toString(), provider, scrambled ? "scrambled" : "normal",
                multipleChars.toString(), notes, circled.toString(), checkSum, 0);
        db.close();
        DebugLog.log("import", title + " -> " + row);
        return row == id ? id : -1;
    }

    // One line per clue, as ACROSS_CLUES and DOWN_CLUES keep them.
    private static String clueText(Object clue) {
        return clue == null ? "" : PuzzleGrid.normalizeText(clue.toString());
    }
}
