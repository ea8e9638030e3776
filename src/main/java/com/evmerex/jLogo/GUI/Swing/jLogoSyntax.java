/*
 * Recolours the Logo source in the document after every edit. insertString and remove first update
 * the text, then recolour each line the edit touched. For each such line, the text is reset to
 * normal, everything from the first ';' to the end of the line becomes a comment, and the rest is
 * scanned for tokens. A '[' colours the list up to its ']'. Other words split on delimiters are
 * coloured as primitives, ':' variables or '"' words. The other helpers build indent-matched
 * braces, search for tokens at line edges and convert text to HTML.
 */
package com.evmerex.jLogo.GUI.Swing;

import com.evmerex.jLogo.Brain.EspaceDeTravailjLogo;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 *  Cette classe est la surcharge du DefaultStyledDocument
 *  qui apporte une coloration syntaxique aux documents :
 *  primitives, variables (:x), mots ("x), listes ([ ]) et commentaires (;).
 */


public class jLogoSyntax extends DefaultStyledDocument implements EspaceDeTravailjLogo {
	    /**
	     * Set to this document in the constructor, so every highlighting call applies to the
	     * document's own text.
	     */
	    private DefaultStyledDocument doc;
	    private Element rootElement;

	    private boolean multiLineComment;
	    private MutableAttributeSet normal;
	    private MutableAttributeSet keyword;
	    private MutableAttributeSet comment;
	    private MutableAttributeSet phrase;
	    private MutableAttributeSet chaine;
	    private MutableAttributeSet variable;

	    /**
	     * The superclass runs first so that the line elements already reflect the edit before
	     * recolouring.
	     */
	    public void insertString (int offset, String str, AttributeSet a) throws BadLocationException {
		super.insertString(offset, str, a);

		processChangedLines(offset, str.length());
	    }

	    public void remove (int offset, int length) throws BadLocationException {
		super.remove(offset, length);
		// A removal leaves the joined text on one line, so a length of zero recolours only the
		// line that holds the offset.
		processChangedLines(offset, 0);
	    }

	    private final void processChangedLines(int offset, int length) throws BadLocationException {
		String content = doc.getText(0, doc.getLength());

		/*
		 *  The lines affected by the insert or remove
		 */
		int startLine = rootElement.getElementIndex(offset);
		// For an insertion, offset + length reaches past the inserted text, so every line of
		// pasted multi-line text is recoloured.
		int endLine = rootElement.getElementIndex(offset + length);

		for (int i = startLine; i <= endLine; i ++) {
			applyHighlighting(content, i);
		}
	    }

	    /*
	     *  Parse the line to determine the appropriate highlighting
	     */
	    private final void applyHighlighting (String content, int line) throws BadLocationException {
		int startOffset = rootElement.getElement(line).getStartOffset();
		// The element end includes the newline. On the last line, Swing's implicit trailing
		// newline makes this equal to the document length, and the clamp below pulls it back to
		// the final character.
		int endOffset = rootElement.getElement(line).getEndOffset() - 1;

		int lineLength = endOffset - startOffset;
		int contentLength = content.length() ;
		if ( endOffset >= contentLength )
			endOffset = contentLength -1 ;

		doc.setCharacterAttributes(startOffset, lineLength, normal, true);

		// The search starts at the line start but may find a ';' on a later line, hence the end
		// check. Example: for "avance :x ; hi" plus a newline at offset 0, the ';' at 10 colours
		// 10..14 as a comment, and tokens are then scanned only in 0..9.
		int CommentStart = content.indexOf(getSingleLineDelimiter(), startOffset);
		if ((CommentStart > -1) && (CommentStart <= endOffset)) {
			doc.setCharacterAttributes(CommentStart, endOffset - CommentStart + 1, comment, false);
			endOffset = CommentStart - 1 ;
		}

		checkForTokens(content, startOffset, endOffset) ;
	    }

	    /**
	     *  Parse the line for tokens to highlight
	     */
	    private final void checkForTokens (String content, int start, int end) {
	    while ( start <= end ) {
		    // Skips delimiters. Returning once start reaches end keeps substring inside the line
		    // when the line ends in spaces.
		    while (isDelimiter(content.substring(start, start+1))) {
			if (start >= end)
				return;
			start++;
		    }
		    // Une liste [ ... ] est colorée d'un bloc
		    if ( "[".equals(content.substring(start, start+1)) ) {
			    start = getPhraseToken(content, start, end) ;
		    } else {
			    start = getOtherToken(content, start, end) ;
		    }
	    }
	    }

	    /**
	     * Colours from '[' to the first ']' after it, or to the scan end if there is none, so
	     * nested lists stop at the inner ']'. Returns the index just past that point.
	     */
	    private final int getPhraseToken(String content, int startOffset, int end) {
		int offset = content.indexOf("]", startOffset + 1) ;
		if ( offset < 0 || offset > end )
			offset = end ;
		doc.setCharacterAttributes(startOffset, offset - startOffset +1 , phrase, false);
		return offset +1 ;
	    }

	    /**
	     * Extends the word to the next delimiter or the scan end, then tests keyword first, then a
	     * leading ':' (variable), then a leading '"' (word). Returns the index after the
	     * delimiter. In the example, "avance" stops at the space at 6 and scanning resumes at 7;
	     * ":x" stops at 10 and returns 11, which ends the loop.
	     */
	    private final int getOtherToken(String content, int startOffset, int end) {
		int endOffset = startOffset + 1;

		while (endOffset <= end) {
		    if (isDelimiter(content.substring(endOffset, endOffset + 1)))
			break;
		    endOffset++;
		}
		String word = content.substring(startOffset, endOffset);
		if (isKeyword(word))
			doc.setCharacterAttributes(startOffset, endOffset - startOffset, keyword, false);
		else if ( word.charAt(0) == ':' )
			doc.setCharacterAttributes(startOffset, endOffset - startOffset, variable, false);
		else if ( word.charAt(0) == '"' )
			doc.setCharacterAttributes(startOffset, endOffset - startOffset, chaine, false);

		return endOffset+1 ;
	    }

	    /**
	     * Finds the next occurrence of the token whose trimmed line starts or ends with it,
	     * recursing past occurrences in the middle of a line.
	     */
	    private final int indexOf (String content, String token, int startOffset) {
		int result = content.indexOf(token, startOffset);
		if (result != -1) {
			String line = getLine(content, result).trim();
			if (line.startsWith(token) || line.endsWith(token))
				return result;
			else
				return indexOf(content, token, result + 1);
		}
		return result;
	    }

	    /**
	     * Applies the same rule as indexOf, searching backwards.
	     */
	    private final int lastIndexOf (String content, String token, int startOffset) {
		int result = content.lastIndexOf(token, startOffset);
		if (result != -1) {
			String line = getLine(content, result).trim();
			if (line.startsWith(token) || line.endsWith(token))
				return result;
			else
				return lastIndexOf(content, token, result - 1);
		}
		return result;
	    }

	    /**
	     *  Returns the text of the line containing the given offset
	     */
	    private final String getLine (String content, int offset) {
		int line = rootElement.getElementIndex(offset);
		Element lineElement = rootElement.getElement(line);
		int start = lineElement.getStartOffset();
		int end = lineElement.getEndOffset() - 1;
		return content.substring(start, end);
	    }


	    /**
	     * Whitespace and the operator characters split words. '[', ':' and '"' are not delimiters,
	     * so they stay at the front of a token.
	     */
	    protected boolean isDelimiter (String character) {
		String operands = "()+-/%<=>^";

		if (Character.isWhitespace(character.charAt(0)) || operands.indexOf(character) != -1)
			return true;
		else
			return false;
	    }

	    /**
	     *  Tells whether the character is a quote delimiter ([ or ")
	     */
	    protected boolean isQuoteDelimiter (String character) {
	    	String quoteDelimiters = "[\"";

		if (quoteDelimiters.indexOf(character) < 0)
			return false;
		return true;
	    }

	    protected boolean isKeyword (String token) {
		// A word counts as a keyword only if the shared primitive table
		// EspaceDeTravailjLogo.__lesPrimitives has it.
		return EspaceDeTravailjLogo.__lesPrimitives.hasMot(token);
	    }

	    protected String getSingleLineDelimiter() {
		return ";";
	    }


	    protected String getEscapeString (String character) {
		return "\\" + character;
	    }


	    /**
	     * Copies the leading spaces and tabs of the offset's line. With an indent of two spaces,
	     * the result is "{", a newline, four spaces, a newline, two spaces and "}".
	     */
	    protected String addMatchingBrace (int offset) throws BadLocationException {
		StringBuffer whiteSpace = new StringBuffer();
		int line = rootElement.getElementIndex(offset);
		int i = rootElement.getElement(line).getStartOffset();

		while (true) {
		    String temp = doc.getText(i, 1);
		    if (temp.equals(" ") || temp.equals("\t")) {
			whiteSpace.append(temp);
			i++;
		    } else
			break;
		}

		return "{\n" + whiteSpace.toString() + whiteSpace.toString() + '\n' + whiteSpace.toString() + '}';
	    }


	    /**
	     *  Converts the text to HTML, one <br> per line
	     */
	    public String toHTML (String text) {
		String content = "<html>";
		String[] stringLines = text.split("\n");
		for (int i = 0; i < stringLines.length; i++)
			content += (stringLines[i].replace("&", "&amp;").replace("<", "&lt;") + "<br>");
		content += "</html>";
		return content;
	    }


	    public jLogoSyntax (){
			    doc = this;
			    rootElement = doc.getDefaultRootElement();
			    putProperty(DefaultEditorKit.EndOfLineStringProperty, "\n");

			    normal = new SimpleAttributeSet();
			    StyleConstants.setForeground(normal, Color.black);

			    comment = new SimpleAttributeSet();
			    StyleConstants.setForeground(comment, new Color(0,120,0));
			    StyleConstants.setItalic(comment, true);

			    keyword = new SimpleAttributeSet();
			    StyleConstants.setForeground(keyword, new Color(0,0,140));
			    StyleConstants.setBold(keyword, true);

			    phrase = new SimpleAttributeSet();
			    StyleConstants.setForeground(phrase, new Color(140,0,0));

			    chaine = new SimpleAttributeSet();
			    StyleConstants.setForeground(chaine, new Color(175,100,25));

			    variable = new SimpleAttributeSet();
			    StyleConstants.setForeground(variable, new Color(125,50,125));
	    }
}
