/*
 * Pulls fields out of crossword markup by plain string searching rather than an XML parser. The
 * text sits in the public content field, and each getter builds its own TextMatcher over it (or
 * over a passed string), so calls share no state and may come in any order. The code treats
 * findEnd's result as the index just past a match and -1 as not found, then subtracts the closing
 * tag's length to reach the content's end. Getters with a try return "" on failure, the attribute
 * getters return "notfound", and several others have no catch and let substring or number parsing
 * errors escape.
 */
package app.core;

import com.lorvevel.CrosswordLib.PuzzleGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PuzzleParser {

	public String content;

	/**
	 * When true, getXwordElement and getTagContent print the caught exception's stack trace before
	 * returning "".
	 */
	boolean debug = false;
	
	public PuzzleParser(String s) {
		content=s;
	}
	
	/**
	 * Reports two or more commas; for example "1,2,x" has 2 and gives true, "1|2,3" has 1 and
	 * gives false.
	 */
	private boolean hasMultipleCommas(String s) {
		char[] chars = s.toCharArray();
		int i=0;
		for (char c : chars) {
			if(c == ',') {
				i++;
			}
		}
		return i>1;
	}
	
	/**
	 * Only "solution>" is searched for, so any opening prefix works, but the closing must be
	 * "</xword:solution>"; with no catch, a missing tag gives -1 and substring throws.
	 */
	public String getSolution() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("solution>");
		int end = tm.findEnd("</xword:solution>");
		String solution = content.substring(start, end-("</xword:solution>".length()));
		return solution;
	}
	
	/**
	 * Example: for "<xword:type>grid</xword:type>" start is 12, just past the opening, and end is
	 * 29, so substring(12, 29-13) yields "grid".
	 */
	public String getType() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:type>");
			int end = tm.findEnd("</xword:type>");
			String type = content.substring(start, end-("</xword:type>".length()));
			return type;	
		} catch (Exception e) {
			return "";
		}

	}
	
	/**
	 * Returns the text between the first auth=" and the next double quote; the second matcher
	 * searches from the value's start so the opening quote is not found again, and either miss
	 * gives "notfound".
	 */
	public String getAuth() {
		Pattern p1 = Pattern.compile("auth=\"");
		Pattern p2 = Pattern.compile("\""); 
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	/**
	 * Same first-match lookup as getAuth; auth=" does not occur inside auth_signup_url=", so the
	 * two keys do not collide.
	 */
	public String getAuthSignupUrl() {
		Pattern p1 = Pattern.compile("auth_signup_url=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	public String getFavicon() {
		Pattern p1 = Pattern.compile("favicon=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	public String getFrequency() {
		Pattern p1 = Pattern.compile("frequency=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	/**
	 * The pattern also matches the tail of any longer attribute ending in pid, so the first such
	 * attribute in content wins.
	 */
	public String getPid() {
		Pattern p1 = Pattern.compile("pid=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	public String getStyle() {
		Pattern p1 = Pattern.compile("style=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			if(m2.find(start)) {
				int end = m2.start();
				return content.substring(start, end);
			} else {
				return "notfound";
			}
		} else {
			return "notfound";
		}
	}
	
	/**
	 * Returns everything after the first quote directly followed by ">", or "notfound" if that
	 * pair never occurs.
	 */
	public String getBodyAfterTag() {
		Pattern p1 = Pattern.compile("\">");
		Matcher m1 = p1.matcher(content);
		if(m1.find()) {
			int start = m1.end();
			return content.substring(start);
		} else {
			return "notfound";
		}
	}
	
	/**
	 * Callers pass the bare name, e.g. "notes": the opening is found as "notes>" and the closing
	 * as "</xword:notes>", whose length s.length()+9 (eight for "</xword:" plus one for ">") is
	 * taken off the end index.
	 */
	public String getXwordElement(String s) {
		try {
			String tag = "</xword:"+s+">";
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd(s+">");
			int end = tm.findEnd(tag);
			String ret = content.substring(start, end-(s.length()+9));
			return ret;	
		} catch (Exception e) {
			if(debug)
				e.printStackTrace();
			return "";
		}
		

	}
	
	/**
	 * Returns the part of s after the first occurrence of in; if in is absent, start is -1,
	 * substring throws, and "" comes back.
	 */
	public String getTextAfter(String in, String s) {
		try {
			TextMatcher tm = new TextMatcher(s);
			int start = tm.findEnd(in);
			String ret = s.substring(start, tm.getText().length());
			return ret;
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Works like getXwordElement without the namespace: the closing tag is "</s>", three
	 * characters longer than s.
	 */
	public String getElementContent(String s) {
		try {
			String tag = "</"+s+">";
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd(s+">");
			int end = tm.findEnd(tag);
			String ret = content.substring(start, end-(s.length()+3));
			return ret;	
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * The 6 subtracted is the length of "</span"; for "<clue number=\"4\"><span>Owl</span>" the
	 * result is "Owl". No catch, so a clue without a span throws.
	 */
	public String getSpanText(String st) {
		TextMatcher tm = new TextMatcher(st);
		int start = tm.findEnd("span>");
		int end = tm.findEnd("</span");
		return st.substring(start, end-6);
	}
	
	/**
	 * findEndFrom searches from the value's start and end-1 drops the closing quote; ("number",
	 * "<clue number=\"12\">") gives "12", and any failure gives "".
	 */
	public String getAttributeValue(String s, String s0) {
		try {
			TextMatcher tm = new TextMatcher(s0);
			int start = tm.findEnd(s+"=\"");
			int end = tm.findEndFrom("\"", start);
			return s0.substring(start, end-1);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Finds the opening as tag+">" and removes the full closing tag's length from the end index,
	 * the same result getElementContent produces.
	 */
	public String getTagContent(String tag) {
		try {
			String tag0 = "</"+tag+">";
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd(tag+">");
			int end = tm.findEnd(tag0);
			return content.substring(start, end-tag0.length());
		} catch (Exception e) {
			if(debug)
				e.printStackTrace();
			return "";
		}

		
	}
	
	/**
	 * Keeps the leading space: tag "grid" on "<grid w=\"5\">" gives " w=\"5\"". No catch, so a
	 * missing tag throws.
	 */
	public String getTagAttributes(String tag) {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<"+tag);
		int end = tm.findEndFrom(">",start);
		return content.substring(start,end-1);
	}
	
	/**
	 * Splits content at pipes, but a pipe followed by seven or more characters that hold fewer
	 * than two commas is passed over for the next pipe, which is not checked again, so the
	 * passed-over pipe stays inside the segment. Example: "A,1,2|B,3,4" has only five characters
	 * after the pipe, so it splits into "A,1,2" and "B,3,4". With no pipe, content is the only
	 * element; empty content gives one empty string.
	 */
	public ArrayList splitPipes() {
		ArrayList strings = new ArrayList();
		Pattern p = Pattern.compile("\\|");
		Matcher m = p.matcher(content);
		int lastIndex = 0;
		int index = 0;
		while(index!=-1) {
			boolean b = m.find(index);
			if(b) {
				if(content.length()-m.end()>6) {
					String s0 = content.substring(m.end(),m.end()+7);
					// a pipe not followed by at least two commas is not a separator
					if(!hasMultipleCommas(s0)) {
						b = m.find(m.end());
					}
				}
			}
			if(b) {
				lastIndex=m.end();
				// lastIndex-1 is the pipe itself, so the separator is left out and the next
				// segment starts right after it.
				strings.add(content.substring(index,lastIndex-1));
				index=lastIndex;
			} else
				index=-1;
		}
		// The text after the last separator is appended unconditionally, even when it is empty.
		strings.add(content.substring(lastIndex,content.length()));
		return strings;
	}
	
	/**
	 * Splits at every pipe but keeps only text before each one: "a|b|c" gives "a" and "b" and
	 * drops "c". Without any pipe, non-empty content is the single element and empty content gives
	 * an empty list.
	 */
	public ArrayList splitPipeSegments() {
		ArrayList actions = new ArrayList();
		Pattern pattern = Pattern.compile("\\|");
		Matcher matcher = pattern.matcher(content);
		int lastEnd = 0;
		boolean found = true;
		while (found) {
			found = matcher.find(lastEnd);
			if (found) {
				int end = matcher.end();
				actions.add(content.substring(lastEnd, end - 1));
				lastEnd = end;
			} else {
				if (actions.size() == 0 && content.length() > 0) {
					actions.add(content);
				}
			}
		}
		return actions;
	}
	
	/**
	 * Each item is the text from after "<xword:url " to the next "</xword:url>", so it still
	 * carries the opening tag's attributes and ">": "<xword:url t=\"x\">u</xword:url>" gives
	 * "t=\"x\">u". Scanning stops at the first opening with no closing after it.
	 */
	public ArrayList getUrls() {
		ArrayList urls = new ArrayList();
		Pattern p1 = Pattern.compile("<xword:url ");
		Pattern p2 = Pattern.compile("</xword:url>");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		int start = 0;
		while(start!=-1) {
			boolean b = m1.find(start);
			if(b) {
				int end1 = m1.end();
				boolean b2 = m2.find(end1);
				if(b2) {
					int end2 = m2.start();
					String url = content.substring(end1, end2);
					urls.add(url);
					start = m2.end();
				} else {
					start = -1;
				}
			} else {
				start = -1;
			}
		}
		return urls;
	}
	
	/**
	 * Cuts the region from "<b>Across</b>" to the next "</clues>" (end-8 drops that tag), then
	 * repeatedly takes the first clue: start0-5 backs up to "<clue" and start-7 to the start of
	 * "</clue>", so each piece is the opening tag plus its text. The number attribute is the key;
	 * the value is the text after the first ">", or the span text when the clue holds "</span>". A
	 * clue without a number makes Integer.valueOf throw NumberFormatException.
	 */
	public HashMap getAcrossClues() {
		HashMap clues = new HashMap();
		String s0 = PuzzleGrid.normalizeText(content);
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<b>Across</b>");
		int end = tm.findEndFrom("</clues>",start);
		String acrossClues = s0.substring(start, end-8);
		while(start!=-1) {
			String s = acrossClues;
			TextMatcher tm0 = new TextMatcher(s);
			// start doubles as the loop flag: -1 here, when no "</clue>" remains, ends the loop.
			start = tm0.findEnd("</clue>");
			int start0 = tm0.findEnd("<clue");
			if(start!=-1) {
				String clue = acrossClues.substring(start0-5, start-7);
				if(!clue.contains("</span>")) {
					clues.put(Integer.valueOf(getAttributeValue("number",clue)), getTextAfter(">",clue));
					// Dropping everything through this clue's closing tag lets the next pass find
					// the following clue.
					acrossClues = acrossClues.substring(start);
				} else {
					clues.put(Integer.valueOf(getAttributeValue("number",clue)), this.getSpanText(clue));
					acrossClues = acrossClues.substring(start);
				}
			} else {
				start = -1;
			}
		}
		return clues;
	}
	
	public String getAuthor() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:author>");
			int end = tm.findEnd("</xword:author>");
			String ret = content.substring(start,end-15);
			return ret;	
		} catch (Exception e) {
			return "";
		}

	}
	
	/**
	 * Takes the text after the first "<cell " up to near "</grid>", then repeatedly cuts off
	 * everything through each "</cell>" except its final ">" (start-1) and adds that piece,
	 * stopping when no "</cell>" remains. No catch, so a missing grid throws.
	 */
	public ArrayList getCells() {
		ArrayList cells = new ArrayList();
		String s = content;
		TextMatcher tm = new TextMatcher(s);
		int start = tm.findEnd("<cell ");
		int end = tm.findEnd("</grid>");
		String cellssub = s.substring(start, end-6);
		while(start!=-1) {
			s = cellssub;
			tm = new TextMatcher(s);
			start = tm.findEnd("</cell>");
			if(start!=-1) {
				String cell = cellssub.substring(0, start-1);
				cells.add(cell);
				cellssub = cellssub.substring(start);
			} else {
				start = -1;
			}
		}
		return cells;
	}
	
	public String getCircles() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:circles>");
			int end = tm.findEnd("</xword:circles>");
			String ret = content.substring(start, end-16);
			return ret;
		} catch (Exception e) {
			return "";
		}

	}
	
	public String getCluesAcross() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:clues_across>");
		int end = tm.findEnd("</xword:clues_across>");
		String ret = content.substring(start, end-21);
		return ret;
	}
	
	public String getCluesDown() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:clues_down>");
		int end = tm.findEnd("</xword:clues_down>");
		String ret = content.substring(start, end-19);
		return ret;
	}
	
	public String getCopyright() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:copyright>");
			int end = tm.findEnd("</xword:copyright>");
			String ret = content.substring(start, end-18);
			return ret;
		} catch (Exception e) {
			return "";
		}
	}
	
	public String getCreatedAt() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:created_at>");
			int end = tm.findEnd("</xword:created_at>");
			String ret = content.substring(start, end-19);
			return ret;	
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Same walk as getAcrossClues, starting at "<b>Down</b>" and reading content directly without
	 * normalizeText.
	 */
	public HashMap getDownClues() {
		HashMap clues = new HashMap();
		String s = content;
		TextMatcher tm = new TextMatcher(s);
		int start = tm.findEnd("<b>Down</b>");
		int end = tm.findEndFrom("</clues>",start);
		String downClues = s.substring(start, end-8);
		while(start!=-1) {
			s = downClues;
			tm = new TextMatcher(s);
			start = tm.findEnd("</clue>");
			int start0 = tm.findEnd("<clue");
			if(start!=-1) {
				String clue = downClues.substring(start0-5, start-7);
				if(!clue.contains("</span>")) {
					clues.put(Integer.valueOf(getAttributeValue("number",clue)), getTextAfter(">",clue));
					downClues = downClues.substring(start);
				} else {
					clues.put(Integer.valueOf(getAttributeValue("number",clue)), this.getSpanText(clue));
					downClues = downClues.substring(start);
				}
			} else {
				start = -1;
			}
		}
		return clues;
	}
	
	/**
	 * Accepts any opening ending in "error>"; the 8 subtracted is the length of "</error>".
	 */
	public String getError() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("error>");
			int end = tm.findEnd("</error>");
			String ret = content.substring(start, end-8);
			return ret;	
		} catch (Exception e) {
			return "";
		}

	}
	
	public String getFilledIn() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("filledin>");
		int end = tm.findEnd("</xword:filledin>");
		String ret = content.substring(start, end-17);
		return ret;
	}
	
	/**
	 * Parses the text as an int with no catch, so a missing tag or non-numeric value throws.
	 */
	public int getId() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:id>");
		int end = tm.findEnd("</xword:id>");
		String ret = content.substring(start, end-11);
		return Integer.valueOf(ret);
	}
	
	public String getLeaderboard() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("leaderboard>");
			int end = tm.findEnd("</xword:leaderboard>");
			// level is the length of the closing tag actually found: 20 for
			// "</xword:leaderboard>", or 14 for "</leaderboard>" when the namespaced one is
			// absent; the opening is matched as "leaderboard>" so both forms work.
			int level = 20;
			if(end==-1) {
				end = tm.findEnd("</leaderboard>");
				level = 14;
			}
			String ret = content.substring(start,end-level);
			return ret;	
		} catch (Exception e) {
			return "";
		}

	}
	
	/**
	 * Accepts any opening ending in "message>", while getMessage needs "<message>" exactly; both
	 * end at "</message>".
	 */
	public String getMessageBody() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("message>");
			int end = tm.findEnd("</message>");
			String ret = content.substring(start, end-10);
			return ret;	
		} catch (Exception e) {
			return "";
		}

	}
	
	public String getMultichars() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:multichars>");
		int end = tm.findEnd("</xword:multichars>");
		String ret = content.substring(start, end-19);
		return ret;	
	}
	
	public String getName() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:name>");
			int end = tm.findEnd("</xword:name>");
			String ret = content.substring(start, end-13);
			return ret;
		} catch (Exception e) {
			return "";
		}

	}
	
	public String getNotes() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<xword:notes>");
			int end = tm.findEnd("</xword:notes>");
			String ret = content.substring(start, end-14);
			return ret;	
		} catch (Exception e) {
			return "";
		}

	}
	
	/**
	 * Gathers every id value in order, resuming after each closing quote; the leading space in the
	 * pattern keeps attributes such as pid or puzzle_link_id from matching.
	 */
	public ArrayList getIds() {
		ArrayList list = new ArrayList();
		Pattern p1 = Pattern.compile(" id=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		int start = 0;
		while(start!=-1) {
			boolean b1 = m1.find(start);
			if(b1) {
				int start1 = m1.end();
				boolean b2 = m2.find(start1);
				if(b2) {
					int end = m2.start();
					String id = content.substring(start1, end);
					list.add(id);
					start = m2.end();
				} else {
					start = -1;
				}
			} else {
				start = -1;
			}
		}
		return list;
	}
	
	/**
	 * Gathers each puzzle_link_id value in order, resuming the search after the quote that ended
	 * the previous one.
	 */
	public ArrayList getPuzzleLinkIds() {
		ArrayList list = new ArrayList();
		Pattern p1 = Pattern.compile("puzzle_link_id=\"");
		Pattern p2 = Pattern.compile("\"");
		Matcher m1 = p1.matcher(content);
		Matcher m2 = p2.matcher(content);
		int start = 0;
		while(start!=-1) {
			boolean b1 = m1.find(start);
			if(b1) {
				int start1 = m1.end();
				boolean b2 = m2.find(start1);
				if(b2) {
					int end = m2.start();
					String id = content.substring(start1, end);
					list.add(id);
					start = m2.end();
				} else {
					start = -1;
				}
			} else {
				start = -1;
			}
		}
		return list;
	}
	
	public String getMessage() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("<message>");
			int end = tm.findEnd("</message>");
			String ret = content.substring(start, end-10);
			return ret;	
		} catch (Exception e) {
			return "";
		}
	}

	public String getResult() {
		try {
			TextMatcher tm = new TextMatcher(content);
			int start = tm.findEnd("result>");
			int end = tm.findEnd("</result>");
			String ret = content.substring(start, end-9);
			return ret;	
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Both size getters parse an int with no catch, so a missing tag or non-numeric value throws.
	 */
	public int getSizeAcross() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:size-across>");
		int end = tm.findEnd("</xword:size-across>");
		String ret = content.substring(start, end-20);
		return Integer.valueOf(ret);
	}

	public int getSizeDown() {
		TextMatcher tm = new TextMatcher(content);
		int start = tm.findEnd("<xword:size-down>");
		int end = tm.findEnd("</xword:size-down>");
		String ret = content.substring(start, end-18);
		return Integer.valueOf(ret);
	}
	
}
