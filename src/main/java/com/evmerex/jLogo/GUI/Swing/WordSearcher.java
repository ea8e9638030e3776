/*
 * Finds, selects, replaces and underlines occurrences of a word in a Swing text component. Each
 * search reads the whole document text and lowercases both the text and the word when case is
 * ignored. Searches start from the caret: find selects a match, replace overwrites the current
 * selection, and replaceAll repeats the two until find returns -1. searchAll marks matches with a
 * painter of the class that removeAllHighlights looks for, so clearing touches only those marks.
 */
package com.evmerex.jLogo.GUI.Swing;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

class WordSearcher {
	boolean _ignoreCase; // whether case should be ignored when searching.
	boolean _liveSearch; // whether live searching should be performed.
	boolean _wrap; // whether to wrap at the end of the document when searching.

	/**
	 * The component whose document is searched, selected and edited.
	 */
	protected JTextComponent comp;
	protected Highlighter.HighlightPainter painter;
	
   public boolean getIgnoreCase() {
      return _ignoreCase;
   }
   public void setIgnoreCase(boolean ignoreCase) {
      _ignoreCase = ignoreCase;
   }
	
   public boolean getLiveSearch() {
      return _liveSearch;
   }
   public void setLiveSearch(boolean liveSearch) {
      _liveSearch = liveSearch;
   }

   public boolean getWrapSearch() {
      return _wrap;
   }
   public void setWrapSearch(boolean wrap) {
      _wrap = wrap;
   }

	/**
	 * Removes highlight marks.
	 */
	public void removeAllHighlights() {
		Highlighter highlighter = comp.getHighlighter();
		Highlighter.Highlight[] highlights = highlighter.getHighlights();

		for (int i = 0; i < highlights.length; i++) {
			Highlighter.Highlight h = highlights[i];

			// Matching on painter class leaves the selection highlight and any other marks in
			// place.
			if (h.getPainter() instanceof UnderlineHighlighter.MyHighlightPainter) {
				highlighter.removeHighlight(h);
			}
		}
	}

	/**
	 * Searches for and selects the next occurrence of the word.
	 */
	public int find(String word, boolean backward) {
		if ((word == null) || word.equals("")) return -1;

		Document doc = null;
		String document;
		try {
			doc = comp.getDocument();
			document = doc.getText(0, doc.getLength());
		} catch (BadLocationException ex) {
			return -1;
		}

		if (_ignoreCase) {
			word = word.toLowerCase();
			document = document.toLowerCase();
		}

		int start = comp.getCaretPosition();
		int i;

		// After a match is selected the caret sits at its end, so stepping back by length + 1
		// skips it: "ab" selected at 4..6 gives start 6 - 3 = 3, and lastIndexOf can then return 3
		// at most.
		if (backward) {
			if (start >= word.length()) {
				start -= word.length() + 1;
			} else if (_wrap) {
				start = document.length();
			}
			i = document.lastIndexOf(word, start);
		} else {
			// Starting at the caret, which is the end of any previous match, moves on to the next
			// match.
			i = document.indexOf(word, start);
		}

		// wrap around if not found yet
		if ((i == -1) && _wrap) {
			if (backward) {
				i = document.lastIndexOf(word, document.length());
			} else {
				i = document.indexOf(word, 0);
			}
		}

		if (i != -1) {
			comp.requestFocus();
			// Setting and then moving the caret selects the match and leaves the caret at its end
			// for the next search.
			comp.setCaretPosition(i);
			comp.moveCaretPosition(i + word.length());

			try {
				comp.scrollRectToVisible(comp.modelToView(i));
			} catch (BadLocationException ex) {
			}
		} else {
			Toolkit.getDefaultToolkit().beep();
		}

		return i;
	}

	/**
	 * Replaces the selection with the given text.
	 */
	public void replace(String replaceWord) {
		if (replaceWord != null) {
			comp.replaceSelection(replaceWord);
		}
	}

	/**
	 * Replaces all occurrences of the text in the comp.
	 */
	public void replaceAll(String findWord, String replaceWord) {
		int i = 0;
		boolean savedWrapState = _wrap;

		if ((findWord == null) || "".equals(findWord)) return;
		if (replaceWord == null) return;

		// Turning wrap off stops the loop after the last match instead of circling; the caret goes
		// to 0 only in this case, so otherwise replacement starts at the current caret.
		if (_wrap == true) {
			_wrap = false;
			comp.setCaretPosition(0);
		}

		while (i != -1) {
			i = find(findWord, false);

			if (i != -1) {
				replace(replaceWord);
			}
		}

		_wrap = savedWrapState;
	}

	/**
	 * Highlights all occurrences of the search term.
	 */
	public int searchAll(String word) {
		int firstOccurrence = -1;
		Highlighter highlighter = comp.getHighlighter();
		// Old marks are cleared even when live search is off, so turning it off removes them.
		removeAllHighlights();
		if (!_liveSearch) return -1;

		if ((word == null) || word.equals("")) return -1;

		Document doc = null;
		String document;
		try {
			doc = comp.getDocument();
			document = doc.getText(0, doc.getLength());
		} catch (BadLocationException ex) {
			return -1;
		}

		if (_ignoreCase) {
			word = word.toLowerCase();
			document = document.toLowerCase();
		}

		int matchStart = 0;
		int wordLength = word.length();
		int matchEnd;

		while ((matchStart = document.indexOf(word, matchStart)) != -1) {
			matchEnd = matchStart + wordLength;

			try {
				highlighter.addHighlight(matchStart, matchEnd, painter);
			} catch (BadLocationException ex) {
			}

			if (firstOccurrence == -1) {
				firstOccurrence = matchStart;
			}

			// Continuing from the match end gives non-overlapping marks: "aa" in "aaa" marks only
			// 0..2.
			matchStart = matchEnd;
		}

		return firstOccurrence;
	}

	/**
	 * Case-sensitive, live searching on and no wrapping.
	 */
	private final void initDefaults() {
		_ignoreCase = false;
		_liveSearch = true;
		_wrap = false;
	}

	public WordSearcher(JTextComponent comp) {
		initDefaults();
		this.comp = comp;
		painter = new UnderlineHighlighter.MyHighlightPainter(new Color(246, 200, 208), new Color(255, 0, 128));
	}
}
