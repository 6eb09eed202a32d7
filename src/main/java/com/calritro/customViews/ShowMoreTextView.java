package com.calritro.customViews;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows either a collapsed text (the first characters or lines, then the ellipsis and "show more")
 * or the full text with a trailing suffix. The view's own collapsed flag picks which form the
 * setters produce.
 */
public class ShowMoreTextView extends AppCompatTextView {
    private static final String logTag = ShowMoreTextView.class.getName();


    private int showingLines=1;//collapsed view number of lines

    private String showMoreText="Show more";//"show more" text added to the end of the line
    private String showLessText="";//"show less" text added to the end of the line
    private String ellipsisText=" ...";//ellipsis placed before the trailing text
    private int trimLength=5;//extra characters trimmed before the ellipsis in line mode


    private int showMoreColor=Color.RED;
    private int showLessColor=Color.RED;

    private boolean charMode;
    private int showingChar;

    private ShowMoreTextView.ReadMoreClick readMoreListener;
    private boolean textCached;
    private String originalText;
    private boolean collapsed;


    /**
     * Once laid out, truncate the text by characters or lines and append the "show more" text
     */
    private void truncateOnLayout() {
        // The line branch needs getLineCount and getLayout, which only hold real values after
        // layout. The listener removes itself after one pass, so the setText calls below don't
        // start another truncation.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String shownLinesText = "";
                String fullText = getText().toString();
                // The text is cached only on the first pass. Later passes see already truncated
                // text and must not overwrite it.
                if (!textCached) {
                    originalText = getText().toString();
                    textCached = true;
                }
                fullText = originalText;
                if (charMode) {
                    if (showingChar >= fullText.length()) {
                        try {
                            throw new Exception("Character count cannot be exceed total line count");
                        } catch (Exception e) {
                            e.printStackTrace();
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    // For example, with showingChar 10 the result is the first 10 characters, then
                    // " ...", then "Show more".
                    sb.append(fullText.substring(0, showingChar));
                    sb.append(ellipsisText);
                    sb.append(showMoreText);
                    String substring2 = sb.toString();
                    // Marks the view as collapsed. The setters read this flag to choose the next
                    // form.
                    collapsed = true;
                    setText(substring2);
                } else {
                    int lineCount = getLineCount();
                    // If the text already fits in showingLines, the text is left unchanged and the
                    // listener is removed.
                    if (showingLines >= getLineCount()) {
                        try {
                            throw new Exception("Line Number cannot be exceed total line count");
                        } catch (Exception e) {
                            e.printStackTrace();
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                    }
                    int i = 0;
                    int previousLineEnd = 0;
                    // Collects the text of the first showingLines lines. previousLineEnd holds the previous
                    // line's end offset.
                    while (i < showingLines) {
                        int lineEnd = getLayout().getLineEnd(i);
                        shownLinesText = shownLinesText + fullText.substring(previousLineEnd, lineEnd);
                        i++;
                        previousLineEnd = lineEnd;
                    }
                    // With the defaults this drops 4 + 9 + 5 = 18 characters, so the suffix fits
                    // on the last shown line. The collected text must be at least that long, or
                    // substring gets a negative end and throws.
                    String substring3 = shownLinesText.substring(0, Math.max(0, shownLinesText.length() - (ellipsisText.length() + showMoreText.length()+trimLength)));
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(substring3);
                    sb2.append(ellipsisText);
                    sb2.append(showMoreText);
                    String substring4 = sb2.toString();
                    collapsed = true;
                    setText(substring4);
                }
                // This must come after setText because it colours the tail of the current text.
                applyShowMoreColor();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    public ShowMoreTextView(Context context) {
        super(context);
    }
    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ReadMoreClick {
    }



    /**
     * Collapse the view to the configured number of lines and truncate the text
     *
     * @param view a view being clicked
     */
    private void expandText(View view) {
        setMaxLines(showingLines);
        truncateOnLayout();
    }

    /**
     * Change the color only on the trailing ellipsis and "show more" text
     */
    private void applyShowMoreColor(){
        SpannableString truncatedTextSpannable = new SpannableString(getText());

        // The range is the last 13 characters by default (4 for the ellipsis and 9 for "Show
        // more"). Both truncation branches end the text with exactly that suffix.
        int start = getText().length() - (ellipsisText.length()+showMoreText.length());
        int end = getText().length();
        truncatedTextSpannable.setSpan(new ForegroundColorSpan(showMoreColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(truncatedTextSpannable, BufferType.SPANNABLE);

    }

    /**
     * Shows the whole current text plus the ellipsis and showLessText. With the default empty
     * showLessText, the span covers only " ...".
     */
    private void addShowMoreSpan() {
        //get original text
        String originText = getText().toString();

        //append the ellipsis and the "show less" text to the original text
        originText = originText + ellipsisText + showLessText;

        SpannableString ss = new SpannableString(originText);


        //clicking the view truncates it again; the span itself only removes the underline
        setOnClickListener(this::expandText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        int start = originText.length() - (ellipsisText.length()+showLessText.length());
        int end = originText.length();
        ss.setSpan(clickableSpan, start, end, 0);


        //set the "show less" text color on the trailing text
        ss.setSpan(new ForegroundColorSpan(showLessColor), originText.length() - (ellipsisText.length()+showLessText.length()), originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives touches only when a LinkMovementMethod is set.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(ss, BufferType.SPANNABLE);
    }



    /**
     * Cache the original string
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // textCached stays false here, so the first layout pass reads the text again and replaces
        // this value.
        originalText = getText().toString();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }




    public void setShowMoreText(String showMoreText) {
        this.showMoreText = showMoreText;
    }



    /**
     * Set listener
     * @param readMoreClick listener to store
     */
    public void setInterface(ShowMoreTextView.ReadMoreClick readMoreClick) {
        this.readMoreListener = readMoreClick;
    }

    @Override
    public void setJustificationMode(int justificationMode) {
            super.setJustificationMode(justificationMode);
    }

    /**
     * Set Show Less text color
     * @param color color int to set
     */
    public void setShowLessTextColor(int color) {
        this.showLessColor = color;
    }

    /**
     * Set Show More text color
     * @param color color int to set
     */
    public void setShowMoreColor(int color) {
        this.showMoreColor = color;
    }

    /**
     * Set number of collapsed characters
     * @param showingChar number of first characters showing in collapsed view
     */
    public void setShowingChar(int showingChar) {
        // A value of 0 is only logged, and the mode and count stay unchanged.
        if (showingChar != 0) {
            charMode = true;
            this.showingChar = showingChar;
            // When the view is collapsed, this truncates again. Otherwise it removes the line cap
            // and shows the full text with its suffix.
            if (collapsed)
                truncateOnLayout();
            else {
                setMaxLines(Integer.MAX_VALUE);
                addShowMoreSpan();
            }
        } else try {
            throw new Exception("Character length cannot be 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set number of lines to be displayed in collapsed view
     * @param showingLine number of lines shown in collapsed view
     */
    public void setShowingLine(int showingLine) {
        if (showingLine != 0) {
            this.charMode = false;
            this.showingLines = showingLine;
            // In the expanded branch this cap is lifted again right away.
            setMaxLines(showingLine);
            if (collapsed)
                truncateOnLayout();
            else {
                setMaxLines(Integer.MAX_VALUE);
                addShowMoreSpan();
            }
        } else {
            try {
                throw new Exception("Line Number cannot be 0");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


}
